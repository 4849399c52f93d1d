// Stand-in for Android-Skin-Loader (lib.skin.loader.core.manager.SkinManager): not served on Maven Central.
// A skin is accepted only when its file exists; the app's own resources stay the ones in use.
package lib.skin.loader.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import lib.skin.loader.core.listener.SkinChangeListener;
import lib.skin.loader.core.listener.SkinLoaderListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the skin in use (the default one or an external skin file), remembers it across restarts
 * and tells the attached listeners when it changes.
 */
public class SkinManager {

    private static final String PREFS = "skin_loader";
    private static final String KEY_SKIN_PATH = "skin_path";

    private static SkinManager instance;

    private final List<SkinChangeListener> listeners = new ArrayList<SkinChangeListener>();

    private Context context;
    private String skinPath;

    private SkinManager() {
    }

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Loads the skin saved last time, if any.
     */
    public void load() {
        String saved = prefs().getString(KEY_SKIN_PATH, null);
        if (saved != null) {
            load(saved, null);
        }
    }

    /**
     * Runs at once on the caller's thread, while the library's load works in the background and
     * reports to the listener when done.
     */
    public void load(String path, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        if (path == null || !new File(path).isFile()) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        skinPath = path;
        prefs().edit().putString(KEY_SKIN_PATH, path).apply();
        if (listener != null) {
            listener.onSuccess();
        }
        notifySkinChanged();
    }

    public boolean isExternalSkin() {
        return skinPath != null;
    }

    public void restoreDefaultTheme() {
        skinPath = null;
        prefs().edit().remove(KEY_SKIN_PATH).apply();
        notifySkinChanged();
    }

    public void attach(SkinChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void detach(SkinChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifySkinChanged() {
        for (SkinChangeListener listener : new ArrayList<SkinChangeListener>(listeners)) {
            listener.onSkinChanged();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
