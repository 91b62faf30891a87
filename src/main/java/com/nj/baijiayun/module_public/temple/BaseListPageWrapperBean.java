/*
 * Gson-mapped page envelope: the "list" key fills list and "total" fills total, and @Keep stops
 * shrinking from renaming the fields so the mapping still matches. An absent "list" leaves
 * getList() null and an absent "total" leaves 0.
 */
package com.nj.baijiayun.module_public.temple;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list: its items and the count of all items.
 */
@Keep
public class BaseListPageWrapperBean<T> {
    @SerializedName("list")
    private List<T> list;
    @SerializedName("total")
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
