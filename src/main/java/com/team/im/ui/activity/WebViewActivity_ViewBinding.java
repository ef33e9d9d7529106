/*
 * Binds WebViewActivity's view fields from the source view, in the ButterKnife style, and routes
 * clicks on the menu, reload button and back button to onViewClicked through debounced listeners.
 * unbind reverses this and may run only once.
 */
package com.team.im.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to detect a repeated call.
   */
  private WebViewActivity target;

  /**
   * menuView, reloadView and backView are kept only so unbind can remove their click listeners.
   */
  private View menuView;

  private View reloadView;

  private View backView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the inflated layout, so every id here must
    // exist in the activity's layout.
    target.webView = Utils.castView(Utils.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'", WebView.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'", ProgressBar.class);
    target.img = Utils.castView(Utils.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'", ImageView.class);
    target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'tvTitle'"), R.id.title, "field 'tvTitle'", TextView.class);
    target.layEmpty = Utils.castView(Utils.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'"), R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
    // menu is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    // The debouncing listener merges rapid repeated clicks into one, so a quick double tap passes
    // just one click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn and back have no matching field in the activity; they are bound only for clicks, which
    // onViewClicked handles by id.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a second unbind call fails at the null check above.
    this.target = null;

    target.webView = null;
    target.progress = null;
    target.img = null;
    target.tip = null;
    target.tvTitle = null;
    target.layEmpty = null;
    target.menu = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // former target.
    menuView.setOnClickListener(null);
    menuView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
