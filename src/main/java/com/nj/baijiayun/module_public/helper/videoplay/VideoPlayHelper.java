package com.nj.baijiayun.module_public.helper.videoplay;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.course.CourseStatusHelper;

/**
 * Opens what a lesson is, as its course type says: a video or audio lesson opens the video
 * player. A live class is to enter its room through groupclassui's InteractiveClassUI.enterRoom,
 * which is not in the compiled set yet (README): until it is, a live lesson opens nothing.
 */
public class VideoPlayHelper {

    /**
     * The application, starting each screen in a new task since no activity is at hand.
     */
    private static Context context() {
        return new ContextWrapper(BaseApp.getInstance()) {
            @Override
            public void startActivity(Intent intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(intent);
            }
        };
    }

    public static void play(PlayTokenWrapper token, int courseType) {
        Context context = context();
        if (CourseStatusHelper.isVideo(courseType) || CourseStatusHelper.isAudio(courseType)) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("videoId", token.getVideoId());
            intent.putExtra("token", token.getToken());
            intent.putExtra("videoTitle", token.getTitle());
            context.startActivity(intent);
        }
    }
}
