// Stand-in for Android-Skin-Loader (lib.skin.loader.core.listener.SkinHost; the library's IDynamicNewView): not served on Maven Central.
package lib.skin.loader.core.listener;

import android.view.View;

import lib.skin.loader.core.entity.SkinAttribute;

import java.util.List;

/**
 * Takes views created in code so the skin also reaches them.
 */
public interface SkinHost {

    void addSkinnableView(View view, List<SkinAttribute> attrs);
}
