/*
 * Parses a URL with java.net.URI and keeps only its host.
 */
package com.baijiayun.playback.util;

import java.net.URI;

/**
 * The parts of a URL that the whiteboard swaps when it falls back to another picture host.
 */
public class LPBJUrl {
    private String host;

    public static LPBJUrl parse(String url) {
        LPBJUrl result = new LPBJUrl();
        try {
            result.host = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            result.host = null;
        }
        return result;
    }

    public String getHost() {
        return host == null ? "" : host;
    }
}
