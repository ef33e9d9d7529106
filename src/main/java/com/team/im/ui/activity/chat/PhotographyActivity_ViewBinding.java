/*
 * Binds PhotographyActivity's camera view from the layout and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.team.im.ui.activity.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.team.im.R;

public class PhotographyActivity_ViewBinding implements Unbinder {
  private PhotographyActivity target;

  @UiThread
  public PhotographyActivity_ViewBinding(PhotographyActivity target, View source) {
    this.target = target;

    // findRequiredView throws if activity_photography has no jCameraView.
    target.jCameraView = Utils.castView(Utils.findRequiredView(source, R.id.jCameraView, "field 'jCameraView'"), R.id.jCameraView, "field 'jCameraView'", JCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotographyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jCameraView = null;
  }
}
