/*
 * Reports a tap on a row's follow button to the row's operator listener, passing the user's
 * current following state and id.
 */
package com.drarario.daily.ui.fans;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    private final FansUserItemView itemView;

    FollowClickListener(final FansUserItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Ignored until both a user and a listener are bound.
        if (itemView.mOnUserOperatorListener != null && itemView.mUser != null) {
            itemView.mOnUserOperatorListener.onOperate(itemView.mUser.isFollowing(), itemView.mUser.id);
        }
    }
}
