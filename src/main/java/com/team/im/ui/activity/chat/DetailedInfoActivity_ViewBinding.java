/*
 * Connects DetailedInfoActivity's annotated fields to views found under a root view. It routes the
 * layMark, send, more and layType clicks to onViewClicked through DebouncingOnClickListener, which
 * suppresses rapid repeated clicks. findRequiredView throws when an ID is missing from the layout,
 * and castView throws when the view has the wrong type. unbind reverses everything and may run
 * only once.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;
import com.team.im.ui.widget.StateButton;

public class DetailedInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is the guard against a second unbind.
   */
  private DetailedInfoActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners later.
   */
  private View layMarkView;

  private View sendView;

  private View moreView;

  private View layTypeView;

  @UiThread
  public DetailedInfoActivity_ViewBinding(final DetailedInfoActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.nickname = Utils.castView(Utils.findRequiredView(source, R.id.nickname, "field 'nickname'"), R.id.nickname, "field 'nickname'", TextView.class);
    target.id = Utils.castView(Utils.findRequiredView(source, R.id.id, "field 'id'"), R.id.id, "field 'id'", TextView.class);
    target.blacklist = Utils.castView(Utils.findRequiredView(source, R.id.blacklist, "field 'blacklist'"), R.id.blacklist, "field 'blacklist'", TextView.class);
    // The description string names both the field and the click method. It appears in the
    // exception text if the view is missing.
    view = Utils.findRequiredView(source, R.id.layMark, "field 'layMark' and method 'onViewClicked'");
    target.layMark = Utils.castView(view, R.id.layMark, "field 'layMark'", RelativeLayout.class);
    layMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, which lets onViewClicked switch on its ID.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", StateButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.type = Utils.castView(Utils.findRequiredView(source, R.id.type, "field 'type'"), R.id.type, "field 'type'", TextView.class);
    // layType is bound like the other three clickable views, so all four share the single click
    // entry point.
    view = Utils.findRequiredView(source, R.id.layType, "field 'layType' and method 'onViewClicked'");
    target.layType = Utils.castView(view, R.id.layType, "field 'layType'", RelativeLayout.class);
    layTypeView = view;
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
    DetailedInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds views after unbinding.
    target.header = null;
    target.name = null;
    target.nickname = null;
    target.id = null;
    target.blacklist = null;
    target.layMark = null;
    target.send = null;
    target.more = null;
    target.type = null;
    target.layType = null;

    // Detaching the listeners drops the reference each anonymous listener holds to the activity.
    layMarkView.setOnClickListener(null);
    layMarkView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    layTypeView.setOnClickListener(null);
    layTypeView = null;
  }
}
