/*
 * Connects ChoiceCardActivity's three bound fields to views found under a given root view, and
 * clears them again. The constructor looks up search, group_list and side_bar by id and casts each
 * one to its field's type; findRequiredView fails if any of them is missing. unbind nulls the
 * three fields and the stored target, and a second call throws IllegalStateException.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.team.im.R;

public class ChoiceCardActivity_ViewBinding implements Unbinder {
  private ChoiceCardActivity target;

  @UiThread
  public ChoiceCardActivity_ViewBinding(ChoiceCardActivity target, View source) {
    this.target = target;

    target.search = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'", EditText.class);
    target.groupList = Utils.castView(Utils.findRequiredView(source, R.id.group_list, "field 'groupList'"), R.id.group_list, "field 'groupList'", RecyclerView.class);
    target.wavesidebar = Utils.castView(Utils.findRequiredView(source, R.id.side_bar, "field 'wavesidebar'"), R.id.side_bar, "field 'wavesidebar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.groupList = null;
    target.wavesidebar = null;
  }
}
