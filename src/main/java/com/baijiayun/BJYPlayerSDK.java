/*
 * Holds public static settings that any caller may reassign at run time; the two host defaults are
 * read from JVM system properties once, when the class is first loaded, so setting those
 * properties later changes nothing.
 */
package com.baijiayun;

import com.baijiayun.playback.context.PBConstants;

/**
 * Player SDK settings read by the player, the playback room, the downloader and the statistics
 * reporter. API_BASE_URL is where PlayerDataLoader asks for video and room info; it points at this
 * machine unless the system property "bjy.player.api" or the caller sets another one.
 */
public class BJYPlayerSDK {
    /**
     * Plain mutable statics with no guard: readers see whatever value was last assigned.
     */
    public static PBConstants.LPDeployType DEPLOY_TYPE = PBConstants.LPDeployType.Product;
    public static boolean IS_DEVELOP_MODE = false;
    public static boolean IS_ENCRYPT = false;
    public static String customAPIPrefix = "www";
    /** host suffix of the statistics server (click.SUFFIX): this machine by default */
    public static String customEnvironmentSuffix = System.getProperty("bjy.player.host", "localhost");
    public static String API_BASE_URL = System.getProperty("bjy.player.api", "http://localhost:8201/");
}
