/*
 * Permission-helper action for the home screen that opens the scan screen.
 */
package com.team.im.ui.fragment;

import android.content.Intent;

import com.team.im.ui.activity.ScanActivity;
import com.team.im.util.PermissionHelper;

public final class HomeScanListener implements PermissionHelper.ActionCallback {
    public final HomeFragment fragment;

    public HomeScanListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        // The fragment's host activity is the Intent's context, so this needs the fragment to be
        // attached when it runs.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), ScanActivity.class));
    }
}
