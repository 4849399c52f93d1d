package com.drarario.daily;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static error screen shown in place of the main screen; its only button exits the app.
 */
public class ErrorEntranceFragment extends BaseFragment {

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_error_entrance, null);
        // This button is the only action on the screen.
        root.findViewById(R.id.error_entrance_exit).setOnClickListener(new ErrorEntranceClickListener(this));
        return root;
    }

    /**
     * Nothing to load; the screen is static.
     */
    @Override
    protected void loadData() {
    }
}
