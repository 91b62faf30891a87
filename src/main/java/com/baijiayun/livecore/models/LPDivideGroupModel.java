/*
 * Maps each group key to a GroupInfo holding a name, a color and a member list. Gson fills the
 * nested entries straight from the groups object.
 */
package com.baijiayun.livecore.models;

import java.util.Map;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class LPDivideGroupModel extends LPDataModel {
    @SerializedName("groups")
    public Map<String, GroupInfo> groups;

    public static class GroupInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("color")
        public String color;
        /**
         * Members are kept as plain strings, not as user models.
         */
        @SerializedName("members")
        public List<String> members;
    }
}
