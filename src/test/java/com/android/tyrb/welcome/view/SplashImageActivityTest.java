/*
 * Checks that SplashImageActivity shows splash_image_1, switches to splash_image_2 on a tap, and
 * on a second tap finishes and opens HomeActivity.
 */
package com.android.tyrb.welcome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.android.tyrb.AppStart;
import com.android.tyrb.HomeActivity;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashImageActivityTest {

    @Test
    public void tappingThroughBothImagesOpensHome() throws Exception {
        AppStart.launch(); // an earlier start has kept the config that Home is built from
        Activity splash = Robolectric.buildActivity(SplashImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashImageActivity.class)).setup().get();
        ImageView image = splash.findViewById(R.id.image_content);
        // getCreatedFromResId reports which drawable resource the image view is currently showing.
        assertEquals(R.drawable.splash_image_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertEquals(R.drawable.splash_image_2, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        // The sequence ends after two images: the second tap finishes the splash instead of
        // showing a third.
        assertTrue(splash.isFinishing());
        Activity home = AppStart.next(splash);
        assertEquals(HomeActivity.class, home.getClass());
    }
}
