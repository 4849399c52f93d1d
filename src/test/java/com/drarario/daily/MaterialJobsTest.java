/*
 * Walks the material flows from the running app: a frame set to its frames to the camera, a
 * package link to its detail and download, a camera link carrying stickers and a background, and
 * the sticker center with its download list. tapItem clicks an adapter row and then pauses.
 * startedNext waits for a started activity before AppHost.startNext builds it. cameraMaterials
 * turns the camera's bottom grid into one space-joined string of titles, which the tests compare.
 * seenUntil steps the main looper so a state that lasts only briefly can still be caught.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.logic.download.material.MaterialDownloadManager;
import com.drarario.daily.ui.LinkDispatcher;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.camera.CameraActivity;
import com.drarario.daily.ui.camera.stickercenter.MainActivity;
import com.drarario.daily.ui.download.ListActivity;
import com.drarario.daily.ui.material.MaterialInfoFragment;
import com.drarario.daily.ui.material.MaterialInfoInnerFragmentActivity;
import com.drarario.daily.ui.material.frame.FramesFragment;
import com.drarario.daily.ui.material.set.FramesetFragment;
import com.drarario.daily.ui.user.UserPublishV2Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Jobs of the materials: frame sets, package detail and download, the camera preloaded from a link, the sticker
 * center and the download list, from the running app on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialJobsTest {

    private AppHost host;
    private FSMain main;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        main = host.launch();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // The position also serves as the child index, which holds for rows shown from the top of
        // the list; the 300 ms pause lets the click's screen change run.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AppHost.idleFor(300);
    }

    private static <T extends android.app.Activity> T startedNext(Class<T> type) {
        // Link dispatch may start the activity later, so this waits until the application records
        // a started activity before building it.
        assertTrue(AppHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return AppHost.startNext(type);
    }

    /** The materials the camera lists at its bottom. */
    private static String cameraMaterials(CameraActivity camera) {
        GridView grid = (GridView) camera.findViewById(R.id.camera_materials);
        StringBuilder titles = new StringBuilder();
        // A hidden grid stops the loop at once and reads as "". Titles A and B give "A B " and,
        // after trim, "A B".
        for (int i = 0; grid.isShown() && i < grid.getAdapter().getCount(); i++) {
            titles.append(((Material) grid.getAdapter().getItem(i)).title).append(' ');
        }
        return titles.toString().trim();
    }

    /** Runs the main looper a task at a time until done; whether seen held at some point on the way. */
    private static boolean seenUntil(BooleanSupplier seen, BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean was = false;
        long deadline = System.currentTimeMillis() + 10_000;
        // Unlike a plain idleUntil, this checks after every single task. It sleeps 5 ms when the
        // looper is idle, so background work can post more, and gives up after ten seconds.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
            // Once seen has held, the OR keeps it true, even if the state passes before done
            // holds.
            was |= seen.getAsBoolean();
        }
        // Both are needed. A download that shows "37%" once and then completes gives true; one
        // that completes without ever showing a percent gives false.
        return was && done.getAsBoolean();
    }

    @Test
    public void framesetFramesAndAChosenFrameReachesTheCamera() {
        Screens.tap(Screens.view(MainFragment.getInstance().getView(), R.id.main_tab_publish));
        UserPublishV2Fragment publish = Screens.shown(UserPublishV2Fragment.class);
        Screens.tap(publish.getView().findViewById(R.id.material_set));
        FramesetFragment sets = Screens.shown(FramesetFragment.class);
        Ui.shows(sets.getView(), "热门素材");
        Ui.shows(sets.getView(), "拍立得套装");

        // Row 0 opens the frames of the first set; that grid must hold two frames, and index 1 is
        // the one tapped.
        tapItem((ListView) sets.getView().findViewById(R.id.listview), 0);
        FramesFragment frames = Screens.shown(FramesFragment.class);
        Ui.shows(frames.getView(), "胶片");
        GridView grid = (GridView) frames.getView().findViewById(R.id.material_grid);
        assertEquals(2, grid.getAdapter().getCount());
        tapItem(grid, 1);

        // No wait is needed here, because tapItem already paused after the tap that starts the
        // camera.
        CameraActivity camera = AppHost.startNext(CameraActivity.class);
        assertEquals("胶片", cameraMaterials(camera));
    }

    @Test
    public void packageLinkShowsTheDetailAndTheDownloadShowsProgressThenCounts() throws Exception {
        // The package id after '#' selects the detail shown. pkg below carries the same id,
        // "10045", so MaterialDownloadManager can be asked whether that package is downloaded.
        LinkDispatcher.getInstance().dispatch(main, "drarario://fanshuapp.com?openpackage#10045", null, null);
        MaterialInfoFragment info = Screens.shown(MaterialInfoFragment.class);
        Ui.shows(info.getView(), "拍立得套装");
        Ui.shows(info.getView(), "拍立得");
        Screens.tap(info.getView().findViewById(R.id.material_tab_paster));
        Ui.shows(info.getView(), "星星");

        TextView download = (TextView) info.getView().findViewById(R.id.download);
        assertEquals(main.getString(R.string.s_material_download), download.getText().toString());
        MaterialPackage pkg = new MaterialPackage();
        pkg.idUK = "10045";
        download.performClick();
        assertTrue("the button shows the progress, then the package counts as downloaded",
                seenUntil(() -> download.getText().toString().endsWith("%"),
                        () -> MaterialDownloadManager.getInstance().isDownloaded(pkg)));
        // After the download counts, the pause lets the button hide and take the downloaded text.
        AppHost.idleFor(300);
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(main.getString(R.string.s_material_downloaded), download.getText().toString());
    }

    @Test
    public void cameraLinkOpensTheCameraWithItsStickersAndBackground() {
        // The image base comes from the API base by swapping /api/ for /images/, so the background
        // URL names album1.png as the host's server serves it.
        String images = host.server.baseUrl().replace("/api/", "/images/");
        // The part after '#' is JSON: paster is a comma-separated list of ids and bg is the
        // background URL; the two ids must give two listed stickers.
        LinkDispatcher.getInstance().dispatch(main, "drarario://fanshuapp.com?newcamera#{\"paster\":\"411,414\",\"bg\":\""
                + images + "album1.png\"}", null, AppNavigator.createDefaultConfiguration());
        CameraActivity camera = startedNext(CameraActivity.class);
        assertEquals("星星 猫耳", cameraMaterials(camera));
        ImageView background = (ImageView) camera.findViewById(R.id.camera_background);
        assertTrue(background.isShown());
        assertNotNull(background.getDrawable());

        // a later camera link without a background shows none
        LinkDispatcher.getInstance().dispatch(main, "drarario://fanshuapp.com?newcamera#{\"paster\":\"411\"}", null,
                AppNavigator.createDefaultConfiguration());
        // A second camera link reuses the same path and, without bg, must leave the background
        // view hidden.
        assertFalse(startedNext(CameraActivity.class).findViewById(R.id.camera_background).isShown());
    }

    @Test
    public void stickerCenterListsPackagesDownloadsThemAndDispatchesAChoice() {
        AppNavigator.openStickerCenter(main);
        MainActivity center = AppHost.startNext(MainActivity.class);
        ListView packages = (ListView) center.findViewById(R.id.listview);
        // Waits for the package list to load its three rows before the texts are checked.
        assertTrue(AppHost.idleUntil(() -> packages.getAdapter().getCount() == 3));
        assertTrue(AppHost.texts(center).containsAll(Arrays.asList("热门素材", "拍立得套装", "圣诞素材包", "节日限定")));

        tapItem(packages, 1);
        MaterialInfoInnerFragmentActivity detail = AppHost.startNext(MaterialInfoInnerFragmentActivity.class);
        Ui.shows(detail.getWindow().getDecorView(), "圣诞");
        Screens.tap(detail.findViewById(R.id.download));
        View download = detail.findViewById(R.id.download);
        // The download button hides once the package is downloaded, so its GONE state marks the
        // end.
        assertTrue(AppHost.idleUntil(() -> download.getVisibility() == View.GONE));

        Screens.tap(center.findViewById(R.id.rightMenu));
        ListActivity downloads = AppHost.startNext(ListActivity.class);
        assertTrue(AppHost.idleUntil(() -> AppHost.texts(downloads).contains("圣诞素材包")));
        // The download list must hold exactly the one package downloaded above.
        assertEquals(1, ((ListView) downloads.findViewById(R.id.listview)).getAdapter().getCount());

        // Returns to the still-open detail activity: its first material, tapped, must be the only
        // one the camera lists.
        tapItem((GridView) detail.findViewById(R.id.material_grid), 0);
        CameraActivity camera = AppHost.startNext(CameraActivity.class);
        assertEquals("圣诞", cameraMaterials(camera));
    }
}
