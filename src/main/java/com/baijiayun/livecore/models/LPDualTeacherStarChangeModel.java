/*
 * Announces an interface type change for a user, built either by Gson or by the two-argument
 * constructor. InterfaceType wraps a type string behind a static factory.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDualTeacherStarChangeModel extends LPDataModel {
    @SerializedName("interface_type")
    public String interfaceType;
    @SerializedName("user_id")
    public String userId;

    public LPDualTeacherStarChangeModel() {
    }

    public LPDualTeacherStarChangeModel(String interfaceType, String userId) {
        this.interfaceType = interfaceType;
        this.userId = userId;
    }

    /** One interface (screen layout) of the dual-teacher class, named as the partner config names it. */
    public static class InterfaceType {
        private final String type;

        private InterfaceType(String type) {
            this.type = type;
        }

        /**
         * Each call makes a new instance and equals is not overridden, so two wrappers of the same
         * string compare unequal, and getType() values are what can be compared.
         */
        public static InterfaceType from(String type) {
            return new InterfaceType(type);
        }

        public String getType() {
            return type;
        }
    }
}
