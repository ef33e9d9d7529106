package com.team.im.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.team.im.util.ImageLoader;

/** Shows the chat image given as the "firstImage" argument full screen; a tap closes it. */
public class PhotoDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getContext());
        ImageLoader.loadImage(getContext(), requireArguments().getString("firstImage"), image);
        image.setOnClickListener(v -> dismiss());
        return image;
    }
}
