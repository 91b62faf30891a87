/*
 * Wraps the check and the engine hand-off in fromCallable, so they run only on subscription, on
 * whatever scheduler the caller picks.
 */
package com.baijiayun.playback.dataloader;

import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.signalanalysisengine.SAEngine;

import io.reactivex.Observable;

/**
 * Last launch step of every playback path: hands the room's local signal file to the signal
 * engine, which then follows the player's clock, and passes the room data on.
 */
public class RoomLoader {
    private final SAEngine engine;

    public RoomLoader(SAEngine engine) {
        this.engine = engine;
    }

    public Observable<PBRoomData> loadRoom(PBRoomData roomData) {
        return Observable.fromCallable(() -> {
            // Any missing link, whether a null signal, all or localFile, or a file absent on disk,
            // fails the stream with IllegalStateException before the engine is touched.
            if (roomData.signal == null || roomData.signal.all == null || roomData.signal.all.localFile == null
                    || !roomData.signal.all.localFile.exists()) {
                throw new IllegalStateException("signal file missing");
            }
            engine.setDataSource(roomData.signal.all.localFile);
            return roomData;
        });
    }
}
