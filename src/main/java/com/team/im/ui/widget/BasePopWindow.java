/*
 * Base for the app's menus: the Context constructor makes the content a vertical LinearLayout,
 * addItem appends tappable text rows to it, and dim greys the host window until the pop-up closes.
 * Subclasses add their rows and call dim before showing.
 */
package com.team.im.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A pop-up window, by default a column of text items: tapping an item closes it and runs the item's action. */
public class BasePopWindow extends PopupWindow {

    BasePopWindow(View content) {
        // Full width, as tall as its content, and focusable, so it takes touch and key focus while
        // shown.
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    BasePopWindow(Context context) {
        this(new LinearLayout(context));
        ((LinearLayout) getContentView()).setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The content view must be a LinearLayout, as the Context constructor makes it; the padding
     * values are pixels.
     */
    void addItem(String text, Runnable action) {
        TextView item = new TextView(getContentView().getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setPadding(48, 36, 48, 36);
        item.setOnClickListener(v -> {
            // Closing first lets the action open a screen or dialog without the pop-up above it,
            // and the dismiss also runs dim's restore.
            dismiss();
            action.run();
        });
        ((LinearLayout) getContentView()).addView(item);
    }

    /** Dims window until this pop-up closes. */
    void dim(Window window) {
        setAlpha(window, 0.5f);
        // This replaces any other dismiss listener, so the alpha goes back from 0.5 to 1 only
        // through this one.
        setOnDismissListener(() -> setAlpha(window, 1f));
    }

    private static void setAlpha(Window window, float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
