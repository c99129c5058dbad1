/*
 * A full-width dialog anchored to the bottom, with up to three action buttons and a cancel button.
 * The constructor inflates, sizes and shows it. Callers then get buttons to set their text and
 * attach listeners through the btn_*_Listener methods. Nothing in this class dismisses it, so
 * listeners call dismiss themselves.
 */
package com.teltavia.yongchuan.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.teltavia.yongchuan.R;

/**
 * 底部弹出的三个按钮加取消，创建后即显示
 */
public class BottomDiaogThreeButton extends Dialog {
    private final View button1, button2, button3, buttonCancel;

    public BottomDiaogThreeButton(Activity activity) {
        // Defaults to showing all three buttons.
        this(activity, 3);
    }

    /**
     * @param count 显示前几个按钮
     */
    public BottomDiaogThreeButton(Activity activity, int count) {
        super(activity);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_three_button);
        Window window = getWindow();
        // Bottom gravity plus MATCH_PARENT width makes the dialog span the bottom edge of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button1 = findViewById(R.id.btn_dialog_1);
        button2 = findViewById(R.id.btn_dialog_2);
        button3 = findViewById(R.id.btn_dialog_3);
        buttonCancel = findViewById(R.id.btn_dialog_cancel);
        // Button 1 and cancel are always visible. A count of 2 hides button 3, and a count of 1 or
        // less hides buttons 2 and 3.
        button2.setVisibility(count >= 2 ? View.VISIBLE : View.GONE);
        button3.setVisibility(count >= 3 ? View.VISIBLE : View.GONE);
        // The dialog is shown here, so listeners attached afterwards apply to a dialog that is
        // already visible.
        show();
    }

    public View getButton1() {
        return button1;
    }

    public View getButton2() {
        return button2;
    }

    public View getButton3() {
        return button3;
    }

    public View getButtonCancel() {
        return buttonCancel;
    }

    public void btn_1_Listener(View.OnClickListener listener) {
        button1.setOnClickListener(listener);
    }

    public void btn_2_Listener(View.OnClickListener listener) {
        button2.setOnClickListener(listener);
    }

    public void btn_3_Listener(View.OnClickListener listener) {
        button3.setOnClickListener(listener);
    }

    public void btn_cancel_Listener(View.OnClickListener listener) {
        buttonCancel.setOnClickListener(listener);
    }
}
