/*
 * Binds the mine screen's views to MineFragment fields and wires its clickable rows, in the Butter
 * Knife style. The constructor looks up each view by id, casts it into a fragment field, and for
 * clickable views installs a debouncing listener that forwards the clicked View to the fragment's
 * onViewClicked. Each view given a listener is also kept in a field of its own, so unbind can
 * detach every listener and then null every fragment field. Call unbind exactly once, when the
 * fragment's view goes away.
 */
package com.team.im.ui.fragment;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * unbind reads this fragment reference; after unbind it is null, and that null is how a second
   * unbind is detected.
   */
  private MineFragment target;

  /**
   * Each view field like this one holds a view that was given a click listener. There are 19 of
   * them, and unbind removes the listener from every one.
   */
  private View view2131231162;

  private View view2131231163;

  private View view2131231692;

  private View view2131231279;

  private View view2131231365;

  private View view2131231301;

  private View view2131231321;

  private View view2131231328;

  private View view2131231230;

  private View view2131231244;

  private View view2131231653;

  private View view2131230859;

  private View view2131231175;

  private View view2131231062;

  private View view2131230743;

  private View view2131231121;

  private View view2131230971;

  private View view2131231438;

  private View view2131231896;

  /**
   * If a required id is not in the layout, findRequiredView throws, and its message includes the
   * quoted description. If a view has a different type, castView throws the same way.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // The views from header through collection are display-only fields, so they get no listener
    // and no stored view field.
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", ImageView.class);
    target.nickname = Utils.castView(Utils.findRequiredView(source, R.id.nickname, "field 'nickname'"), R.id.nickname, "field 'nickname'", TextView.class);
    target.account = Utils.castView(Utils.findRequiredView(source, R.id.account, "field 'account'"), R.id.account, "field 'account'", TextView.class);
    target.release = Utils.castView(Utils.findRequiredView(source, R.id.release, "field 'release'"), R.id.release, "field 'release'", TextView.class);
    target.sell = Utils.castView(Utils.findRequiredView(source, R.id.sell, "field 'sell'"), R.id.sell, "field 'sell'", TextView.class);
    target.buy = Utils.castView(Utils.findRequiredView(source, R.id.buy, "field 'buy'"), R.id.buy, "field 'buy'", TextView.class);
    target.collection = Utils.castView(Utils.findRequiredView(source, R.id.collection, "field 'collection'"), R.id.collection, "field 'collection'", TextView.class);
    // img_vip is both a field and a click target, so this one lookup is cast into the field,
    // stored for unbind, and given a listener.
    View view = Utils.findRequiredView(source, R.id.img_vip, "field 'imgVip' and method 'onViewClicked'");
    target.imgVip = Utils.castView(view, R.id.img_vip, "field 'imgVip'", ImageView.class);
    view2131231162 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked View is passed on, so the single onViewClicked can tell the rows apart by
        // their ids.
        target.onViewClicked(v);
      }
    });
    // img_vip_no follows the same pattern as img_vip: a field plus a click target.
    view = Utils.findRequiredView(source, R.id.img_vip_no, "field 'imgVipNo' and method 'onViewClicked'");
    target.imgVipNo = Utils.castView(view, R.id.img_vip_no, "field 'imgVipNo'", ImageView.class);
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These fields are display-only; refresh is the SmartRefreshLayout that pull-to-refresh works
    // on.
    target.tvVipRenew = Utils.castView(Utils.findRequiredView(source, R.id.tv_vip_renew, "field 'tvVipRenew'"), R.id.tv_vip_renew, "field 'tvVipRenew'", TextView.class);
    target.layVipRenew = Utils.castView(Utils.findRequiredView(source, R.id.lay_vip_renew, "field 'layVipRenew'"), R.id.lay_vip_renew, "field 'layVipRenew'", LinearLayout.class);
    target.refresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // view_mine_top is kept as a plain View, so it needs no castView step.
    target.view_mine_top = Utils.findRequiredView(source, R.id.view_mine_top, "field 'view_mine_top'");
    target.layTitle = Utils.castView(Utils.findRequiredView(source, R.id.lay_title, "field 'layTitle'"), R.id.lay_title, "field 'layTitle'", RelativeLayout.class);
    // From here on the views are click targets only: they get a listener and a stored view field,
    // but no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    view2131231692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_info, "method 'onViewClicked'");
    view2131231279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern: lay_wallet forwards its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.lay_wallet, "method 'onViewClicked'");
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_life_payment, "method 'onViewClicked'");
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three rows, my release, my sale and my buy, share the one handler like every other
    // row.
    view = Utils.findRequiredView(source, R.id.lay_my_release, "method 'onViewClicked'");
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_my_sale, "method 'onViewClicked'");
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_my_buy, "method 'onViewClicked'");
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_my_collection, "method 'onViewClicked'");
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lay_security_setting is bound with the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.lay_security_setting, "method 'onViewClicked'");
    view2131231653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_authentication, "method 'onViewClicked'");
    view2131230859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_invitation, "method 'onViewClicked'");
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_feedback, "method 'onViewClicked'");
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lay_about, lay_help and lay_customer_service follow the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.lay_about, "method 'onViewClicked'");
    view2131230743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_help, "method 'onViewClicked'");
    view2131231121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_customer_service, "method 'onViewClicked'");
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_setting, "method 'onViewClicked'");
    view2131231438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last click target. Its stored field has to be cleared in unbind like the other
    // 18.
    view = Utils.findRequiredView(source, R.id.lay_mine_no_action, "method 'onViewClicked'");
    view2131231896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Tears the binding down. The fragment's view fields are cleared first, then the listeners on
   * the stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here, before it could touch the fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the reference that marks the binding as live is gone even while
    // the cleanup below runs.
    this.target = null;

    // These 14 assignments match the 14 fields set in the constructor, so the fragment keeps no
    // view once it is unbound.
    target.header = null;
    target.nickname = null;
    target.account = null;
    target.release = null;
    target.sell = null;
    target.buy = null;
    target.collection = null;
    target.imgVip = null;
    target.imgVipNo = null;
    target.tvVipRenew = null;
    target.layVipRenew = null;
    target.refresh = null;
    target.view_mine_top = null;
    target.layTitle = null;

    // Every click listener is removed and then its view reference dropped. The 19 pairs here match
    // the 19 views given listeners in the constructor.
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231692.setOnClickListener(null);
    view2131231692 = null;
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
    view2131231653.setOnClickListener(null);
    view2131231653 = null;
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131230743.setOnClickListener(null);
    view2131230743 = null;
    view2131231121.setOnClickListener(null);
    view2131231121 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131231438.setOnClickListener(null);
    view2131231438 = null;
    view2131231896.setOnClickListener(null);
    view2131231896 = null;
  }
}
