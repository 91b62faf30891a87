/*
 * create only branches on type; tokenInfo is handed to RoomClient.create untouched. Any other
 * type, null included, ends in IllegalStateException whose message names it, for example "Engine
 * null is not available".
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.adapter.BaseEngine;
import org.jaltavia.sdk.adapter.SignedTokenInfo;

/**
 * Builds the engine the room token names: TXRTC runs on TRTC (RoomClient). The BoomRTC engine is
 * not part of this SDK build, so a token naming it cannot be served.
 */
public class EngineFactory {

    public enum EngineType {
        BoomRTC, TXRTC
    }

    public static BaseEngine create(SignedTokenInfo tokenInfo, EngineType type) {
        if (type == EngineType.TXRTC) {
            return RoomClient.create(tokenInfo);
        }
        throw new IllegalStateException("Engine " + type + " is not available");
    }
}
