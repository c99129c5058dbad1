/*
 * A dialog with no title bar whose whole content is the given View; it appears only when the
 * caller calls show.
 */
package com.teltavia.yongchuan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 以给定的 View 为内容的对话框
 */
public class DialogView extends Dialog {

    public DialogView(Context context, View contentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }
}
