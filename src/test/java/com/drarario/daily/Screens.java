package com.drarario.daily;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.ui.MainFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * What the job tests look at on the running app: the pages the main screen stacks up, the views the
 * user taps, the last toast, dialog and started activity.
 */
final class Screens {

    private Screens() {
    }

    /** Waits until the main screen shows a page of the given class (its view made) and returns it. */
    static <T extends Fragment> T shown(Class<T> type) {
        // find runs again after the wait so the page returned is the one now shown.
        assertTrue(type.getSimpleName() + " is shown", AppHost.idleUntil(() -> find(type) != null));
        return find(type);
    }

    static <T extends Fragment> T find(Class<T> type) {
        MainFragment main = MainFragment.getInstance();
        if (main == null) {
            return null;
        }
        for (Fragment f : all(main)) {
            // Pages that are not added or have no view yet are skipped.
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Depth-first, with each parent before its children. Null entries in the fragment list are
     * skipped.
     */
    private static List<Fragment> all(Fragment parent) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f != null) {
                list.add(f);
                list.addAll(all(f));
            }
        }
        return list;
    }

    /** Taps the view and lets the app handle it. */
    static void tap(View view) {
        assertTrue("tapped view exists", view != null);
        view.performClick();
        AppHost.idleFor(300);
    }

    /** The first view shown under root with the given id. */
    static View view(View root, int id) {
        // Hidden views with the same id are passed over; the first match in child order wins.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String lastToast() {
        // Idles first so a toast posted by the last action is counted.
        AppHost.idleFor(100);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last dialog shown, while it still shows. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static Intent nextStarted() {
        // Consumes the intent; the next call returns the start after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
