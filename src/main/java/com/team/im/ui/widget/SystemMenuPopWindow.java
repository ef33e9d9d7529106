/*
 * One-row pop-up, as wide as its row, whose tap closes it and calls the listener.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.view.ViewGroup;

/** The system-message screen's menu: contact customer service. */
public class SystemMenuPopWindow extends BasePopWindow {
    private OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        void onCustomerService();
    }

    public SystemMenuPopWindow(Activity activity) {
        super(activity);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listener must be set before the row is tapped.
        addItem("联系客服", () -> listener.onCustomerService());
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
