// Stand-in for the image selector library (com.yuyh.library.imgsel, not served): opens the
// system camera or the system image picker for a result, as the configs ask.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void toCameraActivity(Object source, ISCameraConfig config, int requestCode) {
        start(source, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        // The library's own picker enforces maxNum and cropping. This system picker does neither
        // and returns its own result, not the library's list of paths.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect && config.maxNum > 1);
        start(source, intent, requestCode);
    }

    private static void start(Object source, Intent intent, int requestCode) {
        if (source instanceof Fragment) {
            ((Fragment) source).startActivityForResult(intent, requestCode);
        } else if (source instanceof Activity) {
            ((Activity) source).startActivityForResult(intent, requestCode);
        } else {
            throw new IllegalArgumentException("an Activity or a Fragment opens the picker");
        }
    }
}
