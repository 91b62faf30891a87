/*
 * Wraps a remote media stream, taking its first video and audio tracks on the player's executor
 * and then telling the observer the stream is ready. Because the track pick and addObserver both
 * run as executor tasks, the observer gets streamReady whichever of the two runs first.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import com.baijiayun.MediaStream;
import com.baijiayun.bjyrtcsdk.LivePlayer;

public class RemoteStream extends AbstractStream {

    private RemoteStreamObserver mObserver;
    private boolean mStreamReady;

    public RemoteStream(LivePlayer render, MediaStream mediastream){

        super(render, mediastream);
        if(null != mLivePlayer){
            // Without a player no task is queued, so the tracks stay unset and streamReady is
            // never sent.
            mLivePlayer.getExecutor().execute(() -> initRemoteStreamInternal());
        }
    }

    /*
    * 从远端 MediaStream 取出第一条音视频轨道，并通知观察者流已就绪
    * */
    private void initRemoteStreamInternal(){
        // Only the first track of each kind is kept; a stream with none leaves that track null.
        if (!mMediaStream.videoTracks.isEmpty() && mMediaStream.videoTracks.size() > 0) {
            this.mVideoTrack = mMediaStream.videoTracks.get(0);
        }

        if(!mMediaStream.audioTracks.isEmpty() && mMediaStream.audioTracks.size() > 0) {
            this.mAudioTrack = mMediaStream.audioTracks.get(0);
        }

        // The observer is set through the same executor. If addObserver runs after this task,
        // it delivers streamReady itself.
        this.mStreamReady = true;
        if (this.mObserver != null) {
            this.mObserver.streamReady(this);
        }
    }

    public void addObserver(RemoteStreamObserver observer){
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                RemoteStream.this.mObserver = observer;
                if (RemoteStream.this.mStreamReady && observer != null) {
                    observer.streamReady(RemoteStream.this);
                }
            }
        });
    }
}
