package com.drarario.daily;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarario.daily.server.StubServer;

import in.srain.cube.image.ImageLoaderFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's host under Robolectric: the server stand-in on 127.0.0.1 with the app's API setting pointed at it,
 * a clock that runs as on a device (Robolectric's stands still unless moved, and the pull-to-refresh animation
 * waits for it), and the launch from the launcher activity to the main screen.
 */
public final class AppHost {

    public final StubServer server;
    private volatile boolean running = true;
    private final Thread clock;
    /** The main screen's lifecycle, for a test that closes the app as the user does. */
    public ActivityController<FSMain> mainScreen;

    private AppHost() throws IOException {
        server = StubServer.start();
        // Set before launch, so every request the app makes goes to the stub server.
        AppConfig.API_BASE_URL = server.baseUrl();
        // Each test starts the app as a new process would: cube's image providers belong to the last test's
        // Application and cache folder, and a flush of cube's disk cache that missed its wake-up there (a race in
        // its LruActionTracer) would hold that cache's lock for good.
        ReflectionHelpers.setStaticField(ImageLoaderFactory.class, "sDefaultImageProvider", null);
        ReflectionHelpers.setStaticField(ImageLoaderFactory.class, "sStableImageProvider", null);
        clock = new Thread(() -> {
            while (running) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
                // Moves Robolectric's clock by the time just slept, about 5 ms a step, so the
                // clock tracks real time.
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            }
        }, "host-clock");
        // Daemon, so a test that never calls stop doesn't keep the JVM alive.
        clock.setDaemon(true);
        clock.start();
    }

    public static AppHost start() throws IOException {
        return new AppHost();
    }

    public void stop() throws InterruptedException {
        // running is volatile so the clock thread sees the change; join waits for its last advance
        // before the server stops.
        running = false;
        clock.join();
        server.stop();
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns whether it holds. */
    public static boolean idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            runDueTasks();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more after the loop, so a condition that came true on the last pass still
        // counts.
        return done.getAsBoolean();
    }

    /**
     * Runs the main looper's tasks that are due, a bounded number at a time: with the clock running, animations
     * keep posting new frames, so the looper may never fall idle.
     */
    public static void runDueTasks() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 500 tasks a pass, then control returns so the condition is checked again.
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Runs the main looper for the given time of the running clock. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Launches the launcher activity, lets the splash end, and starts the main screen that it opens. */
    public FSMain launch() {
        // Native graphics looks up its JNI classes on first use: make that happen here, on the main thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        FSplashActivity splash = Robolectric.buildActivity(FSplashActivity.class).setup().get();
        // Waits until the splash asks for the next activity; peeking leaves the intent queued for
        // the get below.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the splash opens the main screen", next != null && splash.isFinishing());
        // Built from the splash's own intent, so the main screen gets its extras.
        mainScreen = Robolectric.buildActivity(FSMain.class, next).setup();
        FSMain main = mainScreen.get();
        // More than 8 visible texts is taken to mean the main screen has shown its content.
        idleUntil(() -> texts(main).size() > 8);
        return main;
    }

    /** Starts the activity that the app asked to start last, as Android would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected a start of " + type.getSimpleName() + ", got " + next,
                next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts of the visible views of an activity. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that isn't VISIBLE is skipped along with its whole subtree; empty texts are left
        // out.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The root must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
