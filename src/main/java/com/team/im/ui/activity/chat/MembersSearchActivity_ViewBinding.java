/*
 * Binds MembersSearchActivity's search field, clear button and result list from the inflated
 * layout. It routes clicks on clear, the search bar and back to onViewClicked, and unbind undoes
 * all of this.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class MembersSearchActivity_ViewBinding implements Unbinder {
  private MembersSearchActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners; the search bar and back
   * button have no fields in the activity.
   */
  private View view2131231158;

  private View view2131230935;

  private View view2131231141;

  @UiThread
  public MembersSearchActivity_ViewBinding(final MembersSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so each bound view must exist in
    // activity_search_members.
    target.search = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    view2131230935 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so fast repeated
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userList = Utils.castView(Utils.findRequiredView(source, R.id.userList, "field 'userList'"), R.id.userList, "field 'userList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131231141 = view;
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
    MembersSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.clear = null;
    target.userList = null;

    // Listeners are removed so the views no longer call back into the released activity.
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
  }
}
