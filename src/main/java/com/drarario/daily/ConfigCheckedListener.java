/*
 * Copies each checked-state change of a compound button into the fragment's optionChecked field,
 * which the save listener later reads.
 */
package com.drarario.daily;

import android.widget.CompoundButton;

class ConfigCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ConfigurationFragment fragment;

    ConfigCheckedListener(ConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        fragment.optionChecked = checked;
    }
}
