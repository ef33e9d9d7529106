package com.team.im.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows the soft keyboard for an input field when it is tapped or takes focus. */
public class InputHelper {
    private final InputMethodManager manager;

    private InputHelper(Activity activity) {
        manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputHelper with(Activity activity) {
        return new InputHelper(activity);
    }

    public void attach(EditText editText) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                manager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
