/*
 * A single shared, stateless callback that passes every ready bitmap to BitmapUtils.saveImage with
 * a second argument of 0.
 */
package com.team.im.ui.activity.chat;

import android.graphics.Bitmap;

import com.team.im.util.BitmapCallback;
import com.team.im.util.BitmapUtils;

public final class ImageSaveCallback implements BitmapCallback {
    public static final ImageSaveCallback INSTANCE = new ImageSaveCallback();

    private ImageSaveCallback() {
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        BitmapUtils.saveImage(bitmap, 0);
    }
}
