/*
 * Abstract fragment that requires an article type and declares the callback carrying a clicked
 * comment's parent id and username.
 */
package com.android.tyrb.comment.base;

import com.android.tyrb.base.BaseFragment;

public abstract  class CommentBaseFragment extends BaseFragment {
    public abstract int getArticleType();

    public interface CommentItemClickCallback{
        void clickComment(int parentId, String username);
    }
}
