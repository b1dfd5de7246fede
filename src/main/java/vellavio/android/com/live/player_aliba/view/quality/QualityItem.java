/*
 * Pairs a stream quality code with a display name looked up through the player library's
 * QualityLanguage. A flag picks either its MTS or its SaaS mapping for that lookup.
 */
package vellavio.android.com.live.player_aliba.view.quality;

import android.content.Context;

import com.aliyun.vodplayer.utils.QualityLanguage;

public class QualityItem {
    private String mQuality;
    private String mName;

    private QualityItem(String quality, String name) {
        mQuality = quality;
        mName = name;
    }

    /**
     * Both branches keep the raw quality code unchanged; only the lookup used to produce the name
     * differs.
     */
    public static QualityItem getItem(Context context,String quality, boolean isMts) {
        QualityItem item;

        if (isMts) {
            String name = QualityLanguage.getMtsLanguage(context,quality);
            item = new QualityItem(quality, name);
        } else {
            String name = QualityLanguage.getSaasLanguage(context,quality);
            item = new QualityItem(quality, name);
        }

        return item;
    }

    public String getName() {
        return mName;
    }
}
