package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x: picks through the system's picker or camera (see
 * PictureSelectionModel) and reads their answer into LocalMedia files in the app's cache.
 */
public final class PictureSelector {
    private static Context context;
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        context = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    /** The result comes back to the fragment or activity the selector was created for. */
    void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Copies the camera's photo or each picked image into the cache folder of PictureFileUtils. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads back the list that its own screens put into the result intent. This
        // stub has no such list, so it copies the bytes of the camera's photo and of each picked
        // image into new cache files on the calling thread, and every call makes fresh copies.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        Bitmap photo = data.getParcelableExtra("data");
        try {
            if (photo != null) {
                File file = PictureFileUtils.createCacheFile(context);
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.add(new LocalMedia(file.getPath()));
            }
            for (Uri uri : uris) {
                File file = PictureFileUtils.createCacheFile(context);
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.add(new LocalMedia(file.getPath()));
            }
        } catch (IOException | SecurityException e) {
            // an unreadable answer ends the list
        }
        return result;
    }
}
