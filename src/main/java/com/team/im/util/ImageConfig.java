package com.team.im.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** The app's image engine for the picture selector: loads with Glide. */
public class ImageConfig implements ImageEngine {
    private static final ImageConfig INSTANCE = new ImageConfig();

    public static ImageConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
