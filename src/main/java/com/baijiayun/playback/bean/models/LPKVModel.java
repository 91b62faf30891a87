/*
 * equals compares the keys first and then the values with the wildcard rule. hashCode depends on
 * the key only, to stay consistent with that rule.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

/**
 * A broadcast key and its value. Models are equal when their keys match and either value is the
 * wildcard "*" or both values are equal.
 */
public class LPKVModel extends LPDataModel {
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public Object value;

    public LPKVModel(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LPKVModel)) return false;
        LPKVModel other = (LPKVModel) obj;
        // Keys must match exactly, and two null keys count as equal.
        if (key == null ? other.key != null : !key.equals(other.key)) return false;
        // For example, ("a","*") equals ("a",5), and ("a",5) equals ("a","*"), yet ("a",5) does
        // not equal ("a",6).
        return "*".equals(value) || "*".equals(other.value) || (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // Built from the key alone, so models that the wildcard makes equal share a hash code.
        return key == null ? 0 : key.hashCode();
    }
}
