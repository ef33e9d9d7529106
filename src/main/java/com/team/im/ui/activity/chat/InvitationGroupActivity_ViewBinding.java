/*
 * Binds InvitationGroupActivity's views from a root view and routes join clicks to onViewClicked
 * through a debouncing listener. The constructor finds each required view by id and casts it to
 * its field's type. The join view is kept so that unbind can detach its listener. unbind clears
 * every bound field, and a second call throws IllegalStateException.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;
import com.team.im.ui.widget.StateButton;

public class InvitationGroupActivity_ViewBinding implements Unbinder {
    private InvitationGroupActivity target;

    private View joinClickView;

    @UiThread
    public InvitationGroupActivity_ViewBinding(InvitationGroupActivity target, View source) {
        this.target = target;

        View view;
        target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", ImageView.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.num = Utils.castView(Utils.findRequiredView(source, R.id.num, "field 'num'"), R.id.num, "field 'num'", TextView.class);
        target.tip = Utils.castView(Utils.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'", TextView.class);
        // The join view is looked up once and serves as both the field and the click target; the
        // description string is used in the error if the id is missing or the cast fails.
        view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'onViewClicked'");
        target.join = Utils.castView(view, R.id.join, "field 'join'", StateButton.class);
        joinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationGroupActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing fields makes any later unbind hit the check above.
        this.target = null;

        target.header = null;
        target.name = null;
        target.num = null;
        target.tip = null;
        target.join = null;

        // Removing the listener drops the anonymous listener's captured reference to the activity.
        joinClickView.setOnClickListener(null);
        joinClickView = null;
    }
}
