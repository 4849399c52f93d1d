/*
 * Main activity that keeps itself in a static instance so static helpers can swap fragments in
 * R.id.main_container. It starts push, feedback, message stats and the album listener on creation,
 * and shows MainFragment as a back-stack entry tagged "MainFragment". Back presses first pop
 * MainFragment's child stack, then require a second press within two seconds before
 * FSApplication.exitApp ends the app. Activity results go to callbacks registered in
 * ActivityResultManager, and album publish events are either posted to the UiHandler or applied to
 * MainFragment.
 */
package com.drarario.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drarario.daily.api.model.User;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.logic.ActivityResultManager;
import com.drarario.daily.logic.auth.wechat.WeChatAuth;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.image.shape.ImageShapeHolder;
import com.drarario.daily.logic.message.MessageStatManager;
import com.drarario.daily.logic.cache.PostMemoryCache;
import com.drarario.daily.logic.push.PushController;
import com.drarario.daily.logic.push.PushManager;
import com.drarario.daily.logic.setting.FeedbackManager;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.SplashFragment;
import com.drarario.daily.ui.camera.Configuration;
import com.drarario.daily.dialog.Logger;

public class FSMain extends BaseFragmentActivity implements AppNavigator.FragmentOpener, AlbumChooserManager.PublishListener {

    private static final String TAG_MAIN = "MainFragment";

    private static final String TAG_ORDER_GOOD_LIST = "OrderGoodListSwipeFragment";

    private static final String TAG_GOOD_ADD = "GoodAddCurrentFragment";

    private static final String TAG = FSMain.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy; every static show method does nothing while it is
     * null.
     */
    private static FSMain instance;

    /**
     * The MainFragment most recently built by showMainFragment; onBackPressed and popMainChildren
     * pop its child stack.
     */
    private MainFragment mainFragment;

    private UiHandler pageAdapter;

    /**
     * True for two seconds after a back press reaches the exit prompt; a second press in that
     * window exits the app.
     */
    boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // instance must be set before showMain below, which does nothing without it.
        instance = this;

        pageAdapter = new UiHandler();
        UserManager.getInstance().loadDebugUser();
        FeedbackManager.getInstance().init(this);
        PushController.getInstance().pushEnable(true);
        PushManager.getInstance();
        PushController.getInstance().notifyAppStart();

        bindEvents();
        initViews();

        WeChatAuth.getInstance().registerApp();
        MessageStatManager.getInstance().start();

        AlbumChooserManager.getInstance().addListener(this);
        showMain();
        // A push tapped while the app was closed was saved by AppNavigator.dispatchPush: act on it
        // now that the main screen is up.
        PushController.getInstance().doPushActionFromExtraBundle();
    }

    public static FSMain getInstance() {
        return instance;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(TAG, "onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the message stats and album listener that onCreate started.
        MessageStatManager.getInstance().stop();

        AlbumChooserManager.getInstance().removeListener(this);

        PostMemoryCache.getInstance().offlineToCache();

        AvatarImageLoader.clear();
        ImageShapeHolder.release();

        if (appContext != null) {
            appContext = null;
        }

        if (activity != null) {
            activity = null;
        }

        if (pageAdapter != null) {
            pageAdapter.removeCallbacks(null);
            pageAdapter = null;
        }

        if (mainFragment != null) {
            mainFragment = null;
        }

        // From here on the static show methods ignore calls until a new FSMain is created.
        if (instance != null) {
            instance = null;
        }
    }

    private void bindEvents() {
        BackgroundRunner.execute(new MainStartupTask(this));
    }

    private void initViews() {
    }

    public static void showErrorFragment() {
        showFragment(new ErrorEntranceFragment(), false, false, null);
    }

    public static void showMain() {
        showMainFragment((Bundle) null);
    }

    public static void showSplash() {
        showFragment(new SplashFragment(), false, false, null);
    }

    public static void onUserLogin(User user) {
    }

    private static void showMainFragment(Bundle args) {
        if (instance != null) {
            instance.mainFragment = new MainFragment();
            // Each call builds a new MainFragment and adds it to the back stack under TAG_MAIN,
            // the name onBackPressed and popMainChildren look for.
            showFragment(instance.mainFragment, true, false, TAG_MAIN);
        }
    }

    private static void showFragment(Fragment f, boolean removeAll, boolean slideAnimtion, String tag) {
        if (instance != null) {
            FragmentTransaction transaction = instance.getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (slideAnimtion) {
                // The slide uses MainFragment's helper, so it is skipped when no MainFragment
                // exists yet.
                if (instance != null && instance.mainFragment != null) {
                    instance.mainFragment.setSlideAnimation(transaction);
                }
            }
            // replace swaps out whatever the container holds; the transaction goes on the back
            // stack under tag only when removeAll is true, so showSplash and showErrorFragment,
            // which pass false, leave no entry.
            transaction.replace(R.id.main_container, f);
            if (removeAll) {
                transaction.addToBackStack(tag);
            }
            try {
                // commitAllowingStateLoss lets this run after onSaveInstanceState without the
                // IllegalStateException a plain commit throws there; other failures are logged.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            int mainFragmentCount = fm.getBackStackEntryCount();
            Logger.d(TAG, "fragment count: " + mainFragmentCount);
            // With an empty back stack, super is BaseFragmentActivity.onBackPressed, which
            // finishes the activity.
            if (mainFragmentCount < 1) {
                super.onBackPressed();
                return;
            }
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(mainFragmentCount - 1);
            Logger.d(TAG, "entry: " + entry.getName());
            // A top MainFragment entry pops one child synchronously, or falls to the exit prompt
            // when it has no children. Any other top entry calls super when more than one entry
            // exists, and super finishes the activity; a single non-main entry also falls to the
            // exit prompt.
            boolean isMain = TAG_MAIN.equals(entry.getName());
            if (isMain) {
                if (mainFragment != null && mainFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    mainFragment.getChildFragmentManager().popBackStackImmediate();
                    return;
                }
            } else {
                if (mainFragmentCount > 1) {
                    try {
                        super.onBackPressed();
                        return;
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                        return;
                    }
                }
            }

            // Nothing left to pop: ask for a second press, then exit the app.
            if (!exitPending) {
                // Example: presses at 0 s and 1.5 s exit the app; presses at 0 s and 2.5 s show
                // the prompt again, because the posted runnable reset the flag at 2 s.
                exitPending = true;
                String appName = getString(R.string.app_name);
                ToastHelper.show(String.format(getString(R.string.s_exit_sure), appName));
                pageAdapter.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);

            } else {
                FSApplication.exitApp();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so fragments also get the result. The callback found by request code
        // gets onResult only for RESULT_OK and onCancel for any other code; nothing happens when
        // none is registered.
        ActivityResultManager.ResultCallback rc = ActivityResultManager.getInstance().get(requestCode);
        if (Activity.RESULT_OK == resultCode) {
            if (rc != null) {
                rc.onResult(requestCode, resultCode, data);
            }
        } else {
            if (rc != null) {
                rc.onCancel(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void showFragment(Fragment f, Bundle args) {

    }

    @Override
    public void showFragment(Fragment f, boolean addHistory, Bundle args) {
        // Opener calls always slide and use the fragment's simple class name as the tag, the form
        // TAG_ORDER_GOOD_LIST and TAG_GOOD_ADD take; the entry is kept only when addHistory is
        // true.
        showFragment(f, addHistory, true, f.getClass().getSimpleName());
    }

    @Override
    public void showFragment(Fragment f) {

    }

    public void popMainChildren() {
        FragmentManager fm = getSupportFragmentManager();
        int mainFragmentCount = fm.getBackStackEntryCount();
        // The child pops are asynchronous and clear mainFragment's whole child stack once per
        // matching entry.
        for (int i = 0; i < mainFragmentCount; i++) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            boolean isMain = TAG_MAIN.equals(entry.getName());
            if (isMain && mainFragment != null) {
                int childFragmentCount = mainFragment.getChildFragmentManager().getBackStackEntryCount();
                for (int t = 0; t < childFragmentCount; t++) {
                    mainFragment.getChildFragmentManager().popBackStack();
                }
            }
        }
    }

    public void popOrderGoodList() {
        FragmentManager fm = getSupportFragmentManager();
        int mainFragmentCount = fm.getBackStackEntryCount();
        // Scans for an entry named TAG_ORDER_GOOD_LIST and, on the first match, pops it and every
        // entry above it; the pop is asynchronous, and nothing happens when no such entry exists.
        for (int i = 0; i < mainFragmentCount; i++) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            boolean isGoodList = TAG_ORDER_GOOD_LIST.equals(entry.getName());
            if (isGoodList) {
                fm.popBackStack(TAG_ORDER_GOOD_LIST, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
    }

    public void popGoodAdd() {
        FragmentManager fm = getSupportFragmentManager();
        int mainFragmentCount = fm.getBackStackEntryCount();
        // Same search and inclusive asynchronous pop as popOrderGoodList, for the TAG_GOOD_ADD
        // entry.
        for (int i = 0; i < mainFragmentCount; i++) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            boolean isGoodList = TAG_GOOD_ADD.equals(entry.getName());
            if (isGoodList) {
                fm.popBackStack(TAG_GOOD_ADD, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
    }

    @Override
    public void onImageChooseFinished(String path) {
        if (!isActive) {
        }
    }

    @Override
    public void onPublishRequest(final String path, final Configuration cfg) {
        Logger.d(TAG, "onPublishRequest");
        // Ignored after onDestroy or when no configuration is given; otherwise
        // MainConfigurationRunnable is posted to run 200 ms later.
        if (isActive && nn(cfg)) {
            Logger.d(TAG, "onPublishRequest.callback -> " + cfg.toString());
            pageAdapter.postDelayed(new MainConfigurationRunnable(this, cfg), 200);
        }
    }

    @Override
    public void onPublishFinished(String path, Configuration cfg) {
        Logger.d(TAG, "onPublishPublished");
        if (isActive && nn(cfg)) {
            // needsRefresh triggers AppNavigator.refreshFSMain before the target switch runs.
            if (cfg.needsRefresh()) {
                AppNavigator.refreshFSMain();
            }

            // Only target 0 is handled: the current MainFragment ends its progress and applies
            // cfg. Other targets do nothing, as does target 0 when no MainFragment instance
            // exists.
            switch (cfg.getTarget()) {
                case 0:
                    MainFragment mf = MainFragment.getInstance();
                    if (mf != null) {
                        mf.finishProgress();
                        mf.applyConfiguration(true, true, cfg);
                    }
                    break;
                default:

                    break;
            }
        }
    }

}
