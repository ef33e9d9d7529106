/*
 * start registers a global layout listener on the decor view and release removes it, so the two
 * must be paired. Each layout compares the new keyboard height with the last one and calls the
 * ChatSessionView only on a change.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Measures the soft keyboard from the activity's visible frame on each layout and reports changes. */
public class SoftInputHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View root;
    private ChatSessionView listener;
    /**
     * Last reported height; starts at 0, so nothing is reported until the keyboard first appears.
     */
    private int height;

    public SoftInputHelper(Activity activity) {
        root = activity.getWindow().getDecorView();
    }

    public void start() {
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void release() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setListener(ChatSessionView listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        // Example: root height 2000 and visible bottom 1200 give 800, state 1; a negative
        // difference clamps to 0.
        int newHeight = Math.max(0, root.getHeight() - frame.bottom);
        // Repeated layouts at the same height are filtered out here.
        if (newHeight != height) {
            height = newHeight;
            if (listener != null) {
                listener.onSoftInputHeightChanged(height, height > 0 ? 1 : 0);
            }
        }
    }
}
