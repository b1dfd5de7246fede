/*
 * Takes a live-stream invitation code, asks LivePresent for its push details, and opens the
 * streaming setup screen when the code is accepted. The click listener on mTextTrue validates the
 * input and starts the request. Both result paths wrap their UI work in runOnUiThread, so it runs
 * on the main thread whichever thread the callback uses. getSuccess rejects failed or ended rooms,
 * then runs the permission group check. If the check passes it starts PushConfigActivity with the
 * stream details; otherwise it shows a dialog leading to the app's system settings page.
 */
package com.android.tyrb.usercenter.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.viewutils.ToastUtils;

import demo.ui.activity.PushConfigActivity;

import vellavio.android.com.live.bean.CodeBean;
import vellavio.android.com.live.present.LivePresent;
import vellavio.android.com.live.utils.PermissionUtils;

/**
 * 直播码页面
 */
public class PushCodePageActivity extends BaseActivity {
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.text_true)
    TextView mTextTrue;
    /**
     * Holds the code typed at the last tap; it is kept as a field because getSuccess forwards it
     * to the next screen.
     */
    private String code;
    /**
     * Created once and then reused, so repeated permission failures do not stack several dialogs.
     */
    AlertDialog openAppDetDialog = null;                            //弹窗

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText("记者直播");
        mImageBack.setVisibility(View.VISIBLE);

        mTextTrue.setOnClickListener(v -> {
            code = mEditCode.getText().toString();
            // Empty input stops here with a toast and sends no request; whitespace-only text is
            // not trimmed and passes this check.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(this, "请输入直播邀请码");
                return;
            }
            // A new presenter is built on every tap; loadMore is left empty, and only loadData and
            // loadError act.
            LivePresent present = new LivePresent(new LivePresent.LoadListener<CodeBean>() {
                @Override
                public void loadMore(CodeBean livebean) {

                }

                @Override
                public void loadData(CodeBean livebean) {
                    getSuccess(livebean);
                }

                @Override
                public void loadError(String e) {
                    runOnUiThread(() -> ToastUtils.showShort(PushCodePageActivity.this, "获取直播信息失败,请稍后重试"));
                }
            });
            // The code is sent lower-cased, so the case of the input does not affect the lookup;
            // the field still keeps the typed form, which is what is passed on as the Code extra.
            present.getPushUrl(code.toLowerCase());
        });
    }

    /*请求成功后跳转到推流页*/
    private void getSuccess(CodeBean livebean) {
        runOnUiThread(() -> {
            // A server rejection shows the message the server returned and goes no further.
            if (!livebean.isSuccess()) {
                ToastUtils.showShort(this, livebean.getMsg());
                return;
            }
            // A live status of 2 is treated as an ended room, and the user is blocked here with a
            // toast.
            if (livebean.getLiveStatus() == 2) {
                ToastUtils.showShort(this, "该房间已经结束直播,请更换直播码!!");
                return;
            }

            // The user moves on only when the group check over the permission array returns true;
            // otherwise the settings dialog is shown and the user stays on this page.
            boolean b = PermissionUtils.checkPermissionsGroup(PushCodePageActivity.this, permission);
            Log.e("123", "b--------------------" + b);
            if (b) {
                // PushConfigActivity receives the live id, the typed code, the push URL and the
                // status; this page then finishes, so going back does not return to it.
                Intent intent = new Intent(this, PushConfigActivity.class);
                intent.putExtra("LiveID", livebean.getLiveID());
                intent.putExtra("Code", code);
                intent.putExtra("PushUrl", livebean.getPushUrl());
                intent.putExtra("liveStatus", livebean.getLiveStatus());
                startActivity(intent);
                finish();
            } else {
                showPermissionDialog();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_push_code;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "记者直播";
    }

    /**
     * These are the permissions passed to the group check before streaming; the dialog text names
     * only some of them.
     */
    private final String[] permission = new String[]{
            "android.permission.CAMERA",
            "android.permission.BLUETOOTH",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PushCodePageActivity.this);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\"," + "否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        // Opens this app's details page in system settings as a new task, kept out of history and
        // recents, so the user can grant the permissions there.
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // The dialog is not cancelable, so the user has to tap one of the two buttons; the
        // negative button only closes it.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        if (openAppDetDialog == null) {
            //没有所需权限
            openAppDetDialog = builder.create();
        }

        // The isShowing check stops a second failure from calling show on a dialog that is already
        // on screen.
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }
}
