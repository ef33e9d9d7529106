/*
 * Binds the views of ComplaintActivity's layout to its fields and routes submit taps to
 * onViewClicked. unbind clears the fields and the listener, and calling it a second time throws.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
    private ComplaintActivity target;
    /**
     * Kept so unbind can detach the click listener.
     */
    private View submitView;

    @UiThread
    public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout, and castView fails if the
        // view has the wrong type, so a layout mismatch shows up at bind time.
        target.layReason = Utils.castView(Utils.findRequiredView(source, R.id.layReason, "field 'layReason'"), R.id.layReason, "field 'layReason'", LinearLayout.class);
        target.imageList = Utils.castView(Utils.findRequiredView(source, R.id.imageList, "field 'imageList'"), R.id.imageList, "field 'imageList'", RecyclerView.class);
        target.editContent = Utils.castView(Utils.findRequiredView(source, R.id.editContent, "field 'editContent'"), R.id.editContent, "field 'editContent'", EditText.class);
        target.phone = Utils.castView(Utils.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'", EditText.class);
        target.num = Utils.castView(Utils.findRequiredView(source, R.id.num, "field 'num'"), R.id.num, "field 'num'", TextView.class);
        target.layContent = Utils.castView(Utils.findRequiredView(source, R.id.layContent, "field 'layContent'"), R.id.layContent, "field 'layContent'", LinearLayout.class);
        target.reasonList = Utils.castView(Utils.findRequiredView(source, R.id.reasonList, "field 'reasonList'"), R.id.reasonList, "field 'reasonList'", RecyclerView.class);
        // The submit button is not stored in a field on the activity; it is only given a click
        // listener.
        view = Utils.findRequiredView(source, R.id.tevSubmit, "method 'onViewClicked'");
        submitView = view;
        // DebouncingOnClickListener drops a click that arrives right after another. This is on top
        // of the isFastClick check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are released, so any later unbind call hits the check above.
        this.target = null;

        target.layReason = null;
        target.imageList = null;
        target.editContent = null;
        target.phone = null;
        target.num = null;
        target.layContent = null;
        target.reasonList = null;

        // Removes the listener so the button no longer holds a reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
