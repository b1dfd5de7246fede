/*
 * Lets the signed-in user edit nickname, address and avatar, and for utype 0 accounts also the
 * password, then logs in again so the cached login record matches. initView fills the form and
 * wires three clicks: the header opens a bottom dialog (camera or album), the tick submits, and
 * the exit text calls clearAccountInfo. A captured or picked image goes through a permission
 * request, then onActivityResult, then Luban compression and setHeadImage, which keeps its path in
 * mImagePath. Submitting checks the form, uploads that file first if there is one, then sends the
 * profile change. On success without audit it logs in again by phone or by open id, caches the
 * bean under "login", posts two EventBus events and finishes.
 */
package com.android.tyrb.usercenter.view;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.greenhouse.bean.UploadFileBean;
import com.android.tyrb.greenhouse.present.SaveArticlePresent;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.usercenter.bean.ChangeUserInfo;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.usercenter.present.UserCenterPresentImp;
import com.android.tyrb.utils.DialogHelper;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.utils.UriTool;
import com.android.tyrb.viewutils.ProgressUtils;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;
import com.android.tyrb.welcome.callback.UploadFileRequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.widget.CircleImageView;

public class UserInfoActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult matches to tell a camera capture from an album pick;
     * both must stay distinct.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 100;//相机拍摄图片
    private static final int REQUEST_CODE_ALBUM = 200;//相册


    /**
     * Empty file the camera app writes into; the capture result intent carries no path, so it is
     * kept here and in the saved state in case the activity is recreated while the camera runs.
     */
    private File outputImage;
    /**
     * URI for outputImage that is handed to the camera as EXTRA_OUTPUT; content URI from API 24
     * on, file URI below.
     */
    private Uri photoUri;
    /**
     * Source-picker dialog kept in a field so the click lambda can dismiss it after starting the
     * chosen flow.
     */
    private Dialog dialog;

    @BindView(R.id.image_ok)
    ImageView mImageOk;
    @BindView(R.id.relative_top)
    RelativeLayout mTopLayout;
    @BindView(R.id.image_head)
    CircleImageView mHeadImage;
    @BindView(R.id.edit_nickname)
    EditText mEditName;
    @BindView(R.id.edit_address)
    EditText mEditAddress;
    @BindView(R.id.edit_oldpwd)
    EditText mEditOldPwd;
    @BindView(R.id.edit_newpwd_one)
    EditText mEditNewPwdOne;
    @BindView(R.id.edit_newpwd_two)
    EditText mEditNewPwdTwo;
    @BindView(R.id.text_exit_login)
    TextView mTextEditLogin;
    @BindView(R.id.layout_pwd_old)
    View mLayoutOldPwd;
    @BindView(R.id.layout_newpwd_one)
    View mLayoutNewPwdOne;
    @BindView(R.id.layout_newpwd_two)
    View mLayoutNewPwdTwo;
    @BindView(R.id.v2)
    View mView2;
    @BindView(R.id.v3)
    View mView3;



    /**
     * Created anew in startUpdateUserInfo and reused by login and loginByThirdParty, which run
     * only from its success callback, so it is always set before they use it.
     */
    private UserCenterPresentImp mUserCenterpresent;

    /**
     * Application user info read once in initView and used only to prefill the form.
     */
    private LoginBean userInfo;

    /**
     * Absolute path of the last compressed avatar; while empty, submitting skips the upload.
     */
    private String mImagePath;

    /**
     * URL returned by the avatar upload; loginByThirdParty sends it instead of the account's
     * stored face URL when it is set.
     */
    private String mFaceUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "个人资料";
    }

    /**
     * Prefills name, address and avatar from the application's user info; if that is null, the
     * fields stay as inflated. The three password rows and the two divider views v2 and v3 are
     * shown only for utype 0 and hidden for any other type, so other users submit with empty
     * password fields.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mImageOk.setVisibility(View.VISIBLE);

        userInfo = ReadApplication.getInstance().getUserInfo();
        if (null!=userInfo){
           String faceUrl =  userInfo.getFaceUrl();
            mEditName.setText(userInfo.getNickName());
            mEditAddress.setText(userInfo.getAddress());
            Glide.with(this).load(faceUrl).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(mHeadImage);
            if (userInfo.getUtype()==0){
                mLayoutOldPwd.setVisibility(View.VISIBLE);
                mLayoutNewPwdOne.setVisibility(View.VISIBLE);
                mLayoutNewPwdTwo.setVisibility(View.VISIBLE);
                mView2.setVisibility(View.VISIBLE);
                mView3.setVisibility(View.VISIBLE);
            }else {
                mLayoutOldPwd.setVisibility(View.GONE);
                mLayoutNewPwdOne.setVisibility(View.GONE);
                mLayoutNewPwdTwo.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
                mView3.setVisibility(View.GONE);
            }
        }

        mTopLayout.setOnClickListener(v -> {
            // When getConfigInfo() is null, 0 is passed in place of the configured
            // ForceGrayAndroid value.
            dialog = new DialogHelper().init(this, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_set_headimage, -1, null==getConfigInfo()?0:getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                    .setGravity(Gravity.BOTTOM)
                    .setViewClick((v1, viewId) -> {
                        // The camera and album choices each have two ids, the row and its icon,
                        // handled alike; the dialog is dismissed right after the permission
                        // request starts.
                        switch (viewId) {
                            case R.id.layout_camera:
                            case R.id.image_camera:
                                checkCameraPermission();
                                dialog.dismiss();
                                break;
                            case R.id.layout_file:
                            case R.id.image_file:
                                openAlbum();
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    });
            dialog.show();
        });

        mImageOk.setOnClickListener(v -> {
            submitUserinfo();
        });
        mTextEditLogin.setOnClickListener(view -> clearAccountInfo());

    }

    /**
     * 检测相机权限
     */
    @SuppressLint("CheckResult")
    private void checkCameraPermission() {
        // RxPermissions requests CAMERA and emits one boolean; it is observed on the main thread
        // because the handler shows toasts and starts the camera activity. The subscription is not
        // stored, hence the CheckResult suppression.
        new RxPermissions(this).request(permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Toast.makeText(this, "允许相机", Toast.LENGTH_SHORT).show();
                        takePicture();
                    } else {
                        Toast.makeText(this, "拒绝相机", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 打开相册
     */
    @SuppressLint("CheckResult")
    private void openAlbum() {
        new RxPermissions(this).request(permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Toast.makeText(this, "允许读取文件", Toast.LENGTH_SHORT).show();
                        Intent albumIntent = new Intent(Intent.ACTION_PICK);
                        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(albumIntent, REQUEST_CODE_ALBUM);

                    } else {
                        Toast.makeText(this, "拒绝读取文件", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 相机拍摄获取头像
     */
    private void takePicture() {
        // Unique name from the millisecond clock, e.g. IMG_ followed by that number plus .jpg,
        // placed in the external cache dir.
        String mPicName = "IMG_" + System.currentTimeMillis();
        outputImage = new File(getExternalCacheDir(), mPicName + ".jpg");
        // Deletes and recreates the file so the camera writes into a fresh empty file; an
        // IOException is only printed and the capture still starts.
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "com.tyrb.news.cameraProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }


    /**
     * 提交用户编辑信息
     */
    private void submitUserinfo() {
        // Reads every field first; each failed check below shows a toast and returns without
        // sending anything.
        String name = mEditName.getText().toString();
        String address = mEditAddress.getText().toString();
        String oldPwd = mEditOldPwd.getText().toString();
        String newPwdOne = mEditNewPwdOne.getText().toString();
        String newPwdTwo = mEditNewPwdTwo.getText().toString();

       // Nickname is required even when nothing else changed.
       if (TextUtils.isEmpty(name)){
            ToastUtils.showShort(this, "请输入昵称！！");
        }else {
           // Password checks run only if any one of the three fields is filled; then all three
           // must be non-empty and both new entries equal, e.g. old "a", new "b" and "c" stops at
           // the mismatch toast.
           if (!TextUtils.isEmpty(oldPwd)||!TextUtils.isEmpty(newPwdOne)||!TextUtils.isEmpty(newPwdTwo)){
               if (TextUtils.isEmpty(oldPwd)){
                   ToastUtils.showShort(this, "请输入旧密码！！");
                   return;
               }

               if (TextUtils.isEmpty(newPwdOne)){
                   ToastUtils.showShort(this, "请输入新密码！！");
                   return;
               }

               if (TextUtils.isEmpty(newPwdTwo)){
                   ToastUtils.showShort(this, "请再次输入新密码！！");
                   return;
               }
               if (!newPwdOne.equals(newPwdTwo)){
                   ToastUtils.showShort(this, "两次输入密码不一致！！");
                   return;
               }
           }

            // With no new avatar the empty mImagePath is passed on as the face argument; otherwise
            // the file is uploaded first and the returned URL takes its place.
            if (TextUtils.isEmpty(mImagePath)){
                /**不需要上传图片*/
                startUpdateUserInfo(mImagePath,name,address,oldPwd,newPwdOne,newPwdTwo);
            }else {
                /**需要上传图片*/
                uploadImage(mImagePath,name,address,oldPwd,newPwdOne,newPwdTwo);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outputImage != null) {
            outState.putString("outputImage", outputImage.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Rebuilds outputImage from the saved path; it stays null if no capture was started before
        // the save.
        super.onRestoreInstanceState(savedInstanceState);
        String outputPath = savedInstanceState.getString("outputImage");
        if (outputPath != null) {
            outputImage = new File(outputPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current avatar and mImagePath
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    /**拍照获取图片*/
                    Uri uri = Uri.fromFile(outputImage);
                    /**开始压缩图片*/
                    compressImage(uri,true);
                    break;
                case REQUEST_CODE_ALBUM:
                    /**开始压缩图片*/
                    compressImage(data.getData(),false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 图片压缩
     *
     * @param uri 原图路径
     * @param isFromCamera 是否来自相机拍摄
     */
    private void compressImage(Uri uri,boolean isFromCamera) {
        // Album images are first resolved to a file path through UriTool; Luban then loads that
        // path, or the raw URI when no path is found, while camera shots always load the URI. Each
        // branch skips compressing files under 100 KB, writes into the external cache dir, filters
        // out empty and .gif paths, and calls setHeadImage on success. Errors are only logged, so
        // the previous avatar and mImagePath remain.
        if (!isFromCamera){
            /**从相册获取图片*/
            Uri uri1 = UriTool.parsePath(this, uri);
            String filePathByUri = UriTool.getFilePathByUri(this, uri1);
            if (TextUtils.isEmpty(filePathByUri)) {
                // No file path could be resolved, so the content URI itself is compressed.
                Luban.with(this)
                        .load(uri)
                        .ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setHeadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());

                            }
                        }).launch();
            } else {
                // A file path was resolved, so Luban reads the file directly; this branch also
                // logs the start of compression.
                Luban.with(this)
                        .load(filePathByUri)
                        .ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Loger.e("123", "------------开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setHeadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            }
        }else {
            /**拍照获取图片*/
            Luban.with(this)
                    .load(uri)
                    .ignoreBy(100)
                    .setTargetDir(getExternalCacheDir().getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                            setHeadImage(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.e("123", "------------压缩失败----" + e.getMessage());

                        }
                    }).launch();
        }

    }

    /**
     * 设置头像
     * @param abspath
     */
    private void setHeadImage(String abspath) {
        // Shows the compressed file at once and records its path; nothing is uploaded until the
        // user submits.
        Glide.with(this).load(abspath).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(mHeadImage);
        mImagePath = abspath;

    }

    /**
     * 上传图片信息
     */
    private void uploadImage(String mImagePath, String name, String address, String oldPwd, String newPwdOne, String newPwdTwo) {
        // The progress dialog is shown here; on failure it is dismissed with a retry toast, while
        // on success this method does not dismiss it before calling startUpdateUserInfo.
        ProgressUtils.showProgressDialog(UserInfoActivity.this, "正在提交信息,请稍等!!");
        final SaveArticlePresent articlePresent = new SaveArticlePresent();
        // The site id comes from the post_sid string resource parsed as an int, so it must hold a
        // valid integer.
        articlePresent.uploadFile(Integer.parseInt(getString(R.string.post_sid)), mImagePath, 0, 0, new UploadFileRequestCallback<UploadFileBean>() {
            @Override
            public void onSuccess(int position, UploadFileBean bean) {
                Loger.e("123", "上传图片-----" + position + "------成功----" + bean.getUrl());
                // Kept for loginByThirdParty and also passed on as the face argument of the
                // profile change.
                mFaceUrl = bean.getUrl();
                startUpdateUserInfo(mFaceUrl,name,address,oldPwd,newPwdOne,newPwdTwo);
            }

            @Override
            public void onFail(int position, String message) {
                Loger.e("123", "上传图片-----" + position + "------失败----" + message);
                ProgressUtils.dismissProgressDialog();
                ToastUtils.showShort(UserInfoActivity.this, "头像上传失败!!请重试");
            }
        });


    }

    /**
     * 开始修改用户信息
     * @param mImagePath
     * @param name
     * @param address
     * @param oldPwd
     * @param newPwdOne
     * @param newPwdTwo
     */
    private void startUpdateUserInfo(String mImagePath, String name, String address, String oldPwd, String newPwdOne, String newPwdTwo) {
        // If there is no account info, nothing is sent and no message is shown.
        mUserCenterpresent = new UserCenterPresentImp();
        if (getAccountInfo()!=null){
           String mobile = getAccountInfo().getMobile();
            int uType = getAccountInfo().getuType();
            String mOldPWD, mNewPWD;
            // With no password typed, the old-password argument carries the stored credential (the
            // MD5 password for utype 0, the open id otherwise) and the new one is empty; with a
            // password typed, both are MD5 hashes of what was entered.
            if (TextUtils.isEmpty(oldPwd)){
                if (uType == 0) {
                    mOldPWD = getAccountInfo().getMd5Pwd();
                } else {
                    mOldPWD = getAccountInfo().getOpenId();
                }
                mNewPWD = "";
            }else {
                mOldPWD = MD5Util.md5(oldPwd);
                mNewPWD = MD5Util.md5(newPwdOne);

            }

            mUserCenterpresent.changeUserInfo(Integer.parseInt(getString(R.string.post_sid)), mUid, uType, mobile, name, mOldPWD, mNewPWD, address, mImagePath, new ShowStatusCallBack<ChangeUserInfo>() {
                @Override
                public void showDialog(String title) {
                    ProgressUtils.showProgressDialog(UserInfoActivity.this, title);
                }

                @Override
                public void disMissDialog() {
                    ProgressUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(ChangeUserInfo bean) {

                    // A profile held for audit just closes the screen; only an immediate update
                    // leads to a new login.
                    if (bean.isIsAudit()) {
                        ToastUtils.showShort(UserInfoActivity.this, "信息需要审核!!请等待");
                        finish();
                    } else {
                        ToastUtils.showShort(UserInfoActivity.this, "您的信息更新成功!!");
                        // Logs in again with the credential now in force: unchanged means the same
                        // mOldPWD is reused; changed means the MD5 of the new password, e.g. typed
                        // "abc" gives login(md5("abc")).
                        if (TextUtils.isEmpty(newPwdOne)){
                            if (uType == 0) {
                                login(mOldPWD);
                            } else {
                                loginByThirdParty(mOldPWD,uType);
                            }
                        }else {
                            //修改密码登录
                            login(MD5Util.md5(newPwdOne));
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(UserInfoActivity.this, message);
                }
            });
        }
    }

    /**
     * 第三方登录
     * @param openId
     * @param uType
     */
    private void loginByThirdParty(String openId, int uType) {
        // The sign is the AES encryption of site id + open id + nickname with a fixed key; if
        // encryption fails, the sign stays empty and the request is still sent.
        String sidStr = getString(R.string.post_sid);
        String  nickName = mEditName.getText().toString();
        String s = sidStr + openId + nickName;
        String sign = "";
        String faceUrl = "";
        // Uses the avatar uploaded in this session if there is one, otherwise the account's stored
        // face URL.
        if (TextUtils.isEmpty(mFaceUrl)){
          faceUrl =   getAccountInfo().getFaceUrl();
        }else {
            faceUrl = mFaceUrl;
        }
        try {
            String key = "YOUR_SIGN_KEY";
            sign = AESCrypt.encrypt(key, s);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        mUserCenterpresent.loginByOtherEx(Integer.parseInt(sidStr), openId, uType, nickName, faceUrl, sign,0, new ShowStatusCallBack<LoginBean>() {
            @Override
            public void showDialog(String title) {
                ProgressUtils.showProgressDialog(UserInfoActivity.this, title);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LoginBean bean) {
                // Caches the serialized bean under "login", then posts events so other screens
                // refresh login state and subscriptions before this screen closes.
                ACache.get(UserInfoActivity.this).put("login", LoginBean.toString(bean));
                EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                finish();
            }

            @Override
            public void onFail(String message) {
                // On failure the screen stays open with the message, though the profile change has
                // already succeeded.
                Loger.e("123", "登录失败------------" + message);
                ToastUtils.showShort(UserInfoActivity.this, message);
            }
        });
    }

    /**
     * Phone login after a profile change; md5NewPwd is already hashed, so it is sent as is.
     */
    private void login(String md5NewPwd) {
        String phone = getAccountInfo().getMobile();
        // Sign plaintext is site id + phone + hashed password, encrypted with a fixed key; on
        // failure the sign is empty.
        String s = getString(R.string.post_sid)  + phone + md5NewPwd;
        String sign = "";
        try {
            String key = "YOUR_SIGN_KEY";
            sign = AESCrypt.encrypt(key, s);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mUserCenterpresent.login(Integer.parseInt(getString(R.string.post_sid)), phone, md5NewPwd, sign, 0, new ShowStatusCallBack<LoginBean>() {
            @Override
            public void showDialog(String title) {
                ProgressUtils.showProgressDialog(UserInfoActivity.this, title);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LoginBean bean) {
                // Sets the hashed password on the bean before caching, so the record saved under
                // "login" holds the current credential.
                bean.setMd5Pwd(md5NewPwd);
                ACache.get(UserInfoActivity.this).put("login", LoginBean.toString(bean));
                EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                finish();
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "登录失败------------" + message);
                ToastUtils.showShort(UserInfoActivity.this, message);

            }
        });
    }

}
