/*
 * Holds one process-wide video player that is shared by the floating window and the full-screen
 * activity, and shows or dismisses it in an app-level EasyFloat window tagged "player". The player
 * is created lazily by getPlayer and kept in a static field, so the floating view and
 * FullCanBackPlayActivity attach to the same instance and playback carries over between them.
 * showFloatingPlayer builds the window, wires its close and open controls, and registers
 * FloatViewListener for show and hide events. The bound service returns only an empty binder.
 */
package com.nj.baijiayun.sdk_player.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.ui.component.ComponentManager;
import com.baijiayun.videoplayer.ui.component.FloatControllerComponent;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.nj.baijiayun.sdk_player.R;
import com.nj.baijiayun.sdk_player.ui.FullCanBackPlayActivity;

public class BjyBackGroupService extends Service {
    /**
     * Static, so it lives as long as the process; this class never sets it back to null, so after
     * stop later callers get the same stopped player.
     */
    private static IBJYVideoPlayer sharedPlayer;

    /**
     * The window is dismissed before the player stops, and any exception is printed and swallowed;
     * if dismissing throws, stop is skipped.
     */
    public static void stopBackgroundPlayback(Context context) {
        try {
            com.lzf.easyfloat.EasyFloat.dismissAppFloat(context, "player");
            getPlayer(context).stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static IBJYVideoPlayer getPlayer(Context context) {
        // Built on the first call with that call's context; contexts passed on later calls are
        // ignored.
        if (sharedPlayer == null) {
            sharedPlayer = createPlayer(context);
        }
        return sharedPlayer;
    }

    private static IBJYVideoPlayer createPlayer(Context context) {
        // Looping and breakpoint resume are on, and background audio is off.
        return new VideoPlayerFactory.Builder()
                .setSupportLooping(true)
                .setSupportBackgroundAudio(false)
                .setSupportBreakPointPlay(true, context)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The filter classes are passed unchanged to EasyFloat's setFilter.
     */
    public static void showFloatingPlayer(Activity activity, FloatDismissCallback dismissCallback, Class... filters) {
        com.lzf.easyfloat.EasyFloat.Builder builder = com.lzf.easyfloat.EasyFloat.with(activity);
        // This tag must match the one given to dismissAppFloat, or dismissing misses this window.
        builder.setTag("player");
        builder.setSidePattern(com.lzf.easyfloat.enums.SidePattern.RESULT_SIDE);
        builder.setFilter(filters);
        builder.setShowPattern(com.lzf.easyfloat.enums.ShowPattern.ALL_TIME);
        // Runs once the float layout is inflated: it swaps the gesture, loading and menu
        // components for the float controller, then attaches the shared player.
        builder.setInvokeView(view -> {
            BJYVideoView playerView = view.findViewById(R.id.plv_video);
            ComponentManager componentManager = new ComponentManager(activity);
            FloatControllerComponent floatControllerComponent = new FloatControllerComponent(activity);
            componentManager.removeComponent("gesture_component");
            componentManager.removeComponent("loading_component");
            componentManager.removeComponent("menu_component");

            componentManager.addComponent("controller_component", floatControllerComponent);
            playerView.setComponentManager(componentManager);

            playerView.initPlayer(getPlayer(view.getContext()));
            playerView.getComponentContainer().dispatchCustomEvent(-80022, null);
            playerView.setComponentEventListener((event, bundle) -> {
                // Close both dismisses the window and stops the shared player, while open starts
                // the full-screen activity, which reuses that same player.
                if (event == -80007) {
                    //关闭
                    com.lzf.easyfloat.EasyFloat.dismissAppFloat(view.getContext(), "player");
                    getPlayer(view.getContext()).stop();
                } else if (event == -80006) {
                    //打开
                    Intent intent = new Intent(view.getContext(), FullCanBackPlayActivity.class);
                    // The view's context may not be an Activity, and starting an activity from
                    // such a context needs NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                }
            });
        });
        builder.setLayout(R.layout.player_floating_view);
        // Places the window at the left edge, 200dp from the top.
        builder.setLocation(0, dpToPx(200));

        builder.registerCallbacks(new FloatViewListener(activity, dismissCallback));
        builder.show();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, using system metrics rather than
     * an activity's; at density 2.75, 200dp gives 550.5, which becomes 550.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Empty, so a bound client gets no handle on the player and must use the static methods.
     */
    public class LocalBinder extends Binder {

    }

    public interface FloatDismissCallback {
        void onFloatDismissed();
    }

}
