package com.team.im.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/** Tells that a message was stopped because its sender is muted; a tap closes it. */
public class ForbiddenPopWindow extends BasePopWindow {

    public ForbiddenPopWindow(Activity activity) {
        super(activity);
    }

    public void show(View anchor, Window window, boolean isMine) {
        addItem(isMine ? "你已被禁言，消息未能发出" : "对方已被禁言", () -> {
        });
        dim(window);
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
