/*
 * Holds a single static helper that shows or hides the soft keyboard for an EditText through
 * InputMethodManager.
 */
package com.teltavia.yongchuan.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 应用工具
 */
public class AppUtil {
    /**
     * 打开（"open"）或关闭软键盘
     */
    public static void KeyBoard(EditText editText, String mode) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any mode other than exactly "open", including null, hides the keyboard. Calling equals
        // on the literal avoids a null pointer exception.
        if ("open".equals(mode)) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
