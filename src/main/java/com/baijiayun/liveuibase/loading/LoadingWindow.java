/*
 * Wraps one inflated loading layout and its progress bar. Each enterRoom overload builds a fresh
 * LPLaunchListener around its onComplete and hands it to LiveSDK or to the kept room. That
 * listener moves the bar on each step and mirrors steps, errors and completion to the optional
 * OnLoadingCompleteListener. On success it runs onComplete last. The field listener is read at
 * callback time, so setting it after enterRoom still reaches later callbacks.
 */
package com.baijiayun.liveuibase.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.ascamera.AsCameraListener;

/**
 * The room-entry view: enters a room from its URL, share code or id and sign (or reconnects a kept room) and shows the entry
 * steps on its progress bar. Success runs the given callback; an error goes to the listener, else
 * to the screen when it is an AsCameraListener.
 */
public class LoadingWindow {
    private final Context context;
    private final View view;
    private final ProgressBarWithNumber progressBar;
    private OnLoadingCompleteListener listener;

    public LoadingWindow(Context context) {
        this.context = context;
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        view = LayoutInflater.from(context).inflate(R.layout.uibase_layout_loading, null);
        progressBar = view.findViewById(R.id.uibase_loading_progress);
    }

    public View getView() {
        return view;
    }

    public void setLoadingCompleteListener(OnLoadingCompleteListener listener) {
        this.listener = listener;
    }

    /** Enters the room at url, or reconnects room when one is given; returns the room entered. */
    public LiveRoom enterRoom(LiveRoom room, String url, Runnable onComplete) {
        LPLaunchListener launchListener = launchListener(onComplete);
        // With a kept room, url is ignored: reconnect is started and that same room is returned.
        if (room != null) {
            room.reconnect(launchListener);
            return room;
        }
        return LiveSDK.enterRoom(context, url, launchListener);
    }

    /** Enters the room of a share code under the given name. */
    public LiveRoom enterRoom(String code, String name, Runnable onComplete) {
        return LiveSDK.enterRoom(context, code, name, launchListener(onComplete));
    }

    /** Enters a room by its id and sign as the given user. */
    public LiveRoom enterRoom(long roomId, IUserModel user, String sign, Runnable onComplete) {
        return LiveSDK.enterRoom(context, roomId, user, sign, launchListener(onComplete));
    }

    private LPLaunchListener launchListener(Runnable onComplete) {
        return new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int totalSteps) {
                // The max is updated before the progress because the total can change between
                // calls; step 3 of 5 then fills three fifths of the bar.
                progressBar.setMax(totalSteps);
                progressBar.setProgress(step);
                if (listener != null) listener.onLoadingSteps(step, totalSteps);
            }

            @Override
            public void onLaunchError(LPError error) {
                // An error goes to one place only: the listener when one is set, otherwise
                // showError on the context if it is an AsCameraListener.
                if (listener != null) listener.onLoadingError(error);
                else if (context instanceof AsCameraListener) ((AsCameraListener) context).showError(error);
            }

            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {
                // Filling the bar to its max marks the end even when the last step report stopped
                // short of it.
                progressBar.setProgress(progressBar.getMax());
                if (listener != null) listener.onLoadingComplete();
                // onComplete may be null, and it runs after the listener has been told.
                if (onComplete != null) onComplete.run();
            }
        };
    }
}
