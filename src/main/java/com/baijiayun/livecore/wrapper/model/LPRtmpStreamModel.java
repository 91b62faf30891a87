/*
 * Holds the playback state of one cloud-video stream (url, a status code, the current position and
 * the rate), copied from a LPPlayCloudVideoModel or set directly. Equality and hashing use only
 * fid, so instances with the same fid match in sets and maps whatever their other fields hold.
 */
package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;

import java.util.Objects;

public class LPRtmpStreamModel {
    public String url;
    public int status = 0;
    public int currentTime = 0;
    public float rate;
    public String fid;

    public LPRtmpStreamModel() {

    }

    /**
     * Copies url, status, currentTime and playbackRate but not fid, so fid stays null until set.
     */
    public LPRtmpStreamModel(LPPlayCloudVideoModel model) {
        url = model.getUrl();
        status = model.status;
        currentTime = model.currentTime;
        rate = model.playbackRate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LPRtmpStreamModel.class != obj.getClass()) {
            return false;
        }
        LPRtmpStreamModel model = (LPRtmpStreamModel) obj;

        return Objects.equals(fid, model.fid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fid);
    }
}
