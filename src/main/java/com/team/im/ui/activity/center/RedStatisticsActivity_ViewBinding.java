/*
 * Binds RedStatisticsActivity's view fields and its two tab click handlers from a root view, and
 * undoes both in unbind. The constructor looks up each id in source and stores the result on
 * target. The two tab layouts are also kept in this class so unbind can detach their listeners.
 * unbind clears target first, so a second call throws instead of touching the views again.
 */
package com.team.im.ui.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.im.R;

public class RedStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which marks the bindings as cleared.
   */
  private RedStatisticsActivity target;

  private View viewLayReceive;

  private View viewLaySend;

  @UiThread
  public RedStatisticsActivity_ViewBinding(final RedStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the field name in its message when the id is missing from the
    // layout, and castView throws when the view is not of the expected class.
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", ImageView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.amount = Utils.castView(Utils.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'", TextView.class);
    target.num = Utils.castView(Utils.findRequiredView(source, R.id.num, "field 'num'"), R.id.num, "field 'num'", TextView.class);
    target.tvReceive = Utils.castView(Utils.findRequiredView(source, R.id.tv_receive, "field 'tvReceive'"), R.id.tv_receive, "field 'tvReceive'", TextView.class);
    // The dividers are kept as plain Views, so no cast is needed.
    target.dividerReceive = Utils.findRequiredView(source, R.id.divider_receive, "field 'dividerReceive'");
    target.tvSend = Utils.castView(Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend'"), R.id.tv_send, "field 'tvSend'", TextView.class);
    target.dividerSend = Utils.findRequiredView(source, R.id.divider_send, "field 'dividerSend'");
    target.recordList = Utils.castView(Utils.findRequiredView(source, R.id.record_list, "field 'recordList'"), R.id.record_list, "field 'recordList'", RecyclerView.class);
    target.refresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Both tabs route to the same onViewClicked, which tells them apart by view id. The debouncing
    // listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.lay_receive, "method 'onViewClicked'");
    viewLayReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_send, "method 'onViewClicked'");
    viewLaySend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every bound field, then removes both click listeners so the tab views no longer
   * reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    RedStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.title = null;
    target.amount = null;
    target.num = null;
    target.tvReceive = null;
    target.dividerReceive = null;
    target.tvSend = null;
    target.dividerSend = null;
    target.recordList = null;
    target.refresh = null;

    viewLayReceive.setOnClickListener(null);
    viewLayReceive = null;
    viewLaySend.setOnClickListener(null);
    viewLaySend = null;
  }
}
