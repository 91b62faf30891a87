/*
 * Holds a video's pixel width and height together with the numerator and denominator of its sample
 * aspect ratio, read and written only through plain getters and setters.
 */
package com.baijiayun.videoplayer.ui.bean;

public class VideoSizeInfo implements Cloneable {
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoSarNum() {
        return videoSarNum;
    }

    public int getVideoSarDen() {
        return videoSarDen;
    }

    public void setVideoWidth(int _videoWidth) {
        videoWidth = _videoWidth;
    }

    public void setVideoHeight(int _videoHeight) {
        videoHeight = _videoHeight;
    }

    public void setVideoSarNum(int _videoSarNum) {
        videoSarNum = _videoSarNum;
    }

    public void setVideoSarDen(int _videoSarDen) {
        videoSarDen = _videoSarDen;
    }

    /**
     * Because every field is an int, Object.clone copies all of the values, and the copy shares no
     * state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
