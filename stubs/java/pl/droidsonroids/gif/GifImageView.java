// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifImageView): the served AAR needs a native library that does not
// load on the JVM.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a {@link GifDrawable}.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Unlike the library's view, a GIF given as src or background in XML is not made a GifDrawable
     * here.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
