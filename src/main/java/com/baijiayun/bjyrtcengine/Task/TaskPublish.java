/*
 * Queue task that forwards a publish request with its audio, video and area-change flags to the
 * adapter's doPublishTask, passing the TaskEvents callback so the adapter signals completion.
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.bjyrtcengine.BJYRtcAdapter;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

public class TaskPublish implements ApiTask {

    private static final String TAG = "TaskPublish";
    private BJYRtcAdapter mRtcAdapter;
    private boolean mPubAudio;
    private boolean mPubVideo;
    private boolean mChangeArea;

    public TaskPublish(boolean pubAudio, boolean pubVideo, boolean changeArea, BJYRtcAdapter rtcAdapter) {
        mPubVideo = pubVideo;
        mPubAudio = pubAudio;
        mChangeArea = changeArea;
        mRtcAdapter = rtcAdapter;
    }

    @Override
    public boolean processTask(TaskEvents taskEvents) {
        LogUtil.i(TAG, "TaskPublish processTask start");
        if (mRtcAdapter != null) {
            // With no adapter, false is returned and the callback is never called, so
            // ApiTaskQueue, which ignores the return value, waits out its timeout.
            mRtcAdapter.doPublishTask(mPubAudio, mPubVideo, mChangeArea, taskEvents);
            return true;
        } else
            return false;
    }

    @Override
    public String getTaskName() {
        return TAG;
    }
}
