/*
 * Holds one course type as parsed by Gson, with the JSON key is_show mapped onto isShow.
 */
package com.nj.baijiayun.module_main.bean;

import com.google.gson.annotations.SerializedName;

public class CourseTypeBean {

    private int id;
    @SerializedName(value = "is_show")
    private int isShow;
    private String name;

    public int getId() {
        return id;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getName() {
        return name;
    }

    /**
     * Only an isShow of exactly 1 counts as shown; 0, 2 or a missing field (int default 0) all
     * give false.
     */
    public boolean isShow() {
        return 1 == isShow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setName(String name) {
        this.name = name;
    }
}
