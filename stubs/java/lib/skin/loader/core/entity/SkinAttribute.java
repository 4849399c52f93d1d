// Stand-in for Android-Skin-Loader (lib.skin.loader.core.entity.SkinAttribute; the library's DynamicAttr): not served on Maven Central.
package lib.skin.loader.core.entity;

/**
 * One skinnable attribute of a view: its name ("background", "textColor", "src") and the resource
 * it takes its value from.
 */
public class SkinAttribute {

    public final String attrName;
    public final int resId;

    public SkinAttribute(String attrName, int resId) {
        this.attrName = attrName;
        this.resId = resId;
    }
}
