/*
 * Reports screenshots by watching the external images table of the media store. After startListen
 * registers it, each change notification's uri is queried for its file path, and a path containing
 * "screenshot" in any case is passed to the listener. stopListen unregisters it.
 */
package com.team.im.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.team.im.ui.activity.chat.ScreenshotListener;

/** Watches the media store for new images whose path names a screenshot, and tells the listener. */
public class ScreenshotObserver extends ContentObserver {
    private final Context context;
    private ScreenshotListener listener;

    private ScreenshotObserver(Context context) {
        // Change callbacks are posted to the main thread, so onChange and the listener run there.
        super(new Handler(Looper.getMainLooper()));
        // Keeps the application context, so the observer holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenshotObserver create(Context context) {
        return new ScreenshotObserver(context);
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void stopListen() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (listener == null || uri == null) {
            return;
        }
        // A null cursor from query is allowed, because try-with-resources skips closing a null
        // resource.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && path.toLowerCase().contains("screenshot")) {
                    listener.onScreenshot(path);
                }
            }
        }
    }
}
