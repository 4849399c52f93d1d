package com.drarario.daily;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The start: the launcher activity with the real application, through the splash to the main screen, which
 * shows the feed from the server stand-in; prints what the screen shows and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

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
    public void startReachesTheMainScreen() throws Exception {
        FSMain main = host.launch();
        List<String> texts = AppHost.texts(main);
        System.out.println("The screen shows: " + texts);
        AppHost.screenshot(main, "start");
        assertTrue(texts.toString(), texts.size() > 8);
    }
}
