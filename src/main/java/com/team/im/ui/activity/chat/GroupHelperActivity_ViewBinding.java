/*
 * Connects GroupHelperActivity's three view fields to the views in its inflated layout and clears
 * them again on unbind.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.team.im.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GroupHelperActivity_ViewBinding implements Unbinder {
    private GroupHelperActivity target;

    @UiThread
    public GroupHelperActivity_ViewBinding(GroupHelperActivity target, View source) {
        this.target = target;

        target.tvAdd = Utils.castView(Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd'"), R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.addList = Utils.castView(Utils.findRequiredView(source, R.id.add_list, "field 'addList'"), R.id.add_list, "field 'addList'", RecyclerView.class);
        target.allList = Utils.castView(Utils.findRequiredView(source, R.id.all_list, "field 'allList'"), R.id.all_list, "field 'allList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupHelperActivity target = this.target;
        // Because target is nulled here, a second unbind throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAdd = null;
        target.addList = null;
        target.allList = null;
    }
}
