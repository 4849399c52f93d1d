// Stand-in for Android-Skin-Loader (lib.skin.loader.core.manager.SkinLayoutFactory; the library's SkinInflaterFactory): not served on Maven Central.
package lib.skin.loader.core.manager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.skin.loader.core.entity.SkinAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Inflater factory of a skinned screen: keeps the views whose attributes follow the skin and sets
 * those attributes again when the skin changes.
 */
public class SkinLayoutFactory implements LayoutInflater.Factory {

    private final Map<View, List<SkinAttribute>> skinViews = new LinkedHashMap<View, List<SkinAttribute>>();

    /**
     * Views are created by the inflater itself.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // This returns null for every tag, so inflated layouts are never scanned. The library
        // instead creates views marked skin:enable and records their attributes. Here only views
        // passed to addSkinAttribute or addSkinAttributes follow the skin.
        return null;
    }

    public void addSkinAttribute(Context context, View view, String attrName, int resId) {
        List<SkinAttribute> attrs = new ArrayList<SkinAttribute>();
        attrs.add(new SkinAttribute(attrName, resId));
        addSkinAttributes(context, view, attrs);
    }

    public void addSkinAttributes(Context context, View view, List<SkinAttribute> attrs) {
        List<SkinAttribute> kept = skinViews.get(view);
        if (kept == null) {
            kept = new ArrayList<SkinAttribute>();
            skinViews.put(view, kept);
        }
        kept.addAll(attrs);
        apply(view, attrs);
    }

    public void applySkin() {
        for (Map.Entry<View, List<SkinAttribute>> entry : skinViews.entrySet()) {
            apply(entry.getKey(), entry.getValue());
        }
    }

    public void clean() {
        skinViews.clear();
    }

    private static void apply(View view, List<SkinAttribute> attrs) {
        for (SkinAttribute attr : attrs) {
            if ("background".equals(attr.attrName)) {
                view.setBackgroundResource(attr.resId);
            } else if ("textColor".equals(attr.attrName) && view instanceof TextView) {
                ColorStateList colors = view.getResources().getColorStateList(attr.resId);
                ((TextView) view).setTextColor(colors);
            } else if ("src".equals(attr.attrName) && view instanceof ImageView) {
                ((ImageView) view).setImageResource(attr.resId);
            }
        }
    }
}
