/*
 * Static entry point that opens AsCameraActivity for a room URL. enterRoom checks the URL and its
 * replacement user number, registers a default login-conflict dialog, then starts the activity
 * with the URL as the "url" extra. The exit and conflict listeners are not kept in this class;
 * they are passed to AsCameraActivity's companion.
 */
package com.baijiayun.liveuibase;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.ascamera.AsCameraActivity;

public class LiveCameraWithUI {

    public interface LiveSDKEnterRoomListener {
        void onError(String str);
    }

    public static LPConstants.LPResolutionType defaultResolution = LPConstants.LPResolutionType.LOW;

    public static void enterRoom(Context mContext, final String url, LiveSDKEnterRoomListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError("url is empty");
            }
            return;
        }
        Uri uri = Uri.parse(url);
        String replaceUserNumber = uri.getQueryParameter("replace_user_number");
        // The number may come as replace_user_number or as replaceUserNumber, and the snake-case
        // name wins when it is non-empty. For example, "?replaceUserNumber=42" passes. A URL with
        // neither name reports an error and starts no activity.
        if (TextUtils.isEmpty(TextUtils.isEmpty(replaceUserNumber) ? uri.getQueryParameter("replaceUserNumber") : replaceUserNumber)) {
            if (listener != null) {
                listener.onError("replace_user_number is empty");
            }
            return;
        }

        // Runs on every call that passes the checks, so this default dialog is registered again
        // before each launch, after any listener passed earlier to setEnterRoomConflictListener.
        addDefaultLoginConflictCallback();
        Intent intent = new Intent(mContext, AsCameraActivity.class);
        intent.putExtra("url", url);

        mContext.startActivity(intent);
    }

    private static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration
                .SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    private static void addDefaultLoginConflictCallback() {
        setEnterRoomConflictListener((activity, lpEndType, callback) -> {
            String errMessage;
            // Turns the other device type into a short label. PC_H5 and PC_HTML share one label,
            // and any type not listed falls back to its enum name.
            switch (lpEndType) {
                case iOS:
                    errMessage = "iOS";
                    break;
                case Android:
                    errMessage = "Android";
                    break;
                case PC_Client:
                    errMessage = "PC客户";
                    break;
                case PC_MAC_Client:
                    errMessage = "MAC客户";
                    break;
                case PC_H5:
                case PC_HTML:
                    errMessage = "PC网页";
                    break;
                default:
                    errMessage = lpEndType.name();
                    break;
            }
            errMessage = "您的账号已在" + errMessage + "端登录";
            // The dialog can't be dismissed by tapping outside it and has only a confirm button.
            // That button calls callback.exit, and callback.cancel is never called here.
            new MaterialDialog.Builder(activity)
                    .content(errMessage)
                    .positiveText(R.string.base_live_confirm)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> callback.exit())
                    .show();
        });
    }

    public static void setRoomExitListener(LPRoomExitListener listener) {
        AsCameraActivity.Companion.setRoomExitListener(listener);
    }

    public interface LPRoomExitListener {
        void onRoomExit(Context context, LPRoomExitCallback roomExitCallback);
    }


    public interface LPRoomExitCallback {
        void exit();

        void cancel();
    }

    public interface RoomEnterConflictListener {
        void onConflict(Context activity, LPConstants.LPEndType lpEndType, LiveCameraWithUI.LPRoomExitCallback callback);
    }

    public static void setEnterRoomConflictListener(RoomEnterConflictListener roomEnterConflictListener) {
        AsCameraActivity.Companion.setEnterRoomConflictListener(roomEnterConflictListener);
    }

}
