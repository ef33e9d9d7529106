/*
 * Attaches RedPacketDetailsActivity's ten view fields to the views with matching ids under the
 * given root. It also routes clicks on the back and statistics views to the activity's
 * onViewClicked, which tells them apart by view id. Utils.findRequiredView and Utils.castView make
 * construction fail if an id is missing or a view has an unexpected type. unbind reverses all of
 * this once, clearing the fields and both click listeners, and throws IllegalStateException on a
 * second call.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class RedPacketDetailsActivity_ViewBinding implements Unbinder {
    private RedPacketDetailsActivity target;

    /**
     * back and statistics have no fields in the activity. These references exist only so that
     * unbind can detach their listeners.
     */
    private View backView;
    private View statisticsView;

    @UiThread
    public RedPacketDetailsActivity_ViewBinding(final RedPacketDetailsActivity target, View source) {
        this.target = target;

        // Reused for the two click-only views, which are looked up after all the fields are bound.
        View view;
        target.layTitle = Utils.castView(Utils.findRequiredView(source, R.id.lay_title, "field 'layTitle'"), R.id.lay_title, "field 'layTitle'", RelativeLayout.class);
        target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", ImageView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", TextView.class);
        target.amount = Utils.castView(Utils.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'", TextView.class);
        target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
        target.userList = Utils.castView(Utils.findRequiredView(source, R.id.user_list, "field 'userList'"), R.id.user_list, "field 'userList'", RecyclerView.class);
        target.bottomTip = Utils.castView(Utils.findRequiredView(source, R.id.bottom_tip, "field 'bottomTip'"), R.id.bottom_tip, "field 'bottomTip'", TextView.class);
        target.layAmount = Utils.castView(Utils.findRequiredView(source, R.id.lay_amount, "field 'layAmount'"), R.id.lay_amount, "field 'layAmount'", LinearLayout.class);
        target.spell = Utils.castView(Utils.findRequiredView(source, R.id.spell, "field 'spell'"), R.id.spell, "field 'spell'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // The clicked view is passed on so that onViewClicked can switch on its id.
        // DebouncingOnClickListener drops taps that follow one another too quickly, so a double
        // tap on back handles only one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.statistics, "method 'onViewClicked'");
        statisticsView = view;
        // Uses the same handler as back; statistics is told apart only by its id.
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
        RedPacketDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call fails at the null check above instead of touching views
        // that were already released.
        this.target = null;

        target.layTitle = null;
        target.header = null;
        target.title = null;
        target.content = null;
        target.amount = null;
        target.tip = null;
        target.userList = null;
        target.bottomTip = null;
        target.layAmount = null;
        target.spell = null;

        // The listeners are removed so the views no longer hold the anonymous listeners, which
        // capture the activity.
        backView.setOnClickListener(null);
        backView = null;
        statisticsView.setOnClickListener(null);
        statisticsView = null;
    }
}
