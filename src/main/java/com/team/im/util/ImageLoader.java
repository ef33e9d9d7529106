/*
 * Loads images into an ImageView with Glide. Each public method picks RequestOptions for a shape
 * (plain, center-cropped, circle or rounded corners) and passes them to show, which resolves where
 * the image comes from. Avatar loads also use the default avatar as placeholder and error image.
 */
package com.team.im.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.team.im.R;

import java.io.File;

/** Loads images into views with Glide; a server path without a host is read from the image domain. */
public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView view) {
        show(context, url, view, new RequestOptions());
    }

    public static void loadThumbnail(Context context, String url, ImageView view) {
        show(context, url, view, RequestOptions.centerCropTransform());
    }

    public static void loadCircleImage(Context context, String url, ImageView view) {
        show(context, url, view, RequestOptions.circleCropTransform());
    }

    public static void loadRoundImage(Context context, String url, ImageView view) {
        show(context, url, view, RequestOptions.bitmapTransform(new RoundedCorners(12)));
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        show(context, url, view, avatar().circleCrop());
    }

    public static void loadGroupAvatar(Context context, String url, ImageView view) {
        show(context, url, view, avatar().transform(new RoundedCorners(12)));
    }

    public static void loadResourceImage(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    /**
     * Shared by both avatar loaders; the error image is what Glide shows when the source is null
     * or fails to load.
     */
    private static RequestOptions avatar() {
        return new RequestOptions().placeholder(R.mipmap.ic_default_avatar).error(R.mipmap.ic_default_avatar);
    }

    /**
     * Picks the source in order: an empty url becomes null, and an existing local path becomes a
     * File. Any other string without "http" is appended to the config's imageDomain with no
     * separator added, so "img/a.png" loads imageDomain + "img/a.png". Anything containing "http"
     * is loaded as given.
     */
    private static void show(Context context, String url, ImageView view, RequestOptions options) {
        Object source = url;
        if (TextUtils.isEmpty(url)) {
            source = null;
        } else if (new File(url).exists()) {
            source = new File(url);
        } else if (!url.contains("http")) {
            source = AppDataHolder.UserSession.getInstance().getConfig().imageDomain + url;
        }
        Glide.with(context).load(source).apply(options).into(view);
    }
}
