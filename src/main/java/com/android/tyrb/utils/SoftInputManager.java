/*
 * Hides the soft keyboard for one EditText: from wraps the field and caches the input method
 * service from its context, and hide asks that service to close the keyboard tied to the field's
 * window.
 */
package com.android.tyrb.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框的软键盘显示/隐藏
 */
public class SoftInputManager {
    private final EditText mEditText;
    private final InputMethodManager mInputMethodManager;

    private SoftInputManager(EditText editText) {
        mEditText = editText;
        mInputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static SoftInputManager from(EditText editText) {
        return new SoftInputManager(editText);
    }

    public void hide() {
        mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
