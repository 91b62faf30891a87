/*
 * Camera scan screen that IntentIntegrator launches as its capture activity; it hosts a
 * DecoratedBarcodeView driven by a CaptureManager. onCreate finds the views and then calls
 * startScan. That creates the manager only if camera permission is held; otherwise it asks for
 * permission, and the result callback either retries startScan or shows a notice. The pause,
 * resume, destroy and save callbacks pass through to the manager only once it exists, so they do
 * nothing while permission is pending.
 */
package com.baijiayun.liveuibase.zxing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseScreenActivity;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;

public class ScanActivity extends BaseScreenActivity implements DecoratedBarcodeView.TorchListener {

    /**
     * Null until startScan runs with the camera permission granted.
     */
    private CaptureManager captureManager;

    private DecoratedBarcodeView dBarcodeView;
    /**
     * Kept from onCreate so a startScan after a later permission grant can pass the same bundle to
     * the manager.
     */
    private Bundle savedInstanceState;

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;

    @Override
    public int getLayoutId() {
        return R.layout.uibase_activity_scanner;
    }

    /**
     * Must run before startScan, which uses dBarcodeView.
     */
    protected void init() {

        dBarcodeView = findViewById(R.id.dbarcode_view);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_scanner).setBackground(new DrawableBuilder().rectangle().cornerRadius(DisplayUtils.dip2px(this, 30)).solidColor(0x4DFFFFFF).build());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        init();
        startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (captureManager != null) {
            captureManager.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees each key first; the activity handles it only when the view does
        // not consume it.
        return dBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureManager != null) {
            captureManager.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // An empty result array counts as a denial and shows the notice.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                showSystemSettingDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (captureManager != null) {
            captureManager.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    /**
     * 如果没有权限就展示提示对话框
     */
    private void showSystemSettingDialog() {
        // Only informs: confirming or tapping outside just closes it, and no new permission
        // request is made.
        new MaterialDialog.Builder(this)
            .title(getString(R.string.base_live_sweet_hint))
            .content(getString(R.string.base_live_no_camera_permission))
            .positiveText(getString(R.string.base_live_confirm))
            .positiveColor(androidx.core.content.ContextCompat.getColor(this, R.color.base_toolbar_blue))
            .onPositive((dialog, which) -> dialog.dismiss())
            .canceledOnTouchOutside(true)
            .build()
            .show();
    }


    public void startScan() {
        boolean haveCameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (haveCameraPermission) {
            dBarcodeView.setTorchListener(this);
            // The manager reads its scan options from the launch intent, which IntentIntegrator
            // fills, and decode starts decoding frames from the camera.
            captureManager = new CaptureManager(this, dBarcodeView);
            captureManager.initializeFromIntent(getIntent(), savedInstanceState);
            captureManager.decode();
        } else {
            //申请权限
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
        }
    }

    /**
     * Required by TorchListener; turning the torch on or off causes no action here.
     */
    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {

    }
}
