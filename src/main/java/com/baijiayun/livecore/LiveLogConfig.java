/*
 * Holds package-private logging constants: a log tag, a duration value and an SDK version string.
 */
package com.baijiayun.livecore;

/**
 * 日志相关配置
 */
public class LiveLogConfig {

  /**
   * 日志的 tag 名称
   */
  static final String logTag = "live-log";

  static final int logDuration = 30;

  static final String sdkVersion = "0.6.0";

  LiveLogConfig() {
  }

}
