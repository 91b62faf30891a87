/*
 * Hosts a player screen that takes its source from the Intent: a direct URL wrapped into a
 * synthetic VideoItem, a downloaded DownloadModel, or a video id plus token. onCreate must set up
 * the player and then switch its render view before it registers listeners and loads the source.
 * The flag inherited as isLandscape drives both the size of the player box and how component
 * events change orientation or close the screen. setVideoLayout sends each new fullscreen state
 * back to the view's components as an event.
 */
package com.baijiayun.videoplayer.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.bean.SectionItem;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.render.AspectRatio;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.BaseVideoView;
import com.baijiayun.videoplayer.util.Utils;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class VideoPlayActivity extends BaseActivity {
    protected BJYVideoView videoView;

    /**
     * Builds a single-definition item in which the "high" entry holds one CDN node pointing at the
     * same URL, so the player can choose its default definition without a server response.
     */
    private static VideoItem createVideoItem(String videoUrl, String videoTitle) {
        VideoItem videoItem = new VideoItem();
        videoItem.url = videoUrl;

        videoItem.definition = new ArrayList<>();
        videoItem.definition.add(new VideoItem.DefinitionItem());
        videoItem.vodDefaultDefinition = "high";

        videoItem.playInfo = new VideoItem.PlayInfo();
        videoItem.playInfo.high = new PlayItem();

        PlayItem high = videoItem.playInfo.high;
        high.cdnList = new CDNInfo[1];
        high.cdnList[0] = new CDNInfo();
        videoItem.playInfo.high.cdnList[0].url = videoUrl;
        videoItem.reportInterval = 120;

        SectionItem sectionItem = new SectionItem();
        sectionItem.partnerId = 0L;
        sectionItem.title = videoTitle;
        videoItem.videoInfo = sectionItem;
        return videoItem;
    }


    /**
     * Only the first BJYPlayerView child is changed; the loop stops after it.
     */
    public static void resetRenderTypeTexture(BJYVideoView video) {
        for (int i = 0; i < video.getChildCount(); i++) {
            View view = video.getChildAt(i);
            if (view instanceof BJYPlayerView) {
                ((BJYPlayerView) view).setAspectRatio(AspectRatio.AspectRatio_16_9);

                Log.d("TAG", "BJYPlayerView--->" + (BJYPlayerView) view);
                try {
                    // Setting the private field to 1 means the setRenderType(0) call that follows
                    // starts from a different value than the one it asks for.
                    Field mRenderType = view.getClass().getDeclaredField("mRenderType");
                    mRenderType.setAccessible(true);
                    mRenderType.set((BJYPlayerView) view, 1);
                    //通过反射修改字段后再调用一次 setRenderType
                    ((BJYPlayerView) view).setRenderType(0);
                } catch (Exception e) {
                    ((BJYPlayerView) view).setRenderType(1);
                    ((BJYPlayerView) view).setRenderType(0);
                }
                // The fallback reaches the same state through public calls, first 1 then 0.
                break;
            }
        }
    }

    private void setVideoLayout(boolean isFullscreen) {
        // The cast assumes the view sits in a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams mFlVideoLp = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        if (isFullscreen) {
            mFlVideoLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mFlVideoLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Using the shorter screen side keeps the portrait box the same size in either
            // orientation, e.g. 1080x2340 gives 1080 wide and 1080*9/16 = 607 high after integer
            // division.
            int minWidth = Math.min(Utils.getScreenWidthPixels(this), Utils.getScreenHeightPixels(this));
            mFlVideoLp.width = minWidth;
            mFlVideoLp.height = minWidth * 9 / 16;
        }
        videoView.setLayoutParams(mFlVideoLp);
        videoView.sendCustomEvent(-80006, BundlePool.obtain(isFullscreen));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bj_video_play);
        videoView = findViewById(R.id.bjyvideoview);

        videoView.initPlayer(new VideoPlayerFactory.Builder()
                .setSupportBackgroundAudio(false)
                .setSupportLooping(true)
                .setSupportBreakPointPlay(true, this)
                .setLifecycle(getLifecycle())
                .build()
        );
        resetRenderTypeTexture(videoView);

        // -80006 flips the orientation whatever the current state, while -80007 leaves landscape
        // first and closes the screen only when already in portrait.
        videoView.setComponentEventListener((iPlayerEvent, bundle) -> {
            switch (iPlayerEvent) {
                case -80006:
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -80007:
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
            }

        });

        // Offline mode prefers a non-empty URL and plays it through the player's online path;
        // without one it falls back to the downloaded model passed as a Serializable extra.
        if (getIntent().getBooleanExtra("isOffline", false)) {
            String videoUrl = getIntent().getStringExtra("videoUrl");
            String videoTitle = getIntent().getStringExtra("videoTitle");
            if (!TextUtils.isEmpty(videoUrl)) {
                videoView.getPlayer().setupOnlineVideoWithVideoItem(createVideoItem(videoUrl, videoTitle));
            } else {
                videoView.setupLocalVideoWithDownloadModel((DownloadModel) getIntent().getSerializableExtra("videoDownloadModel"));
            }
        } else {
            // A missing videoId extra becomes 0.
            videoView.setupOnlineVideoWithId(getIntent().getLongExtra("videoId", 0L)
                    , getIntent().getStringExtra("token")
                    , true);
        }
        // Applies the initial size for the current orientation once the source is set.
        requestLayout(isLandscape);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field can still be null if onCreate never reached findViewById.
        BaseVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    @Override
    protected void requestLayout(boolean landscape) {
        super.requestLayout(landscape);
        setVideoLayout(landscape);
    }
}
