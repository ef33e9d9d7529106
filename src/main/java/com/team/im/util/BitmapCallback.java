package com.team.im.util;

import android.graphics.Bitmap;

/** Receives a bitmap once it is ready. */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
