/*
 * Interaction award message: a message type, a key, a user id, the award details in Value, sending
 * Options, and a flag for whether it came from cache. Value carries the target, a type, an award
 * type, a string record, a whole-record LPAwardAllRecord and a map of LPAwardUserInfo entries
 * keyed by string. Options holds two booleans, all and cache, read straight from the JSON.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPInteractionAwardModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("key")
    public String key;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("value")
    public Value value;
    @SerializedName("options")
    public Options options;
    @SerializedName("is_from_cache")
    public boolean isFromCache;
    public static class Value {
        @SerializedName("to")
        public String to;
        @SerializedName("type")
        public String type;
        @SerializedName("record_award_all")
        public LPAwardAllRecord recordAwardAll;
        @SerializedName("record")
        public String record;
        @SerializedName("award_type")
        public String awardType;
        /**
         * Declared as a concrete HashMap, so Gson builds a HashMap here, which is null when
         * record_award is absent.
         */
        @SerializedName("record_award")
        public java.util.HashMap<String, LPAwardUserInfo> recordAward;
        /**
         * Returns the live map, not a copy, so changes made through it change this model.
         */
        public java.util.HashMap<String, LPAwardUserInfo> getRecordAward() {
            return recordAward;
        }
        public String getRecord() {
            return record;
        }
    }
    public static class Options {
        /**
         * Both flags read as false when their keys are absent.
         */
        @SerializedName("all")
        public boolean all;
        @SerializedName("cache")
        public boolean cache;
    }
}
