/*
 * Hosts the user's comment-list fragment and drives its edit mode from a toolbar edit text and a
 * bottom delete button. The fragment is given this activity as its DeleteCommentListener and calls
 * back to show or hide the edit button and the delete bar. Tapping edit toggles selection mode
 * through changeViewStatus, which keeps the edit label, the fragment's selection icons and the
 * delete bar in step.
 */
package com.android.tyrb.user.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;

import vellavio.android.com.depends.utils.ToastUtils;

public class UserCenterCommentActivity extends BaseActivity implements UserCenterCommentFragment.DeleteCommentListener {
    @BindView(R.id.text_edit)
    TextView mTextEdit;
    @BindView(R.id.layout_text_button)
    LinearLayout mLayoutTextButton;
    @BindView(R.id.comment_delete)
    TextView mTextCommentDelete;

    private UserCenterCommentFragment fragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_usercenter_comment;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "我的评论";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        fragment = (UserCenterCommentFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // Passing this makes the activity the fragment's listener when the fragment is
            // created.
            fragment = UserCenterCommentFragment.newInstance(bundle, this);
            fm.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
        mTextEdit.setOnClickListener(v -> {
            // Editing is refused with a toast while the fragment holds no comments.
            if (fragment.getData().size() == 0) {
                ToastUtils.showShort(this, "没有评论，无法编辑..");
            } else {
                // The current label picks the next state: while it reads the edit label a tap
                // enters selection mode, otherwise the tap leaves it.
                changeViewStatus(mTextEdit.getText().equals("编辑"));
            }
        });
        // The delete bar starts hidden until edit mode or the fragment shows it.
        mTextCommentDelete.setVisibility(View.GONE);
        mTextCommentDelete.setOnClickListener(v -> fragment.deletComment());

    }

    @Override
    public void showTitleBarEditButton(boolean show) {
        mLayoutTextButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBottomView(boolean show) {
        mTextCommentDelete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeViewStatus(boolean show) {
        // Label, selection icons and delete bar switch together from one flag so they cannot
        // disagree.
        mTextEdit.setText(show ? "完成" : "编辑");
        fragment.showSelect(show);
        mTextCommentDelete.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
