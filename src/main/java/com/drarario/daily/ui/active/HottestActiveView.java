/*
 * Header that lists the hottest actives, one row under another. load asks for them through a
 * HottestActivesCallback and ignores the param. Each buildView rebuilds the rows from mActives,
 * one ActiveItemView per active, each with its own HottestActiveItemListener. releaseView drops
 * both the list and the rows.
 */
package com.drarario.daily.ui.active;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Active;
import com.drarario.daily.ui.header.HeaderParam;
import com.drarario.daily.ui.header.HeaderViewLifecycle;

import java.util.List;

/**
 * List header with the hottest actives; a tap opens the active. Hidden while there are none.
 */
public class HottestActiveView extends LinearLayout implements HeaderViewLifecycle {

    private List<Active> mActives;

    public HottestActiveView(Context context) {
        this(context, null);
    }

    public HottestActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(View.GONE);
    }

    public void setActives(List<Active> actives) {
        mActives = actives;
    }

    @Override
    public void load(HeaderParam param) {
        ApiClient.getHottestActives(new HottestActivesCallback(this));
    }

    @Override
    public void buildView() {
        // Old rows are removed first, so building again does not stack duplicate rows.
        removeAllViews();
        // A null or empty list leaves the header hidden with no rows.
        if (mActives == null || mActives.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        for (Active active : mActives) {
            ActiveItemView itemView = new ActiveItemView(getContext());
            itemView.setData(active);
            itemView.setOnItemClickListener(new HottestActiveItemListener(this));
            addView(itemView);
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    public void releaseView() {
        mActives = null;
        removeAllViews();
    }
}
