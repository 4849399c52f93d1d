/*
 * Placeholder fragment whose layout provides a fake_root container. replaceFragment swaps a child
 * fragment into that container, and clearBackground makes the root view transparent. It loads no
 * data of its own.
 */
package com.drarario.daily.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.dialog.Logger;

public class FakeFragment extends BaseFragment {
    
    private static final String TAG = FakeFragment.class.getSimpleName();
    
    private View rootView2;
    
    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_fake, null);
        // Kept so clearBackground can reach the root later; it is null until createContentView has
        // run.
        rootView2 = rootView;
        return rootView;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    public void replaceFragment(Fragment fragment) {
        if (null == fragment) {
            // A null fragment is ignored.
            return ;
        }
        try {
            Logger.debug(TAG, "enter replaceRealFragment");
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.fake_root, fragment);
            // Allowing state loss lets the swap be committed after the host saved its state; the
            // change can then be lost if the host is restored. Any exception is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }
    }
    
    public void clearBackground() {
        if (null != this.rootView2) {
            // 0x00000000 is ARGB with zero alpha, i.e. fully transparent.
            this.rootView2.setBackgroundColor(0x00000000);
        }
    }

}
