/*
 * Binds NewFriendActivity's two lists, the earlier-section container, the empty-view image, text
 * and layout, and the refresh layout. No click listeners are attached here, so unbind only clears
 * the fields.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.team.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewFriendActivity_ViewBinding implements Unbinder {
  private NewFriendActivity target;

  @UiThread
  public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
    this.target = target;

    // Each findRequiredView throws if activity_new_friend lacks the id, so every one of these
    // views must exist in that layout.
    target.userList = Utils.castView(Utils.findRequiredView(source, R.id.userList, "field 'userList'"), R.id.userList, "field 'userList'", RecyclerView.class);
    target.userBeforeList = Utils.castView(Utils.findRequiredView(source, R.id.userBeforeList, "field 'userBeforeList'"), R.id.userBeforeList, "field 'userBeforeList'", RecyclerView.class);
    target.layBefore = Utils.castView(Utils.findRequiredView(source, R.id.lay_before, "field 'layBefore'"), R.id.lay_before, "field 'layBefore'", LinearLayout.class);
    target.img = Utils.castView(Utils.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'", ImageView.class);
    target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
    target.layoutEmpty = Utils.castView(Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'"), R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.refresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views, so later use throws
    // NullPointerException.
    target.userList = null;
    target.userBeforeList = null;
    target.layBefore = null;
    target.img = null;
    target.tip = null;
    target.layoutEmpty = null;
    target.refresh = null;
  }
}
