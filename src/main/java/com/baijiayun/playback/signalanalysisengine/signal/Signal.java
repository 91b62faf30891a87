/*
 * Wraps one raw message with its type and a trigger time. getTime returns the override time
 * instead only when the type contains "shape" or equals "page_change" and an override of -1000 or
 * more has been set; the initial -1001 is below that bound, so it counts as unset.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

/**
 * 所有需要分析的数据结构
 */
public class Signal {

  private String content;
  /**
   * 信号触发的时间戳
   */
  private int defaultTime = -1;
  /**
   * 覆盖时间戳如 shape等这类需要覆盖时间戳来调整时间偏移
   */
  private int overrideTime = -1001;
  private String messageType;

  public Signal(String content, int triggerTimeStamp,String messageType) {
    this.content = content;
    this.defaultTime = triggerTimeStamp;
    this.messageType = messageType;
  }

  public int getTime() {
    // Example: trigger time 5000 with the override still -1001 gives 5000, and after
    // setOverrideTime(4200) a shape message gives 4200.
    if (messageType.contains("shape") && overrideTime >= -1000) {
      return overrideTime;
    }
    if(("page_change").equals(messageType) && overrideTime >= -1000){
      return overrideTime;
    }
    return defaultTime;
  }

  public String getMessageType() {
    return messageType;
  }

  public void setOverrideTime(int overrideTime) {
    this.overrideTime = overrideTime;
  }

  @Override
  public String toString() {
    return content;
  }

  public Signal(String content, int triggerTimeStamp, String messageType, int overrideTime) {
    this.content = content;
    this.defaultTime = triggerTimeStamp;
    this.messageType = messageType;
    this.overrideTime = overrideTime;
  }
}
