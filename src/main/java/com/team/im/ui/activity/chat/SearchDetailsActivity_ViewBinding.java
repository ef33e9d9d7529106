/*
 * Butter Knife binding. The constructor finds each required view in source and assigns it to a
 * field of target, and routes state button clicks through a debouncing listener to onViewClicked.
 * unbind reverses this: it nulls the fields and detaches the listener. It may run only once per
 * binding.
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

/** Binds the searched user's header, name, id, sex and the button that handles the click. */
public class SearchDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call then finds it null and throws.
   */
  private SearchDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View stateButtonView;

  @UiThread
  public SearchDetailsActivity_ViewBinding(final SearchDetailsActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    // Fetched once as a plain View and used both as the typed field and as the click source.
    View view = Utils.findRequiredView(source, R.id.state_button, "field 'stateButton' and method 'onViewClicked'");
    target.stateButton = Utils.castView(view, R.id.state_button, "field 'stateButton'", StateButton.class);
    stateButtonView = view;
    // The debouncing listener passes a click on to onViewClicked only if another click has not
    // just gone through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.id = null;
    target.sex = null;
    target.stateButton = null;

    // Removing the listener drops the anonymous class's hold on the old target.
    stateButtonView.setOnClickListener(null);
    stateButtonView = null;
  }
}
