/*
 * Runs a screen where a signed-in user writes a post, picks a channel (column), attaches up to
 * nine photos or chooses a video, and submits it. The flow runs in this order: initData stores the
 * parent column id, initNet fetches its sub-columns, and initView wires the views. A picked or
 * captured photo goes through onActivityResult, is compressed by Luban, and is written by
 * setListData into the grid list mData, where an entry with an empty URL is the "add" tile. On
 * submit, uploadData validates the form. startUploadImageFile then uploads every photo, collects
 * the returned URLs by grid index, and calls saveArticle once all have arrived.
 */
package com.android.zghjb.greenhouse.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.zghjb.R;
import com.android.zghjb.base.BaseActivity;
import com.android.zghjb.greenhouse.adapter.PhotoAdapter;
import com.android.zghjb.greenhouse.bean.ImageBean;
import com.android.zghjb.greenhouse.bean.PhotoBean;
import com.android.zghjb.greenhouse.bean.SaveAppArticleBean;
import com.android.zghjb.greenhouse.bean.UploadFileBean;
import com.android.zghjb.greenhouse.present.SaveArticlePresent;
import com.android.zghjb.home.bean.ColumnBean;
import com.android.zghjb.home.bean.ColumnsBean;
import com.android.zghjb.home.bean.FirstLevelColumn;
import com.android.zghjb.home.present.AllColumnPresentImp;
import com.android.zghjb.home.present.GetColumnsPresentImp;
import com.android.zghjb.utils.DialogHelper;
import com.android.zghjb.utils.Loger;
import com.android.zghjb.utils.MessageEvent;
import com.android.zghjb.utils.UriTool;
import com.android.zghjb.viewutils.ProgressUtils;
import com.android.zghjb.viewutils.ToastUtils;
import com.android.zghjb.welcome.callback.RequestCallback;
import com.android.zghjb.welcome.callback.ShowStatusCallBack;
import com.android.zghjb.welcome.callback.UploadFileRequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import vellavio.android.com.depends.utils.GetFileSize;
import vellavio.android.com.depends.utils.VideoUtils;
import vellavio.android.com.depends.widget.flipshare.FlipShareView;
import vellavio.android.com.depends.widget.flipshare.ShareItem;

public class PublishActivity extends BaseActivity{

    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.text_select)
    TextView mTextSelect;
    @BindView(R.id.image_upload_video)
    ImageView mImageUploadVideo;//视频图片
    @BindView(R.id.layout_close)
    View mLayoutVideoImageClose;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.text_commit)
    TextView mTextCommit;
    @BindView(R.id.text_take_pic)
    TextView mTextTakePic;
    @BindView(R.id.text_take_video)
    TextView mTextTakeVideo;
    @BindView(R.id.linear_pic)
    View mLinearPic;//选择填图片
    @BindView(R.id.linear_video)
    View mLinearVideo;//选择填视频
    @BindView(R.id.layout_select_column)
    View mLayoutSelectColumn;

    /**
     * Both bottom sheets are built lazily on the first tap and reused afterwards, so their click
     * handlers are created only once.
     */
    private Dialog mVideoDialog;
    private Dialog mImageDialog;
    /**
     * The grid index that the next compressed photo is written into; it is set on every grid tap
     * before the picker dialog opens, and setListData reads it when the asynchronous compression
     * finishes.
     */
    private int mCurrentPosition;//标记选择第几个图片或者小视频
    /**
     * Each request code routes one external activity's result to its branch in onActivityResult.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 100;
    private static final int REQUEST_CODE_ALBUM = 200;
    private static final int REQUEST_CODE_TAKE_VEDIO = 300;
    private static final int REQUEST_CODE_SELECT_VEDIO = 400;
    /**
     * The camera writes its JPEG into outputImage; the field has to outlive the camera activity
     * because onActivityResult finds the photo through it, since the camera returns no data Uri
     * when EXTRA_OUTPUT is supplied.
     */
    private Uri photoUri;
    private File outputImage;

    /**
     * When this list is non-empty, the channel chooser offers these entries; otherwise it falls
     * back to the single parent column.
     */
    private List<ColumnsBean> mColumnsData;//二级或三级栏目数据
    private ColumnBean mParentColumn;//一级栏目数据

    private SaveArticlePresent mPresent;
    private PhotoAdapter mAdapter;
    private String mVideoPath = "";
    /**
     * Grid model: filled entries come first and at most one empty entry (the add tile) trails
     * them, because empty entries are only ever appended at the end.
     */
    private ArrayList<PhotoBean> mData = new ArrayList<>();
    /**
     * Rebuilt from mImageUrl on every save; this is the payload that goes to the presenter.
     */
    private ArrayList<ImageBean> mImageArray = new ArrayList<>();
    /**
     * One slot per photo, in grid order; an empty string marks an upload that has not succeeded
     * yet.
     */
    private ArrayList<String> mImageUrl = new ArrayList<>();
    /**
     * The parent column id read from the launching intent, with 0 when the extra is absent.
     */
    private int mColumnID;
    private AllColumnPresentImp mAllColumnPresentImp;
    /**
     * The id and name stay 0 and null until a channel is picked or preselected, and uploadData
     * refuses to submit while either is unset.
     */
    private int mCurrentColumnId;//当前选中栏目的id
    private String mCurrentColumnName;//当前选中栏目的name

    /**
     * These tags are passed to uploadFile to mark whether a file is a post image or a video.
     */
    public static final int TAG_IMAGE = 0;
    public static final int TAG_VIDEO = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_publish;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "发布";
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    /**
     * Uses whatever mColumnID holds at this moment, so the fetch depends on initData having
     * already run.
     */
    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new SaveArticlePresent();
        getNetColumnData(mColumnID);
    }

    /**
     * 获取栏目数据
     * @param cid
     */
    protected void getNetColumnData(int cid) {
        // Failures are ignored, which leaves both column fields null; the channel button then only
        // shows the "no data" toast.
        GetColumnsPresentImp getColumnsPresentImp = new GetColumnsPresentImp();
        getColumnsPresentImp.getColumns(cid,new RequestCallback<FirstLevelColumn>() {

            @Override
            public void onSuccess(FirstLevelColumn bean) {
                mColumnsData = bean.getColumns();
                mParentColumn = bean.getColumn();
                // A column with no sub-columns is selected automatically and the chooser is
                // hidden. For example, a response with an empty columns list and parent id 12 sets
                // mCurrentColumnId to 12, so uploadData's channel check passes without any user
                // action.
                if (mColumnsData == null || mColumnsData.size() == 0) {
                    if (mParentColumn != null) {
                        mLayoutSelectColumn.setVisibility(View.GONE);
                        mCurrentColumnId = mParentColumn.getColumnID();
                        mCurrentColumnName = mParentColumn.getColumnName();
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLayoutVideoImageClose.setVisibility(View.GONE);
        // Tapping the close overlay removes the chosen video's thumbnail and restores the add icon
        // in the same ImageView.
        mLayoutVideoImageClose.setOnClickListener(v->{
            mLayoutVideoImageClose.setVisibility(View.GONE);
            Glide.with(this)
                    .load(R.drawable.icon_add)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageUploadVideo);
        });
        mTextSelect.setOnClickListener(v->{
            if ((mColumnsData == null || mColumnsData.size() == 0) && mParentColumn == null) {
                ToastUtils.showShort(this,"栏目数据为空，请稍后再试！！");
            } else {
                ArrayList<ShareItem> shareItems = new ArrayList<>();
                // Menu items are built from the same list that onItemClick indexes later, so a
                // menu position maps straight back to a column.
                if (mColumnsData != null && mColumnsData.size() > 0) {
                    for (int i = 0; i < mColumnsData.size(); i++) {
                            shareItems.add(new ShareItem(mColumnsData.get(i).getColumnName(), -1, Color.BLACK));
                    }
                } else {
                    shareItems.add(new ShareItem(mParentColumn.getColumnName(), -1, Color.BLACK));
                }
                FlipShareView share = new FlipShareView.Builder(this, mTextSelect)
                        .addItems(shareItems)           //添加分享条目
                        .setAnimType(-1)
                        .create();
                share.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                    @Override
                    public void dismiss() {
                    }
                    @Override
                    public void onItemClick(int position) {
                        // If sub-columns exist, the clicked position indexes them; otherwise the
                        // menu held only the parent column.
                        if (mColumnsData != null && mColumnsData.size() > 0) {
                            mCurrentColumnId = mColumnsData.get(position).getColumnID();
                            mCurrentColumnName = mColumnsData.get(position).getColumnName();
                        } else {
                            mCurrentColumnId = mParentColumn.getColumnID();
                            mCurrentColumnName = mParentColumn.getColumnName();
                        }
                        mTextSelect.setText(mCurrentColumnName);

                    }
                });
            }
        });
        mTextCommit.setOnClickListener(v -> uploadData());
        // The delete callback keeps the grid within nine tiles with exactly one trailing add tile.
        // With nine photos and no add tile, deleting index 3 first appends an empty entry at index
        // 9 and then removes index 3, which leaves eight photos followed by an add tile.
        mAdapter = new PhotoAdapter(R.layout.item_photo,position -> {
            if(getDataSize() == 9) {
                mData.add(new PhotoBean());
            }
            mData.remove(position);
            mAdapter.notifyDataSetChanged();
            // A size of 1 means only the add tile is left, so no photos are attached. Any photo
            // disables the video tab, which keeps photos and video mutually exclusive.
            if(mData.size() !=1) {
                mTextTakeVideo.setEnabled(false);
                mTextTakeVideo.setTextColor(getResources().getColor(R.color.white));
            }else{
                mTextTakeVideo.setEnabled(true);
                mTextTakeVideo.setTextColor(getResources().getColor(R.color.black));
            }
        });
        // Three columns in a non-scrolling grid; nested scrolling is off so that the enclosing
        // layout scrolls as a whole.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        // The grid starts with a single add tile.
        PhotoBean photoBean = new PhotoBean();
        mData.add(photoBean);
        mAdapter.setNewData(mData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The camera lambda below keeps the position from the first tap because the dialog is
            // built only once. Photo placement therefore reads mCurrentPosition, which is updated
            // on every tap.
            mCurrentPosition = position;
            if (mImageDialog == null) {
                // The last setLayout argument comes from the remote config's grayscale setting,
                // and 0 is used when no config has been loaded.
                mImageDialog = new DialogHelper().init(this, R.style.DialogTheme)
                        .setLayout(R.layout.dialog_set_headimage, -1, getConfigInfo() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                        .setGravity(Gravity.BOTTOM)
                        .setViewClick((layout, id) -> {
                            switch (id) {
                                case R.id.image_camera:
                                case R.id.layout_camera:
                                    checkCameraPermission(position);
                                    mImageDialog.dismiss();
                                    break;
                                case R.id.image_file:
                                case R.id.layout_file:
                                    // Tag 0 opens the image picker; the video sheet passes tag 1
                                    // for the video picker.
                                    checkFilePermissions(0);
                                    mImageDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        });
            }
            mImageDialog.show();
        });
        mImageUploadVideo.setOnClickListener(v -> {
            if (mVideoDialog==null) {
                // The sheet hides its record-video row, so picking a file is the only path to a
                // video; tapping the hidden row would only close the sheet.
                mVideoDialog = new DialogHelper().init(this, R.style.DialogTheme)
                        .setLayout(R.layout.dialog_set_video, -1, getConfigInfo() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                        .setView(view -> view.findViewById(R.id.layout_video).setVisibility(View.GONE))
                        .setGravity(Gravity.BOTTOM)
                        .setViewClick((layout, id) -> {
                            switch (id) {
                                case R.id.image_file:
                                case R.id.layout_file:
                                    checkFilePermissions(1);
                                    mVideoDialog.dismiss();
                                    break;
                                case R.id.image_video:
                                case R.id.layout_video:
                                    mVideoDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        });
            }
            mVideoDialog.show();
        });
        // These two tabs swap the photo grid and the video area; they do not clear anything
        // already chosen in the other mode.
        mTextTakePic.setOnClickListener(v->{
            mLinearVideo.setVisibility(View.GONE);
            mLinearPic.setVisibility(View.VISIBLE);
        });
        mTextTakeVideo.setOnClickListener(v->{
            mLinearVideo.setVisibility(View.VISIBLE);
            mLinearPic.setVisibility(View.GONE);
        });
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mColumnID = intent.getIntExtra("intent_cid",0);
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission(int position) {
        // The camera is started only after the runtime CAMERA grant, and the result is observed on
        // the main thread because it launches an activity and shows toasts.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission) {
                            takePicture(position);
                    } else {
                        Toast.makeText(this, "拒绝相机权限！！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 拍照
     */
    private void takePicture(int position) {
        // The millisecond timestamp gives each capture a new name in the app's external cache
        // directory; any existing file with that name is deleted and recreated empty for the
        // camera to fill.
        String mPicName = "IMG_" + System.currentTimeMillis();
        // 创建File对象，用于存储拍照后的图片
        outputImage = new File(getExternalCacheDir(), mPicName + ".jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "com.zgzyyb.android.cameraProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so the grid and the video area stay
        // unchanged.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    // The photo is read from the local file instead of from a returned Intent;
                    // this Uri stays in-process and only goes to the compressor.
                    Uri uri = Uri.fromFile(outputImage);
                    compressImage(uri,true);
                    break;
                case REQUEST_CODE_SELECT_VEDIO:
                    // The picked content Uri is turned into a filesystem path, because both
                    // MediaMetadataRetriever.setDataSource(String) and the size check need a real
                    // path.
                    Uri videoUri = data.getData();
                    String path = UriTool.getFilePathByUri(this, videoUri);
                    //视频略缩图
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(path);
                    String[] playTime = new String[3];
                    playTime[0] = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    playTime[1] = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    playTime[2] = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    // METADATA_KEY_DURATION is reported in milliseconds, so multiplying by 1000
                    // gives a value in microseconds.
                    long timeInMillisec = Long.valueOf(retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) *1000;
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Loger.e("123","------------playTime[0]-------"+playTime[0]);
                    Loger.e("123","------------playTime[1]-------"+playTime[1]);
                    Loger.e("123","------------playTime[2]-------"+playTime[2]);
                    // The file size falls back to 0 when it cannot be read, so such a video passes
                    // the limit. The limit is 50 * 1024 * 1024 = 52,428,800 bytes, and anything
                    // larger is rejected before a thumbnail is built.
                    long videoSize = 0;
                    try {
                        videoSize = GetFileSize.getFileSizes(new File(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //大于50M的视频不做处理
                    if (videoSize>50*1024*1024) {
                        ToastUtils.showShort(this,"视频大于50M,请重新选择！！");
                        return;
                    }
                    Loger.e("123", "----视频地址----" + path);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bitmap bmp;
                    // An empty rotation tag counts as 0. For a portrait recording stored with
                    // rotation 90 or 270, the requested thumbnail box is swapped to 720x1280 so
                    // the preview is not squeezed into a landscape shape.
                    int rotation = TextUtils.isEmpty(playTime[2]) ? 0 : Integer.parseInt(playTime[2]);
                    if (rotation == 90 || rotation == 270) {
                        bmp = VideoUtils.getInstance().getVideoThumbnail(path,720,1280,2);

                    } else {
                        bmp = VideoUtils.getInstance().getVideoThumbnail(path,1280,720,2);

                    }
                    // The frame is encoded into memory and handed to Glide as bytes, so no
                    // thumbnail file is written.
                    bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
                    byte[] byte1 = baos.toByteArray();
                    Glide.with(this)
                            .load(byte1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big).into(mImageUploadVideo);
                    // Showing the overlay gives the user the close control that resets the
                    // preview.
                    mLayoutVideoImageClose.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_ALBUM:
                    // Unlike a camera result, a picked image arrives as the Intent's data Uri.
                    Uri uri1 = data.getData();
                    compressImage(uri1,false);
                    break;
            }
    }

    /**
     * Every branch compresses into the external cache directory, skips files under 100 KB, and
     * filters out GIFs and empty paths. A successful result goes to setListData, while an error is
     * only logged, so a failed photo simply never appears in the grid.
     */
    private void compressImage(Uri uri,boolean isFromCamera) {
        if (!isFromCamera) {
            Uri uri1 = UriTool.parsePath(this, uri);
            String filePathByUri = UriTool.getFilePathByUri(this, uri1);
            // If the gallery Uri cannot be resolved to a file path, Luban is fed the original
            // content Uri; otherwise it gets the resolved path.
            if (TextUtils.isEmpty(filePathByUri)) {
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
                                setListData(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            } else {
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
                                setListData(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            }

        } else {
            // A camera capture is already a local file Uri, so no path resolution is needed.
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
                            setListData(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.e("123", "------------压缩失败----" + e.getMessage());
                        }
                    }).launch();
        }
    }

    private void checkFilePermissions(int tag) {
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission) {
                            switch (tag) {
                                case 0:
                                    Toast.makeText(this, "允许读取文件", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                                    startActivityForResult(intent, REQUEST_CODE_ALBUM);
                                    break;
                                case 1:
                                    Intent videointent = new Intent();
                                    videointent.setType("video/*"); // 设置类型，这里设置视频
                                    videointent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(videointent, REQUEST_CODE_SELECT_VEDIO);
                                    break;
                            }

                    } else {
                        Toast.makeText(this, "拒绝读取文件", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setListData(String image) {
        // The guard rejects indices beyond the 9-tile limit or past the current list. Tapping a
        // filled tile replaces that photo in place.
        if (mCurrentPosition<=8 && mCurrentPosition <= mData.size()-1) {
            mData.get(mCurrentPosition).setImageurl(image);
            // An add tile is appended only when the slot filled was not the ninth (index 8), no
            // other empty tile exists, and fewer than nine photos are present. Example: [add] with
            // position 0 becomes [photo, add]; filling index 8 leaves nine photos and no add tile.
            if (mCurrentPosition != 8 && !isHasAddIcon() && getDataSize()!=9) {
                PhotoBean photoBean = new PhotoBean();
                mData.add(photoBean);
            }
            mAdapter.notifyDataSetChanged();
            // This uses the same size-1 rule as the delete callback, so the video tab is enabled
            // only when the grid holds nothing but the add tile.
            if(mData.size() !=1) {
                mTextTakeVideo.setEnabled(false);
                mTextTakeVideo.setTextColor(getResources().getColor(R.color.white));
            }else{
                mTextTakeVideo.setEnabled(true);
                mTextTakeVideo.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    private void uploadData() {
        // When there is no signed-in account, the method returns without any message.
        if (getAccountInfo() == null) {
            return;
        } else {
            // The checks run in a fixed order (channel, title, content), and only the first
            // failure is shown.
            if (mCurrentColumnId == 0 || TextUtils.isEmpty(mCurrentColumnName)) {
                ToastUtils.showShort(this, "请选择频道!!");
                return;
            }
            if (TextUtils.isEmpty(mEditTitle.getText().toString())) {
                ToastUtils.showShort(this, "请输入标题!!");
                return;
            }
            if (TextUtils.isEmpty(mEditContent.getText().toString())) {
                ToastUtils.showShort(this, "请输入内容!!");
                return;
            }
            // With no photos, the stale URL list is cleared, so the article is saved with an empty
            // image list.
            if(getDataSize() == 0) {
                mImageUrl.clear();
                saveArticle();
                return;
            }
           startUploadImageFile();
        }
    }

    private void startUploadVideo(String path) {
        // The site id comes from a string resource and must parse as an integer, otherwise
        // parseInt throws here.
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(this, "正在上传视频,请稍等!!");
        if (!TextUtils.isEmpty(path)) {
            // Position -1 marks a non-grid upload; only a success continues to saveArticle.
            mPresent.uploadFile(sid, path, -1, TAG_VIDEO, new UploadFileRequestCallback<UploadFileBean>() {
                @Override
                public void onSuccess(int position, UploadFileBean bean) {
                    Loger.e("123", "上传视频-----------成功----" + bean.getUrl());
                    saveArticle();
                }

                @Override
                public void onFail(int position, String message) {
                    Loger.e("123", "上传视频---------失败----" + message);
                }
            });
        }

    }
    private void uploadVideoImage(String imagepath) {
    }

    private void startUploadImageFile() {
        // The same resource-based site id is used for the image uploads.
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(this, "正在上传,请稍等!!");
        // The upload loop relies on filled entries occupying indices 0 through count-1, which
        // holds because the add tile is always last.
        mImageUrl.clear();
        for (int i=0;i<getDataSize(); i++) {
            String imageurl = mData.get(i).getImageurl();
            // A placeholder is reserved before each upload starts, so callbacks can set their slot
            // by index whatever order they complete in.
            mImageUrl.add("");
            if (!TextUtils.isEmpty(imageurl)) {
                mPresent.uploadFile(sid, mData.get(i).getImageurl(), i, TAG_IMAGE, new UploadFileRequestCallback<UploadFileBean>() {
                    @Override
                    public void onSuccess(int position, UploadFileBean bean) {
                        Loger.e("123", "上传图片-----"+position+"------成功----" + bean.getUrl());
                        // The index echoed back by the presenter ties each returned URL to its
                        // grid slot, so the article keeps the grid's photo order.
                        mImageUrl.set(position,bean.getUrl());
                        // The article is saved only after the last upload. For three photos
                        // finishing in the order 2, 0, 1, the count of non-empty URLs reaches 3
                        // only on the third callback.
                        if (getDataSize(mImageUrl) == getDataSize()) {
                            saveArticle();
                        }
                    }

                    @Override
                    public void onFail(int position, String message) {
                        Loger.e("123", "上传图片-----"+position+"------失败----" + message);
                        // A failed slot stays empty, so the completion check never passes and
                        // saveArticle is not called for this attempt; the other uploads still run.
                        ProgressUtils.dismissProgressDialog();
                        ToastUtils.showShort(PublishActivity.this,"上传图片失败!!");
                    }
                });
            }
        }
    }

    private void saveArticle() {
        // The payload is rebuilt from mImageUrl each time, and each entry carries an empty
        // description.
        mImageArray.clear();
        if (mImageUrl.size()>0) {
            for (int i=0;i<mImageUrl.size(); i++) {
                String url = mImageUrl.get(i);
                ImageBean imageBean = new ImageBean();
                imageBean.setPicPath(url);
                imageBean.setDescription("");
                mImageArray.add(imageBean);
            }
        }
        // mUid and mUserdesign are not declared here and come from BaseActivity. The presenter
        // drives the progress dialog through showDialog and disMissDialog.
        mPresent.saveAppArticlePrent(mCurrentColumnId, mEditTitle.getText().toString().trim(), mUid, mUserdesign, "", mEditContent.getText().toString().trim(), "", 0, mImageArray,null, new ShowStatusCallBack<SaveAppArticleBean>() {
            @Override
            public void showDialog(String title) {
                ProgressUtils.showProgressDialog(PublishActivity.this,title);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(SaveAppArticleBean bean) {
                Loger.e("123", "上传稿件成功-------------" + bean.getArticleID());
                ToastUtils.showShort(PublishActivity.this,"上传稿件成功!!");
                // This tells other screens that listen on EventBus to refresh before this screen
                // closes.
                EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsRefreshNotify());
                finish();
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "上传稿件失败-------------" + message);
                ToastUtils.showShort(PublishActivity.this,"上传稿件失败!!");
            }
        });
    }
    /**
     * Counts the real photos, excluding the add tile, which is the entry with an empty URL.
     */
    private int getDataSize() {
        int a = 0;
        for ( int i=0;i<mData.size();i++) {
            if (!TextUtils.isEmpty(mData.get(i).getImageurl())) {
                a++;
            }
        }
        return a;
    }
    /**
     * Counts the upload slots that have received a URL; startUploadImageFile compares this with
     * the photo count.
     */
    private int getDataSize(ArrayList<String> imageUrl) {
        int b = 0;
        for ( int i=0;i<imageUrl.size();i++) {
            if (!TextUtils.isEmpty(imageUrl.get(i))) {
                b++;
            }
        }
        return b;
    }
   /**
    * Reports whether the grid currently contains an empty add tile.
    */
   private boolean isHasAddIcon() {
       int a = 0;
        for(int i=0;i<mData.size();i++) {
            if (TextUtils.isEmpty(mData.get(i).getImageurl())) {
                a++;
            }
        }
        return a != 0;
   }

}
