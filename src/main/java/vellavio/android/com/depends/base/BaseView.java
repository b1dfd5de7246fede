package vellavio.android.com.depends.base;

/**
 * View层的基础接口
 */
public interface BaseView {
}
