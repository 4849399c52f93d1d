package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.HomeFragment;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.OperateAvatarView;
import com.drarario.daily.view.OperateItemBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The rules the images and the shared views rest on, on the main screen against the server stand-in: a failed
 * load shows the LoadStatusContainer's error tip whose tap retries, and the images that the stand-in serves end
 * up as bitmaps in the feed's image views.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageAndViewRulesTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void failedLoadShowsTheErrorTipAndItsTapLoadsAgain() throws Exception {
        // The server can't be reached when the main screen loads: a port that nothing listens on.
        int closedPort;
        // Port 0 gets a free port from the system. The socket closes with the try, leaving the
        // port unbound.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String up = AppConfig.API_BASE_URL;
        // Only the first ":port/" is replaced, so the host and path stay the same.
        AppConfig.API_BASE_URL = up.replaceFirst(":\\d+/", ":" + closedPort + "/");
        FSMain main = host.launch();
        LoadStatusContainer status = HomeFragment.getInstance().statusContainer;
        // Waits for both the visible container and a visible tip, because the failure arrives
        // after launch.
        assertTrue(AppHost.idleUntil(() -> status.getVisibility() == View.VISIBLE && errorTip(status) != null));
        TextView tip = errorTip(status);
        assertEquals(main.getString(R.string.s_status_tip_error), tip.getText().toString());

        AppConfig.API_BASE_URL = up;
        tip.performClick();
        // "搞笑" is a column title, so its text shows that the columns loaded.
        assertTrue("the retry loads the columns", AppHost.idleUntil(() -> status.getVisibility() == View.GONE
                && AppHost.texts(main).contains("搞笑")));
    }

    @Test
    public void servedImagesBecomeBitmapsInTheFeed() throws Exception {
        FSMain main = host.launch();
        // The first visible bar in depth-first order over the window.
        OperateItemBar bar = find(main.getWindow().getDecorView(), OperateItemBar.class).get(0);
        Post post = postOf(bar);
        View row = rowOf(bar);
        // The author's avatar goes through universal-image-loader, the post's picture through cube's loader.
        assertShows(((OperateAvatarView) bar.findViewById(R.id.tab_avatar)).getIconImageView(), post.authorAvatar);
        // Cube decodes from a file descriptor, which Robolectric's legacy graphics gives a fixed 100x100 size, so
        // for it the rule is that the loaded bitmap fades in (cube's handler does that only for a finished load).
        ImageView cover = (ImageView) row.findViewById(R.id.image);
        assertTrue(post.image + " fades in", AppHost.idleUntil(() -> cover.getDrawable() instanceof TransitionDrawable
                && bitmapOf(cover) != null));
    }

    /** The view comes to show a bitmap of the size of the image that the stand-in serves at url. */
    static void assertShows(ImageView view, String url) throws Exception {
        // The file is the URL's last path segment under stubs/server/images, relative to the
        // working directory.
        BufferedImage served = ImageIO.read(new File("stubs/server/images", url.substring(url.lastIndexOf('/') + 1)));
        assertTrue(url + " shows in " + view, AppHost.idleUntil(() -> {
            Bitmap b = bitmapOf(view);
            // Only the size is compared, not the pixels.
            return b != null && b.getWidth() == served.getWidth() && b.getHeight() == served.getHeight();
        }));
    }

    static TextView errorTip(LoadStatusContainer status) {
        for (int i = 0; i < status.getChildCount(); i++) {
            View child = status.getChildAt(i);
            // Hidden children are skipped; the first visible TextView is taken as the tip.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                return (TextView) child;
            }
        }
        return null;
    }

    /** The feed row that holds the view. */
    static View rowOf(View view) {
        // The view must sit inside a ListView row, because the walk stops only at a ListView
        // parent.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The post of the feed row that holds the view. */
    static Post postOf(View view) {
        View row = rowOf(view);
        ListView list = (ListView) row.getParent();
        return (Post) list.getItemAtPosition(list.getPositionForView(row));
    }

    static Bitmap bitmapOf(ImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) {
            // In a fade-in, the last layer is the loaded image.
            d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
        }
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with all of its children; INVISIBLE and GONE
        // are treated alike.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
