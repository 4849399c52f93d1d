/*
 * Screen for reporting a post. The post id comes from the fragment arguments, the user picks a
 * reason from a radio group, and the title bar's right button calls submitReport through
 * SubmitClickListener. The reason sent is the text of the first checked radio button, passed with
 * the session token to ApiClient.reportPost.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.logic.user.UserManager;

public class ReportFragment extends SlidingBackFragment {
	/**
	 * Argument key under which callers supply the post id; onCreate reads it as a long.
	 */
	public static final String PARAM_REPORT_POST_ID = "param_report_post_id";

	private RadioGroup reportGroup;

	private long postId;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);

		// A fragment built without this key reads a postId of 0, the Bundle default for a missing
		// long.
		postId = getArguments().getLong(PARAM_REPORT_POST_ID);
	}

	int reserved = 0;

	@Override
	public View createContentView(ViewGroup root, Bundle savedInstanceState) {
		super.createContentView(root, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_report, null);
		reportGroup = (RadioGroup) view.findViewById(R.id.reportGroup);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The title bar and its submit button are configured here, after the content view has been
		// created.
		titleBar.setButtonEnable(true, true);
		titleBar.setRightButtonRes(R.drawable.transparent, "\u63d0\u4ea4");
		titleBar.setTitle("\u4e3e\u62a5\u6587\u7ae0\u95ee\u9898");
		titleBar.setRightClickListener(new SubmitClickListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void loadData() {
	}

	final void submitReport() {
		String typeStr = "";
		RadioButton rb = null;
		// Every child of the group is cast to RadioButton; if none is checked, the reason stays an
		// empty string.
		for (int index=0;index<reportGroup.getChildCount();index++) {
			rb = (RadioButton) reportGroup.getChildAt(index);
			if (rb.isChecked()) {
				typeStr = rb.getText().toString();
				break;
			}
		}
		ApiClient.reportPost(UserManager.getInstance().getSessionToken(), postId, typeStr, new SubmitCallback(this));
	}

}
