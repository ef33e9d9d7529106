package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector 2.x's LocalMedia: one picked file. The stand-in neither compresses
 * nor crops, so the picked file is the result.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
