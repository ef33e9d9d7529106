/*
 * Binds AddManagerActivity's confirm text, search box, member list and side bar for ButterKnife.
 * The confirm view is also a debounced click target that calls onViewClicked. unbind nulls all
 * four fields and detaches that listener, and it may be called only once.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.team.im.R;

public class AddManagerActivity_ViewBinding implements Unbinder {
  private AddManagerActivity target;

  /**
   * The confirm view is kept so unbind can clear its click listener.
   */
  private View view2131231740;

  @UiThread
  public AddManagerActivity_ViewBinding(final AddManagerActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the sure field and its click handler. findRequiredView throws if the
    // layout lacks the id.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    view2131231740 = view;
    // Debouncing drops quick repeat taps, so one tap sends at most one addManagers request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.search = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'", EditText.class);
    target.groupList = Utils.castView(Utils.findRequiredView(source, R.id.group_list, "field 'groupList'"), R.id.group_list, "field 'groupList'", RecyclerView.class);
    target.wavesidebar = Utils.castView(Utils.findRequiredView(source, R.id.wavesidebar, "field 'wavesidebar'"), R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddManagerActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sure = null;
    target.search = null;
    target.groupList = null;
    target.wavesidebar = null;

    // Removing the listener stops the confirm view from keeping the activity reachable.
    view2131231740.setOnClickListener(null);
    view2131231740 = null;
  }
}
