/*
 * Deprecated, lazily created singleton that reads JSON-encoded model lists from a disk cache
 * opened by open(path). Creation uses double-checked locking on a volatile field and initializes
 * JsonUtils' Gson. Until open succeeds, getString returns an empty string and getModelList returns
 * a new empty list.
 */
package com.baijiayun.download;

import android.text.TextUtils;

import com.baijiahulian.common.cache.disk.DiskCacheV2;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public class ModelCache {

    private static volatile ModelCache instance;
    private DiskCacheV2 diskCache;

    private ModelCache() {
        JsonUtils.initGson();
    }

    public static ModelCache getInstance() {
        if (instance == null) {
            synchronized (ModelCache.class) {
                if (instance == null) {
                    instance = new ModelCache();
                }
            }
        }
        return instance;
    }

    public synchronized <T> List<T> getModelList(String key, TypeToken<List<T>> token) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return new CopyOnWriteArrayList<>();
        }
        // The parsed list is whatever Gson builds for a List, not a CopyOnWriteArrayList like the
        // empty case.
        return JsonUtils.parseString(json, token.getType());
    }

    public synchronized String getString(String key) {
        if (null == diskCache) {
            return "";
        }
        return diskCache.getString(key);
    }

    public void open(String path) {
        try {
            if (null != diskCache) {
                diskCache.close();
            }
            File file = new File(path);
            // mkdir creates only the last path level and its result is ignored.
            file.mkdir();
            diskCache = DiskCacheV2.create(file, 20180115, 50 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
