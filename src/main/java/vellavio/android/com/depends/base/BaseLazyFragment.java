package vellavio.android.com.depends.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment基类，保存所属的Activity、Context和日志TAG
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * 日志TAG，为当前类名
     */
    protected String TAG_LOG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * Set in onAttach, so it is already there when onCreate runs.
     */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = (Activity) context;
    }
}
