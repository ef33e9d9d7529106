/*
 * Launches a multi-image gallery picker from the chat function fragment when the permission helper
 * runs this callback. The picked images come back to that fragment under request code 188, the
 * same code the camera action uses.
 */
package com.team.im.ui.fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.team.im.util.GlideEngine;
import com.team.im.util.PermissionHelper;

/**
 * Permission callback for ChatFunctionFragment. The picker settings below are passed through
 * exactly as given, ending with the same forResult(188) call that ChatCameraAction makes.
 */
public final class ChatPhotoPickerAction implements PermissionHelper.ActionCallback {
    public final ChatFunctionFragment fragment;

    public ChatPhotoPickerAction(ChatFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        PictureSelector selector = PictureSelector.create(fragment);
        PictureSelectionModel model = new PictureSelectionModel(selector, 1);
        // Glide draws the picker's thumbnails; the 160x160 override below sets the size it decodes
        // them at.
        model.loadImageEngine(GlideEngine.getInstance());
        // Together with minSelectNum the user may pick from 1 to 9 images, shown 4 per row.
        model.maxSelectNum(9);
        model.minSelectNum(1);
        model.imageSpanCount(4);
        model.selectionMode(2);
        model.previewImage(true);
        model.isCamera(false);
        model.isZoomAnim(true);
        model.enableCrop(false);
        model.compress(true);
        model.glideOverride(160, 160);
        model.withAspectRatio(1, 1);
        model.rotateEnabled(false);
        model.forResult(188);
    }
}
