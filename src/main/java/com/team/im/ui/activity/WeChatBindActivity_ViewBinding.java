/*
 * Binds WeChatBindActivity's views in the ButterKnife style. The constructor finds each required
 * view in the source view, casts it into the activity's field, and routes clicks on the send-code,
 * agree and submit views to onViewClicked through debounced listeners. unbind clears those fields
 * and listeners and may run only once.
 */
package com.team.im.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class WeChatBindActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to detect a second call.
   */
  private WeChatBindActivity target;

  /**
   * sendCodeView, agreeView and submitView are kept only so unbind can remove their click
   * listeners.
   */
  private View sendCodeView;

  private View agreeView;

  private View submitView;

  @UiThread
  public WeChatBindActivity_ViewBinding(final WeChatBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the layout, so removing any of these ids
    // from the layout fails at bind time, not later on use.
    target.phone = Utils.castView(Utils.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.castView(Utils.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'", EditText.class);
    // send_code is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    // tv_agree and submit have no matching field in the activity; they are bound only for their
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatBindActivity target = this.target;
    // A second unbind throws here instead of working on views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.sendCode = null;
    target.header = null;
    target.name = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // former target.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
