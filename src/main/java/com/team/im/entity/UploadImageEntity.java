package com.team.im.entity;

/** An uploaded image. */
public class UploadImageEntity {
    public String path;
}
