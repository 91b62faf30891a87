/*
 * Settings screen that turns off presenter injection through needAutoInject. The cache row shows
 * the recursive size of getCacheDir() from sizeOf, and clearing runs delete on an io thread with
 * the result delivered on the main thread to CacheClearObserver. The logout button is enabled only
 * when logged in, and while logged in the verification row follows update_user_info events through
 * AuthStateObserver.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.widget.UserItemView;

import java.io.File;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Settings: the cache size and its clearing, the user's verification, the two protocols, and
 * logging out.
 */
@Route(path = "/public/settings")
public class SettingsActivity extends BaseAppActivity {
    UserItemView authItem;
    UserItemView cacheItem;

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_settings;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.public_activity_title_settings);
        authItem = findViewById(R.id.item_view_certifie);
        cacheItem = findViewById(R.id.item_view_clear_cache);
        cacheItem.setContent(formatSize(sizeOf(getCacheDir())));
        findViewById(R.id.btn_exit_login).setEnabled(UserManager.getInstance().isLogin());
    }

    @Override
    protected void registerListener() {
        cacheItem.setOnItemClickListener((text, view) -> Observable.fromCallable(() -> delete(getCacheDir()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CacheClearObserver(this)));
        ((UserItemView) findViewById(R.id.item_view_privacy_protocol)).setOnItemClickListener(new ProtectContractClickListener(this));
        ((UserItemView) findViewById(R.id.item_view_register_protocol)).setOnItemClickListener(new RegisterContractClickListener(this));
        findViewById(R.id.btn_exit_login).setOnClickListener(v -> {
            UserManager.getInstance().logout();
            finish();
        });
        // The observer is added only if logged in at registration; logging in later while this
        // screen is open adds none.
        if (UserManager.getInstance().isLogin()) {
            LiveDataBus.get().with("update_user_info", Integer.class).observe(this, new AuthStateObserver(this));
        }
    }

    static long sizeOf(File file) {
        // A null or missing file counts as 0, so a cache directory that does not exist shows 0B.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory or an I/O error; such a directory
        // adds 0.
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    static boolean delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A subdirectory is emptied first because File.delete removes only an empty
                // directory.
                if (child.isDirectory()) delete(child);
                child.delete();
            }
        }
        return true;
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        // Example: 1536 bytes gives 1.5K, while 1048576 is not below 1024*1024 and gives 1.0M;
        // Locale.US keeps the dot as the decimal mark.
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fK", bytes / 1024f);
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }
}
