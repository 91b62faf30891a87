/*
 * Stand-in for the Tencent LiteAV SDK's TXLivePlayConfig (com.tencent.rtmp): player settings.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean enableMessage;

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }
}
