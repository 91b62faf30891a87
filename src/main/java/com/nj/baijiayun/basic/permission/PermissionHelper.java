package com.nj.baijiayun.basic.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nj.baijiayun.basic.permission.callback.PermissionCallback;

/**
 * Asks for runtime permissions and tells the callback the answer: at once when they are already
 * granted, else after the user's choice (through a view-less fragment of the activity).
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();
    static final int REQUEST_CODE = 0x6f1;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void requestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        if (allGranted(activity, permissions)) {
            callback.onPermissionResult(true);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            callback.onPermissionResult(false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
    }

    static boolean allGranted(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                requireFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            requireFragmentManager().beginTransaction().remove(this).commit();
            callback.onPermissionResult(granted);
        }
    }
}
