/*
 * Opens an image picker once PermissionManager reports the request granted. Single pick opens the
 * camera screen, and multi pick opens a gallery list that has a camera entry. Each result comes
 * back to the activity under request code 101 or 102, so the caller's result handling must tell
 * the two apart by code.
 */
package com.nj.baijiayun.module_public.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.nj.baijiayun.basic.permission.PermissionManager;
import com.nj.baijiayun.module_public.R;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

public class ImagePickHelper {
    private final static String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static void launchSingleSelect(Context ctx, boolean needCrop) {
        // Cropping is always off for the camera screen.
        ISCameraConfig config = new ISCameraConfig.Builder().needCrop(false).build();
        ISNav.getInstance().toCameraActivity(ctx, config, 101);
    }

    private static void launchMultiSelect(Context ctx, int count, boolean includeCamera) {
        // Earlier selections are not remembered between launches, and maxNum caps the selection at
        // count images.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true).rememberSelected(false)
                .btnBgColor(Color.GRAY).btnTextColor(Color.BLUE).statusBarColor(Color.parseColor("#3F51B5"))
                .backResId(R.drawable.ic_back).title("图片")
                .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#3F51B5"))
                .needCrop(false)
                .needCamera(true)
                .maxNum(count)
                .build();
        ISNav.getInstance().toListActivity(ctx, config, 102);
    }

    public static void requestSinglePick(Activity activity, boolean needCamera) {
        // Single pick asks for both camera and storage permissions. The picker opens only when
        // the request reports them granted.
        PermissionManager.getInstance().request(activity, granted -> {
            if (granted) {
                launchSingleSelect(activity, needCamera);
            }
        }, cameraPermissions);
    }

    public static void requestMultiPick(Activity activity, int count, boolean includeCamera) {
        // Multi pick asks for both camera and storage permissions, as the picker shows a camera
        // entry. The picker opens only when the request reports them granted.
        PermissionManager.getInstance().request(activity, granted -> {
            if (granted) {
                launchMultiSelect(activity, count, includeCamera);
            }
        }, cameraPermissions);
    }
}
