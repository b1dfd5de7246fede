/*
 * Screen for composing a submission with a title, content and contact fields, plus either up to
 * nine compressed photos or one video with a cover image; it uploads the media and then saves the
 * article. Images come from the camera or the gallery through onActivityResult, are compressed by
 * compressImage, and setListData writes them into the mData slot chosen by the last grid tap
 * (mCurrentPosition). Videos are recorded or picked; their local path and a cover bitmap written
 * to the cache are kept in mVideoPath and mVideoImagePath. On commit, uploadData validates the
 * form and then takes one of two routes. In image mode, startUploadImageFile uploads one file per
 * filled slot and saves once every URL is back. In video mode, uploadVideo and uploadVideoImage
 * run together and checkVideoTag joins them. saveArticle and saveArticleNet then post the article,
 * and the commit button stays disabled until a failure re-enables it.
 */
package com.android.tyrb.greenhouse.view;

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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.greenhouse.adapter.PhotoAdapter;
import com.android.tyrb.greenhouse.bean.ImageBean;
import com.android.tyrb.greenhouse.bean.PhotoBean;
import com.android.tyrb.greenhouse.bean.PublishVideoBean;
import com.android.tyrb.greenhouse.bean.SaveAppArticleBean;
import com.android.tyrb.greenhouse.bean.UploadFileBean;
import com.android.tyrb.greenhouse.present.SaveArticlePresent;
import com.android.tyrb.home.bean.ColumnBean;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.home.bean.FirstLevelColumn;
import com.android.tyrb.home.present.AllColumnPresentImp;
import com.android.tyrb.home.present.GetColumnsPresentImp;
import com.android.tyrb.home.utils.MediaUtils;
import com.android.tyrb.utils.DialogHelper;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.utils.UriTool;
import com.android.tyrb.viewutils.ProgressUtils;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;
import com.android.tyrb.welcome.callback.UploadFileRequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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

public class PublishActivity extends BaseActivity {

    /**
     * Three-column grid of photo slots backed by mData.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.text_select)
    TextView mTextSelect;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_address)
    EditText mEditAddress;
    @BindView(R.id.text_commit)
    TextView mTextCommit;

    /**
     * Shows the add icon or the chosen video's cover; tapping it opens the video source dialog.
     */
    @BindView(R.id.image_upload_video)
    ImageView mImageUploadVideo;
    /**
     * Hidden until a video cover is shown; tapping it discards the chosen video.
     */
    @BindView(R.id.layout_close)
    View mLayoutVideoImageClose;

    @BindView(R.id.text_take_pic)
    TextView mTextTakePic;

    @BindView(R.id.text_take_video)
    TextView mTextTakeVideo;

    /**
     * Container for the video picker, shown only in video mode.
     */
    @BindView(R.id.linear_video)
    View mLinearVideo;

    /**
     * Container for the photo grid, shown only in image mode.
     */
    @BindView(R.id.linear_pic)
    View mLinearPic;

    /**
     * Hidden when the column has no sub-columns and the parent column was preselected.
     */
    @BindView(R.id.layout_select_column)
    View mLayoutSelectColumn;

    private PhotoAdapter mAdapter;
    /**
     * Grid items; an item with a non-empty imageurl holds a compressed photo, and an item without
     * one serves as the add tile.
     */
    private ArrayList<PhotoBean> mData = new ArrayList<>();
    /**
     * Uploaded image URLs, index-aligned with the filled mData slots and rebuilt on each upload
     * pass.
     */
    private ArrayList<String> mImageUrl = new ArrayList<>();
    /**
     * Slot tapped most recently; setListData writes the next compressed image into this index.
     */
    private int mCurrentPosition;
    private SaveArticlePresent mPresent;

    private AllColumnPresentImp mAllColumnPresentImp;
    /**
     * Column id from the intent (0 when the extra is missing), used to fetch the selectable
     * sub-columns.
     */
    private int mColumnID;
    /**
     * Column name from the intent; drives the toolbar title and whether the address field is shown
     * and required.
     */
    private String mTitle;

    /**
     * Request codes that onActivityResult switches on to tell the four picker and capture results
     * apart.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 100;
    private static final int REQUEST_CODE_ALBUM = 200;
    private static final int REQUEST_CODE_TAKE_VEDIO = 300;
    private static final int REQUEST_CODE_SELECT_VEDIO = 400;

    /**
     * Capture targets in the external cache; saved and restored with instance state so a recreated
     * activity can still find the camera's output.
     */
    private File outputImage, outPutVideoFile;
    /**
     * URIs handed to the camera apps as EXTRA_OUTPUT.
     */
    private Uri photoUri, videoUri;
    /**
     * Column chosen for the article; 0 or an empty name makes uploadData refuse to submit.
     */
    private int mCurrentColumnId;
    private String mCurrentColumnName;
    private Dialog mImageDialog;
    private Dialog mVideoDialog;
    /**
     * Local video path and cached cover path; both must be non-empty for a video submission.
     */
    private String mVideoPath, mVideoImagePath;
    /**
     * Image mode is the default. The two video flags are cleared when video uploads start and set
     * by the upload success callbacks.
     */
    private boolean tag_upload_video, tag_upload_videoimage, TAG_UPLOAD_IMAGE = true;
    /**
     * Tell the permission handlers whether to start the image or video flow; TAG_IMAGE is also
     * passed as the upload type for images and covers, while uploadVideo passes 1 literally.
     */
    public static final int TAG_IMAGE = 0, TAG_VIDEO = 1;
    /**
     * URLs returned by the video and cover uploads, read by saveArticle.
     */
    private String mVideoUrl, mVideoImageUrl;
    /**
     * Sub-columns and parent column from getNetColumnData; both stay null if that request fails.
     */
    private List<ColumnsBean> mColumnsData;
    private ColumnBean mParentColumn;

    @Override
    protected int getLayout() {
        return R.layout.activity_publish;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Falls back to 0 when the caller passes no column id.
        mColumnID = intent.getIntExtra("intent_cid", 0);
        mTitle = intent.getStringExtra("intent_column_name");
    }

    @Override
    protected String initTitle() {
        // Uses a fixed default title when no column name was passed.
        return TextUtils.isEmpty(mTitle) ? "发布" : mTitle;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected void initNet() {
        super.initNet();
        // The presenter is created here and used later by every upload and by saveArticleNet.
        mPresent = new SaveArticlePresent();
        getNetColumnData(mColumnID);
    }

    /**
     * Loads the sub-columns of cid. Failure is ignored, so the column picker later reports that
     * column data is empty.
     */
    protected void getNetColumnData(int cid) {
        GetColumnsPresentImp getColumnsPresentImp = new GetColumnsPresentImp();
        getColumnsPresentImp.getColumns(cid, new RequestCallback<FirstLevelColumn>() {
            @Override
            public void onSuccess(FirstLevelColumn bean) {
                mColumnsData = bean.getColumns();
                mParentColumn = bean.getColumn();
                // With no sub-columns but a parent, the parent is preselected and the picker
                // hidden, so uploadData's column check passes without any user choice.
                if ((mColumnsData == null || mColumnsData.size() == 0) && mParentColumn != null) {
                    mLayoutSelectColumn.setVisibility(View.GONE);
                    mCurrentColumnId = mParentColumn.getColumnID();
                    mCurrentColumnName = mParentColumn.getColumnName();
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

        // While the content box can scroll, the parent is told not to intercept touches, so
        // dragging scrolls the text rather than the page; this is released on ACTION_UP. Returning
        // false lets the EditText still handle the event itself.
        mEditContent.setOnTouchListener((v, action) -> {
            if (v.getId() == R.id.edit_content && canVerticalScroll(mEditContent)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (action.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // No video is chosen at start, so the discard control stays hidden.
        mLayoutVideoImageClose.setVisibility(View.GONE);
        mLayoutVideoImageClose.setOnClickListener(v -> {
            mLayoutVideoImageClose.setVisibility(View.GONE);
            // Puts the add icon back in place of the discarded cover.
            Glide.with(PublishActivity.this).load(R.drawable.icon_add).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageUploadVideo);
            // Clearing both paths makes uploadData reject video mode until another video is
            // chosen.
            mVideoImageUrl = "";
            mVideoUrl = "";
            mVideoPath = "";
            mVideoImagePath = "";
        });

        mTextSelect.setOnClickListener(v -> {
            // Neither list nor parent is loaded yet, so there is nothing to offer.
            if ((mColumnsData == null || mColumnsData.size() == 0) && mParentColumn == null) {
                ToastUtils.showShort(PublishActivity.this, "栏目数据为空，请稍后再试！！");
                return;
            }
            ArrayList<ShareItem> shareItems = new ArrayList<>();
            // One option per sub-column, or a single parent option; onItemClick's pos indexes this
            // same order.
            if (mColumnsData != null && mColumnsData.size() > 0) {
                for (int i = 0; i < mColumnsData.size(); i++) {
                    shareItems.add(new ShareItem(mColumnsData.get(i).getColumnName(), -1, Color.BLACK));
                }
            } else {
                shareItems.add(new ShareItem(mParentColumn.getColumnName(), -1, Color.BLACK));
            }

            FlipShareView share = new FlipShareView.Builder(PublishActivity.this, mTextSelect)
                    .addItems(shareItems)
                    .setAnimType(-1)
                    .create();
            share.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                @Override
                public void onItemClick(int pos) {
                    if (mColumnsData != null && mColumnsData.size() > 0) {
                        mCurrentColumnId = mColumnsData.get(pos).getColumnID();
                        mCurrentColumnName = mColumnsData.get(pos).getColumnName();
                    } else {
                        mCurrentColumnId = mParentColumn.getColumnID();
                        mCurrentColumnName = mParentColumn.getColumnName();
                    }
                    // Shows the chosen column name on the picker label.
                    mTextSelect.setText(mCurrentColumnName);
                }

                @Override
                public void dismiss() {

                }
            });
        });

        mTextCommit.setOnClickListener(v -> {
            // Validation, upload and save all start from uploadData.
            uploadData();
        });

        // The delete callback handles a full grid of nine photos, which has no add tile: one is
        // appended before removing, e.g. 9 filled, then 10 items, then 8 filled plus 1 add tile.
        mAdapter = new PhotoAdapter(R.layout.item_photo, position -> {
            if (getDataSize() == 9) {
                mData.add(new PhotoBean());
            }
            mData.remove(position);
            mAdapter.notifyDataSetChanged();
        });
        // Three columns, so nine slots fill three rows.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        // The grid starts with a single empty add tile.
        final PhotoBean photoBean = new PhotoBean();
        mData.add(photoBean);
        mAdapter.setNewData(mData);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Recorded so setListData knows which slot receives the photo once compression
            // finishes.
            mCurrentPosition = position;
            // The dialog is built on the first tap and reused; the target slot comes from
            // mCurrentPosition, because takePicture does not use its position argument.
            if (mImageDialog == null) {
                mImageDialog = new DialogHelper()
                        .init(this, R.style.DialogTheme)
                        .setLayout(R.layout.dialog_set_headimage
                                , ViewGroup.LayoutParams.MATCH_PARENT
                                , getConfigInfo() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                        .setGravity(Gravity.BOTTOM)
                        .setViewClick((views, id) -> {
                            switch (id) {
                                case R.id.layout_camera:
                                case R.id.image_camera:
                                    checkCameraPermission(position, TAG_IMAGE);
                                    mImageDialog.dismiss();
                                    break;
                                case R.id.layout_file:
                                case R.id.image_file:
                                    checkFilePermissions(TAG_IMAGE);
                                    mImageDialog.dismiss();
                                    break;
                            }
                        });
            }
            mImageDialog.show();
        });

        // Same build-once pattern as the image dialog, but it starts the video capture or picker
        // flows.
        mImageUploadVideo.setOnClickListener(v -> {
            if (mVideoDialog == null) {
                mVideoDialog = new DialogHelper()
                        .init(this, R.style.DialogTheme)
                        .setLayout(R.layout.dialog_set_video
                                , ViewGroup.LayoutParams.MATCH_PARENT
                                , getConfigInfo() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                        .setGravity(Gravity.BOTTOM)
                        .setViewClick((views, id) -> {
                            switch (id) {
                                case R.id.layout_video:
                                case R.id.image_video:
                                    checkCameraPermission(0, TAG_VIDEO);
                                    mVideoDialog.dismiss();
                                    break;
                                case R.id.layout_file:
                                case R.id.image_file:
                                    checkFilePermissions(TAG_VIDEO);
                                    mVideoDialog.dismiss();
                                    break;
                            }
                        });
            }
            mVideoDialog.show();
        });

        mTextTakePic.setOnClickListener(v -> {
            // TAG_UPLOAD_IMAGE selects the branch in uploadData and saveArticle; photos and video
            // chosen earlier are kept when switching modes.
            TAG_UPLOAD_IMAGE = true;
            mLinearVideo.setVisibility(View.GONE);
            mLinearPic.setVisibility(View.VISIBLE);
            mTextTakePic.setBackgroundResource(R.drawable.text_clickable_true);
            mTextTakeVideo.setBackgroundResource(R.drawable.text_clickable_false);
        });

        mTextTakeVideo.setOnClickListener(v -> {
            // Switches to video mode, so commit will require both a video and its cover.
            TAG_UPLOAD_IMAGE = false;
            mLinearVideo.setVisibility(View.VISIBLE);
            mLinearPic.setVisibility(View.GONE);
            mTextTakePic.setBackgroundResource(R.drawable.text_clickable_false);
            mTextTakeVideo.setBackgroundResource(R.drawable.text_clickable_true);

        });
        // For this title the address field is hidden, and uploadData skips the address check under
        // the same condition.
        if ("我要报料".equals(mTitle)) {
            mEditAddress.setVisibility(View.GONE);
        } else {
            mEditAddress.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Requests CAMERA and, on the main thread, starts photo or video capture according to tag; on
     * denial it only shows a toast.
     */
    private void checkCameraPermission(int position, int tag) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission) {
                        if (tag == TAG_IMAGE)
                            takePicture(position);
                        else takeVideo();
                    } else {
                        Toast.makeText(this, "拒绝相机权限！！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds a video capture intent with quality extra 1 and a 60 second limit, and writes the
     * output to a timestamped .mp4 in the external cache.
     */
    private void takeVideo() {
        Intent tookVideo = new Intent();
        tookVideo.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        tookVideo.addCategory(Intent.CATEGORY_DEFAULT);
        tookVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        tookVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        outPutVideoFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".mp4");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            videoUri = FileProvider.getUriForFile(this, "com.tyrb.news.cameraProvider", outPutVideoFile);
        } else {
            //否则使用Uri.fromFile(file)方法获取Uri
            videoUri = Uri.fromFile(outPutVideoFile);
        }
        tookVideo.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        startActivityForResult(tookVideo, REQUEST_CODE_TAKE_VEDIO);
    }

    private void takePicture(int position) {
        // The millisecond timestamp gives each capture its own file name.
        final String mPicName = "IMG_" + System.currentTimeMillis();
        outputImage = new File(getExternalCacheDir(), mPicName + ".jpg");
        // Any existing file is replaced by a fresh empty one; an IOException is only printed, and
        // the camera is launched anyway.
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            photoUri = FileProvider.getUriForFile(this, "com.tyrb.news.cameraProvider", outputImage);
        } else {
            //否则使用Uri.fromFile(file)方法获取Uri
            photoUri = Uri.fromFile(outputImage);
        }
        // The camera writes the full-size photo to photoUri, so onActivityResult reads outputImage
        // rather than the returned intent.
        Intent tookPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tookPic.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(tookPic, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the capture file paths in case the activity is destroyed while the camera app is
        // in front.
        super.onSaveInstanceState(outState);
        if (outputImage != null) {
            outState.putString("outputImage", outputImage.getAbsolutePath());
        }
        if (outPutVideoFile != null) {
            outState.putString("outPutVideoFile", outPutVideoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the capture files so onActivityResult can still resolve them after recreation.
        String outputPath = savedInstanceState.getString("outputImage");
        if (outputPath != null) {
            outputImage = new File(outputPath);
        }
        String videoPath = savedInstanceState.getString("outPutVideoFile");
        if (videoPath != null) {
            outPutVideoFile = new File(videoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave the current state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    // Uses a file URI of outputImage rather than the FileProvider URI, so the
                    // compressor reads the local file directly.
                    Uri photoFileUri = Uri.fromFile(outputImage);
                    compressImage(photoFileUri, true);
                    break;
                case REQUEST_CODE_ALBUM:
                    // The gallery returns the chosen image's URI in the intent data.
                    compressImage(data.getData(), false);
                    break;
                case REQUEST_CODE_TAKE_VEDIO:
                    // The recording is read from the file that was handed to the camera app,
                    // through a plain file URI.
                    videoUri = Uri.fromFile(outPutVideoFile);
                    mVideoPath = videoUri.getPath();
                    Loger.e("123", "----获取视频的地址--------------" + mVideoPath);
                    // Glide decodes a frame as a bitmap; the cover file is written in the
                    // callback, so mVideoImagePath stays empty, and video commits are refused,
                    // until it arrives.
                    Glide.with(this).load(mVideoPath).asBitmap().thumbnail(1.0f).into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mImageUploadVideo.setImageBitmap(resource);
                            mLayoutVideoImageClose.setVisibility(View.VISIBLE);
                            mVideoImagePath = MediaUtils.getFile(resource, getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis());
                            Loger.e("123", "----获取视频封面图的地址---2222-----------" + mVideoImagePath);
                        }
                    });
                    break;
                case REQUEST_CODE_SELECT_VEDIO:
                    // A picked video must resolve to a file path, since the metadata, size and
                    // thumbnail calls below all need one.
                    Uri uri = data.getData();
                    Loger.e("123", "--------------" + uri);
                    String videoPath = UriTool.getPathFromUri(this, uri);
                    if (TextUtils.isEmpty(videoPath)) {
                        ToastUtils.showShort(PublishActivity.this, "无法读取该视频,请重新选择！！");
                        break;
                    }
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(videoPath);
                    // Rotation is read before the retriever is released; release errors are only
                    // printed.
                    String orientation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // len stays 0 if the size lookup throws, so such a file passes the limit
                    // below; the limit 1024 * 1024 * 100 equals 104,857,600 bytes.
                    long len = 0;
                    try {
                        len = GetFileSize.getFileSizes(new File(videoPath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 规定视频大小不超过100M
                    if (len > 1024 * 1024 * 100) {
                        ToastUtils.showShort(PublishActivity.this, "视频大于100M,请重新选择！！");
                        return;
                    }
                    Loger.e("123", "----视频地址----" + videoPath);
                    mVideoPath = videoPath;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Missing rotation metadata counts as 0; for example "90" gives a 720x1280
                    // portrait thumbnail, while 0 or 180 gives 1280x720.
                    int rotation = TextUtils.isEmpty(orientation) ? 0 : Integer.parseInt(orientation);
                    Bitmap bitmap;
                    if (rotation == 90 || rotation == 270) {
                        bitmap = VideoUtils.getInstance().getVideoThumbnail(videoPath, 720, 1280, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    } else {
                        bitmap = VideoUtils.getInstance().getVideoThumbnail(videoPath, 1280, 720, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    }
                    // PNG is lossless, so the quality value 50 has no effect; the bytes are only
                    // used for the preview below.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                    byte[] bytes = baos.toByteArray();
                    Glide.with(this).load(bytes).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(mImageUploadVideo);
                    // The thumbnail is written to a timestamped cache file, which uploadVideoImage
                    // later sends as the cover.
                    mVideoImagePath = MediaUtils.getFile(bitmap, getExternalCacheDir().getPath() + File.separator + System.currentTimeMillis());
                    Loger.e("123", "----获取视频封面图的地址--11111------------" + mVideoImagePath);
                    mLayoutVideoImageClose.setVisibility(View.VISIBLE);
                    break;

                default:
            }
        }
    }

    /**
     * All three branches run Luban with the same threshold, cache target dir and filter, which
     * skips empty paths and GIFs. They differ only in source: a resolvable gallery file path, the
     * raw gallery URI, or the camera file URI. On success the result goes to setListData; on error
     * it is only logged and the slot stays unchanged.
     */
    private void compressImage(Uri data, boolean isFromCamera) {

        if (!isFromCamera) {
            // Turns the gallery URI into a file path where possible; an empty result falls back to
            // loading the URI itself.
            Uri uri = UriTool.parsePath(this, data);
            String filePathByUri = UriTool.getFilePathByUri(this, uri);
            if (TextUtils.isEmpty(filePathByUri)) {
                Luban.with(this)
                        .load(data)
                        .ignoreBy(100)// 忽略不压缩图片的大小
                        .setTargetDir(getExternalCacheDir().getPath())// 设置压缩后文件存储位置
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setListData(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                Loger.e("123", "------------压缩失败----" + e.getMessage());

                            }
                        }).launch();    //启动压缩
            } else {
                Luban.with(this)
                        .load(filePathByUri)
                        .ignoreBy(100)// 忽略不压缩图片的大小
                        .setTargetDir(getExternalCacheDir().getPath())// 设置压缩后文件存储位置
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                Loger.e("123", "------------开始压缩");

                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setListData(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                Loger.e("123", "------------压缩失败----" + e.getMessage());

                            }
                        }).launch();    //启动压缩
            }
        } else {
            Luban.with(this)
                    .load(data)
                    .ignoreBy(100)// 忽略不压缩图片的大小
                    .setTargetDir(getExternalCacheDir().getPath())// 设置压缩后文件存储位置
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                            setListData(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Loger.e("123", "------------压缩失败----" + e.getMessage());

                        }
                    }).launch();    //启动压缩
        }
    }

    /**
     * Requests READ_EXTERNAL_STORAGE, then tag 0 opens an image picker and tag 1 a video chooser;
     * each result returns through onActivityResult under its own request code.
     */
    private void checkFilePermissions(int tag) {
        RxPermissions rxPermissions = new RxPermissions(PublishActivity.this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission) {
                        switch (tag) {
                            case 0:
                                Toast.makeText(PublishActivity.this, "允许读取文件", Toast.LENGTH_SHORT).show();
                                Intent picture = new Intent(Intent.ACTION_PICK);
                                picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(picture, REQUEST_CODE_ALBUM);
                                break;
                            case 1:
                                Intent getAlbum = new Intent();
                                getAlbum.setType("video/*");
                                getAlbum.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(getAlbum, REQUEST_CODE_SELECT_VEDIO);
                                break;
                        }
                    } else {
                        Toast.makeText(PublishActivity.this, "未打开文件读取权限,请同意后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void setListData(String compressPath) {
        // Writes only to indexes 0 through 8 that exist in mData. A new add tile is appended
        // unless slot 8 was filled, an empty slot still exists, or nine photos are present.
        // Example: [a, add], tap 1, compress b, giving [a, b], so an add tile is appended to make
        // [a, b, add]. Replacing a in [a, add] leaves the add tile and appends nothing.
        if (mCurrentPosition <= 8 && mCurrentPosition <= mData.size() - 1) {
            mData.get(mCurrentPosition).setImageurl(compressPath);
            if (mCurrentPosition != 8) {
                if (!isHasAddIcon()) {
                    if (getDataSize() != 9) {
                        PhotoBean photoBean1 = new PhotoBean();
                        mData.add(photoBean1);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks run in order: account, column, content, address (except for the 我要报料 title), name,
     * phone. Each failed check shows a toast and returns with the button still enabled; no account
     * returns silently.
     */
    private void uploadData() {
        if (getAccountInfo() == null) return;
        if (mCurrentColumnId == 0 || TextUtils.isEmpty(mCurrentColumnName)) {
            ToastUtils.showShort(PublishActivity.this, "请选择频道!!");
            return;
        }
        if (TextUtils.isEmpty(mEditContent.getText().toString())) {
            ToastUtils.showShort(PublishActivity.this, "请输入内容!!");
            return;
        }
        if (!"我要报料".equals(mTitle)) {
            if (TextUtils.isEmpty(mEditAddress.getText().toString())) {
                ToastUtils.showShort(PublishActivity.this, "请输入地址信息!!");
                return;
            }
        }
        if (TextUtils.isEmpty(mEditName.getText().toString())) {
            ToastUtils.showShort(PublishActivity.this, "请输入姓名!!");
            return;
        }
        if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
            ToastUtils.showShort(PublishActivity.this, "请输入联系方式!!");
            return;
        }
        if (TAG_UPLOAD_IMAGE) {
            // With no photos, the article is saved at once with an empty image list.
            if (getDataSize() == 0) {
                mImageUrl.clear();
                saveArticle();
            } else {
                startUploadImageFile();
            }
        } else {
            if (TextUtils.isEmpty(mVideoPath)) {
                ToastUtils.showShort(PublishActivity.this, "请选择视频！！");
                return;
            }
            if (TextUtils.isEmpty(mVideoImagePath)) {
                ToastUtils.showShort(PublishActivity.this, "请选择视频！！");
                return;
            }
            // Both flags are reset so checkVideoTag waits for fresh results from this attempt.
            tag_upload_video = false;
            tag_upload_videoimage = false;
            uploadVideo(mVideoPath);
            uploadVideoImage(mVideoImagePath);
        }
        // Blocks repeat submissions; only the failure callbacks turn the button back on.
        mTextCommit.setClickable(false);
    }

    private void uploadVideo(String path) {
        // The sid comes from a string resource and must parse as an integer, or parseInt throws.
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(this, "正在上传视频,请稍等!!");
        if (!TextUtils.isEmpty(path)) {
            // Position -1 because a video has no grid slot; the progress dialog is shown even when
            // the path is empty.
            mPresent.uploadFile(sid, path, -1, 1, new UploadFileRequestCallback<UploadFileBean>() {
                @Override
                public void onSuccess(int position, UploadFileBean bean) {
                    Loger.e("123", "上传视频-----------成功----" + bean.getUrl());
                    // Only marks the video as done; checkVideoTag decides whether the cover has
                    // finished too.
                    tag_upload_video = true;
                    mVideoUrl = bean.getUrl();
                    checkVideoTag();
                }

                @Override
                public void onFail(int position, String message) {
                    ProgressUtils.dismissProgressDialog();
                    ToastUtils.showShort(PublishActivity.this, "上传视频失败:" + message);
                    Loger.e("123", "上传视频---------失败----" + message);
                    mTextCommit.setClickable(true);
                }
            });
        }
    }

    /**
     * Uploads the cached cover under the image type, with no grid slot; it runs alongside
     * uploadVideo.
     */
    private void uploadVideoImage(String imagepath) {
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(this, "正在上传视频封面图,请稍等!!");
        mPresent.uploadFile(sid, imagepath, -1, TAG_IMAGE, new UploadFileRequestCallback<UploadFileBean>() {
            @Override
            public void onSuccess(int position, UploadFileBean bean) {
                mVideoImageUrl = bean.getUrl();
                tag_upload_videoimage = true;
                checkVideoTag();
            }

            @Override
            public void onFail(int position, String message) {
                ProgressUtils.dismissProgressDialog();
                ToastUtils.showShort(PublishActivity.this, "上传视频缩略图失败:" + message);
                Loger.e("123", "上传图片-----" + position + "------失败----" + message);
                mTextCommit.setClickable(true);
            }
        });
    }

    /**
     * 视频和封面图都上传完成后提交稿件
     */
    private void checkVideoTag() {
        // Both success callbacks call this, so the first to arrive sees the other flag still false
        // and does nothing.
        if (tag_upload_video && tag_upload_videoimage) {
            saveArticle();
        }
    }

    private void startUploadImageFile() {
        // Shows one progress dialog for all slot uploads and clears the previous pass's URLs.
        int sid = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(this, "正在上传,请稍等!!");
        mImageUrl.clear();
        // Walks mData indexes 0 to getDataSize() - 1, so it counts on the filled slots coming
        // before the add tile.
        for (int i = 0; i < getDataSize(); i++) {
            String path = mData.get(i).getImageurl();
            // Adds a placeholder per slot so set(position) works whatever order the uploads finish
            // in.
            mImageUrl.add("");
            if (!TextUtils.isEmpty(path)) {
                mPresent.uploadFile(sid, mData.get(i).getImageurl(), i, TAG_IMAGE, new UploadFileRequestCallback<UploadFileBean>() {
                    @Override
                    public void onSuccess(int position, UploadFileBean bean) {
                        Loger.e("123", "上传图片-----" + position + "------成功----" + bean.getUrl());
                        mImageUrl.set(position, bean.getUrl());
                        // Saves once the non-empty URLs match the filled slots; e.g. with 3 photos
                        // finishing in the order 2, 0, 1, only the third callback triggers
                        // saveArticle.
                        if (getDataSize(mImageUrl) == getDataSize()) {
                            saveArticle();
                        }
                    }

                    @Override
                    public void onFail(int position, String message) {
                        // A failed slot keeps its empty placeholder, so the count never reaches
                        // the total and this pass saves nothing.
                        mTextCommit.setClickable(true);
                        ProgressUtils.dismissProgressDialog();
                        Loger.e("123", "上传图片-----" + position + "------失败----" + message);
                    }
                });
            }
        }

    }

    private void saveArticle() {
        // Image mode sends one ImageBean per uploaded URL with an empty description, and video
        // mode sends one PublishVideoBean; the unused list goes to saveArticleNet as null.
        ArrayList<ImageBean> mImageArray = new ArrayList<>();
        ArrayList<PublishVideoBean> mVideoArray = new ArrayList<>();
        if (TAG_UPLOAD_IMAGE) {
            if (mImageUrl.size() > 0) {
                for (int i = 0; i < mImageUrl.size(); i++) {
                    String path = mImageUrl.get(i);
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPicPath(path);
                    imageBean.setDescription("");
                    mImageArray.add(imageBean);
                }
            }
            saveArticleNet(mImageArray, null);
        } else {
            PublishVideoBean bean = new PublishVideoBean();
            bean.setDescription("");
            bean.setPicPath(mVideoImageUrl);
            bean.setVideoUrl(mVideoUrl);
            mVideoArray.add(bean);
            saveArticleNet(null, mVideoArray);
        }
    }

    private void saveArticleNet(ArrayList<ImageBean> imagearray, ArrayList<PublishVideoBean> videoarray) {
        // Title and content are trimmed while name, phone and address are sent as typed; the "",
        // 0, "0" and "0" arguments are fixed values here. The presenter controls the progress
        // dialog through showDialog and disMissDialog.
        mPresent.saveAppArticlePrent(
                mCurrentColumnId,
                mEditTitle.getText().toString().trim(), mUid, mUserdesign, "",
                mEditContent.getText().toString().trim()
                , "", 0, imagearray, videoarray, mEditName.getText().toString(),
                mEditPhone.getText().toString(), mEditAddress.getText().toString(),
                "0", "0",
                new ShowStatusCallBack<SaveAppArticleBean>() {
                    @Override
                    public void showDialog(String title) {
                        ProgressUtils.showProgressDialog(PublishActivity.this, title);
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(SaveAppArticleBean bean) {
                        Loger.e("123", "上传稿件成功-------------" + bean.getArticleID());
                        ToastUtils.showShort(PublishActivity.this, "提交成功,请等待审核!!");
                        // Posts a refresh event on the default EventBus before the screen closes.
                        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsRefreshNotify());
                        // The cover was written to the cache only for this upload, so the local
                        // copy is deleted after the article is saved.
                        if (!TAG_UPLOAD_IMAGE && !TextUtils.isEmpty(mVideoImagePath)) {
                            // Deletes the cover only if it still exists and is readable.
                            File mDeleteFile = new File(mVideoImagePath);
                            if (mDeleteFile.exists()) {
                                if (mDeleteFile.canRead()) {
                                    mDeleteFile.delete();
                                }
                            }
                        }
                        // Closing the screen ends the flow; on failure the screen stays open with
                        // the form intact.
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        Loger.e("123", "上传稿件失败-------------" + message);
                        ToastUtils.showShort(PublishActivity.this, "提交失败,请稍后重试!!");
                        // Re-enables the button so the user can retry.
                        mTextCommit.setClickable(true);
                    }
                });
    }

    /**
     * Counts slots holding a photo; the add tile is not counted, so the result ranges from 0 to 9.
     */
    private int getDataSize() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (!TextUtils.isEmpty(mData.get(i).getImageurl())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts non-empty strings, which for mImageUrl means uploads that have finished successfully.
     */
    private int getDataSize(ArrayList<String> arrayList) {
        int count = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (!TextUtils.isEmpty(arrayList.get(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when any slot lacks a photo, which means an add tile is present.
     */
    private boolean isHasAddIcon() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.isEmpty(mData.get(i).getImageurl())) {
                count++;
            }
        }
        return count != 0;
    }

    /**
     * Reports the bitmap's memory size using the newest API the device offers: allocation size
     * from API 19, byte count from API 12, else row bytes times height.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Compares the text layout height with the visible height inside the compound paddings.
     * Example: layout 600, visible 300 gives a difference of 300, and at scrollY 0, 0 < 299 holds,
     * so true; with layout 200 and visible 300 the difference is -100 and scrollY is 0, so false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content that exactly fits leaves nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // True when scrolled down at all, or when not yet at the bottom.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
