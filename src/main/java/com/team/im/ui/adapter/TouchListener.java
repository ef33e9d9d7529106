/*
 * Forwards every touch on the view to the adapter. It holds no message, so a single instance can
 * serve every row.
 */
package com.team.im.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

/** Touches on a chat row: ChatAdapter.onItemTouch. */
final class TouchListener implements View.OnTouchListener {
    private final ChatAdapter adapter;

    TouchListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return adapter.onItemTouch(v, event);
    }
}
