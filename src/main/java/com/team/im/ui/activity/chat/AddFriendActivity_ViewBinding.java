/*
 * Wires AddFriendActivity to its layout for ButterKnife. It finds the search field and puts
 * debounced click listeners on the camera and share buttons, and both listeners call
 * onViewClicked. unbind undoes this work once.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners later.
   */
  private View view2131231345;

  private View view2131231368;

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.search = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'", EditText.class);
    // findRequiredView throws if the id is missing from the inflated layout, so the layout must
    // contain every bound view.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    view2131231345 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send two shares
    // or two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onViewClicked'");
    view2131231368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws, because the target has already been nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;

    // Clearing the listeners stops the views from keeping the activity reachable after unbinding.
    view2131231345.setOnClickListener(null);
    view2131231345 = null;
    view2131231368.setOnClickListener(null);
    view2131231368 = null;
  }
}
