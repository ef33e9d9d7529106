/*
 * Connects GroupHelperDetailsActivity's view fields to its layout and sends clicks on add,
 * look_api, save, reset_token and copy to its onViewClicked. The constructor looks up each view
 * once, assigns the activity's fields and installs debounced click listeners. It also keeps the
 * five clicked views in this binder's own fields, so unbind can detach their listeners and then
 * drop every reference. The binder is meant to be constructed once and unbound once; a second
 * unbind throws.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class GroupHelperDetailsActivity_ViewBinding implements Unbinder {
    private GroupHelperDetailsActivity target;

    /**
     * Holds the add view. view2131231401, view2131231629, view2131231606 and view2131230967 hold
     * the look_api, save, reset_token and copy views in the same way.
     */
    private View viewAdd;

    private View view2131231401;

    private View view2131231629;

    private View view2131231606;

    private View view2131230967;

    @UiThread
    public GroupHelperDetailsActivity_ViewBinding(final GroupHelperDetailsActivity target, View source) {
        this.target = target;

        // Reassigned for each view that needs a listener, whether or not it also fills an activity
        // field.
        View view;
        view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
        target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
        viewAdd = view;
        // A DebouncingOnClickListener drops a click that follows another one too closely. A double
        // tap therefore cannot open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so onViewClicked can tell the buttons apart by
                // id.
                target.onViewClicked(v);
            }
        });
        target.logo = Utils.castView(Utils.findRequiredView(source, R.id.logo, "field 'logo'"), R.id.logo, "field 'logo'", ImageView.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", TextView.class);
        target.layInfo = Utils.castView(Utils.findRequiredView(source, R.id.lay_info, "field 'layInfo'"), R.id.lay_info, "field 'layInfo'", LinearLayout.class);
        target.groupNum = Utils.castView(Utils.findRequiredView(source, R.id.group_num, "field 'groupNum'"), R.id.group_num, "field 'groupNum'", TextView.class);
        target.groupName = Utils.castView(Utils.findRequiredView(source, R.id.group_name, "field 'groupName'"), R.id.group_name, "field 'groupName'", EditText.class);
        target.key = Utils.castView(Utils.findRequiredView(source, R.id.key, "field 'key'"), R.id.key, "field 'key'", TextView.class);
        target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
        target.introduce = Utils.castView(Utils.findRequiredView(source, R.id.introduce, "field 'introduce'"), R.id.introduce, "field 'introduce'", TextView.class);
        view = Utils.findRequiredView(source, R.id.look_api, "field 'lookApi' and method 'onViewClicked'");
        target.lookApi = Utils.castView(view, R.id.look_api, "field 'lookApi'", TextView.class);
        view2131231401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // save, reset_token and copy get no activity field; they are looked up only to attach a
        // listener, which is why the description names just the method.
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        view2131231629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_token, "method 'onViewClicked'");
        view2131231606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
        view2131230967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupHelperDetailsActivity target = this.target;
        // Throwing here also keeps a second call from reaching the listener fields below after
        // they were set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.add = null;
        target.logo = null;
        target.name = null;
        target.content = null;
        target.layInfo = null;
        target.groupNum = null;
        target.groupName = null;
        target.key = null;
        target.tip = null;
        target.introduce = null;
        target.lookApi = null;

        // Each anonymous listener captures target, so detaching the listeners stops the views from
        // keeping the activity reachable after unbind.
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        view2131231401.setOnClickListener(null);
        view2131231401 = null;
        view2131231629.setOnClickListener(null);
        view2131231629 = null;
        view2131231606.setOnClickListener(null);
        view2131231606 = null;
        view2131230967.setOnClickListener(null);
        view2131230967 = null;
    }
}
