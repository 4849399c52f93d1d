package com.drarario.daily;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

/**
 * What the job tests share: finding views and pages the way a user sees them, and signing in through the app's
 * own QQ login.
 */
final class Ui {

    private Ui() {
    }

    /** The first view under root (depth first, shown or not) that matches. */
    static View find(View root, Predicate<View> match) {
        // A null root gives null, so callers can pass a view that is not there.
        if (root == null) {
            return null;
        }
        // Pre-order search: a matching parent wins over its matching children.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under root that shows exactly this text. */
    static TextView text(View root, String text) {
        // Exact match on the whole text, not a substring; any(...) is the substring check.
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The page on top of the main screen (the last one shown inside MainFragment), once it has its view. */
    static <T extends Fragment> T page(Class<T> type) {
        // Pages are found by the tag of their simple class name. The wait's result is ignored; the
        // assert below reports a page that never shows up.
        AppHost.idleUntil(() -> {
            Fragment f = MainFragment.getInstance().getChildFragmentManager().findFragmentByTag(type.getSimpleName());
            return f != null && f.getView() != null;
        });
        Fragment f = MainFragment.getInstance().getChildFragmentManager().findFragmentByTag(type.getSimpleName());
        assertNotNull(type.getSimpleName() + " is shown", f);
        return type.cast(f);
    }

    /** Waits until the view under root shows this text. */
    static void shows(View root, String text) {
        // A failure message lists every text that was seen.
        assertTrue(text + " in " + AppHost.texts(root), AppHost.idleUntil(() -> AppHost.texts(root).contains(text)));
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        return d;
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("view " + id, v);
        v.performClick();
    }

    /** Signs in with QQ the way the login page does, and waits for the user to be there. */
    static void login(FSMain main) {
        // Read first, so a user who is already signed in must still end up with a new token.
        String before = UserManager.getInstance().getSessionToken();
        UserManager.getInstance().authorize(main, "qq");
        assertTrue("logged in", AppHost.idleUntil(() -> UserManager.getInstance().isLoggedIn()
                && !java.util.Objects.equals(before, UserManager.getInstance().getSessionToken())));
    }

    static boolean any(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
