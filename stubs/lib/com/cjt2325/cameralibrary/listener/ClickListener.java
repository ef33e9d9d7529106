package com.cjt2325.cameralibrary.listener;

/** Stand-in for JCameraView's ClickListener: its left (close) button. */
public interface ClickListener {
    void onClick();
}
