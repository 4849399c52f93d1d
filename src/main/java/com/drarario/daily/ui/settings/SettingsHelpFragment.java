/*
 * Shows a fixed help page inside the sliding-back frame. createContentView inflates the layout and
 * connects the load-status overlay's retry to a listener, and onViewCreated sets the title.
 */
package com.drarario.daily.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.view.LoadStatusContainer;

/**
 * Help page with the app's usage tips; its text ships with the app.
 */
public class SettingsHelpFragment extends SlidingBackFragment {

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_help, null);
		// The overlay is stored in the inherited field, not in a local variable.
		statusContainer = (LoadStatusContainer) view.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new HelpLoadStatusListener(this));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setTitle(getString(R.string.s_help_title));
	}

	@Override
	protected void loadData() {
		// Nothing is fetched, so loadData reports success as soon as it is called.
		showSuccess();
	}
}
