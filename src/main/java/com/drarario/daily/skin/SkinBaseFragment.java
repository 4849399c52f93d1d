/*
 * Fragment base that does not keep skin state itself. It forwards skinnable views to its host
 * activity, which must implement SkinHost. It also inflates with the activity's own inflater, so
 * its layouts go through the factory the activity installed.
 */
package com.drarario.daily.skin;

import lib.skin.loader.core.entity.SkinAttribute;
import lib.skin.loader.core.listener.SkinHost;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.drarario.daily.BaseFragment;

import java.util.List;

public abstract class SkinBaseFragment extends BaseFragment implements SkinHost {

    private SkinHost skinHost;
    private LayoutInflater inflater2;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a SkinHost leaves this null instead of failing at attach; the
            // error surfaces only when addSkinnableView is called.
            skinHost = (SkinHost) activity;
        } catch (ClassCastException e) {
            skinHost = null;
        }
    }

    @Override
    public void addSkinnableView(View view, List<SkinAttribute> attrViews) {
        if (skinHost == null) {
            throw new RuntimeException("IDynamicNewView should be implements !");
        }
        skinHost.addSkinnableView(view, attrViews);
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Uses the activity's inflater instead of a fragment-specific one, so the activity's skin
        // factory sees these views; savedInstanceState is ignored.
        return getActivity().getLayoutInflater();
    }

}
