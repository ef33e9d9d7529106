/*
 * Connects the recharge screen to its layout. Six views are looked up by id in source, cast to
 * their expected types and stored in the activity's fields, and the pay button and bank row each
 * get a debounced click listener calling onViewClicked. unbind clears those fields and detaches
 * both listeners; it works once and throws if called again.
 */
package com.team.im.ui.activity.center;

import android.view.View;
import android.widget.EditText;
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

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept so unbind can detach the listeners; bank_row is clickable only and has no activity field,
   * so this is its sole reference.
   */
  private View payView;

  private View bankRowView;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description if the id is missing, and castView fails if the
    // view has another type.
    target.amount = Utils.castView(Utils.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'", EditText.class);
    target.amountList = Utils.castView(Utils.findRequiredView(source, R.id.amount_list, "field 'amountList'"), R.id.amount_list, "field 'amountList'", RecyclerView.class);
    target.bank = Utils.castView(Utils.findRequiredView(source, R.id.bank, "field 'bank'"), R.id.bank, "field 'bank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", StateButton.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img = Utils.castView(Utils.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'", ImageView.class);
    target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_row, "method 'onViewClicked'");
    bankRowView = view;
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above.
    this.target = null;

    target.amount = null;
    target.amountList = null;
    target.bank = null;
    target.pay = null;
    target.img = null;
    target.tip = null;

    payView.setOnClickListener(null);
    payView = null;
    bankRowView.setOnClickListener(null);
    bankRowView = null;
  }
}
