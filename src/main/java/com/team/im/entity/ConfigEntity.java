package com.team.im.entity;

/** The app's settings from the server: where images and H5 pages are served. */
public class ConfigEntity {
    public String imageDomain;
    public String h5Domain;
}
