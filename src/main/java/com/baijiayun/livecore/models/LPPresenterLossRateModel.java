/*
 * Presenter loss rate as a double, which is 0.0 when absent.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPPresenterLossRateModel extends LPDataModel {
    @SerializedName("rate")
    public double rate;
}
