/*
 * Gson fills the snake_case JSON keys into these fields, and the getters turn the int flags into
 * booleans that are true only for exactly 1. Prices stay strings and dates stay raw numbers, so
 * any formatting is left to callers.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course row; prices are strings of fen, dates are seconds.
 */
public class PublicCourseBean {
    private int id;
    private String title;
    @SerializedName("course_type")
    private int courseType;
    /**
     * The JSON key is periods_id, but the getter is getPlayId.
     */
    @SerializedName("periods_id")
    private int playId;
    /**
     * Kept as text; the fen amount is never parsed here.
     */
    private String price;
    @SerializedName("underlined_price")
    private String underlinedPrice;
    @SerializedName("is_vip")
    private int isVip;
    @SerializedName("is_has_coupon")
    private int isHasCoupon;
    @SerializedName("has_buy")
    private int hasBuy;
    @SerializedName("total_periods")
    private int totalPeriods;
    /**
     * Seconds, so multiply by 1000 before using it as Java milliseconds. It is 0 when the key is
     * absent.
     */
    @SerializedName("start_play_date")
    private long startPlayDate;
    @SerializedName("end_play_date")
    private long endPlayDate;
    @SerializedName("is_show_number")
    private int isShowNumber;
    @SerializedName("sales_num")
    private int salesNum;
    @SerializedName("teachers_list")
    private List<PublicTeacherBean> teacherList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getPlayId() {
        return playId;
    }

    public String getPrice() {
        return price;
    }

    public String getUnderlinedPrice() {
        return underlinedPrice;
    }

    /**
     * Any value other than 1 gives false, including 2 or a missing key read as 0.
     */
    public boolean isVipCourse() {
        return isVip == 1;
    }

    public boolean isHasCoupon() {
        return isHasCoupon == 1;
    }

    public boolean isHasBuy() {
        return hasBuy == 1;
    }

    public int getTotalPeriods() {
        return totalPeriods;
    }

    public long getStartPlayDate() {
        return startPlayDate;
    }

    public long getEndPlayDate() {
        return endPlayDate;
    }

    public boolean isShowNumber() {
        return isShowNumber == 1;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public List<PublicTeacherBean> getTeacherList() {
        return teacherList;
    }
}
