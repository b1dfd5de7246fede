package vellavio.android.com.depends;

import android.app.Application;
import android.graphics.Typeface;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.ActivityCollector;

/**
 * 依赖库的Application基类，主程序的Application继承它
 */
public class DependsApplication extends Application {
    private static DependsApplication instance;
    /**
     * 应用缓存
     */
    public ACache mCache;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mCache = ACache.get(this);
        ActivityCollector.init(this);
        // SmartRefreshLayout 2 (the served one) has no built-in header and footer, which 1.x had:
        // without them no pull refreshes a list and no pull up loads more
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new View(context)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new View(context)));
    }

    /**
     * Null before onCreate has run.
     */
    public static DependsApplication getInstance() {
        return instance;
    }

    /**
     * 全局字体，子类可替换
     */
    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}
