/*
 * Static QR helpers: one renders a string as a black-on-white bitmap, the other starts a scan that
 * uses ScanActivity as the capture screen.
 */
package com.baijiayun.liveuibase.zxing;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

//此类是用于二维码工具类
public class ZxingUtils {

    /**
     * Encodes the content as UTF-8 and returns null if the writer throws WriterException.
     */
    public static Bitmap generateQRCodeBitmap(String content, int mWidth, int mHeight) {
        Bitmap mQRCodeBitmap = null;
        int[] mPixels;//保存每个像素的颜色值
        QRCodeWriter mWriter = new QRCodeWriter();//生成一个用来二维码编码的对象
        Map<EncodeHintType, String> mMap = new HashMap<>();//定义一个哈希表来存放二维码编码提示

        //设置字符编码格式
        mMap.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            BitMatrix mMatrix = mWriter.encode(content, BarcodeFormat.QR_CODE, mWidth, mHeight, mMap);//通过Zxing的编写类生成二维码
            // Pixels are stored row by row at index y * width + x, e.g. with width 200 the pixel
            // at x 5, y 2 is index 405; set modules are black, others white.
            mPixels = new int[mWidth * mHeight];
            for (int i = 0; i < mHeight; i++) {
                for (int j = 0; j < mWidth; j++) {
                    if (mMatrix.get(j, i)) {
                        mPixels[i * mWidth + j] = 0x000000;
                    } else {
                        mPixels[i * mWidth + j] = 0xFFFFFF;//点位二维码的背景
                    }
                }
            }
            mQRCodeBitmap = Bitmap.createBitmap(mPixels, 0, mWidth, mWidth, mHeight, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return mQRCodeBitmap;
    }

    public static void startScan(Activity context) {
        IntentIntegrator integrator = new IntentIntegrator(context);
        integrator.setCaptureActivity(ScanActivity.class);
        // Unlocked orientation lets the scan screen rotate with the device.
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }
}
