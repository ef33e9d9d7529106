package com.team.im.ui.activity.chat;

/** ScreenshotObserver's listener for the open chat: a screenshot sends the chat's screenshot notice. */
public final class ScreenshotListener {
    public final ChatActivity activity;

    public ScreenshotListener(ChatActivity activity) {
        this.activity = activity;
    }

    /** Called by ScreenshotObserver with the screenshot's path. */
    public void onScreenshot(String path) {
        activity.sendScreenshotNotice(path);
    }
}
