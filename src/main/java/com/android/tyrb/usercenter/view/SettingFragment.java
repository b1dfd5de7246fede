/*
 * Builds the settings screen. It restores the saved article font size and night-mode flag from
 * ACache, shows the Glide image-cache size and the app version, and wires each row to a dialog, a
 * web page, a version check or a toggle. Font size and night mode write back to the same ACache
 * keys they are read from, "detailFontSize" and "nightmode_cache". Cache clearing has two steps:
 * the confirm dialog only posts a CleanCacheEvent, and clearCacheEvent, running on a background
 * thread, wipes the caches and then switches to the UI thread to refresh the size label. The radio
 * group and buttons are kept in fields so the dialog's setView and click callbacks can share them.
 */
package com.android.tyrb.usercenter.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.DialogHelper;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.bumptech.glide.Glide;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.BrightnessUtils;
import vellavio.android.com.depends.utils.FileUtils;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;
import vellavio.android.com.depends.utils.ToastUtils;

@BindEventBus
public class SettingFragment extends BaseFragment {

    @BindView(R.id.btn_setting_mine)
    RelativeLayout mLayoutAboutMine;

    @BindView(R.id.btn_protocol)
    RelativeLayout mLayoutProtocol;

    @BindView(R.id.btn_privacy)
    RelativeLayout mLayoutPrivacy;

    @BindView(R.id.layout_fontsize)
    View mLayoutFontSize;

    @BindView(R.id.text_fonstsize)
    TextView mTextFontSize;

    @BindView(R.id.layout_clean)
    RelativeLayout mLayoutClean;

    @BindView(R.id.text_length)
    TextView mTextLength;

    @BindView(R.id.layout_update)
    RelativeLayout mLayoutUpdate;

    @BindView(R.id.text_version)
    TextView mTextVersion;

    @BindView(R.id.switch_night_mode)
    SwitchCompat mSwitchNightMode;

    @BindView(R.id.layout_nigthmode)
    RelativeLayout mLayoutNightMode;

    /**
     * Display labels indexed by the font-size level 0 to 3; showDialog gives the four radio
     * buttons these same levels as tags.
     */
    private String[] allFontSizeDes = {"小", "中", "大", "超大"};

    private RadioGroup mRadioGroup;
    private RadioButton button1;
    private RadioButton button2;
    private RadioButton button3;
    private RadioButton button4;

    private Dialog dialog;
    private String mSelectFontSize;


    /**
     * Font-size level used to label the row and pre-select a radio button; defaults to 1, the
     * second label.
     */
    private int contentSize = 1;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The cache holds the level as a decimal string, as written by the OK handler in
        // showDialog; no entry means the default level 1.
        String contentSizeStr = ACache.get(mActivity).getAsString("detailFontSize");
        if (TextUtils.isEmpty(contentSizeStr)) {
            contentSize = 1;
        } else {
            contentSize = Integer.parseInt(contentSizeStr);
        }
        mTextFontSize.setText(allFontSizeDes[contentSize]);

        mLayoutFontSize.setOnClickListener((v) -> showDialog());

        // The size is measured once here and again after a cache clear.
        mTextLength.setText(getFileSize());


        mLayoutAboutMine.setOnClickListener((v) ->
                ActivityUtils.routeLinkWebviewActivity(mActivity, getWebUrl() + "/aboutus.html")
        );

        mLayoutProtocol.setOnClickListener(v ->
                ActivityUtils.routeLinkWebviewActivity(mActivity, "http://cms.news-portal.example:3920/h5/protocol.html")
        );

        mLayoutPrivacy.setOnClickListener(v ->
                ActivityUtils.routeLinkWebviewActivity(mActivity, "http://cms.news-portal.example:3920/h5/privacy.html")
        );

        mLayoutClean.setOnClickListener((v) -> checkClean());
        mLayoutUpdate.setOnClickListener(v -> checkUpdate());

        //夜间模式开关
        boolean isNightMode = Boolean.parseBoolean(ACache.get(mActivity).getAsString("nightmode_cache"));
        // The stored flag is restored before the listener is attached, so restoring it does not
        // call checkNightMode and re-apply the alpha or show the toast; Boolean.parseBoolean turns
        // a missing entry into false.
        mSwitchNightMode.setChecked(isNightMode);
        mSwitchNightMode.setOnCheckedChangeListener((buttonView, isChecked) -> checkNightMode(isChecked));

        mTextVersion.setText("V" + PackageCodeNameUtils.packageName(mActivity));
    }

    /**
     * 0.5 打开夜间模式
     * <p>
     * 1.0 关闭夜间模式
     *
     * @param check 是否打开夜间模式
     */
    private void checkNightMode(boolean check) {
        // Night mode is a background dim, with alpha 0.5 when on and 1.0 when off. The choice is
        // saved as the string "true" or "false" for initView to read back.
        if (check) {
            BrightnessUtils.setBackgroundAlpha(mActivity, 0.5f);
            ACache.get(mActivity).put("nightmode_cache", "true");
        } else {
            BrightnessUtils.setBackgroundAlpha(mActivity, 1.0f);
            ACache.get(mActivity).put("nightmode_cache", "false");
            ToastUtils.showLong(mActivity, "关闭夜间模式，返回生效");
        }
    }

    private void checkClean() {
        // Width is 82% of the screen width, truncated by the int cast, so 1080 px gives 885. The
        // last argument is the config's getForceGrayAndroid value, or 0 when getConfigInfo returns
        // null.
        dialog = new DialogHelper()
                .init(mActivity, R.style.DialogTheme)
                .setLayout(R.layout.dialog_clean_cache,
                        (int) (getResources().getDisplayMetrics().widthPixels * 0.82),
                        (getConfigInfo() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid()))
                .setGravity(Gravity.CENTER)
                .setViewClick((layout, id) -> {
                    // Every click in this dialog dismisses it. Only text_1 also posts the event
                    // that clearCacheEvent handles, so the clearing itself runs off this thread.
                    switch (id) {
                        case R.id.text_1:
                            EventBus.getDefault().post(new MessageEvent.CleanCacheEvent());
                            break;
                    }
                    dialog.dismiss();
                });
        dialog.show();
    }

    private void checkUpdate() {
        AppConfig configInfo = getConfigInfo();
        if (configInfo != null) {
            configInfo.getAndroidDes();
            String andoridVer = configInfo.getAndroidVer();
            configInfo.getAndroidUrl();
            String currentVersionName = PackageCodeNameUtils.packageName(ReadApplication.getInstance());
            // Any mismatch between the configured Android version and the value from
            // PackageCodeNameUtils.packageName hands off to the activity's checkVersion, not only
            // a higher configured one; configured "2.0" against installed "2.1" still does. An
            // empty configured version or a null config shows the up-to-date toast.
            if (!TextUtils.isEmpty(andoridVer) && !andoridVer.equals(currentVersionName)) {
               ((BaseActivity) mActivity).checkVersion();
            } else {
                ToastUtils.showShort(mActivity, "已经是最新版本了!!!");
            }
        } else {
            ToastUtils.showShort(mActivity, "已经是最新版本了!!!");
        }
    }

    private void showDialog() {
        // Uses the same size rules as the clean dialog. setView runs on the inflated layout, where
        // each button is tagged with its level so the OK handler can read the level back.
        dialog = new DialogHelper()
                .init(mActivity, R.style.DialogTheme)
                .setLayout(R.layout.dialog_select_fontsize,
                        (int) (getResources().getDisplayMetrics().widthPixels * 0.82),
                        (getConfigInfo() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid()))
                .setView(view -> {
                    mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);

                    button1 = (RadioButton) view.findViewById(R.id.radioButton1);
                    button1.setTag(0);
                    button2 = (RadioButton) view.findViewById(R.id.radioButton2);
                    button2.setTag(1);
                    button3 = (RadioButton) view.findViewById(R.id.radioButton3);
                    button3.setTag(2);
                    button4 = (RadioButton) view.findViewById(R.id.radioButton4);
                    button4.setTag(3);

                    // A level outside 0 to 3 leaves no button checked.
                    switch (contentSize) {
                        case 0:
                            button1.setChecked(true);
                            break;
                        case 1:
                            button2.setChecked(true);
                            break;
                        case 2:
                            button3.setChecked(true);
                            break;
                        case 3:
                            button4.setChecked(true);
                            break;
                    }
                })
                .setGravity(Gravity.CENTER)
                .setViewClick((layout, id) -> {
                    // Clicks other than text_ok leave this dialog open.
                    switch (id) {
                        case R.id.text_ok:
                            Loger.e("123", "------------555555-");
                            // Finds the checked button through the dialog layout. Its tag becomes
                            // the saved level, and its text becomes the label shown in the row.
                            RadioButton radioButton = (RadioButton) layout.findViewById(mRadioGroup.getCheckedRadioButtonId());
                            int tag = (int) radioButton.getTag();
                            mSelectFontSize = radioButton.getText().toString();
                            mTextFontSize.setText(mSelectFontSize);
                            // Saved as a string so initView can parse it on the next visit.
                            ACache.get(mActivity).put("detailFontSize", "" + tag);
                            dialog.dismiss();
                            break;

                    }
                });
        dialog.show();
    }

    /**
     * Arguments passed through setArguments are kept by the framework when it recreates the
     * fragment.
     */
    public static SettingFragment newInstance(Bundle bundle) {
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
    }

    @Override
    protected void initNet() {
        // DO nothing
    }

    /**
     * 获取图片缓存大小
     *
     * @return result
     */
    private String getFileSize() {
        // Measures only Glide's photo cache directory, not ACache, and returns the byte total
        // formatted by FileUtils for display.
        File glideCache = Glide.getPhotoCacheDir(mActivity);
        long glideCacheSize = FileUtils.getFilesAndFolderSize(glideCache);
        return FileUtils.getFileSize(glideCacheSize);
    }

    /**
     * Runs on an EventBus background thread because Glide's clearDiskCache must not be called on
     * the main thread. The ACache cleared next is the same store that holds detailFontSize and
     * nightmode_cache.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(MessageEvent.CleanCacheEvent event) {
        Glide.get(mActivity).clearDiskCache();
        ACache.get(mActivity).clear();
        // Views may only be touched on the UI thread, and only while the screen is still shown.
        mActivity.runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            ToastUtils.showShort(mActivity, getResources().getString(R.string.setting_clear_cache_success));
            // Re-measuring after the clear shows the new cache size in the row.
            mTextLength.setText(getFileSize());
        });


    }

}
