/*
 * Base activity for skinnable screens. In onCreate it installs a SkinLayoutFactory on the layout
 * inflater, so the factory can record skin attributes for views inflated afterwards. Views built
 * in code can be added with applySkin or applySkinViews. It registers with SkinManager on resume
 * and deregisters on destroy. On each skin change it asks the factory to reapply, unless skinning
 * was switched off.
 */
package com.drarario.daily.skin;

import lib.skin.loader.core.entity.SkinAttribute;
import lib.skin.loader.core.listener.SkinChangeListener;
import lib.skin.loader.core.listener.SkinHost;
import lib.skin.loader.core.manager.SkinLayoutFactory;
import lib.skin.loader.core.manager.SkinManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public class SkinBaseActivity extends Activity implements SkinHost, SkinChangeListener {

    private SkinLayoutFactory layoutFactory;

    private boolean skinEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutFactory = new SkinLayoutFactory();
        // Subclasses call super.onCreate before setContentView, so their layouts already pass
        // through this factory. An inflater accepts only one setFactory call, so a subclass cannot
        // install its own.
        getLayoutInflater().setFactory(layoutFactory);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches on every resume but detaches only in onDestroy, so a paused activity still
        // receives skin changes.
        SkinManager.getInstance().attach((SkinChangeListener) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
        // The factory is cleaned after detaching, so no later skin change reaches it.
        layoutFactory.clean();
    }

    protected void applySkin(View view, String adapterName, int resId) {
        layoutFactory.addSkinAttribute(this, view, adapterName, resId);
    }

    protected void applySkinViews(View view, List<SkinAttribute> skinAttrViews) {
        layoutFactory.addSkinAttributes(this, view, skinAttrViews);
    }

    protected final void setSkinEnabled(boolean skinEnabled) {
        this.skinEnabled = skinEnabled;
    }

    @Override
    public void onSkinChanged() {
        // When disabled, the views stay recorded but are not repainted. Re-enabling does not
        // repaint them until the next skin change.
        if (skinEnabled) {
            layoutFactory.applySkin();
        }
    }

    @Override
    public void addSkinnableView(View view, List<SkinAttribute> skinViews) {
        layoutFactory.addSkinAttributes(this, view, skinViews);
    }

}
