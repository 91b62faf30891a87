/*
 * Starts the SDK's player activities or live room from anywhere, using a wrapped application
 * context in place of an activity. play(token, courseType) picks a screen by course type and
 * passes it the token's video id, token and title. For live classes it calls the listener
 * overload, which enters the room by code and user name.
 */
package com.nj.baijiayun.module_public.helper.videoplay;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.playback.PlaybackActivity;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.course.CourseStatusHelper;
import com.nj.baijiayun.module_public.handler.ErrorHandlers;

/**
 * Opens what a lesson is, as its course type says: a video or audio lesson opens the video
 * player, a live class enters its room, a replay or recorded class opens the playback screen.
 */
public class VideoPlayHelper {

    /**
     * The application, starting each screen in a new task since no activity is at hand.
     */
    private static Context context() {
        // Builds a new wrapper on each call. FLAG_ACTIVITY_NEW_TASK is needed because Android
        // rejects startActivity from a non-activity context without it.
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
        // Each check compares one int against a different constant, so at most one branch runs; a
        // type outside 1 to 5 opens nothing.
        if (CourseStatusHelper.isVideo(courseType) || CourseStatusHelper.isAudio(courseType)) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            // Audio lessons open the same player; the token supplies the video id, token and
            // title.
            intent.putExtra("videoId", token.getVideoId());
            intent.putExtra("token", token.getToken());
            intent.putExtra("videoTitle", token.getTitle());
            context.startActivity(intent);
        }
        // Live class: room-entry failures are shown as a toast.
        if (CourseStatusHelper.isLive(courseType)) {
            play(token, ErrorHandlers.create());
        }
        // Replay or recorded class: the lesson's video id is its playback room's id.
        if (CourseStatusHelper.isReplay(courseType) || CourseStatusHelper.isPlayback(courseType)) {
            Intent intent = new Intent(context, PlaybackActivity.class);
            intent.putExtra(PlaybackActivity.EXTRA_ROOM_ID, token.getVideoId());
            intent.putExtra(PlaybackActivity.EXTRA_TOKEN, token.getToken());
            context.startActivity(intent);
        }
    }

    /**
     * Enters the live room of the token's code under its user name.
     */
    public static void play(PlayTokenWrapper token, InteractiveClassUI.InteractiveClassEnterRoomListener listener) {
        InteractiveClassUI.enterRoom(context(), token.getRoomCode(), token.getUserName(), listener);
    }
}
