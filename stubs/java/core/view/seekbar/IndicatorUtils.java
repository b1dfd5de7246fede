/*
 * Stands in for the IndicatorUtils helper (core.view.seekbar) of a module that no registry serves:
 * converts dp to pixels for the screen's density.
 */
package core.view.seekbar;

import android.content.Context;

public class IndicatorUtils {
    public static int dp2px(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
