/*
 * Holds one entry of a course list: ids, type, prices, sales counts, play-date values and a list
 * of short teacher records. Every field has a plain getter and setter with no checks, so values
 * stay exactly as last set; teachers_list and title stay null until set, and the int fields
 * default to 0.
 */
package com.nj.baijiayun.module_course.bean;

import java.util.List;

public class CourseListBean {

    private int course_classify_id;
    private int course_type;
    /**
     * start_play_date and end_play_date are plain ints with no unit or ordering check, so an end
     * before the start is stored as given.
     */
    private int end_play_date;
    /**
     * has_buy, is_has_coupon and is_vip are kept as int rather than boolean, and nothing here
     * limits them to 0 or 1, so any other value passes through unchanged.
     */
    private int has_buy;
    private int id;
    private int is_has_coupon;
    private int is_vip;
    private int periods_id;
    /**
     * price and underlined_price are separate ints and neither is derived from the other, so a
     * caller that shows both must set both.
     */
    private int price;
    /**
     * sales_base and sales_num are stored apart and never summed here.
     */
    private int sales_base;
    private int sales_num;
    private int start_play_date;
    private List<TeachersListBean> teachers_list;
    private String title;
    private int total_periods;
    private int underlined_price;

    public int getCourse_classify_id() {
        return course_classify_id;
    }

    public int getCourse_type() {
        return course_type;
    }

    public int getEnd_play_date() {
        return end_play_date;
    }

    public int getHas_buy() {
        return has_buy;
    }

    public int getId() {
        return id;
    }

    public int getIs_has_coupon() {
        return is_has_coupon;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getPeriods_id() {
        return periods_id;
    }

    public int getPrice() {
        return price;
    }

    public int getSales_base() {
        return sales_base;
    }

    public int getSales_num() {
        return sales_num;
    }

    public int getStart_play_date() {
        return start_play_date;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<TeachersListBean> getTeachers_list() {
        return teachers_list;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_periods() {
        return total_periods;
    }

    public int getUnderlined_price() {
        return underlined_price;
    }

    public void setCourse_classify_id(int course_classify_id) {
        this.course_classify_id = course_classify_id;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setEnd_play_date(int end_play_date) {
        this.end_play_date = end_play_date;
    }

    public void setHas_buy(int has_buy) {
        this.has_buy = has_buy;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_has_coupon(int is_has_coupon) {
        this.is_has_coupon = is_has_coupon;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setPeriods_id(int periods_id) {
        this.periods_id = periods_id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSales_base(int sales_base) {
        this.sales_base = sales_base;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }

    public void setStart_play_date(int start_play_date) {
        this.start_play_date = start_play_date;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setTeachers_list(List<TeachersListBean> teachers_list) {
        this.teachers_list = teachers_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_periods(int total_periods) {
        this.total_periods = total_periods;
    }

    public void setUnderlined_price(int underlined_price) {
        this.underlined_price = underlined_price;
    }

    /**
     * Nested record for one teacher in teachers_list, carrying the teacher's id, name, avatar
     * value and a course_basis_id; like the outer bean it only stores and returns values.
     */
    public static class TeachersListBean {


        private int course_basis_id;
        private int id;
        private String teacher_avatar;
        private String teacher_name;

        public int getCourse_basis_id() {
            return course_basis_id;
        }

        public int getId() {
            return id;
        }

        public String getTeacher_avatar() {
            return teacher_avatar;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setCourse_basis_id(int course_basis_id) {
            this.course_basis_id = course_basis_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTeacher_avatar(String teacher_avatar) {
            this.teacher_avatar = teacher_avatar;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }
    }
}
