/*
 * Click handler for the user header's follow control: only when both the header's operator
 * listener and its user are set does it pass that user's id to the listener.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final UserHeaderView headerView;


    FollowClickListener(UserHeaderView view) {
        headerView = view;
    }

    @Override
    public void onClick(View v) {
        if (headerView.mOnUserOperatorListener != null && headerView.mUser != null) {
            headerView.mOnUserOperatorListener.onUserOperate(headerView.mUser.id);
        }
    }
}
