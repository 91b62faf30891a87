/*
 * Per-stream playback state: whether audio and video are playing, whether the publisher offers
 * them, the subscribe status and the queue of pending user actions.
 */
package com.baijiayun.livecore.wrapper.model;

import com.google.gson.annotations.SerializedName;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LPRTCStreamModel {
    @SerializedName("is_video_playing")
    public boolean isVideoPlaying;
    @SerializedName("status")
    public LPRTCDownStreamStatus status = LPRTCDownStreamStatus.UNSUBSCRIBING;
    @SerializedName("action_queue")
    public Queue<LPRTCUserAction> actionQueue = new ConcurrentLinkedQueue<>();
    @SerializedName("is_audio_playing")
    public boolean isAudioPlaying;
    @SerializedName("publisher_video_available")
    public boolean publisherVideoAvailable;
    @SerializedName("publisher_audio_available")
    public boolean publisherAudioAvailable;
}
