/*
 * Builds DependsActivity from an explicit intent, runs it through setup, and checks that some view
 * in its window shows the app_name string, which shows that its layout was inflated.
 */
package vellavio.android.com.depends;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.tyrb.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DependsActivityTest {

    @Test
    public void opensWithItsLayout() {
        Activity a = Robolectric.buildActivity(DependsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DependsActivity.class)).setup().get();
        assertTrue(AppStart.texts(a.getWindow().getDecorView()).contains(a.getString(R.string.app_name)));
    }
}
