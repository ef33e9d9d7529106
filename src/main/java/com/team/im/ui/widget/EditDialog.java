/*
 * Wraps the dialog_edit layout: the constructor wires cancel and confirm, the setter stores the
 * confirm listener, and show fills title, hint and starting text before showing.
 */
package com.team.im.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.team.im.R;

/** A prompt with a title and one line of input. Confirm passes the text on; the listener closes the dialog. */
public class EditDialog extends Dialog {
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    public EditDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_edit);
        // Cancel only closes; the listener is not told.
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirm).setOnClickListener(v -> {
            // With no listener set, confirm does nothing and the dialog stays open.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(((EditText) findViewById(R.id.input)).getText().toString());
            }
        });
    }

    public void setOnDialogClickListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void show(String title, String hint, String text) {
        ((TextView) findViewById(R.id.title)).setText(title);
        EditText input = findViewById(R.id.input);
        input.setHint(hint);
        // Pre-fills the field, so editing an existing value starts from it.
        input.setText(text);
        show();
    }
}
