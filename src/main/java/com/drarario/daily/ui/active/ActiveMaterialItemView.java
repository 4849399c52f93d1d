package com.drarario.daily.ui.active;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarario.daily.api.model.Active;

/**
 * Join button of an active: opens the camera with the active's material.
 */
public class ActiveMaterialItemView extends ImageView {

    Active mActive;
    /**
     * What the camera is opened with; the server gives an active no separate material, so it is
     * the active itself.
     */
    Object mActiveMaterial;

    public ActiveMaterialItemView(Context context) {
        this(context, null);
    }

    public ActiveMaterialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set once here. The active behind the click changes only through setData.
        setOnClickListener(new ActiveMaterialClickHandler(this));
    }

    public void setData(Active active) {
        mActive = active;
        // Both fields always hold the same active, including null.
        mActiveMaterial = active;
    }
}
