/*
 * One teacher as Gson reads it. teacher_id and level_name map to camelCase fields, the other
 * fields match by name, and every getter only reads a parsed value.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

public class PublicTeacherBean {
    @SerializedName("teacher_id")
    private int teacherId;
    private String name;
    private String avatar;
    private String introduction;
    @SerializedName("level_name")
    private String levelName;

    /**
     * 0 when teacher_id is absent.
     */
    public int getTeacherId() {
        return teacherId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLevelName() {
        return levelName;
    }
}
