/*
 * Runs the normal launch path once under Robolectric with native graphics, prints the visible
 * texts of the resulting screen and saves a PNG of its decor view. The file path comes from the
 * start.screenshot property, or target/start/home.png when it is unset.
 */
package com.android.tyrb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start command's run (not a test of its own): launches the app, prints the screen and writes a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity home = AppStart.launch();
        View root = home.getWindow().getDecorView();
        System.out.println("[start] " + home.getClass().getName() + " shows:");
        for (String t : AppStart.texts(root)) {
            System.out.println("  " + t);
        }
        File png = new File(System.getProperty("start.screenshot", "target/start/home.png"));
        // The result of mkdirs is ignored; if the directory still doesn't exist, the
        // FileOutputStream below throws.
        png.getParentFile().mkdirs();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream os = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start] screenshot " + b.getWidth() + "x" + b.getHeight() + " -> " + png.getPath());
    }
}
