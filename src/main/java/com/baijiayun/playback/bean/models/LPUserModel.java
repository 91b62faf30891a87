/*
 * Gson-mapped user whose type, end type and status map onto PBConstants enums. The getters let it
 * serve as an IUserModel, and identity rests on the id alone.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.playback.bean.models.imodels.IUserModel;
import com.baijiayun.playback.context.PBConstants;
import com.google.gson.annotations.SerializedName;

/**
 * A user of the recorded class. Users are equal when their user ids match.
 */
public class LPUserModel extends LPDataModel implements IUserModel {
    @SerializedName("id")
    public String userId;
    @SerializedName("number")
    public String number;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public PBConstants.LPUserType type;
    @SerializedName("end_type")
    public PBConstants.LPEndType endType;
    @SerializedName("status")
    public PBConstants.LPUserState status;

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PBConstants.LPUserType getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id counts: two users with userId "7" are equal whatever their names, and a user
        // with a null userId equals nothing.
        return obj instanceof LPUserModel && userId != null && userId.equals(((LPUserModel) obj).userId);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, or gives 0 when it is null, so users that equals treats as equal
        // share a hash.
        return userId == null ? 0 : userId.hashCode();
    }
}
