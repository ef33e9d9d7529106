/*
 * Binds AddGroupActivity's header image, name, member-count text and join button for ButterKnife.
 * The join button is also a debounced click target that calls onViewClicked. unbind nulls the
 * fields and detaches the listener, and it may run only once.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;
import com.team.im.ui.widget.StateButton;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  /**
   * The join view is stored so that unbind can remove its click listener.
   */
  private View view2131231193;

  @UiThread
  public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.num = Utils.castView(Utils.findRequiredView(source, R.id.num, "field 'num'"), R.id.num, "field 'num'", TextView.class);
    // A single lookup serves as both the join field and the click target. The description string
    // names both so that a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'onViewClicked'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", StateButton.class);
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupActivity target = this.target;
    // Calling unbind a second time throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.num = null;
    target.join = null;

    // Detaching the listener stops the button from keeping the activity alive after unbind.
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
  }
}
