package com.drarario.daily.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.setting.FeedbackManager;

/**
 * Feedback form: the text is added to the user's Umeng feedback conversation and synced, then the
 * page closes.
 */
public class SettingsFeedbackFragment extends SlidingBackFragment {

	private EditText mInput;

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_feedback, null);
		// Taps on the page itself are consumed, so they do not reach the screen below.
		view.setOnClickListener(new FeedbackEmptyClickListener(this));
		mInput = (EditText) view.findViewById(R.id.feedback_input);
		view.findViewById(R.id.feedback_submit).setOnClickListener(new SettingsFeedbackClickListener(this));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setTitle(getString(R.string.s_user_feedback));
	}

	/**
	 * Nothing to load; the form starts empty.
	 */
	@Override
	protected void loadData() {
	}

	/**
	 * Empty or blank text is not sent; a toast asks for content instead.
	 */
	void submitFeedback() {
		// Trimmed, so text of only spaces counts as empty and the sent text has no surrounding
		// blanks.
		String content = mInput.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			ToastHelper.show(R.string.s_feedback_empty);
			return;
		}
		// The reply is added to the default conversation first; sync then sends it.
		FeedbackManager.getInstance().getAgent().getDefaultConversation().addUserReply(content);
		FeedbackManager.getInstance().sync();
		ToastHelper.show(R.string.s_feedback_done);
		// The keyboard is hidden before going back, so it does not stay open over the previous
		// page.
		hideKeyboard();
		goBack();
	}
}
