/*
 * Wraps the dialog_tip layout: the constructor wires both buttons and the setters store optional
 * listeners. show fills the texts and opens the dialog. Both buttons close the dialog before
 * telling their listener.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.team.im.R;

/**
 * A prompt with a title, a message and up to two buttons; an empty cancel text hides cancel.
 * Confirm closes it and calls the OnDialogClickListener.
 */
public class TipDialog extends Dialog {
    private OnDialogClickListener onDialogClickListener;
    private OnCancelClickListener onCancelClickListener;

    public interface OnDialogClickListener {
        void onConfirm();
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

    public TipDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_tip);
        findViewById(R.id.cancel).setOnClickListener(v -> {
            // Closing comes first, so the listener may open another dialog. Only this button
            // reaches onCancel; a back press does not.
            dismiss();
            if (onCancelClickListener != null) {
                onCancelClickListener.onCancel();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(v -> {
            // With no listener set, confirm only closes.
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onConfirm();
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        onDialogClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        onCancelClickListener = listener;
    }

    /**
     * Texts are set on each call, so one dialog can be reused with different content.
     */
    public void show(String title, String message, String cancel, String confirm) {
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(message);
        TextView cancelView = findViewById(R.id.cancel);
        cancelView.setText(cancel);
        // TextUtils.isEmpty is true for null or "", so either hides cancel and leaves only
        // confirm.
        cancelView.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.confirm)).setText(confirm);
        show();
    }
}
