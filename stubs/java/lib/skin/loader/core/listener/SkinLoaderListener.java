// Stand-in for Android-Skin-Loader (lib.skin.loader.core.listener.SkinLoaderListener; the library's ILoaderListener): not served on Maven Central.
package lib.skin.loader.core.listener;

/**
 * Progress of loading a skin file.
 */
public interface SkinLoaderListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
