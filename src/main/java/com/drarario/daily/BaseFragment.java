/*
 * Base fragment that reads page options from its arguments, builds its view through
 * createContentView, wires an optional title bar found by id, and calls the subclass's loadData
 * when its enter transition is done. Lifecycle callbacks log each step and report resume and pause
 * to Umeng analytics. View references are dropped in onDestroyView and context references in
 * onDestroy. Paging helpers keep pageIndex, hasMore and emptyResult in step for list screens. A
 * LoadStatusContainer, once one has been set, is switched between loading, success and error
 * states by the show methods.
 */
package com.drarario.daily;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.drarario.daily.ui.UrlFilter;
import com.drarario.daily.ui.header.RootHeaderConfig;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.NetworkUtils;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.CubeFragment;

public abstract class BaseFragment extends CubeFragment implements UrlFilter {

    /**
     * Kept from onCreateView so subclasses can inflate inside createContentView, which gets no
     * inflater parameter; cleared in onDestroy.
     */
    protected LayoutInflater inflater = null;

    /**
     * Set in onAttach and cleared in onDestroy; the network, toast and animation helpers read it,
     * so they need the fragment to be attached.
     */
    public Context context;

    protected View rootView;

    /**
     * True from the end of onViewCreated until onDestroyView.
     */
    public boolean viewReady;

    protected RootHeaderConfig headerConfig;

    public Activity activity;

    protected final int pageSize = 20;

    /**
     * Starts at 0; updateLoadMoreState counts an empty page as an empty result only at index 1.
     */
    protected int pageIndex = 0;

    /**
     * Recomputed from each loaded page's size by updateLoadMoreState, together with hasMore.
     */
    public boolean emptyResult = false;

    public boolean hasMore = true;

    /**
     * Released and set to null in onDestroyView; showLoading, showSuccess and showError do nothing
     * while it is null.
     */
    public LoadStatusContainer statusContainer;

    /**
     * Looked up by R.id.title_bar in onViewCreated; stays null when the layout has no such view.
     */
    public TitleBar titleBar;

    protected final int slideDurationMs = 800;

    protected boolean canSlidingBack = true;

    /**
     * From the param_can_back argument, default true, and passed to the title bar's button state
     * in onViewCreated.
     */
    protected boolean canBack = true;

    protected boolean isInnerPage = false;

    protected boolean showInnerTitleBar = true;

    private boolean animatingEnter = false;

    private int enterAnimId = 0;

    public BaseFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.d(this.getClass().getSimpleName(), "onAttach");
        super.onAttach(activity);
        this.context = getContext();
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(this.getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: no header config, back enabled, not an
        // inner page, and the title bar shown.
        Bundle args = getArguments();
        if (args != null) {
            // getSerializable returns null for a missing key, so headerConfig can be null even
            // when arguments exist.
            headerConfig = (RootHeaderConfig) args.getSerializable("param_list_header_config");
            canBack = args.getBoolean("param_can_back", true);
            isInnerPage = args.getBoolean("param_ui_is_inner", false);
            showInnerTitleBar = args.getBoolean("param_inner_using_show_title_bar", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(this.getClass().getSimpleName(), "onCreateView");
        this.inflater = inflater;
        // createContentView returns null unless a subclass overrides it to supply the layout;
        // whatever it returns is kept in rootView.
        this.rootView = createContentView(container, savedInstanceState);
        return rootView;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // CubeFragment's view hook is routed through onCreateView, so a call through either method
        // sets inflater and rootView.
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.d(this.getClass().getSimpleName(), "onViewCreated");
        // When the layout has no view with that id, findViewById yields null and the first
        // listener call throws; the catch logs it and titleBar stays null.
        try {
            titleBar = (TitleBar) view.findViewById(R.id.title_bar);
            titleBar.setTitleClickListener(new TitleBarListener(this));
            titleBar.setLeftClickListener(new FragmentRetryClickListener(this));
            titleBar.setButtonEnable(canBack, false);
        } catch (Exception e) {
            Logger.d(this.getClass().getSimpleName(), "TitleBar is NULL");
        }
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        // Inner pages can turn the title bar off through param_inner_using_show_title_bar; hiding
        // is skipped when no title bar was found.
        if (!showInnerTitleBar) {
            if (nn(titleBar)) {
                titleBar.hide();
            }
        }
        String className = getClass().getSimpleName();
        Log.d(className, "ONUI -> canSlidingBack = " + canSlidingBack + ", canBack = " + canBack);
    }

    protected void onTitleClick() {
        String className = getClass().getSimpleName();
        Log.d(className, "onTitleClick");
    }

    protected void onTitleDoubleClick() {
        String className = getClass().getSimpleName();
        Log.d(className, "onTitleDoubleClick");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Logger.d(this.getClass().getSimpleName(), "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.d(this.getClass().getSimpleName(), "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.d(this.getClass().getSimpleName(), "onDestroyView");
        super.onDestroyView();
        // Cleared first so the show helpers become no-ops; Android calls onCreateView again if the
        // fragment comes back from the back stack, which rebuilds these references.
        viewReady = false;
        if (nn(statusContainer)) {
            statusContainer.onRelease();
            statusContainer = null;
        }
        if (nn(titleBar)) {
            titleBar = null;
        }
        if (nn(rootView)) {
            rootView = null;
        }
    }

    @Override
    public void onDestroy() {
        Logger.d(this.getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
        if (nn((Object) inflater)) {
            inflater = null;
        }
        if (nn((Object) context)) {
            context = null;
        }
        if (nn(activity)) {
            activity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(this.getClass().getSimpleName(), "onResume");
        // Umeng session tracking pairs this call with onPause, and both use the context field set
        // in onAttach.
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(this.getClass().getSimpleName(), "onPause");
        MobclickAgent.onPause(context);
    }

    @Override
    public void onDetach() {
        Logger.d(this.getClass().getSimpleName(), "onDetach");
        super.onDetach();
    }

    public void showLoading() {
        if (statusContainer != null) {
            statusContainer.onLoadding();
        }
    }

    public void showSuccess() {
        if (statusContainer != null) {
            statusContainer.onSuccess();
        }
    }

    public void showError() {
        if (statusContainer != null) {
            statusContainer.onError();
        }
    }

    @Override
    public boolean accept(String key) {
        // Returns false for every key unless a subclass overrides it.
        return false;
    }

    /**
     * Loads the data shown by this fragment.
     */
    protected abstract void loadData();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.d(this.getClass().getSimpleName(), "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    public void goBack() {
        // getActivity is null once the fragment is detached; the press is then logged instead of
        // forwarded.
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        } else {
            Logger.e(this.getClass().getSimpleName(), "activity is null");
        }
    }

    public boolean checkNetworkWithToast() {
        // Returns the connectivity result and, when offline, also shows the network error toast,
        // so callers can stop on false.
        boolean connected = NetworkUtils.isNetworkAvailable(context);
        if (!connected) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    public void recycleView(View view) {
        // Recurses depth first, clearing each background drawable's callback so the drawable no
        // longer points at its view; children are removed only after all are visited, since
        // removing first would leave getChildAt nothing to walk.
        if (nn(view)) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
                    recycleView(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    public boolean isNotNull(Object object) {
        return nn(object);
    }

    public boolean notNull(Object object) {
        return nn(object);
    }

    public boolean nn(Object object) {
        return object != null;
    }

    public boolean isInnerPage() {
        return isInnerPage;
    }

    public void dismissDialog(Dialog dialog) {
        // Only a dialog that is showing is dismissed, so null or already closed dialogs are
        // ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isLoggedIn() {
        return AppNavigator.hasFeature();
    }

    public void closeActivity(Activity activity) {
        AppNavigator.showAlertDialog(activity, false);
    }

    public void onErrorResult(int errorcode, String errorMsg) {
        Logger.d(BaseFragment.this.getClass().getSimpleName(), "[errorcode - " + errorcode + ", errorMsg - " + errorMsg + "]");
    }

    public void resetPageIndex() {
        pageIndex = 0;
        Logger.d(BaseFragment.this.getClass().getSimpleName(), "mPageIndex -->" + pageIndex);
    }

    protected void increasePageIndex() {
        pageIndex++;
        Logger.d(BaseFragment.this.getClass().getSimpleName(), "mPageIndex -->" + pageIndex);
    }

    public void decreasePageIndex() {
        // Floors at 1: from 3 it goes to 2, from 1 it stays 1, and from 0 it stays 0.
        if (pageIndex > 1) {
            pageIndex--;
        }
        Logger.d(BaseFragment.this.getClass().getSimpleName(), "mPageIndex -->" + pageIndex);
    }

    public int getPageIndex() {
        // Logs on every read, so updateLoadMoreState also logs the index.
        Logger.d(BaseFragment.this.getClass().getSimpleName(), "mPageIndex -->" + pageIndex);
        return pageIndex;
    }

    /**
     * Takes the size of the page just loaded: an empty page ends hasMore, and emptyResult is true
     * only when that empty page is page index 1.
     */
    public void updateLoadMoreState(int count) {
        // Example: count 0 at index 1 gives emptyResult true and hasMore false; count 0 at index 3
        // gives emptyResult false and hasMore false; count 20 at any index gives emptyResult false
        // and hasMore true.
        if (count == 0 && getPageIndex() == 1) {
            emptyResult = true;
        } else {
            emptyResult = false;
        }
        hasMore = count == 0 ? false : true;
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public void hideKeyboard() {
        if (activity != null) {
            // The decor view's window token closes the keyboard whichever view holds focus;
            // nothing happens while activity is null, before onAttach or after onDestroy.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setSlideAnimation(FragmentTransaction ft) {
        if (ft != null) {
            // The four ids are the enter, exit, pop-enter and pop-exit animations, so going back
            // slides the pages the opposite way.
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        animatingEnter = enter && (nextAnim > 0);
        enterAnimId = nextAnim;
        final String className = this.getClass().getSimpleName();
        Logger.d(className, "onCreateAnimation");
        // On exit transitions the superclass result is returned unchanged, so loadData runs only
        // when entering.
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        if (enter) {
            // With an enter animation, loadData runs in its onAnimationEnd; without one (nextAnim
            // 0), it is posted 100 ms later through a Handler on the current thread's looper.
            if (nextAnim > 0) {
                // AnimationUtils needs the context field set in onAttach.
                anim = AnimationUtils.loadAnimation(context, nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Logger.d(className, "onAnimationEnd");
                        loadData();
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        Logger.d(className, "onAnimationStart");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        Logger.d(className, "onAnimationRepeat");
                    }
                });
            } else {
                Logger.d(className, "direct load api data.");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadData();
                    }
                }, 100);
            }
        }
        return anim;
    }

}
