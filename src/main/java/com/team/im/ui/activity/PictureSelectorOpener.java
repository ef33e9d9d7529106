/*
 * Runs as the permission-granted callback for ScanActivity. It configures PictureSelector to pick
 * one gallery image and starts it for a result.
 */
package com.team.im.ui.activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.team.im.util.GlideEngine;
import com.team.im.util.PermissionHelper;

public final class PictureSelectorOpener implements PermissionHelper.ActionCallback {
   public final ScanActivity activity;

   // Opens the picture selector for the scan screen
   @Override
   public final void onAction() {
      PictureSelector selector = PictureSelector.create(activity);
      PictureSelectionModel model = new PictureSelectionModel(selector, 1);
      model.loadImageEngine(GlideEngine.getInstance());
      // Max and min are both 1, so the picker returns exactly one image.
      model.maxSelectNum(1);
      model.minSelectNum(1);
      model.imageSpanCount(4);
      model.selectionMode(1);
      model.previewImage(true);
      // The camera entry and cropping are off, so only an existing image comes back, compressed
      // and with rotation disabled.
      model.isCamera(false);
      model.isZoomAnim(true);
      model.enableCrop(false);
      model.compress(true);
      model.glideOverride(160, 160);
      model.withAspectRatio(1, 1);
      model.rotateEnabled(false);
      // The pick is delivered to ScanActivity's onActivityResult with request code 188, which that
      // handler must match.
      model.forResult(188);
   }

   public PictureSelectorOpener(ScanActivity activity) {
      this.activity = activity;
   }
}
