/*
 * Checks every permission first and answers true at once when all are held. Otherwise, for a
 * FragmentActivity, it adds a RequestFragment without a view. The fragment makes the system
 * request in onStart and reports one combined result. Any other activity gets false without the
 * user being asked.
 */
package com.nj.baijiayun.basic.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nj.baijiayun.basic.permission.callback.PermissionCallback;

/**
 * Asks for runtime permissions: the callback hears at once when all are held, otherwise after the
 * user's answer (through a fragment without a view that receives the result).
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void requestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        // An empty permissions array passes the loop and counts as granted.
        if (isGranted(activity, permissions)) {
            callback.onPermissionResult(true);
        } else if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            fragment.permissions = permissions;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        } else {
            // A plain Activity cannot hold the support fragment, so the request is reported as
            // denied.
            callback.onPermissionResult(false);
        }
    }

    static boolean isGranted(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // The first permission not held ends the check with false.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        /**
         * requestPermission sets these fields directly. They are not in the fragment's arguments,
         * so a fragment recreated by the system has both null and neither asks nor reports.
         */
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                // A fixed request code works because each fragment makes only one request.
                requestPermissions(permissions, 1);
                // Cleared so that a later onStart, after the app returns from the background, does
                // not ask again.
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // Granted only when the results are non-empty and every one is granted. An empty
            // results array counts as denied.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (callback != null) callback.onPermissionResult(granted);
            // The fragment removes itself after reporting. commitAllowingStateLoss lets the
            // removal go through even after the host has saved its state.
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
