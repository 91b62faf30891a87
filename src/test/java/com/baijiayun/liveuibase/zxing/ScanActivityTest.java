/*
 * Exercises the QR scan screen and the QR bitmap generator under Robolectric. One test follows
 * ZxingUtils.startScan from a host activity to the intent it fires. It then builds ScanActivity
 * from that same intent with the camera permission granted, and checks its views and back button.
 * Another test builds the screen without the grant and expects a camera permission request. The
 * last renders a code and samples its pixels.
 */
package com.baijiayun.liveuibase.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.baijiayun.liveuibase.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

// The scan screen is a library screen that needs nothing of the app's start, so a plain Application hosts it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanActivityTest {

    @Test
    public void startScanOpensTheScanScreen() {
        // A bare Activity is enough as host; setup() takes it to resumed so it can start another
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZxingUtils.startScan(host);
        // Robolectric records started activities instead of launching them, so the next one is the
        // intent startScan fired.
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());

        // The grant comes before the scan screen is built, so setup() finds the permission already
        // held; without it the screen asks for it, as the next test shows.
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, started).setup();
        ScanActivity scan = controller.get();
        DecoratedBarcodeView barcodeView = scan.findViewById(R.id.dbarcode_view);
        assertNotNull(barcodeView.getBarcodeView());
        assertTrue(barcodeView.getViewFinder() instanceof CustomViewfinderView);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.tv_scanner).getVisibility());
        scan.findViewById(R.id.iv_back).performClick();
        assertTrue(scan.isFinishing());
        // Drives the rest of the lifecycle so the scan screen is torn down within this test.
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutCameraPermissionItAsksForIt() {
        // Nothing is granted here, so setup() alone must lead to the camera request.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(scan).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    }

    @Test
    public void qrCodeBitmapHoldsTheCode() {
        Bitmap bitmap = ZxingUtils.generateQRCodeBitmap("https://example.test/room?code=1", 200, 200);
        assertEquals(200, bitmap.getWidth());
        // The quiet zone is white and the finder pattern in the top left corner is black.
        assertEquals(0xFFFFFF, bitmap.getPixel(0, 0) & 0xFFFFFF);
        int black = 0;
        // Walks the diagonal from (0,0) to (99,99) of the 200-pixel bitmap, masking off alpha so
        // only RGB is compared; one black pixel there shows the code was drawn.
        for (int x = 0; x < 100; x++) if ((bitmap.getPixel(x, x) & 0xFFFFFF) == 0) black++;
        assertTrue(black > 0);
    }
}
