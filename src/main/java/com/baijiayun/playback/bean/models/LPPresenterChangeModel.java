/*
 * Carries the user id of the new presenter, read from presenter_id.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

public class LPPresenterChangeModel extends LPDataModel {
    @SerializedName("presenter_id")
    public String presenterId;
}
