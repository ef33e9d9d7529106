/*
 * Binds DeleteMembersActivity's views to its fields and sends taps on the confirm view to
 * onViewClicked. unbind clears the fields and the listener, and throws if it has already run.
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

public class DeleteMembersActivity_ViewBinding implements Unbinder {
    private DeleteMembersActivity target;
    /**
     * The same view as target.sure, kept so unbind can remove its listener even after the field is
     * cleared.
     */
    private View sureView;

    @UiThread
    public DeleteMembersActivity_ViewBinding(final DeleteMembersActivity target, View source) {
        this.target = target;

        View view;
        // The same view is both the sure field and the click target, so it is looked up once and
        // used for both.
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
        sureView = view;
        // DebouncingOnClickListener drops a click that arrives right after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        target.search = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'", EditText.class);
        target.groupList = Utils.castView(Utils.findRequiredView(source, R.id.groupList, "field 'groupList'"), R.id.groupList, "field 'groupList'", RecyclerView.class);
        target.wavesidebar = Utils.castView(Utils.findRequiredView(source, R.id.wavesidebar, "field 'wavesidebar'"), R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteMembersActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind call throws at the check above.
        this.target = null;

        target.sure = null;
        target.search = null;
        target.groupList = null;
        target.wavesidebar = null;

        // Removes the listener so the view stops calling into the activity.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
