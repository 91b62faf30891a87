/*
 * Holds a file's url as read from JSON.
 */
package com.nj.baijiayun.module_course.bean.wx;

/**
 * 资料文件的真实地址
 */
public class DatumRealFileBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
