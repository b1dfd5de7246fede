/*
 * Checks that AdUtils.getIntAdSizeScale maps a size code to a float scale: 1 gives 1.334, 5 gives
 * 1.778 and 4 gives 4.0, while 0 and 9 both give 3.0. The delta of 0f demands exact float
 * equality.
 */
package vellavio.android.com.depends.utils;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad banner's height comes from the server's size code (NewHeaderView). */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @Test
    public void sizeCodeMapsToRatioAndUnknownCodesFallBackToThree() {
        AdUtils ad = AdUtils.getInstance();
        assertEquals(1.334f, ad.getIntAdSizeScale(1), 0f);
        assertEquals(1.778f, ad.getIntAdSizeScale(5), 0f);
        assertEquals(4.0f, ad.getIntAdSizeScale(4), 0f);
        assertEquals(3.0f, ad.getIntAdSizeScale(0), 0f);
        assertEquals(3.0f, ad.getIntAdSizeScale(9), 0f);
    }
}
