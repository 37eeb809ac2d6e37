/*
 * Builds the activity that the app's manifest marks as launcher and runs it through setup to a
 * visible window. It then draws that window into a bitmap and writes the bitmap as PNG. The only
 * check is that the file is not empty.
 */
package com.rallerel.techsafety;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): opens the launcher activity under Robolectric, against the backend
 * stand-in, and saves what it shows to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends Backend {

    @Test
    public void start() throws Exception {
        // The launch intent is looked up instead of naming a class, so the test follows whichever
        // activity the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // visible() attaches the window so the decor view is laid out and has a size; a zero width
        // or height would make Bitmap.createBitmap throw.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        settle();
        View screen = activity.getWindow().getDecorView();
        // Under the qualifiers above (360 by 640 dp at xhdpi, two pixels per dp), the screen is
        // 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist, or
        // FileOutputStream throws.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the opening screen (" + activity.getClass().getSimpleName() + ") to " + file.getAbsolutePath());
        assertTrue(file.length() > 0);
    }
}
