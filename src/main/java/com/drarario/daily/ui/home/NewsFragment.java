/*
 * Shows a list of news entries in a ListView page. Entries are read from NewsRepository when the
 * fragment is created; when the page becomes visible, a MSG_LOAD message goes to NewsHandler if
 * entries are present, and otherwise a NewsLoader thread is started.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.NewsEntity;

import java.util.ArrayList;

public class NewsFragment extends Fragment{

	Activity mActivity;
	ListView mListView;
	NewsListAdapter mAdapter;

	String mTitle;

	public static final int MSG_LOAD = 0;
	ArrayList<NewsEntity> mNewsList = new ArrayList<NewsEntity>();
	Handler mHandler = new NewsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Without arguments the title is empty.
		mTitle = args != null ? args.getString("text") : "";

		loadNews();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		this.mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only a gain in visibility triggers loading; hiding the page does nothing beyond the
		// superclass call.
		if (isVisibleToUser) {
			if (  mNewsList != null && mNewsList.size() != 0) {
				mHandler.obtainMessage(MSG_LOAD)
				.sendToTarget();
			} else {
				new Thread(new NewsLoader(this)).start();
			}
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
		mListView =(ListView)view.findViewById(R.id.listview);
		// The layout's load status overlay (used by the post list) is not used here.
		view.findViewById(R.id.loadstatus).setVisibility(View.GONE);

		return view;
	}


	private void loadNews() {

		mNewsList = NewsRepository.getNewsList();
	}

}
