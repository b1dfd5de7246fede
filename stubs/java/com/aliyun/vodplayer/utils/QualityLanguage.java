/*
 * Stand-in for the Aliyun VOD player SDK's quality-name helper (com.aliyun.vodplayer.utils.QualityLanguage).
 * The SDK is not served by any registry this build reaches; this plain stand-in maps a definition code to the
 * name shown to the user, in Chinese or English after the device language. Only the members the app calls.
 */
package com.aliyun.vodplayer.utils;

import android.content.Context;

import java.util.Locale;

public class QualityLanguage {

    // code, Chinese name, English name
    private static final String[][] SAAS = {
            {"FD", "流畅", "Fluent"},
            {"LD", "标清", "Low"},
            {"SD", "高清", "Standard"},
            {"HD", "超清", "High"},
            {"2K", "2K", "2K"},
            {"4K", "4K", "4K"},
            {"OD", "原画", "Original"}
    };

    // Transcoded (MTS) streams use the same video codes and add the audio-only ones.
    private static final String[][] MTS = {
            {"FD", "流畅", "Fluent"},
            {"LD", "标清", "Low"},
            {"SD", "高清", "Standard"},
            {"HD", "超清", "High"},
            {"2K", "2K", "2K"},
            {"4K", "4K", "4K"},
            {"OD", "原画", "Original"},
            {"SQ", "普通音质", "Standard sound"},
            {"HQ", "高音质", "High sound"}
    };

    public static String getSaasLanguage(Context context, String quality) {
        return find(context, SAAS, quality);
    }

    public static String getMtsLanguage(Context context, String quality) {
        return find(context, MTS, quality);
    }

    private static String find(Context context, String[][] table, String quality) {
        Locale locale = context.getResources().getConfiguration().locale;
        boolean chinese = locale != null && "zh".equals(locale.getLanguage());
        for (String[] row : table) {
            if (row[0].equalsIgnoreCase(quality)) {
                return chinese ? row[1] : row[2];
            }
        }
        // An unknown code is shown as it is.
        return quality;
    }
}
