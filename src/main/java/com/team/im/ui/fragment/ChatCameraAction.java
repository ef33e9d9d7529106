package com.team.im.ui.fragment;

import com.luck.picture.lib.N;
import com.luck.picture.lib.O;
import com.team.im.util.PermissionHelper;

/**
 * Camera counterpart of ChatPhotoPickerAction. It uses the same selector source and the same
 * closing c(188) call, and passes a third constructor flag.
 */
public final class ChatCameraAction implements PermissionHelper.ActionCallback {
    public final ChatFunctionFragment fragment;

    public ChatCameraAction(ChatFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        O selector = O.b(fragment);
        N model = new N(selector, 1, true);
        model.a(true);
        model.c(188);
    }
}
