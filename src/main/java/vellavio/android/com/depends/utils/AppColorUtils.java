/*
 * Supplies the theme, title-bar background and title-text colours from the JSON app configuration
 * stored in ACache under "cache_config", and falls back to colour resources when no configuration
 * is cached. Each getter calls getConfigInfo, which parses the cache again and, as a side effect,
 * refreshes the three static colour strings that the getter then reads. Helpers also recolour a
 * view's GradientDrawable background.
 */
package vellavio.android.com.depends.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.R;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;

public class AppColorUtils {
    private static String themeColor;
    private static String titleColor;
    private static String titleTextColor;

    public static int getThemeColor() {
        // getConfigInfo must run first in this condition because it fills themeColor; the string
        // must be parseable by Color.parseColor, for example "#3F51B5", or an
        // IllegalArgumentException is thrown.
        if (getConfigInfo() == null || TextUtils.isEmpty(themeColor)) {
            return DependsApplication.getInstance().getResources().getColor(R.color.colorAccent_blue);
        } else {
            return Color.parseColor(themeColor);
        }
    }

    public static int getTitleBarBgColor() {
        if (getConfigInfo() == null || TextUtils.isEmpty(titleColor)) {
            return DependsApplication.getInstance().getResources().getColor(R.color.colorAccent_blue);
        } else {
            return Color.parseColor(titleColor);
        }
    }

    public static int getTitleTextColor() {
        if (getConfigInfo() == null || TextUtils.isEmpty(titleTextColor)) {
            return DependsApplication.getInstance().getResources().getColor(R.color.white);
        } else {
            return Color.parseColor(titleTextColor);
        }
    }

    /**
     * The cache is parsed again on every call; the static strings change only when the config
     * section is present, which also needs getHome to be non-null.
     */
    private static AppConfig getConfigInfo() {
        AppConfig config = null;
        String configStr = ACache.get(DependsApplication.getInstance()).getAsString("cache_config");
        if (!TextUtils.isEmpty(configStr)) {
            config = new Gson().fromJson(configStr, AppConfig.class);
            if (config.getConfig() != null) {
                AppConfig.ConfigBean.HomeBean home = config.getConfig().getHome();
                titleColor = home.getNavBgColor();//背景色
                titleTextColor = home.getNavFontColor();//标题栏文字颜色

                themeColor = home.getThemeColor();
            }
        }
        return config;
    }

    /**
     * Returns true when the theme colour's luminance is below 0.5; for example black, with
     * luminance 0, gives true.
     */
    public static boolean colorIsLight() {
        return !(ColorUtils.calculateLuminance(getThemeColor()) >= 0.5);
    }

    //修改渐变的color
    public static void setShapeColor(View view, int res) {
        // The view's background must be a GradientDrawable, or the cast throws a
        // ClassCastException; setColor replaces its fill with one solid colour.
        GradientDrawable background = (GradientDrawable) view.getBackground();
        // 修改默认颜色
        GradientDrawable myGrad = (GradientDrawable) background;
        myGrad.setColor(res);
    }

    public static void setShapeThemeColor(View view) {
        GradientDrawable background = (GradientDrawable) view.getBackground();
        // 修改默认颜色
        GradientDrawable myGrad = (GradientDrawable) background;
        myGrad.setColor(AppColorUtils.getThemeColor());

    }

    public static void setTextViewSelectorColor(TextView textView) {
    }
}
