/*
 * Two constructors fill the same fields from different inputs, and each copies one string into
 * both token and signature, so the two are always equal after construction. Only the first sets
 * appId, and only the second sets subStreamConfig.
 */
package org.jaltavia.sdk.model.param;

import android.content.Context;

import org.jaltavia.sdk.model.SubStreamConfig;
import org.jaltavia.sdk.model.UserId;
import org.jaltavia.sdk.model.UserProvider;

/**
 * What enterRoom needs: the room, the user, the user's signature for the room-token request and
 * the context.
 */
public class RoomInfo {
    public String appId;
    public String roomId;
    public String userId;
    public UserProvider userProvider;
    public SubStreamConfig subStreamConfig;
    // The user's signature, sent to the token endpoint.
    public String signature;
    public String token;
    public Context context;

    public RoomInfo(String appId, String roomId, UserId user, String token, Context context) {
        this.appId = appId;
        this.roomId = roomId;
        this.userProvider = user;
        this.userId = String.valueOf(user.getUserId());
        this.token = token;
        this.signature = token;
        this.context = context;
    }

    public RoomInfo(String roomId, String userId, SubStreamConfig subStreamConfig, String signature, Context context) {
        this.roomId = roomId;
        this.userId = userId;
        this.subStreamConfig = subStreamConfig;
        this.signature = signature;
        this.token = signature;
        this.context = context;
        // userProvider comes from parsing userId: "1000" gives UserId 1000, while "abc", "" or
        // null throw NumberFormatException and leave it null, so readers must allow for that.
        try {
            this.userProvider = new UserId(Integer.parseInt(userId));
        } catch (NumberFormatException e) {
            this.userProvider = null;
        }
    }
}
