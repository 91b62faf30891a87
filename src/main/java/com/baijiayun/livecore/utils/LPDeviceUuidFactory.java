/*
 * Gives every instance the same device UUID. The first constructor call reads it from a private
 * preferences file, or creates and saves a random one, then keeps it in a static field for all
 * later instances.
 */
package com.baijiayun.livecore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random device id made once and kept in the app's preferences.
 */
public class LPDeviceUuidFactory {
    private static final String PREFS = "device_id.xml";
    private static final String KEY = "device_id";
    private static UUID uuid;

    public LPDeviceUuidFactory(Context context) {
        if (uuid == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating their own id.
            synchronized (LPDeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    String id = prefs.getString(KEY, null);
                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        // apply writes in the background. The id is already in hand, so the
                        // constructor does not wait for the disk.
                        prefs.edit().putString(KEY, id).apply();
                    }
                    uuid = UUID.fromString(id);
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
