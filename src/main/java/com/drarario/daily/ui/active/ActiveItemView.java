/*
 * One row for an active. setData shows the title between # marks and hands the same active to the
 * join button. A tap on the row goes to ActiveItemViewClickHandler. mActive and
 * mOnItemClickListener are package-visible, so other classes in this package can read them.
 */
package com.drarario.daily.ui.active;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Active;

/**
 * One active: its title, and the join button that opens the camera for it.
 */
public class ActiveItemView extends LinearLayout {

    /**
     * Callback for a tap on the row, which is given the row's active.
     */
    public interface ActiveItemClickListener {
        void onItemClick(Active active);
    }

    Active mActive;
    ActiveItemClickListener mOnItemClickListener;

    private TextView mTitleView;
    private ActiveMaterialItemView mMaterialView;

    public ActiveItemView(Context context) {
        this(context, null);
    }

    public ActiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_item_active, this, true);
        mTitleView = (TextView) findViewById(R.id.title);
        mMaterialView = (ActiveMaterialItemView) findViewById(R.id.active_join);
        // The row click handler is set once here and stays for the life of the view across every
        // setData call.
        setOnClickListener(new ActiveItemViewClickHandler(this));
    }

    public void setData(Active active) {
        mActive = active;
        // A null active clears the title to an empty string, and the join button gets null too.
        mTitleView.setText(active == null ? "" : "#" + active.title + "#");
        mMaterialView.setData(active);
    }

    public void setOnItemClickListener(ActiveItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
