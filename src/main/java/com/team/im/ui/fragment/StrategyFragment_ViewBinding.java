/*
 * Binds StrategyFragment's web view, its empty-state views and its retry button by id, in the
 * Butter Knife style. The constructor fills the four fields and gives btn a debouncing listener
 * that calls onViewClicked. unbind nulls those fields and removes that listener, and may run only
 * once.
 */
package com.team.im.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class StrategyFragment_ViewBinding implements Unbinder {
  private StrategyFragment target;

  /**
   * Holds the btn view so unbind can remove its click listener; btn has no fragment field of its
   * own.
   */
  private View view2131230839;

  @UiThread
  public StrategyFragment_ViewBinding(final StrategyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from fragment_strategy or the view has another type;
    // the quoted text names the field in that error.
    target.mWebView = Utils.castView(Utils.findRequiredView(source, R.id.web_view, "field 'mWebView'"), R.id.web_view, "field 'mWebView'", WebView.class);
    target.img = Utils.castView(Utils.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'", ImageView.class);
    target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
    target.layEmpty = Utils.castView(Utils.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'"), R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view2131230839 = view;
    // Repeat taps that come before the first is handled are dropped, so one fast double tap causes
    // one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyFragment target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the null check on layEmpty in the page client sees null and skips hiding the
    // panel.
    target.mWebView = null;
    target.img = null;
    target.tip = null;
    target.layEmpty = null;

    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
