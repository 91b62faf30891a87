/*
 * Subclasses read isLandscape and may override requestLayout to rearrange their views, calling
 * super to keep the window handling. onConfigurationChanged runs only when the activity handles
 * orientation changes itself; otherwise the activity is recreated and onCreate sets isLandscape
 * again.
 */
package com.baijiayun.videoplayer.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Player screen base: tracks the orientation in isLandscape and lays the screen out again when it
 * changes (landscape hides the status bar and action bar).
 */
public class BaseActivity extends AppCompatActivity {
    protected boolean isLandscape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        requestLayout(isLandscape);
    }

    protected void requestLayout(boolean landscape) {
        if (landscape) {
            // FLAG_FULLSCREEN hides the status bar. The action bar is null-checked because a theme
            // without one returns null.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getSupportActionBar() != null) getSupportActionBar().show();
        }
    }
}
