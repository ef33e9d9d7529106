/*
 * Connects ContactsFragment to its inflated layout. The constructor looks up the search box, list,
 * side bar and refresh layout by id and assigns them to the fragment's fields. It also wires the
 * add button to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener again; it may run once per binding, since a second call finds target null and throws.
 */
package com.team.im.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View addView;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, so a layout missing any of these views fails
    // here rather than later.
    target.search = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'", EditText.class);
    target.contactsList = Utils.castView(Utils.findRequiredView(source, R.id.contacts_list, "field 'contactsList'"), R.id.contacts_list, "field 'contactsList'", RecyclerView.class);
    target.wavesidebar = Utils.castView(Utils.findRequiredView(source, R.id.side_bar, "field 'wavesidebar'"), R.id.side_bar, "field 'wavesidebar'", WaveSideBar.class);
    target.refresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind stops at the check above.
    this.target = null;

    target.search = null;
    target.contactsList = null;
    target.wavesidebar = null;
    target.refresh = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
