/*
 * Builds a web-link share (URL, title, description, thumbnail) from a ShareInfoBean, then either
 * opens a share board or shares straight to a preset platform. The three shorter overloads all
 * pass into the four-argument shareTo, which puts default listeners in place of null ones. The
 * singleton keeps the last built UMWeb, which the default board listener reads when a platform is
 * tapped. It also keeps the platform from setPlatform, which chooses between the board and a
 * direct share, so setPlatform must be called before shareTo to take effect.
 */
package vellavio.android.com.depends.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import vellavio.android.com.depends.R;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;

/**
 * Process-wide singleton. Every shareTo call overwrites the web content held here, and a
 * platform set through setPlatform stays in force for all later calls.
 */
public class UmengShareUtils {
    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads see a fully
     * built instance.
     */
    private static volatile UmengShareUtils instance = null;
    /**
     * Replaced by each shareTo; the default board listener reads this field at tap time, so a
     * later shareTo made before the tap changes what gets sent.
     */
    private UMWeb umWeb;

    /**
     * Set at the start of a share and cleared at its end; it is only read while building the
     * description.
     */
    private Activity mContent;
    private UMShareListener shareListener;
    private ShareBoardlistener shareBoardlistener;

    /**
     * Null means the share board is shown; any other value means the content is shared directly to
     * that platform.
     */
    private SHARE_MEDIA platFormName;

    /**
     * The value stays set for every later shareTo; passing null brings the share board back.
     */
    public void setPlatform(SHARE_MEDIA platFormName) {
        this.platFormName = platFormName;
    }

    private UmengShareUtils() {
    }

    public static UmengShareUtils getInstance() {
        if (instance == null) {
            synchronized (UmengShareUtils.class) {
                if (instance == null) {
                    instance = new UmengShareUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Both listeners are null here, so shareTo falls back to its logging callback and its default
     * board listener.
     */
    public void shareTo(final Activity content, final ShareInfoBean infoBean) {
        shareTo(content, infoBean, null, null);
    }

    public void shareTo(final Activity content, final ShareInfoBean infoBean, UMShareListener shareListener) {
        shareTo(content, infoBean, shareListener, null);
    }

    public void shareTo(final Activity content, final ShareInfoBean infoBean, ShareBoardlistener shareBoardlistener) {
        shareTo(content, infoBean, null, shareBoardlistener);
    }

    /**
     * Does nothing when infoBean is null; content must not be null, because the description always
     * reads a string resource from it.
     */
    public void shareTo(final Activity content, final ShareInfoBean infoBean, UMShareListener shareListener, ShareBoardlistener shareBoardlistener) {
        if (infoBean != null) {
            this.mContent = content;
            umWeb = new UMWeb(infoBean.url);
            // A null or empty title falls back to the app_name string resource.
            if (TextUtils.isEmpty(infoBean.articleTitle)) {
                umWeb.setTitle(content.getString(R.string.app_name));
            } else {
                umWeb.setTitle(infoBean.articleTitle);
            }
            Loger.e("123", "----------分享的标题------" + infoBean.articleTitle);
            // Uses the raw articleTitle even when the board title fell back to app_name; a null
            // title yields "null____" followed by the share_from string.
            umWeb.setDescription(infoBean.articleTitle+"____"+mContent.getString(R.string.share_from));

            UMImage image;
            // A null or empty imageUrl makes the thumbnail the launcher icon resource instead of a
            // remote image.
            if (TextUtils.isEmpty(infoBean.imageUrl)) {
                image = new UMImage(content, R.drawable.ic_launcher);
            } else {
                image = new UMImage(content, infoBean.imageUrl);
            }
            umWeb.setThumb(image);
            // One ShareAction is used per call; the board listener captures it, so the tapped
            // platform shares through this same action.
            final ShareAction mShareAction = new ShareAction(content);
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

            // The default callback only logs errors; start, result and cancel events are ignored.
            if (shareListener == null) {
                shareListener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {


                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        Loger.e("123", "---分享失败--------------" + share_media.getName());
                        Loger.e("123", "---分享失败--------------" + throwable.toString());
                        Loger.e("123", "---分享失败--------------" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                };

            }
            // The parameter is reassigned above, so it is copied into a final local that the
            // anonymous callback below can capture.
            final UMShareListener callback = shareListener;
            if (shareBoardlistener == null) {
                shareBoardlistener = new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // This keyword matches the one given to addButton below; tapping that
                        // button copies infoBean.url to the clipboard instead of sharing.
                        if (snsPlatform.mKeyword.equals("logo_share_link_line")) {

                            ClipboardManager cmb = (ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(infoBean.url);//将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                            // The text is read back to choose the toast: non-null text shows the
                            // success message, null shows the failure message.
                            CharSequence text = cmb.getText();
                            if (text != null) {
                                ToastUtils.showShort(content, "复制链接成功");
                            } else {
                                ToastUtils.showShort(content, "复制链接失败");
                            }

                        } else {
                            // umWeb is read from the field at tap time, not from the value built
                            // in this call.
                            mShareAction.setPlatform(share_media).withMedia(umWeb).share();
                        }
                    }
                };
            }

            // Without a preset platform, the board lists seven platforms plus a custom copy-link
            // button. Otherwise the content goes straight to that platform with a callback that
            // logs and forwards to the share listener.
            if (platFormName == null) {
                Loger.e("123", "0----------------------pingtai ------null");
                mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE)
                        .addButton("复制链接", "logo_share_link_line", "logo_share_copylink", "logo_share_copylink")
                        .setShareboardclickCallback(shareBoardlistener)
                        .setCallback(callback)
                        .open(config);
            } else {
                Loger.e("123", "0----------------------pingtai ------" + platFormName.getName());

                mShareAction.setPlatform(platFormName).withMedia(umWeb)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Loger.e("123", "---onStart--------------" + share_media.getName());
                                callback.onStart(share_media);
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                                Loger.e("123", "---onResult--------------" + share_media.getName());
                                callback.onResult(share_media);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Loger.e("123", "---分享失败--------------" + share_media.getName());
                                Loger.e("123", "---分享失败--------------" + throwable.toString());
                                Loger.e("123", "---分享失败--------------" + throwable.getMessage());
                                callback.onError(share_media, throwable);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Loger.e("123", "---onCancel--------------" + share_media.getName());
                                callback.onCancel(share_media);
                            }
                        })
                        .share();
            }
            // The listeners capture the content parameter, not this field, so board taps still
            // work after it is cleared.
            mContent = null;
        }
    }
}
