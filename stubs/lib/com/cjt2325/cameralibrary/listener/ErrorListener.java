package com.cjt2325.cameralibrary.listener;

/** Stand-in for JCameraView's ErrorListener: the camera failed, or the recording permission is missing. */
public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
