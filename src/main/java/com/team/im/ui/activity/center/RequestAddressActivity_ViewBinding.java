/*
 * Binds RequestAddressActivity's two address labels, two input fields and four buttons from a root
 * view, and unbinds them. All four buttons call onViewClicked, which switches on the view id. Each
 * button view is kept in its own field so unbind can remove its listener. unbind throws if called
 * a second time because it nulls target first.
 */
package com.team.im.ui.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class RequestAddressActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run.
   */
  private RequestAddressActivity target;

  private View viewSubmit;

  private View viewProd;

  private View viewDev;

  private View viewLocal;

  @UiThread
  public RequestAddressActivity_ViewBinding(final RequestAddressActivity target, View source) {
    this.target = target;

    View view;
    // Lookups fail fast: a missing id or a wrong view type throws with the field name in the
    // message.
    target.oldAddress = Utils.castView(Utils.findRequiredView(source, R.id.old_address, "field 'oldAddress'"), R.id.old_address, "field 'oldAddress'", TextView.class);
    target.oldImAddress = Utils.castView(Utils.findRequiredView(source, R.id.old_im_address, "field 'oldImAddress'"), R.id.old_im_address, "field 'oldImAddress'", TextView.class);
    target.address = Utils.castView(Utils.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'", EditText.class);
    target.imAddress = Utils.castView(Utils.findRequiredView(source, R.id.im_address, "field 'imAddress'"), R.id.im_address, "field 'imAddress'", EditText.class);
    // Each listener debounces rapid repeat taps before forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.prod, "method 'onViewClicked'");
    viewProd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev, "method 'onViewClicked'");
    viewDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local, "method 'onViewClicked'");
    viewLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the four view fields, then detaches each button's listener so the views drop their
   * reference to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    RequestAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldAddress = null;
    target.oldImAddress = null;
    target.address = null;
    target.imAddress = null;

    viewProd.setOnClickListener(null);
    viewProd = null;
    viewDev.setOnClickListener(null);
    viewDev = null;
    viewLocal.setOnClickListener(null);
    viewLocal = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
