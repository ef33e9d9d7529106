package com.team.im.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.team.im.base.MApplication;

/** Runs an action once a runtime permission is granted, asking for it through the current activity. */
public class PermissionHelper {
    private static final PermissionHelper instance = new PermissionHelper();

    public interface ActionCallback {
        void onAction();
    }

    public static PermissionHelper getInstance() {
        return instance;
    }

    /**
     * permission is a name like "CAMERA" or a full permission; label names it for the user, and
     * rationale (or a default text) is shown when it is refused.
     */
    public void requestPermission(String permission, String rationale, String label, ActionCallback callback) {
        String name = permission.contains(".") ? permission : "android.permission." + permission;
        Activity activity = MApplication.currentActivity();
        if (ContextCompat.checkSelfPermission(MApplication.appContext, name) == PackageManager.PERMISSION_GRANTED) {
            callback.onAction();
        } else if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            fragment.refusal = rationale != null ? rationale : "需要" + label + "权限";
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "permission").commitNowAllowingStateLoss();
            fragment.requestPermissions(new String[]{name}, 1);
        }
    }

    /** Asks for the permission and runs the callback when it is granted. */
    public static class RequestFragment extends Fragment {
        ActionCallback callback;
        String refusal;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onAction();
            } else {
                Toast.makeText(MApplication.appContext, refusal, Toast.LENGTH_SHORT).show();
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
