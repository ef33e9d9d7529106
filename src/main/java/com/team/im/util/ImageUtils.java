package com.team.im.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

/** Bitmaps written to files. */
public class ImageUtils {

    /** Saves the bitmap to the pictures folder and tells the user where. */
    public static void saveBitmap(Bitmap bitmap, Activity activity) {
        String path = BitmapUtils.saveImage(bitmap, 100);
        Toast.makeText(activity, path == null ? "保存失败" : "已保存到" + path, Toast.LENGTH_SHORT).show();
    }

    /** Writes the bitmap to a file and returns its path. */
    public static String bitmapToString(Bitmap bitmap) {
        return BitmapUtils.saveImage(bitmap, 100);
    }
}
