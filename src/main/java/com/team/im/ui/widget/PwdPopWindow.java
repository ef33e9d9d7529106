/*
 * Adds an amount label, a password field and a confirm row to the base column in the constructor.
 * show sets the amount text, dims the window and pins the pop-up to the bottom. Confirm closes it
 * and hands the typed text to the OnCodeClickListener.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks for the payment password of an amount; confirm closes it and passes the password on. */
public class PwdPopWindow extends BasePopWindow {
    private final TextView amount;
    private OnCodeClickListener onCodeClickListener;

    public interface OnCodeClickListener {
        void onCode(String password);
    }

    public PwdPopWindow(Activity activity) {
        super(activity);
        amount = new TextView(activity);
        amount.setTextSize(24);
        amount.setGravity(Gravity.CENTER);
        EditText password = new EditText(activity);
        password.setHint("请输入支付密码");
        // Digits only, shown masked.
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        ((LinearLayout) getContentView()).addView(amount);
        ((LinearLayout) getContentView()).addView(password);
        // The listener must be set before confirm is tapped; an empty field passes an empty
        // string.
        addItem("确定", () -> onCodeClickListener.onCode(password.getText().toString()));
    }

    public void setOnCodeClickListener(OnCodeClickListener listener) {
        onCodeClickListener = listener;
    }

    /** Every caller passes false for the last flag, which changes nothing. */
    public void show(View anchor, Window window, String amount, boolean flag) {
        // The amount string is shown as given after a ¥ sign, e.g. "12.50" reads ¥12.50.
        this.amount.setText("¥" + amount);
        dim(window);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
