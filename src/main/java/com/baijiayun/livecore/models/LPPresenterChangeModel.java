/*
 * Names the new presenter by the user id in presenter_id.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPPresenterChangeModel extends LPDataModel {
    @SerializedName("presenter_id")
    public String presenterId;
}
