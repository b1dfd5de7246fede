/*
 * Holds one menu entry's text, text color and background color, which FlipShareView puts onto that
 * item's TextView.
 */
package vellavio.android.com.depends.widget.flipshare;

/**
 * FlipShareView 的一项：文字、文字颜色、背景色
 */
public class ShareItem {
    public String title;
    public int titleColor;
    public int bgColor;

    public ShareItem(String title, int titleColor, int bgColor) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
    }
}
