package com.drarario.daily;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.drarario.daily.config.AppPreferences;

/**
 * Debug configuration screen: one switch for the saved option (development or online), and a
 * save button that logs out, stores the option and exits the app.
 */
public class ConfigurationFragment extends SlidingBackFragment {

    /**
     * Starts from the saved option; ConfigCheckedListener keeps it in step with the switch.
     */
    boolean optionChecked;

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_configuration, null);
        // The switch starts from the saved debug flag.
        optionChecked = AppPreferences.getInstance().isDebug();
        CheckBox option = (CheckBox) root.findViewById(R.id.config_option);
        option.setChecked(optionChecked);
        // Added after setChecked, so setting the first state does not fire the listener.
        option.setOnCheckedChangeListener(new ConfigCheckedListener(this));
        root.findViewById(R.id.config_save).setOnClickListener(new ConfigSaveClickListener(this));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, as titleBar is needed here.
        titleBar.setTitle(getString(R.string.s_config_title));
    }

    /**
     * Nothing to load; the screen reads only the local preferences.
     */
    @Override
    protected void loadData() {
    }
}
