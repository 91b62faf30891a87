/*
 * Glide target that receives a downloaded image as a file and passes it, together with the
 * activity needed to ask for permission, to FileUtils.saveFileWithPermission.
 */
package com.nj.baijiayun.module_public.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Saves the downloaded image under its own file name, once storage may be written.
 */
final class ImageFileTarget extends CustomTarget<File> {
    final Activity activity;
    final String url;

    ImageFileTarget(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        FileUtils.saveFileWithPermission(activity, resource, FileUtils.getFileName(url));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
