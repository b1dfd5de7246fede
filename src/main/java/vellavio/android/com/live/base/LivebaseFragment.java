/*
 * Ties each abstract hook to a Fragment lifecycle callback: getArgument to onCreate, getLayoutId
 * to onCreateView, and the three init hooks to onViewCreated. Subclasses only fill in the hooks.
 */
package vellavio.android.com.live.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 直播模块Fragment的基类
 * 顺序：getArgument -> getLayoutId -> initView -> initNet -> initData
 */
public abstract class LivebaseFragment extends Fragment {

    protected Context mContext;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArgument is skipped when the fragment has no arguments Bundle, so subclasses cannot
        // count on it running.
        if (getArguments() != null) {
            getArgument(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initNet();
        initData();
    }

    /**
     * 在根布局中查找view
     */
    public View fvbi(int id) {
        // Searches the root saved by onCreateView, so calling this before then throws
        // NullPointerException; an id absent from the layout returns null.
        return mRootView.findViewById(id);
    }

    protected abstract void getArgument(Bundle bundle);

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initNet();

    protected abstract void initData();
}
