package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

/**
 * Stand-in for JCameraView 1.1.9 (a camera is a device, not rebuilt here): an empty view that takes
 * the app's settings and listeners and captures nothing, so no listener is ever called.
 */
public class JCameraView extends FrameLayout {

    public JCameraView(Context context) {
        super(context);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSaveVideoPath(String path) {
    }

    public void setMediaQuality(int quality) {
    }

    public void setErrorLisenter(ErrorListener errorListener) {
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
    }

    public void setLeftClickListener(ClickListener clickListener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
