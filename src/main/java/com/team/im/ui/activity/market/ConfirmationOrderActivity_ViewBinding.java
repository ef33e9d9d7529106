/*
 * Connects ConfirmationOrderActivity's view fields to the views under a root view and routes
 * clicks on six of them to onViewClicked. The constructor looks up each id with findRequiredView,
 * which throws when the id is absent, casts the view to the field's type and stores it on the
 * target. The six clickable views are also kept in this object's own fields. unbind reverses all
 * of this: it clears the target's fields and detaches the listeners so the activity no longer
 * holds the views. It can succeed only once.
 */
package com.team.im.ui.activity.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;
import com.team.im.ui.widget.StateButton;

public class ConfirmationOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private ConfirmationOrderActivity target;

  /**
   * Clickable views are kept here so that unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View contactView;

  private View layAddressView;

  private View sureView;

  private View layPaymentView;

  private View layAddBankView;

  private View rechargeView;

  /**
   * Runs on the UI thread with the activity's inflated layout as source. The description strings
   * name the field and method, so a missing id or a wrong view type produces a readable error.
   */
  @UiThread
  public ConfirmationOrderActivity_ViewBinding(final ConfirmationOrderActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable id: found once, cast into the target field, kept here, then given
    // a listener.
    View view;
    // Views that are not clickable need only a lookup and a cast. castView throws when the view is
    // not of the requested class, so R.id.sure must be a StateButton.
    target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
    target.addAddress = Utils.castView(Utils.findRequiredView(source, R.id.add_address, "field 'addAddress'"), R.id.add_address, "field 'addAddress'", TextView.class);
    target.receiveName = Utils.castView(Utils.findRequiredView(source, R.id.receive_name, "field 'receiveName'"), R.id.receive_name, "field 'receiveName'", TextView.class);
    target.receivePhone = Utils.castView(Utils.findRequiredView(source, R.id.receive_phone, "field 'receivePhone'"), R.id.receive_phone, "field 'receivePhone'", TextView.class);
    target.receiveAddress = Utils.castView(Utils.findRequiredView(source, R.id.receive_address, "field 'receiveAddress'"), R.id.receive_address, "field 'receiveAddress'", TextView.class);
    target.layAddressContent = Utils.castView(Utils.findRequiredView(source, R.id.lay_address_content, "field 'layAddressContent'"), R.id.lay_address_content, "field 'layAddressContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_address, "field 'layAddress' and method 'onViewClicked'");
    target.layAddress = Utils.castView(view, R.id.lay_address, "field 'layAddress'", LinearLayout.class);
    layAddressView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, shared across all
    // such listeners. Every clickable id ends in the same onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shopHeader = Utils.castView(Utils.findRequiredView(source, R.id.shop_header, "field 'shopHeader'"), R.id.shop_header, "field 'shopHeader'", ImageView.class);
    target.shopName = Utils.castView(Utils.findRequiredView(source, R.id.shop_name, "field 'shopName'"), R.id.shop_name, "field 'shopName'", TextView.class);
    target.goodsHeader = Utils.castView(Utils.findRequiredView(source, R.id.goods_header, "field 'goodsHeader'"), R.id.goods_header, "field 'goodsHeader'", ImageView.class);
    target.goodsName = Utils.castView(Utils.findRequiredView(source, R.id.goods_name, "field 'goodsName'"), R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.castView(Utils.findRequiredView(source, R.id.goods_price, "field 'goodsPrice'"), R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.label = Utils.castView(Utils.findRequiredView(source, R.id.label, "field 'label'"), R.id.label, "field 'label'", TextView.class);
    // contact's clicks reach the contact case, which returns early when no item was loaded.
    view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
    target.contact = Utils.castView(view, R.id.contact, "field 'contact'", ImageView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deliveryWay = Utils.castView(Utils.findRequiredView(source, R.id.delivery_way, "field 'deliveryWay'"), R.id.delivery_way, "field 'deliveryWay'", TextView.class);
    target.payPrice = Utils.castView(Utils.findRequiredView(source, R.id.pay_price, "field 'payPrice'"), R.id.pay_price, "field 'payPrice'", TextView.class);
    // Taps on sure pass both the shared debounce here and BitmapUtils.isFastClick inside
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", StateButton.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img = Utils.castView(Utils.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_payment, "field 'layPayment' and method 'onViewClicked'");
    target.layPayment = Utils.castView(view, R.id.lay_payment, "field 'layPayment'", RelativeLayout.class);
    layPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_add_bank, "field 'layAddBank' and method 'onViewClicked'");
    target.layAddBank = Utils.castView(view, R.id.lay_add_bank, "field 'layAddBank'", RelativeLayout.class);
    layAddBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.notBalance = Utils.castView(Utils.findRequiredView(source, R.id.not_balance, "field 'notBalance'"), R.id.not_balance, "field 'notBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // next gets no click binding. Only showPayList changes its visibility.
    target.next = Utils.castView(Utils.findRequiredView(source, R.id.next, "field 'next'"), R.id.next, "field 'next'", ImageView.class);
  }

  /**
   * Nulls this.target first, so a second call throws IllegalStateException. The local copy lets
   * the clearing continue, nulling every bound field and then detaching the six listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmationOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.addAddress = null;
    target.receiveName = null;
    target.receivePhone = null;
    target.receiveAddress = null;
    target.layAddressContent = null;
    target.layAddress = null;
    target.shopHeader = null;
    target.shopName = null;
    target.goodsHeader = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.label = null;
    target.contact = null;
    target.deliveryWay = null;
    target.payPrice = null;
    target.sure = null;
    target.img = null;
    target.title = null;
    target.layPayment = null;
    target.layAddBank = null;
    target.notBalance = null;
    target.recharge = null;
    target.next = null;

    // Listeners are removed through the kept references because the target's fields are already
    // null at this point.
    contactView.setOnClickListener(null);
    contactView = null;
    layAddressView.setOnClickListener(null);
    layAddressView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    layPaymentView.setOnClickListener(null);
    layPaymentView = null;
    layAddBankView.setOnClickListener(null);
    layAddBankView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
