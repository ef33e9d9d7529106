package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for JCameraView 1.1.9 (a camera is a device, not rebuilt here): an empty view that takes
 * the app's settings and listeners. As on the real view's shutter, a tap takes a photo and a long
 * press records a video; the photo and the first frame are blank, and the video file in the save
 * folder holds just that frame.
 */
public class JCameraView extends FrameLayout {
    private String saveVideoPath;
    private ErrorListener errorListener;
    private JCameraListener listener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> listener.captureSuccess(frame()));
        setOnLongClickListener(v -> {
            File video = new File(saveVideoPath, System.currentTimeMillis() + ".mp4");
            video.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(video)) {
                frame().compress(Bitmap.CompressFormat.JPEG, 90, out);
                listener.recordSuccess(video.getPath(), frame());
            } catch (IOException e) {
                errorListener.onError();
            }
            return true;
        });
    }

    private static Bitmap frame() {
        return Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setMediaQuality(int quality) {
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        listener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
