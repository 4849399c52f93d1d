/*
 * Header that shows one active's title between # marks. load asks the server for the active named
 * in the HeaderParam and passes it an ActiveHeaderCallback. setActive stores an active, and
 * buildView then shows its title, or hides the header when none is stored. releaseView clears the
 * stored active but leaves visibility alone until the next buildView.
 */
package com.drarario.daily.ui.active;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Active;
import com.drarario.daily.ui.header.HeaderParam;
import com.drarario.daily.ui.header.HeaderViewLifecycle;

/**
 * Header of an active's post list showing the active; hidden until it is loaded.
 */
public class ActiveHeaderView extends LinearLayout implements HeaderViewLifecycle {

    private Active mActive;
    private TextView mTitleView;

    public ActiveHeaderView(Context context) {
        this(context, null);
    }

    public ActiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_active_header, this, true);
        mTitleView = (TextView) findViewById(R.id.title);
        // Starts hidden, so the header shows nothing before an active is set and built.
        setVisibility(View.GONE);
    }

    public void setActive(Active active) {
        mActive = active;
    }

    @Override
    public void load(HeaderParam param) {
        // With no param or no active in it, no request is sent and the header keeps its current
        // state.
        if (param != null && param.active != null) {
            ApiClient.getActive(param.active.id, new ActiveHeaderCallback(this));
        }
    }

    @Override
    public void buildView() {
        if (mActive == null) {
            setVisibility(View.GONE);
        } else {
            // Example: the title Sunset is shown as #Sunset#.
            mTitleView.setText("#" + mActive.title + "#");
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void releaseView() {
        mActive = null;
    }
}
