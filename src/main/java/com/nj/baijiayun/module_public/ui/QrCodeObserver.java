/*
 * Result callback that decodes the returned base64 image on the calling thread and posts only the
 * finished bitmap to the UI thread for ShareImgActivity's qrCodeView; a missing image leaves the
 * view unchanged and errors become a toast.
 */
package com.nj.baijiayun.module_public.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_public.bean.response.QrCodeImgResponse;

/**
 * Shows the QR code of the shared address, sent as a base64 PNG (with or without a data: prefix).
 */
class QrCodeObserver extends ResultObserver<QrCodeImgResponse> {
    final ShareImgActivity activity;

    QrCodeObserver(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QrCodeImgResponse response) {
        String img = response.getData() == null ? null : response.getData().getImg();
        if (img == null) {
            return;
        }
        // indexOf returns -1 when there is no comma, so substring starts at 0 and the whole string
        // is decoded; with a data: prefix only the text after the first comma is decoded.
        byte[] bytes = Base64.decode(img.substring(img.indexOf(',') + 1), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        activity.runOnUiThread(() -> activity.qrCodeView.setImageBitmap(bitmap));
    }

    @Override
    public void onError(Exception e) {
        activity.runOnUiThread(() -> ToastUtil.show(activity, e.getMessage()));
    }
}
