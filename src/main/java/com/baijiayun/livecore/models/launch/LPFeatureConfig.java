/*
 * Wraps the doodle_points_encode_type value from feature_config. If the key is absent, the getter
 * returns 0.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPFeatureConfig extends LPDataModel {
    @SerializedName("doodle_points_encode_type")
    public int doodlePointsEncodeType;
    public int getDoodlePointsEncodeType() {
        return doodlePointsEncodeType;
    }
}
