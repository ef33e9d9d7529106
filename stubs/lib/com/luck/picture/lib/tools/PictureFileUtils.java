/*
 * Creates and empties temporary JPEG files in the cache's PictureSelector folder.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** Stand-in for PictureSelector 2.x's PictureFileUtils: the cache folder of picked files. */
public class PictureFileUtils {

    public static File createCacheFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "PictureSelector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no cache folder " + dir);
        }
        return File.createTempFile("IMG_", ".jpg", dir);
    }

    public static void deleteAllCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "PictureSelector").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }
}
