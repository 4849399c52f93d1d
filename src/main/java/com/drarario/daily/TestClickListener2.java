/*
 * Click listener that keeps the TestFragment it was created with; clicks trigger no action.
 */
package com.drarario.daily;

import android.view.View;

class TestClickListener2 implements View.OnClickListener {

    final TestFragment fragment;

    TestClickListener2(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
    }

}
