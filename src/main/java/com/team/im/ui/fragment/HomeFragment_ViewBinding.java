/*
 * Connects HomeFragment to its inflated layout: the constructor finds each required view by id,
 * casts it to the field's type and stores it on the fragment. The menu image, search text and scan
 * image also get a debouncing click listener each. That listener passes the tapped view to
 * onViewClicked, which tells them apart by id. unbind reverses this, nulling every field and
 * removing the three listeners. A second call throws because target has already been cleared.
 */
package com.team.im.ui.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View menuView;

  private View searchView;

  private View sweepView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one lookup serves both: the view is cast
    // into the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSearch = Utils.castView(Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch'"), R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.laySearch = Utils.castView(Utils.findRequiredView(source, R.id.ll_search, "field 'laySearch'"), R.id.ll_search, "field 'laySearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sweep, "field 'sweep' and method 'onViewClicked'");
    target.sweep = Utils.castView(view, R.id.sweep, "field 'sweep'", ImageView.class);
    sweepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layTitle and divider are plain View fields, so no cast is needed.
    target.layTitle = Utils.findRequiredView(source, R.id.ll_title, "field 'layTitle'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.goodsList = Utils.castView(Utils.findRequiredView(source, R.id.goods_list, "field 'goodsList'"), R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.refresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against unbinding twice; target is cleared right after, so the next call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.laySearch = null;
    target.sweep = null;
    target.layTitle = null;
    target.divider = null;
    target.goodsList = null;
    target.refresh = null;

    // Each listener refers to the fragment through the captured target, so removing the listeners
    // drops those references.
    menuView.setOnClickListener(null);
    menuView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    sweepView.setOnClickListener(null);
    sweepView = null;
  }
}
