/*
 * Launches the group-class screen through two `enterRoom` paths: a share code plus name (and an
 * optional avatar), or a room id plus sign plus user model. Each path checks its inputs in order
 * and reports the first failure to the listener, returning without starting anything. Otherwise it
 * packs the values as extras into an `Intent` for `GroupClassActivity` and starts it.
 * `defaultResolution` is a public mutable static that starts at LOW and changes only through
 * `setDefaultResolution` or direct assignment. The share listener is passed straight to a static
 * setter on `ExpressionReportingAvtivity`.
 */
package com.baijiayun.groupclassui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baijiayun.groupclassui.expression.ExpressionReportingAvtivity;
import com.baijiayun.groupclassui.expression.ShareResult;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.util.ShareGroupClassModel;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class InteractiveClassUI {

    public static LPConstants.LPResolutionType defaultResolution = LPConstants.LPResolutionType.LOW;

    /**
     * @param context  context对象
     * @param code     分享码
     * @param name     名称
     * @param listener 报错监听
     */
    public static void enterRoom(Context context, String code, String name, InteractiveClassEnterRoomListener listener) {
        // Delegates with a null avatar, so the started Intent carries no "avatar" extra.
        enterRoom(context, code, name, null, listener);
    }

    /**
     * 设置默认的码流，默认使用低码流
     *
     * @param resolutionType 对应码流类型
     */
    public static void setDefaultResolution(LPConstants.LPResolutionType resolutionType) {
        defaultResolution = resolutionType;
    }

    public static void setShareListener(OnShareListener onShareListener) {
        ExpressionReportingAvtivity.setShareListener(onShareListener);
    }

    /**
     * 通过分享码进入房间，头像为空时不传
     */
    public static void enterRoom(Context context, String code, String name, String avatarUrl, InteractiveClassEnterRoomListener listener) {
        // Name is checked before code, so when both are empty only "name is empty" is reported.
        // The listener is called without a null check, so callers must pass one whenever input can
        // be invalid.
        if (TextUtils.isEmpty(name)) {
            listener.onError("name is empty");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            listener.onError("code is empty");
            return;
        }
        Intent intent = new Intent(context, GroupClassActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        // An empty or null avatar leaves the extra absent rather than storing an empty string.
        if (!TextUtils.isEmpty(avatarUrl)) {
            intent.putExtra("avatar", avatarUrl);
        }
        context.startActivity(intent);
    }

    /**
     * 通过房间号和签名进入房间
     */
    public static void enterRoom(Context context, long roomId, String sign, LiveRoomUserModel userModel, InteractiveClassEnterRoomListener listener) {
        // Zero and negative ids are rejected; for example, roomId 0 reports "room id =0".
        if (roomId <= 0) {
            listener.onError("room id =" + roomId);
            return;
        }
        if (TextUtils.isEmpty(sign)) {
            // The message embeds the sign as given, so a null sign reports "sign =null".
            listener.onError("sign =" + sign);
            return;
        }
        Intent intent = new Intent(context, GroupClassActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("sign", sign);
        // The user model is not validated before being attached; being Serializable lets it travel
        // as an Intent extra.
        intent.putExtra("user", userModel);
        context.startActivity(intent);
    }

    /**
     * Supplies the list of share targets and handles a click on one; registered through
     * `setShareListener`.
     */
    public interface OnShareListener {
        ArrayList<? extends ShareGroupClassModel> getShareList();

        void onShareClicked(Context context, ShareResult shareResult);
    }

    /**
     * 组建用户数据模型对应 IUserModel
     */
    public static class LiveRoomUserModel implements IUserModel, Serializable {

        String replaceUserNumber;
        String userNumber;

        String userAvatar;

        String userName;
        LPConstants.LPUserType userType;

        /**
         * @param userName   用户name
         * @param userAvatar 用户头像
         * @param userNumber 用户号
         * @param userType   用户类型
         */
        public LiveRoomUserModel(String userName, String userAvatar, String userNumber, LPConstants.LPUserType userType) {
            this.userName = userName;
            this.userAvatar = userAvatar;
            this.userNumber = userNumber;
            this.userType = userType;
        }

        /**
         * Fixed answers: an empty replace-me number, no replacing of other users, group 0, a null
         * user id and an Android end type.
         */
        @Override
        public String getUserNumberReplaceMe() {
            return "";
        }

        @Override
        public boolean canReplaceOtherUser(IUserModel user) {
            return false;
        }

        @Override
        public int getGroup() {
            return 0;
        }

        @Override
        public String getUserId() {
            return null;
        }

        @Override
        public LPConstants.LPUserType getType() {
            return userType;
        }

        @Override
        public LPConstants.LPEndType getEndType() {
            return LPConstants.LPEndType.Android;
        }

        @Override
        public String getNumber() {
            return userNumber;
        }

        @Override
        public String getReplaceNumber() {
            return replaceUserNumber;
        }

        @Override
        public String getName() {
            return userName;
        }

        @Override
        public String getAvatar() {
            return userAvatar;
        }

        @Override
        public Map<String, Object> getWebRTCInfo() {
            // Returns a new empty map on every call.
            return new HashMap<String, Object>();
        }
    }

    public interface InteractiveClassEnterRoomListener {
        void onError(String errorStr);
    }

}
