/*
 * Base for the live screens. onCreate first settles orientation, then inflates the layout from
 * getLayoutId. Subclasses then swap fragments through the helpers below. Every fragment change
 * commits with state loss allowed, so it does not throw after the state is saved, but such a
 * change can be lost if the activity is recreated. The toast helpers take text or a string
 * resource.
 */
package com.baijiayun.liveuibase.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baijiayun.liveuibase.utils.DisplayUtils;

/**
 * Full screen activity of the live UI: shows getLayoutId(), keeps phones upright unless the screen
 * chooses its own orientation, and swaps fragments in its containers.
 */
public abstract class BaseScreenActivity extends AppCompatActivity {

    /**
     * Subclasses return the layout resource that onCreate passes to setContentView.
     */
    public abstract int getLayoutId();

    /** false when the screen sets its own orientation. */
    protected boolean isDefaultOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pads keep every orientation. On phones portrait is locked only while
        // isDefaultOrientation returns true.
        if (isDefaultOrientation() && !DisplayUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
    }

    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(int messageRes) {
        showToastMessage(getString(messageRes));
    }

    /**
     * replace drops whatever fragment the container held and adds this one in a single
     * transaction.
     */
    protected void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    protected void removeFragment(Fragment fragment) {
        // A null fragment, or one that was never added, is skipped, so callers need not check
        // first.
        if (fragment == null || !fragment.isAdded()) return;
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    protected void removeAllFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // A destroyed manager cannot start transactions, so the method returns early.
        if (manager.isDestroyed()) return;
        for (Fragment fragment : manager.getFragments()) {
            // Each fragment gets its own transaction. getFragments lists only this manager's
            // fragments, not nested child ones.
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
