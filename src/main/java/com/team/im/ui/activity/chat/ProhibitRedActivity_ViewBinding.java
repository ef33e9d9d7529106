/*
 * Connects ProhibitRedActivity's four view fields to the views with matching ids under the given
 * root, and routes clicks on the sure button to onViewClicked. Utils.findRequiredView and
 * Utils.castView make construction fail if an id is missing or a view has an unexpected type.
 * unbind undoes this once: it nulls the fields and detaches the click listener, and a second call
 * throws IllegalStateException.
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

public class ProhibitRedActivity_ViewBinding implements Unbinder {
    private ProhibitRedActivity target;

    /**
     * Kept so that unbind can remove the click listener from the sure button.
     */
    private View sureView;

    @UiThread
    public ProhibitRedActivity_ViewBinding(final ProhibitRedActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
        sureView = view;
        // DebouncingOnClickListener drops taps that follow a handled tap too quickly, so a burst
        // of taps does not submit several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        ProhibitRedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second call fails at the null check above.
        this.target = null;

        target.sure = null;
        target.search = null;
        target.groupList = null;
        target.wavesidebar = null;

        sureView.setOnClickListener(null);
        sureView = null;
    }
}
