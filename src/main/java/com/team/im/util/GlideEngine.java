package com.team.im.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** The app's image engine for the picture selector: loads with Glide. */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
