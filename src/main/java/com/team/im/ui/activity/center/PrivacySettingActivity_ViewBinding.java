/*
 * Connects the privacy settings screen to its layout. Seven views are looked up by id in source,
 * cast to Switch and stored in the activity's fields. Those seven plus an action view each get a
 * debounced click listener that calls the activity's onViewClicked with the tapped view. The
 * untyped view references stay in this object so unbind can later clear the activity's fields and
 * detach every listener, after which the binding cannot be reused.
 */
package com.team.im.ui.activity.center;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  /**
   * Each of these fields keeps the raw clicked view, so unbind can remove its listener after the
   * activity's typed fields are cleared.
   */
  private View phoneView;

  private View accountView;

  private View groupView;

  private View codeView;

  private View cardView;

  private View verificationView;

  private View detailsView;

  /**
   * The action view is clickable only and has no activity field, so this reference is the only
   * handle unbind has on it.
   */
  private View actionView;

  @UiThread
  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming this description if source has no view with the id; castView next
    // fails if the view is not a Switch.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", Switch.class);
    phoneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "field 'account' and method 'onViewClicked'");
    target.account = Utils.castView(view, R.id.account, "field 'account'", Switch.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group, "field 'group' and method 'onViewClicked'");
    target.group = Utils.castView(view, R.id.group, "field 'group'", Switch.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onViewClicked'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", Switch.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card, "field 'card' and method 'onViewClicked'");
    target.card = Utils.castView(view, R.id.card, "field 'card'", Switch.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification, "field 'verification' and method 'onViewClicked'");
    target.verification = Utils.castView(view, R.id.verification, "field 'verification'", Switch.class);
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.details, "field 'details' and method 'onViewClicked'");
    target.details = Utils.castView(view, R.id.details, "field 'details'", Switch.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a lookup here, with no castView, since nothing in the activity stores this view.
    view = Utils.findRequiredView(source, R.id.action, "method 'onViewClicked'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a second unbind hit the check above and throw
    // instead of touching the views again.
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbinding; the listeners
    // are detached below so the views drop their references to the activity.
    target.phone = null;
    target.account = null;
    target.group = null;
    target.code = null;
    target.card = null;
    target.verification = null;
    target.details = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
