package com.team.im.ui.activity;

import com.luck.picture.lib.N;
import com.luck.picture.lib.O;
import com.team.im.util.ImageConfig;
import com.team.im.util.PermissionHelper;

public final class PictureSelectorOpener implements PermissionHelper.ActionCallback {
   public final ScanActivity activity;

   // Opens the picture selector for the scan screen
   @Override
   public final void onPermissionGranted() {
      ScanActivity a = this.activity;
      O selector = O.a(a);
      N model = new N(selector, 1);
      model.h(ImageConfig.getInstance());
      model.i(1);
      model.j(1);
      model.e(4);
      model.m(1);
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

   public PictureSelectorOpener(ScanActivity activity) {
      this.activity = activity;
   }
}
