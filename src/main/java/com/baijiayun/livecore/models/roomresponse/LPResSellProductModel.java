/*
 * Gson model of a product list and an int total; the getters return the fields unchanged, so total
 * is not checked against productModels.size().
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPLiveProductModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResSellProductModel extends LPResRoomModel {
    @SerializedName("product_models")
    public List<LPLiveProductModel> productModels;
    @SerializedName("total")
    public int total;
    public List<LPLiveProductModel> getProductModels() {
        return productModels;
    }
    public int getTotal() {
        return total;
    }
}
