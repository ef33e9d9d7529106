/*
 * A full-screen DialogFragment whose only view is an ImageView loaded from the "firstImage"
 * argument. A tap dismisses it, and a long press hands the shown bitmap to
 * ImageSaveCallback.INSTANCE.
 */
package com.team.im.ui.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.team.im.ui.activity.chat.ImageSaveCallback;
import com.team.im.util.ImageLoader;

/** Shows the chat image given as the "firstImage" argument full screen; a tap closes it, a long press saves it. */
public class PhotoDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the full-screen style to take
        // effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getContext());
        // requireArguments throws if the fragment was shown without arguments.
        ImageLoader.loadImage(getContext(), requireArguments().getString("firstImage"), image);
        image.setOnClickListener(v -> dismiss());
        image.setOnLongClickListener(v -> {
            // Only a loaded BitmapDrawable can be handed on; before the image loads, a long press
            // does nothing and shows no toast.
            if (image.getDrawable() instanceof BitmapDrawable) {
                ImageSaveCallback.INSTANCE.onBitmapReady(((BitmapDrawable) image.getDrawable()).getBitmap());
                Toast.makeText(getContext(), "图片已保存", Toast.LENGTH_SHORT).show();
            }
            // Returning true consumes the long press, so no click (and no dismiss) follows it.
            return true;
        });
        return image;
    }
}
