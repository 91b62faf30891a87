/*
 * Builds every H5 address by appending a fixed path to one static base URL, so each getter
 * reflects whatever setBaseUrl stored last.
 */
package com.nj.baijiayun.module_public.config;

/**
 * Addresses of the app's server: the API base URL is a setting (system property "app.base.url", or
 * setBaseUrl), and the H5 pages live under it.
 */
public class UrlConfig {
    private static String baseUrl = System.getProperty("app.base.url", "http://localhost:8080/");

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        // Adds a missing trailing slash so the relative paths join cleanly: a base ending in "api"
        // becomes "api/", and getMainWebUrl then gives "api/h5/main". url must not be null, or
        // endsWith throws.
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /**
     * The H5 page of a protocol, e.g. "user_register_contract".
     */
    public static String getUrl(String type) {
        return baseUrl + "h5/protocol/" + type;
    }

    public static String getMainWebUrl() {
        return baseUrl + "h5/main";
    }

    public static String getPayWebUrl() {
        return baseUrl + "h5/pay";
    }

    public static String getMessageUrl() {
        return baseUrl + "h5/message";
    }

    public static String getOneToOneUrl() {
        return baseUrl + "h5/oneToOne";
    }
}
