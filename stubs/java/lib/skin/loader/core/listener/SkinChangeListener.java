// Stand-in for Android-Skin-Loader (lib.skin.loader.core.listener.SkinChangeListener; the library's ISkinUpdate): not served on Maven Central.
package lib.skin.loader.core.listener;

/**
 * Told when the skin in use changes.
 */
public interface SkinChangeListener {

    void onSkinChanged();
}
