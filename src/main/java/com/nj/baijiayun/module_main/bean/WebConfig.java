package com.nj.baijiayun.module_main.bean;

/**
 * The web settings that WebConfigRes carries; the app reads none of their fields.
 */
public class WebConfig {
}
