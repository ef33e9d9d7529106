/*
 * Binds InvitedMembersActivity's confirm button, search field, list and side bar from a root view,
 * and routes confirm clicks to onViewClicked through a debouncing listener. Each view is required
 * and cast to its field type. The confirm view is kept so that unbind can remove its listener.
 * unbind nulls all four fields and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.team.im.R;

public class InvitedMembersActivity_ViewBinding implements Unbinder {
    private InvitedMembersActivity target;

    private View sureClickView;

    @UiThread
    public InvitedMembersActivity_ViewBinding(InvitedMembersActivity target, View source) {
        this.target = target;

        View view;
        // The sure view is both a bound field and the click target, so it is looked up once and
        // reused for both.
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
        sureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.search = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'", EditText.class);
        target.groupList = Utils.castView(Utils.findRequiredView(source, R.id.group_list, "field 'groupList'"), R.id.group_list, "field 'groupList'", RecyclerView.class);
        target.wavesidebar = Utils.castView(Utils.findRequiredView(source, R.id.wavesidebar, "field 'wavesidebar'"), R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitedMembersActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first guarantees a repeated unbind fails at the check above rather than
        // touching stale fields.
        this.target = null;

        target.sure = null;
        target.search = null;
        target.groupList = null;
        target.wavesidebar = null;

        // Detaching the listener releases the activity reference that the anonymous click listener
        // captured.
        sureClickView.setOnClickListener(null);
        sureClickView = null;
    }
}
