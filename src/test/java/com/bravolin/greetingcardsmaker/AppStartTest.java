/*
 * Robolectric test of a cold start. It resolves the launcher intent from the manifest, starts that
 * activity through Screens.start, collects the visible texts and saves a PNG of the window. It
 * then checks the bundled categories and the two preferences that AppController.onCreate writes.
 * Native graphics mode makes the screenshot show really rendered pixels.
 */
package com.bravolin.greetingcardsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bravolin.greetingcardsmaker.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start as the host does it: the launcher activity of the manifest. Prints the texts on
 * the screen and writes target/start-screen.png (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsBundledCategories() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null if the manifest has no launcher activity, and Screens.start would then fail on the
        // missing component.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Screens.start(launch);

        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Screens.texts(screen, texts);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + texts);
        // Needs a laid-out window, which Screens.start provides by running the activity through
        // setup and idling.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // A relative path, resolved against the working directory of the test run; the target
        // folder must already exist or the stream cannot be opened.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        // The order follows the depth-first walk of Screens.texts: the four bundled category
        // titles come first, then the two other texts.
        assertEquals(Arrays.asList("Birthday", "Love", "Thank You", "New Year", "Greeting Cards Maker", "Own Photo"), texts);
        // Shows that onCreate seeded the database without an exception and recorded a launch time.
        assertTrue(PrefUtils.getBoolean(app, "IsUpdateDb", false));
        assertTrue(PrefUtils.getLong(app, "firstAppLaunchTime", 0) > 0);
    }
}
