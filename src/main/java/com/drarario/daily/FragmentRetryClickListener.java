/*
 * Click listener that passes each click to the fragment's goBack method.
 */
package com.drarario.daily;

import android.view.View;

class FragmentRetryClickListener implements android.view.View.OnClickListener {
    final BaseFragment fragment;

    FragmentRetryClickListener(BaseFragment ff) {
        fragment = ff;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
