package com.team.im.ui.fragment;

import com.luck.picture.lib.N;
import com.luck.picture.lib.O;
import com.team.im.util.ImageConfig;
import com.team.im.util.PermissionHelper;

/**
 * Permission callback for ChatFunctionFragment. The picker settings below are passed through
 * exactly as given, ending with the same c(188) call that ChatCameraAction makes.
 */
public final class ChatPhotoPickerAction implements PermissionHelper.ActionCallback {
    public final ChatFunctionFragment fragment;

    public ChatPhotoPickerAction(ChatFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        O selector = O.b(fragment);
        N model = new N(selector, 1);
        model.h(ImageConfig.getInstance());
        model.i(9);
        model.j(1);
        model.e(4);
        model.m(2);
        model.k(true);
        model.f(false);
        model.g(true);
        model.b(false);
        model.a(true);
        model.d(160, 160);
        model.n(1, 1);
        model.l(false);
        model.c(188);
    }
}
