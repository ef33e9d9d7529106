package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Stand-in for PictureSelector 2.x's option builder: forResult opens the system's image picker
 * (several images when selectionMode is 2 and maxSelectNum above 1) or, for the camera, the
 * system's camera. The options of the library's own screens have nothing to set there.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int selectionMode = 2;

    /** chooseMode 1 is images, the only kind the stand-in picks. */
    public PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this(selector, chooseMode, false);
    }

    public PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == 2 && maxSelectNum > 1);
        selector.startActivityForResult(intent, requestCode);
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) { return this; }

    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }

    public PictureSelectionModel previewImage(boolean enable) { return this; }

    public PictureSelectionModel isCamera(boolean isCamera) { return this; }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) { return this; }

    public PictureSelectionModel enableCrop(boolean enableCrop) { return this; }

    public PictureSelectionModel compress(boolean compress) { return this; }

    public PictureSelectionModel glideOverride(int width, int height) { return this; }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) { return this; }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) { return this; }
}
