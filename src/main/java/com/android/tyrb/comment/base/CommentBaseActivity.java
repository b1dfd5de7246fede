/*
 * Provides the shared bottom bar of article screens: comment entry, comment count, praise, collect
 * and share. On setup it hides parts of the bar depending on the concrete screen and restores the
 * praise state from a local cache. It then loads the collect status and the praise count over the
 * network. Clicks route through onViewClicked to one handler per action. The comment box is a
 * bottom-sheet dialog built once and reused; its send button runs commitComment, then postComment,
 * and finishes in this class's onSuccess or onFail. Subclasses supply the article id and may
 * override getArticle, getType, checkShare and notifyJsUpdateCommentList.
 */
package com.android.tyrb.comment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.base.BaseBean;
import com.android.tyrb.comment.bean.SubmitCommentBean;
import com.android.tyrb.comment.present.CommentPresent;
import com.android.tyrb.comment.view.CommentActivity;
import com.android.tyrb.helper.IntegralHelper;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.EventBean;
import com.android.tyrb.home.bean.IsCollectBean;
import com.android.tyrb.home.present.CollectPresent;
import com.android.tyrb.home.present.ReadArticlePresent;
import com.android.tyrb.home.view.ImageActivity;
import com.android.tyrb.home.view.NewsDetailsActivity;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.utils.SoftInputManager;
import com.android.tyrb.viewutils.ProgressUtils;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;
import com.android.tyrb.widget.MyBottomSheetDialog;
import com.android.tyrb.workenum.bean.NewsStatisticsBean;
import com.android.tyrb.workenum.present.WorkerNumPresent;
import com.android.tyrb.workenum.view.WorkerNumNewsDetailsActivity;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.utils.ToastUtils;

/**
 * 功能描述: 评论基Activity
 */

public abstract class CommentBaseActivity extends BaseActivity implements ShowStatusCallBack<SubmitCommentBean>, CommentBaseFragment.CommentItemClickCallback {

    /**
     * Created lazily on the first showCommentDialog call and reused afterwards, so it is null
     * until the dialog has been opened once; onSuccess dismisses it on the assumption that it
     * exists.
     */
    private MyBottomSheetDialog.Builder mBuidler;

    /**
     * Wraps the dialog's edit box and is used only to hide the keyboard when the dialog is closed.
     */
    private SoftInputManager mSoftmanager;
    /**
     * Assigned when the dialog is first built and null before that.
     */
    protected EditText mCommentEdit;
    @BindView(R.id.content_bottom)
    LinearLayout mCommentLayout;
    @BindView(R.id.layout_back)
    LinearLayout mLayoutBack;
    @BindView(R.id.linear_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.linear_comment)
    RelativeLayout mLayoutComment;
    @BindView(R.id.linear_great)
    RelativeLayout mLayoutGreat;
    @BindView(R.id.tv_detail_praise_num)
    TextView mTvPraiseNum;
    @BindView(R.id.linear_share)
    LinearLayout mLayoutShare;
    @BindView(R.id.frame_collect)
    FrameLayout mLayoutCollect;
    @BindView(R.id.tv_comment_num)
    TextView mTextNum;
    @BindView(R.id.img_collect)
    ImageView mImageCollect;
    @BindView(R.id.img_collect_cancel)
    ImageView mImageCollectCancle;
    @BindView(R.id.img_praise)
    ImageView mImagePraise;
    @BindView(R.id.img_praise_cancle)
    ImageView mImagePraiseCancle;
    /**
     * Parent comment id for the current dialog session, kept as a string; "0" marks a top-level
     * comment, as passed by the edit-box click. Every showCommentDialog call overwrites it, and
     * the send button reads it.
     */
    private String mParentID = "0";
    /**
     * Reply target name, overwritten each time the dialog is opened or closed.
     */
    private String mParentUsername = "";
    /**
     * Created in initNet; checkCollect and checkGreat use it, so they rely on initNet having run
     * first.
     */
    private CollectPresent mPresent;
    /**
     * Mirrors the server's favorite flag for this article and decides whether a collect click
     * sends 0 (already collected) or 1 (not yet collected).
     */
    private boolean IsCollect = false;
    private int TYPE = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The comment screen keeps the edit entry as its only clickable part and hides back,
        // comment, share, collect and praise.
        if (this instanceof CommentActivity) {
            mLayoutBack.setVisibility(View.GONE);
            mLayoutComment.setVisibility(View.GONE);
            mLayoutShare.setVisibility(View.GONE);
            mLayoutCollect.setVisibility(View.GONE);
            mLayoutGreat.setVisibility(View.GONE);
        }
        // The three detail screens hide only the back button.
        if (this instanceof NewsDetailsActivity) {
            mLayoutBack.setVisibility(View.GONE);
        }
        if (this instanceof WorkerNumNewsDetailsActivity) {
            mLayoutBack.setVisibility(View.GONE);
        }
        if (this instanceof ImageActivity) {
            mLayoutBack.setVisibility(View.GONE);
        }
        // getArticle returns null unless a subclass overrides it, so in that case the comment
        // count keeps its layout default.
        if (getArticle() != null) {
            int countDiscuss = getArticle().getCountDiscuss();
            mTextNum.setText(String.valueOf(countDiscuss));
        }
        // The cache holds liked ids in the form "#12#34#". Wrapping the id in '#' keeps a check
        // for 3 from matching inside 34, because "#3#" does not occur in that string. A cached id
        // starts the screen with the filled praise icon.
        String asString = ACache.get(this).getAsString("file_name_article_cache");
        if (!TextUtils.isEmpty(asString) && asString.contains("#" + getArticleID() + "#")) {
            mImagePraise.setVisibility(View.GONE);
            mImagePraiseCancle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null by default; screens that show an article override it, and checkComment needs a
     * non-null value.
     */
    public Article getArticle() {
        return null;
    }

    /**
     * Used as the key in every request and in the praise cache.
     */
    public abstract int getArticleID();

    @Override
    protected void initNet() {
        // Must be created before any click handler that uses mPresent runs.
        mPresent = new CollectPresent();

        // Collect status is fetched only for a logged-in account; guests keep IsCollect false.
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            mPresent.getIsCollection(getArticleID(), accountInfo.getUid(), getType(), new RequestCallback<IsCollectBean>() {
                @Override
                public void onSuccess(IsCollectBean bean) {
                    // Bound views become null after unbind, so each one is checked before use.
                    if (bean.isIsFavorite()) {
                        if (mImageCollect != null) {
                            mImageCollect.setVisibility(View.GONE);
                        }
                        if (mImageCollectCancle != null) {
                            mImageCollectCancle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mImageCollect != null) {
                            mImageCollect.setVisibility(View.VISIBLE);
                        }
                        if (mImageCollectCancle != null) {
                            mImageCollectCancle.setVisibility(View.GONE);
                        }
                    }
                    IsCollect = bean.isIsFavorite();
                }

                @Override
                public void onFail(String message) {
                    IsCollect = false;
                }
            });
        }

        // Type 0 reads the praise count through the collect presenter. Every other type uses
        // WorkerNumPresent and posts the update to the UI thread.
        if (getType() == 0) {

            mPresent.getArticleStat(getArticleID(), new RequestCallback<EventBean>() {
                @Override
                public void onSuccess(EventBean bean) {
                    if (mTvPraiseNum != null) {
                        if (getType() == 0) {
                            mTvPraiseNum.setText(bean.getCountPraise() + "");
                        } else {
                            mTvPraiseNum.setText(bean.getPraiseCount() + "");
                        }

                    }
                }

                @Override
                public void onFail(String message) {

                }
            });
        } else {
            WorkerNumPresent.newInstance().getCommentNum(getArticleID(), new WorkerNumPresent.LoadListener<NewsStatisticsBean>() {
                @Override
                public void loadData(final NewsStatisticsBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mTvPraiseNum != null) {
                                mTvPraiseNum.setText(bean.getPraiseCount() + "");
                            }
                        }
                    });
                }

                @Override
                public void loadError(String e) {

                }
            });
        }
    }

    /**
     * The binding class attaches this method to each of these six ids.
     */
    @OnClick({R.id.layout_back, R.id.linear_edit, R.id.linear_comment, R.id.linear_great, R.id.linear_share, R.id.frame_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.linear_edit:
                check();
                break;
            case R.id.linear_comment:
                checkComment();
                break;
            case R.id.linear_great:
                checkGreat();
                break;
            case R.id.linear_share:
                checkShare();
                break;
            case R.id.frame_collect:
                checkCollect();
                break;
        }
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    protected void checkShare() {

    }

    protected void checkCollect() {
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(this);
        } else {
            // Guests are sent to login instead. The request carries the opposite of the current
            // state: 0 when IsCollect is true, 1 when it is false.
            mPresent.collectArticle(getArticleID(), getAccountInfo().getUid(), IsCollect ? 0 : 1, getType(), new RequestCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {
                    // The branch is chosen from IsCollect as it was before the request, and the
                    // flag is then flipped, so the icons and the toast follow the old value.
                    if (IsCollect) {
                        if (mImageCollect != null && mImageCollectCancle != null) {
                            mImageCollect.setVisibility(View.VISIBLE);
                            mImageCollectCancle.setVisibility(View.GONE);
                        }
                        IsCollect = false;
                        ToastUtils.showShort(CommentBaseActivity.this, "取消收藏!!");
                    } else {
                        if (mImageCollect != null && mImageCollectCancle != null) {
                            mImageCollect.setVisibility(View.GONE);
                            mImageCollectCancle.setVisibility(View.VISIBLE);
                        }
                        IsCollect = true;
                        ToastUtils.showShort(CommentBaseActivity.this, "收藏成功!!");
                    }

                }

                // On failure the icons and IsCollect stay as they were.
                @Override
                public void onFail(String message) {
                }
            });

        }
    }

    /**
     * Requires getArticle to be overridden to return an article; with the default null this
     * throws.
     */
    protected void checkComment() {
        if (getArticle() == null) {
            throw new NullPointerException();
        }
        ActivityUtils.routeCommentActivity(this, getArticle());
    }


    protected void checkGreat() {
        // Liked state is tracked only locally. Once an id is in the cache, further clicks show a
        // toast and send nothing.
        String asString = ACache.get(this).getAsString("file_name_article_cache");
        if (!TextUtils.isEmpty(asString) && asString.contains("#" + getArticleID() + "#")) {
            ToastUtils.showShort(CommentBaseActivity.this, "您已经点过赞了");
        } else {
            // Only types 0 and 2 send a praise; any other type makes no request.
            if (getType() == 0) {
                mPresent.updateEvent(Integer.parseInt(getString(R.string.post_sid)), getArticleID(), getType(), 2, new RequestCallback<EventBean>() {
                    @Override
                    public void onSuccess(EventBean bean) {
                        if (mTvPraiseNum != null && mImagePraise != null && mImagePraiseCancle != null) {
                            mTvPraiseNum.setText("" + bean.getCountPraise());
                            mImagePraise.setVisibility(View.GONE);
                            mImagePraiseCancle.setVisibility(View.VISIBLE);
                        }
                        // Re-reads the cache and appends the id. An empty cache gives "#12#";
                        // liking 34 afterwards gives "#12#34#".
                        String asString2 = ACache.get(CommentBaseActivity.this).getAsString("file_name_article_cache");
                        if (TextUtils.isEmpty(asString2)) {
                            asString2 = "#" + getArticleID() + "#";
                        } else {
                            asString2 = asString2 + getArticleID() + "#";
                        }
                        ACache.get(CommentBaseActivity.this).put("file_name_article_cache", asString2);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showShort(CommentBaseActivity.this, message);
                    }
                });
            } else if (getType() == 2) {
                // This branch posts its results to the UI thread, unlike the type 0 branch.
                WorkerNumPresent.newInstance().updateEvent(getArticleID(), 2, new RequestCallback<EventBean>() {
                    @Override
                    public void onSuccess(final EventBean bean) {
                        runOnUiThread(() -> {
                            if (mTvPraiseNum != null && mImagePraise != null && mImagePraiseCancle != null) {
                                mTvPraiseNum.setText("" + bean.getPraiseCount());
                                mImagePraise.setVisibility(View.GONE);
                                mImagePraiseCancle.setVisibility(View.VISIBLE);
                            }
                            String asString1 = ACache.get(CommentBaseActivity.this).getAsString("file_name_article_cache");
                            if (TextUtils.isEmpty(asString1)) {
                                asString1 = "#" + getArticleID() + "#";
                            } else {
                                asString1 = asString1 + getArticleID() + "#";
                            }
                            ACache.get(CommentBaseActivity.this).put("file_name_article_cache", asString1);
                        });
                    }

                    @Override
                    public void onFail(String message) {
                        runOnUiThread(() -> ToastUtils.showShort(CommentBaseActivity.this, message));
                    }
                });
            }
        }
    }

    /**
     * When the resource flag allows guest comments, the dialog opens without login; otherwise a
     * guest is routed to login. A parent id of 0 makes a top-level comment.
     */
    private void check() {
        if (getResources().getBoolean(R.bool.is_guest_comment)) {
            showCommentDialog(true, 0, "");
        } else {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                showCommentDialog(true, 0, "");
            }
        }
    }

    /**
     * With show false, this dismisses the dialog, hides the keyboard and clears the text. With
     * show true, a reply hint is set only when parentId is above 0 and replayUser is non-empty, so
     * (57, "abc") gives the hint "回复 abc".
     */
    protected void showCommentDialog(boolean show, final int parentId, String replayUser) {
        mParentID = String.valueOf(parentId);
        mParentUsername = replayUser;
        // Built once; later calls reuse the same view and its listeners.
        if (mBuidler == null) {
            View mView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
            LinearLayout mlinear = (LinearLayout) mView.findViewById(R.id.bottom_sheet_dialog_layout);
            mCommentEdit = (EditText) mView.findViewById(R.id.edit_comment);
            // Cancel re-enters this method with show false; the captured parentId only feeds
            // mParentID.
            mView.findViewById(R.id.comment_btn_left).setOnClickListener(v -> showCommentDialog(false, parentId, ""));
            mView.findViewById(R.id.comment_btn_right).setOnClickListener(v -> {
                String content = mCommentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(CommentBaseActivity.this, getString(R.string.comment_not_null));
                } else {
                    // the dialog is reused, so take the parent of the latest call
                    commitComment(content, mParentID);
                }
            });
            EditText mCommentEdit = (EditText) mView.findViewById(R.id.edit_comment);
            mSoftmanager = SoftInputManager.from(mCommentEdit);
            mBuidler = new MyBottomSheetDialog.Builder(this, mView, mlinear);
        }
        if (show) {
            if (parentId > 0 && !TextUtils.isEmpty(replayUser)) {
                mCommentEdit.setHint("回复 " + replayUser);
            } else {
                mCommentEdit.setHint("");
            }
            mBuidler.show();
        } else {
            mBuidler.dismiss();
            mSoftmanager.hide();
            mCommentEdit.setText("");
        }
    }

    private void commitComment(String commentMsg, String parentID) {
        // Text longer than 140 characters is refused locally with a toast; the length is measured
        // after trimming.
        if (commentMsg.length() > 140) {
            ToastUtils.showShort(this, getString(R.string.comment_not_total140));
        } else {
            // Guests post with userId -1 and the mobile-user name from resources.
            int userId;//用户ID
            String userName;// 用户名UserName
            Account account = getAccountInfo();
            if (account != null) {
                userId = account.getUid();
                userName = account.getNickName();
            } else {
                userId = -1;
                userName = getString(R.string.base_mobile_user);
            }
            int sid = Integer.parseInt(getString(R.string.post_sid));
            // Parses back the string held in mParentID: "0" becomes 0 for a top-level comment, and
            // "57" becomes 57 for a reply.
            int mParentID = Integer.parseInt(parentID);
            postComment(sid, mParentID, userId, userName, commentMsg);
        }
    }

    /**
     * Returns 0 by default and subclasses override it. Types 0 and 2 select different backends in
     * initNet and checkGreat.
     */
    public int getType() {
        return 0;
    }

    /**
     * Passes this activity as the callback, so results come back through showDialog,
     * disMissDialog, onSuccess and onFail.
     */
    protected void postComment(final int sid, final int parentId, final int userId, final String userName, final String commentMsg) {
        new CommentPresent().postComment(sid, getArticleID(), getType(), parentId, userId, userName, commentMsg, this);
    }

    @Override
    public void showDialog(String title) {
        ProgressUtils.showProgressDialog(this, title);
    }

    @Override
    public void disMissDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    /**
     * Dismisses and clears the dialog and asks both EventBus listeners and the JS hook to reload
     * comments. Only a logged-in user then gets an integral event.
     */
    @Override
    public void onSuccess(final SubmitCommentBean bean) {
        Loger.e("123", "评论成功-----------------------");
        ToastUtils.showLong(this, getString(R.string.commit_success));
        mBuidler.dismiss();
        mCommentEdit.setText("");
        EventBus.getDefault().post(new MessageEvent.UpdateNewsCommentList());
        //通知JS刷新评论列表
        notifyJsUpdateCommentList();
        if (getAccountInfo() != null) {
            IntegralHelper.get().postEvnet(4, getAccountInfo().getUid(), getArticleID());
        }
    }

    /**
     * 通知JS刷新评论列表
     * 子类重写
     */
    public void notifyJsUpdateCommentList() {

    }

    /**
     * The dialog stays open with its text, so the user can send again.
     */
    @Override
    public void onFail(String message) {
        Loger.e("123", "评论失败-----------------------");
        ToastUtils.showShort(this, message);
    }

    /**
     * Called from comment list items to open the dialog as a reply to that comment.
     */
    @Override
    public void clickComment(final int parentId, String replyUsername) {
        showCommentDialog(true, parentId, replyUsername);
    }

    /**
     * 增加稿件阅读量
     */
    public void readArticle() {
        // Counts a read only for logged-in users and passes the account fields inherited from
        // BaseActivity; either result is only logged.
        if (getAccountInfo() != null) {
            new ReadArticlePresent().readArticle(getArticleID(), mUid, mUserdesign, getType(), new RequestCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {
                    Loger.e("123", "------稿件阅读统计成功");
                }

                @Override
                public void onFail(String message) {
                    Loger.e("123", "------稿件阅读统计失败");
                }
            });
        }
    }
}
