package com.team.im.ui.fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.team.im.util.PermissionHelper;

/**
 * Camera counterpart of ChatPhotoPickerAction. It uses the same selector source and the same
 * closing forResult(188) call, and passes a third constructor flag.
 */
public final class ChatCameraAction implements PermissionHelper.ActionCallback {
    public final ChatFunctionFragment fragment;

    public ChatCameraAction(ChatFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        PictureSelector selector = PictureSelector.create(fragment);
        PictureSelectionModel model = new PictureSelectionModel(selector, 1, true);
        model.compress(true);
        model.forResult(188);
    }
}
