/*
 * Click listener that finishes its BaseFragmentActivity through finishWithAnimation whenever its
 * view is clicked.
 */
package com.drarario.daily;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    ActivityClickListener(BaseFragmentActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithAnimation();
    }
}
