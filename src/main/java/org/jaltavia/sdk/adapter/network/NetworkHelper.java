/*
 * getNetworkType walks the interfaces in the order the system lists them, skipping any that are
 * down or loopback, and returns on the first name it recognises. With both Wi-Fi and cellular up,
 * the answer therefore depends on that order. Other names are passed over. No match, a
 * SocketException or a null enumeration (which makes Collections.list throw NullPointerException)
 * all end in NETWORK_UNKNOWN.
 */
package org.jaltavia.sdk.adapter.network;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The kind of network the device is on, from its active network interfaces: ethernet (eth*),
 * Wi-Fi (wlan*) or cellular (rmnet*, ccmni*; counted as 4G, the generation is not visible here).
 */
public class NetworkHelper {

    public enum NetworkType {
        /**
         * getNetworkType only ever returns ETHERNET, WIFI, 4G or UNKNOWN from this set.
         */
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN
    }

    public static NetworkType getNetworkType() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                String name = nif.getName();
                if (name.startsWith("eth")) {
                    return NetworkType.NETWORK_ETHERNET;
                }
                if (name.startsWith("wlan")) {
                    return NetworkType.NETWORK_WIFI;
                }
                if (name.startsWith("rmnet") || name.startsWith("ccmni")) {
                    return NetworkType.NETWORK_4G;
                }
            }
        } catch (SocketException | NullPointerException ignored) {
        }
        return NetworkType.NETWORK_UNKNOWN;
    }
}
