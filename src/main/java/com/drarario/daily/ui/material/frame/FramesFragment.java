/*
 * Shows the frames of one material package in a grid. onCreate reads the package id from the
 * arguments, and loadData asks the server for that package's detail. FramesCallback then hands the
 * title and frames to showFrames. Taps on a cell go to MaterialItemClickListener, and an empty
 * text appears when the adapter holds no items.
 */
package com.drarario.daily.ui.material.frame;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Frame;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.material.MaterialAdapter;
import com.drarario.daily.ui.material.MaterialItemClickListener;

import java.util.List;

/**
 * 一个相框集（素材包，param_frame_set_id）里的相框，点选交给相机或编辑页。
 */
public class FramesFragment extends SlidingBackFragment {

	static final String TAG = FramesFragment.class.getSimpleName();

	/**
	 * Stays 0 when there are no arguments or the key is absent. It is sent to the server as its
	 * decimal string, e.g. 12 becomes "12".
	 */
	long frameSetId;
	MaterialAdapter adapter;
	TextView emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			frameSetId = getArguments().getLong("param_frame_set_id", 0L);
		}
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_material_list, container, false);
		GridView gridView = (GridView) root.findViewById(R.id.material_grid);
		adapter = new MaterialAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MaterialItemClickListener(this));
		emptyView = (TextView) root.findViewById(R.id.material_empty);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (nn(titleBar)) {
			titleBar.setTitle(getString(R.string.s_material_frames));
		}
	}

	@Override
	protected void loadData() {
		ApiClient.getMaterialPackageDetail(UserManager.getInstance().getSessionToken(), String.valueOf(frameSetId),
				new FramesCallback(this));
	}

	void showFrames(String title, List<Frame> frames) {
		// A null title, as after an error, keeps the title set in onViewCreated.
		if (title != null && nn(titleBar)) {
			titleBar.setTitle(title);
		}
		adapter.setMaterials(frames);
		// The count is read back from the adapter after the update, so the empty text follows what
		// the grid actually holds.
		emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
