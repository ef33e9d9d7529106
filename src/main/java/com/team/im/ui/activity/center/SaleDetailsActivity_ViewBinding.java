/*
 * Binds the after-sale details screen's views onto SaleDetailsActivity's fields and routes four
 * clickable views to its onViewClicked; unbind undoes both. The constructor looks up every view by
 * id, failing if one is missing or of the wrong type, and keeps each clickable view in a field of
 * its own so unbind can detach its listener. unbind may run once; a second call throws.
 */
package com.team.im.ui.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class SaleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here means the bindings were already released.
   */
  private SaleDetailsActivity target;

  private View viewRefund;

  private View viewSale;

  /**
   * agree_refund and refuse_refund have no field on the activity, so these two fields are their
   * only references, kept just for unbind.
   */
  private View viewAgreeRefund;

  private View viewRefuseRefund;

  @UiThread
  public SaleDetailsActivity_ViewBinding(final SaleDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not of the given class, each naming the quoted field, so a layout change fails at bind
    // time.
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.isNew = Utils.castView(Utils.findRequiredView(source, R.id.is_new, "field 'isNew'"), R.id.is_new, "field 'isNew'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
    target.realPrice = Utils.castView(Utils.findRequiredView(source, R.id.real_price, "field 'realPrice'"), R.id.real_price, "field 'realPrice'", TextView.class);
    target.recordList = Utils.castView(Utils.findRequiredView(source, R.id.record_list, "field 'recordList'"), R.id.record_list, "field 'recordList'", RecyclerView.class);
    target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
    target.laySeller = Utils.castView(Utils.findRequiredView(source, R.id.lay_seller, "field 'laySeller'"), R.id.lay_seller, "field 'laySeller'", LinearLayout.class);
    target.layBuyer = Utils.castView(Utils.findRequiredView(source, R.id.lay_buyer, "field 'layBuyer'"), R.id.lay_buyer, "field 'layBuyer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.refund, "field 'refund' and method 'onViewClicked'");
    target.refund = Utils.castView(view, R.id.refund, "field 'refund'", TextView.class);
    viewRefund = view;
    // The debouncing listener ignores clicks that arrive before its pending reset has run, so a
    // rapid double tap reaches onViewClicked once; onViewClicked tells the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale, "field 'sale' and method 'onViewClicked'");
    target.sale = Utils.castView(view, R.id.sale, "field 'sale'", TextView.class);
    viewSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for clicks: the description string lists the method and no field.
    view = Utils.findRequiredView(source, R.id.agree_refund, "method 'onViewClicked'");
    viewAgreeRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_refund, "method 'onViewClicked'");
    viewRefuseRefund = view;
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
    SaleDetailsActivity target = this.target;
    // target is nulled just below, so any repeat call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that are being released.
    target.header = null;
    target.name = null;
    target.isNew = null;
    target.price = null;
    target.realPrice = null;
    target.recordList = null;
    target.tip = null;
    target.laySeller = null;
    target.layBuyer = null;
    target.refund = null;
    target.sale = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // handlers, which capture target.
    viewRefund.setOnClickListener(null);
    viewRefund = null;
    viewSale.setOnClickListener(null);
    viewSale = null;
    viewAgreeRefund.setOnClickListener(null);
    viewAgreeRefund = null;
    viewRefuseRefund.setOnClickListener(null);
    viewRefuseRefund = null;
  }
}
