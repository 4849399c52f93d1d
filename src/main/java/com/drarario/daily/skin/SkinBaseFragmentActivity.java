/*
 * Fragment-activity counterpart of the skin base activity. Because its inflater may already have a
 * factory, it uses reflection to clear the inflater's private mFactorySet flag before installing
 * its SkinLayoutFactory. It attaches to SkinManager on resume, detaches on destroy, and reapplies
 * the skin on change unless disabled. Views built in code are added to the same factory.
 */
package com.drarario.daily.skin;

import lib.skin.loader.core.entity.SkinAttribute;
import lib.skin.loader.core.listener.SkinChangeListener;
import lib.skin.loader.core.listener.SkinHost;
import lib.skin.loader.core.manager.SkinLayoutFactory;
import lib.skin.loader.core.manager.SkinManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.drarario.daily.BaseFragmentActivity;

import java.lang.reflect.Field;
import java.util.List;

public class SkinBaseFragmentActivity extends BaseFragmentActivity implements SkinHost, SkinChangeListener {

    private SkinLayoutFactory layoutFactory;

    private boolean skinEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the reflection, so the skin calls have a factory even when it can't be
        // installed.
        layoutFactory = new SkinLayoutFactory();
        try {
            // setFactory refuses a second call once mFactorySet is true, so resetting this private
            // flag lets the skin factory be installed on an inflater that already had one.
            Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
            field.setAccessible(true);
            field.setBoolean(getLayoutInflater(), false);
            getLayoutInflater().setFactory(layoutFactory);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkinManager.getInstance().attach((SkinChangeListener)this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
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
        // Disabling only skips repainting; views keep being recorded.
        if (skinEnabled) {
            layoutFactory.applySkin();
        }
    }

    @Override
    public void addSkinnableView(View view, List<SkinAttribute> skinViews) {
        layoutFactory.addSkinAttributes(this, view, skinViews);
    }

}
