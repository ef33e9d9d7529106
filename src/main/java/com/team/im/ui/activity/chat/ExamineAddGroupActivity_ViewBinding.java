/*
 * Connects ExamineAddGroupActivity's header, name, tip, join and userList fields to views under
 * the given root. It routes join clicks to the no-argument onViewClicked through a debouncing
 * listener. unbind clears the fields and the listener, and throws if called twice.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;
import com.team.im.ui.widget.StateButton;

public class ExamineAddGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which guards against repeated unbinding.
   */
  private ExamineAddGroupActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View joinView;

  @UiThread
  public ExamineAddGroupActivity_ViewBinding(final ExamineAddGroupActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'onViewClicked'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", StateButton.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click handler takes no view argument, because join is the only clickable view.
        target.onViewClicked();
      }
    });
    target.userList = Utils.castView(Utils.findRequiredView(source, R.id.userList, "field 'userList'"), R.id.userList, "field 'userList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineAddGroupActivity target = this.target;
    // A second unbind fails loudly rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.tip = null;
    target.join = null;
    target.userList = null;

    // Removing the listener drops its captured reference to the activity.
    joinView.setOnClickListener(null);
    joinView = null;
  }
}
