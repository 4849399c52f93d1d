/*
 * Drives the post-making flow under Robolectric. Each test starts the host and the main screen in
 * setUp, then fills a fake gallery content provider with PNG files made by the test. It then walks
 * from the camera tab through the album list, album grid, crop editor, sticker editor and publish
 * page, tapping views and starting each requested activity by hand with AppHost.startNext. All
 * steps share the main looper and the application's queue of started activities, so each startNext
 * must come after the tap that asked for that activity. Results are checked on screen, in the stub
 * server's store and in the pixels of the uploaded image fetched from its URL.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.camera.model.OfflineMaterialItem;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.active.ActiveDetailFragment;
import com.drarario.daily.ui.camera.CameraActivity;
import com.drarario.daily.ui.camera.PhotoCropStickerEditorActivity;
import com.drarario.daily.ui.camera.PhotoProcessStickerEditorActivity;
import com.drarario.daily.ui.camera.PublishActivity;
import com.drarario.daily.ui.camera.gallery.AlbumContentActivity;
import com.drarario.daily.ui.camera.gallery.AlbumListActivity;
import com.drarario.daily.ui.user.UserPublishV2Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

/**
 * Jobs of making a post: the gallery, the crop and sticker editors and publishing, from the camera tab of the
 * running app on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateJobsTest {

    /**
     * Made fresh for every test, so no server, clock thread or API setting carries over from the
     * previous test.
     */
    private AppHost host;
    private FSMain main;

    /**
     * The host must start before launch: it points the app's API setting at the stub server and
     * clears cube's image providers, and the launch depends on both.
     */
    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        main = host.launch();
    }

    /**
     * Joins the clock thread before stopping the server, so no clock advance overlaps the next
     * test's start.
     */
    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** The device's gallery (MediaStore): the photo files with their album names. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. gallery() must set it
         * before any query. Each row's values go into the cursor by position, so they must line up
         * with the projection the app asks for; the tests give a file path, then an album name.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            // Nothing to prepare: query reads the static rows each time.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller's projection becomes the cursor's columns. Selection, arguments and sort
            // order are ignored, so every query gets every row in the order gallery() was given
            // them.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The gallery is read-only here: no type, inserts return no Uri, and deletes and updates
         * report zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a 400×300 PNG of one solid colour into the app's cache folder and returns its path.
     * Because the colour is uniform, any single pixel identifies the photo, including the centre
     * after a square crop.
     */
    private static String photo(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Each argument is one row. The provider is registered under the authority "media", the
     * authority of MediaStore's content URIs, so the app's gallery queries reach Gallery.
     */
    private static void gallery(String[]... rows) {
        Gallery.rows = rows;
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Camera tab, then the camera's album button: the album list. */
    private AlbumListActivity openAlbums() {
        // Each screen change takes two steps: the tap makes the app request an activity, then
        // startNext builds that activity from the recorded intent and fails if its class differs.
        Screens.tap(Screens.view(MainFragment.getInstance().getView(), R.id.main_tab_camera));
        CameraActivity camera = AppHost.startNext(CameraActivity.class);
        Screens.tap(camera.findViewById(R.id.camera_album));
        return AppHost.startNext(AlbumListActivity.class);
    }

    /**
     * performItemClick is passed the child at the same index as the adapter position, so the item
     * must be among the first laid-out children. The 300 ms of running clock lets the click's
     * posted work run.
     */
    private static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AppHost.idleFor(300);
    }

    private static Drawable image(Activity activity, int id) {
        return ((ImageView) activity.findViewById(id)).getDrawable();
    }

    /**
     * Allows a difference of under 40 per channel to absorb scaling and compression. For example,
     * (10, 5, 240) is near (0, 0, 255), but a grey (128, 128, 128) is not.
     */
    private static boolean near(int color, int r, int g, int b) {
        return Math.abs(Color.red(color) - r) < 40 && Math.abs(Color.green(color) - g) < 40
                && Math.abs(Color.blue(color) - b) < 40;
    }

    /** Runs the main looper a task at a time until the view has shown and gone again; false after ten seconds. */
    private static boolean shownThenGone(View view) throws InterruptedException {
        // Unlike AppHost.idleUntil, this runs one task at a time and checks visibility after each,
        // so a view that shows and hides within one batch of tasks is still caught.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean shown = false;
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(shown && !view.isShown()) && System.currentTimeMillis() < deadline) {
            // When the looper is idle it sleeps, so the host's clock thread can move time on and
            // make delayed tasks due.
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
            // Once the view has been seen, shown stays true after it hides. A view that never
            // shows keeps the loop going until the deadline.
            shown |= view.isShown();
        }
        return shown && !view.isShown();
    }

    /** The camera's album button, the gallery's first photo, cropped: the sticker editor with that photo. */
    private static ActivityController<PhotoProcessStickerEditorActivity> editFirstPhoto(CameraActivity camera) {
        // Always takes the first album and its first photo; both tests that use it set up a
        // gallery with one row.
        Screens.tap(camera.findViewById(R.id.camera_album));
        AlbumListActivity albums = AppHost.startNext(AlbumListActivity.class);
        tapItem((ListView) albums.findViewById(R.id.listview), 0);
        AlbumContentActivity album = AppHost.startNext(AlbumContentActivity.class);
        tapItem((GridView) album.findViewById(R.id.photo_grid), 0);
        // Waits until a start is recorded, because startNext fails when the queue is empty and the
        // crop activity's start may come after tapItem's 300 ms.
        assertTrue(AppHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        PhotoCropStickerEditorActivity crop = AppHost.startNext(PhotoCropStickerEditorActivity.class);
        // Waits for the crop image to be set before the next button is tapped.
        assertTrue(AppHost.idleUntil(() -> image(crop, R.id.crop_image) != null));
        Screens.tap(crop.findViewById(R.id.rightMenu));
        // Built by hand instead of with startNext so the controller itself is returned, which lets
        // publish drive its lifecycle later.
        ActivityController<PhotoProcessStickerEditorActivity> editing = Robolectric.buildActivity(
                PhotoProcessStickerEditorActivity.class, Screens.nextStarted()).setup();
        assertTrue(AppHost.idleUntil(() -> image(editing.get(), R.id.editor_image) != null));
        return editing;
    }

    /** The editor's next button, then the publish page's, with the text typed. */
    private static PublishActivity publish(ActivityController<PhotoProcessStickerEditorActivity> editing, String text) {
        // Tapping next must finish the editor. Its controller is then paused, stopped and
        // destroyed, as Android would do after finish, before the publish page starts.
        Screens.tap(editing.get().findViewById(R.id.rightMenu));
        assertTrue(editing.get().isFinishing());
        editing.pause().stop().destroy();
        PublishActivity publish = AppHost.startNext(PublishActivity.class);
        assertNotNull(image(publish, R.id.publish_image));
        ((EditText) publish.findViewById(R.id.publish_text)).setText(text);
        // Returns right after the click; the caller waits for the upload and checks its results.
        publish.findViewById(R.id.rightMenu).performClick();
        return publish;
    }

    /**
     * Skips adapter items that are not Post objects and returns the first post whose title matches
     * exactly, or null when none does.
     */
    private static Post latestPost(ListView feed, String title) {
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            Object item = feed.getAdapter().getItem(i);
            if (item instanceof Post && title.equals(((Post) item).title)) {
                return (Post) item;
            }
        }
        return null;
    }

    /**
     * Three photos in two albums check the grouping: Camera holds cat and dog, so the list must
     * show Camera with 2 and Screenshots with 1.
     */
    @Test
    public void galleryAlbumsLeadToTheEditor() throws Exception {
        String beach = photo("beach.png", Color.BLUE);
        gallery(new String[] { photo("cat.png", Color.RED), "Camera" }, new String[] { beach, "Screenshots" },
                new String[] { photo("dog.png", Color.GREEN), "Camera" });
        AlbumListActivity albums = openAlbums();
        ListView list = (ListView) albums.findViewById(R.id.listview);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).containsAll(
                Arrays.asList("Camera", "2", "Screenshots", "1")));

        // The second row is expected to be Screenshots, as the next screen's title confirms,
        // holding only the beach photo.
        tapItem(list, 1);
        AlbumContentActivity album = AppHost.startNext(AlbumContentActivity.class);
        assertTrue(AppHost.texts(album).contains("Screenshots"));
        GridView photos = (GridView) album.findViewById(R.id.photo_grid);
        assertEquals(1, photos.getAdapter().getCount());
        tapItem(photos, 0);

        assertTrue(AppHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        PhotoCropStickerEditorActivity crop = AppHost.startNext(PhotoCropStickerEditorActivity.class);
        // The crop editor receives the picked file as a file URI in its intent data.
        assertEquals(Uri.fromFile(new File(beach)), crop.getIntent().getData());
        assertTrue("the photo shows", AppHost.idleUntil(() -> image(crop, R.id.crop_image) != null));
        Bitmap shown = ((BitmapDrawable) image(crop, R.id.crop_image)).getBitmap();
        // The 400×300 photo is cropped to a square. Its centre still lies inside the solid blue
        // image, so the centre pixel must be near pure blue.
        assertEquals("cropped square", shown.getWidth(), shown.getHeight());
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), 0, 0, 255));
    }

    // native graphics: the test reads the frame in the uploaded image's pixels, which legacy graphics never draws
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickEditWithFrameAndPublishShowsThePostInLatest() throws Exception {
        Ui.login(main);
        gallery(new String[] { photo("sea.png", Color.BLUE), "Camera" });
        Screens.tap(Screens.view(MainFragment.getInstance().getView(), R.id.main_tab_camera));
        ActivityController<PhotoProcessStickerEditorActivity> editing = editFirstPhoto(AppHost.startNext(CameraActivity.class));
        PhotoProcessStickerEditorActivity editor = editing.get();

        // the tool box lists the server's frames and stickers; the first frame goes onto the photo
        GridView tools = (GridView) editor.findViewById(R.id.toolbox_materials);
        assertTrue(AppHost.idleUntil(() -> tools.getAdapter().getCount() > 0));
        // Index of the first tool whose cover path contains /frame.
        int frame = 0;
        while (!((OfflineMaterialItem) tools.getAdapter().getItem(frame)).cover.contains("/frame")) {
            frame++;
        }
        // Keeps the current drawable so the wait below can see it replaced. The comparison is by
        // identity, not by pixels.
        Drawable plain = image(editor, R.id.editor_image);
        tapItem(tools, frame);
        assertTrue("the frame is applied", AppHost.idleUntil(() -> image(editor, R.id.editor_image) != plain));

        // The progress bar belongs to the main screen's fragment, not to the publish page, so it
        // is looked up there before publishing.
        View progress = MainFragment.getInstance().getView().findViewById(R.id.publish_progress_bar);
        PublishActivity publish = publish(editing, "海边的相框");
        // the stand-in answers within milliseconds; on a phone the upload takes longer than the 200 ms after which
        // the main screen starts its bar: let that time pass before the answers are handled
        Thread.sleep(300);
        assertTrue("the main screen shows the progress, until the post is made", shownThenGone(progress));
        assertTrue(publish.isFinishing());

        // the post is on the server and in Latest, with the framed photo
        UserPublishV2Fragment posts = Screens.shown(UserPublishV2Fragment.class);
        // Page 1 of the user's pager is the Latest feed checked below.
        View latest = ((ViewPager) Screens.view(posts.getView(), R.id.jazzy_pager)).getChildAt(1);
        ListView feed = (ListView) Ui.find(latest, v -> v instanceof ListView);
        assertTrue("the new post is in Latest", AppHost.idleUntil(() -> latestPost(feed, "海边的相框") != null));
        Post post = latestPost(feed, "海边的相框");
        // Checks the post from the app's list against the stub server's store by its id.
        assertTrue(host.server.store().postExists(post.id));
        Ui.shows(feed, "海边的相框");
        assertNull("made from the camera tab, it belongs to no activity", post.active);
        Bitmap uploaded;
        try (InputStream in = new URL(post.image).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // the frame's border covers the photo's edge; its clear middle leaves the photo
        assertTrue(Integer.toHexString(uploaded.getPixel(2, 2)), !near(uploaded.getPixel(2, 2), 0, 0, 255));
        int middle = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2);
        assertTrue(Integer.toHexString(middle), near(middle, 0, 0, 255));
    }

    /**
     * The same flow, started from the join button of the hottest activity tagged #冬日摄影大赛#. The
     * published text must then appear in that activity's own list.
     */
    @Test
    public void photoPublishedFromAnActivitysJoinShowsInThatActivity() throws Exception {
        Ui.login(main);
        gallery(new String[] { photo("park.png", Color.GREEN), "Camera" });
        ActiveDetailFragment active = Feeds.hottestActivity("#冬日摄影大赛#");
        Screens.tap(active.getView().findViewById(R.id.active_join));
        publish(editFirstPhoto(AppHost.startNext(CameraActivity.class)), "公园的雪人");
        Ui.shows(Feeds.list(active), "公园的雪人");
    }
}
