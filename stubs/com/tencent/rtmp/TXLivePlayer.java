/*
 * Stand-in for the Tencent LiteAV SDK's TXLivePlayer (com.tencent.rtmp): a plain stand-in that
 * only keeps its settings; nothing is played on this host.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXLivePlayer {
    private TXLivePlayConfig config;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }
}
