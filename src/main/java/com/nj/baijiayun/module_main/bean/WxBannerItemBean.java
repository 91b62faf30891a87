/*
 * A plain holder for the banner list; the getter returns the stored list itself, not a copy.
 */
package com.nj.baijiayun.module_main.bean;

import java.util.List;

/**
 * The home banner row: the banners it pages through.
 */
public class WxBannerItemBean {
    private List<NewBannerBean> data;

    public List<NewBannerBean> getData() {
        return data;
    }

    public void setData(List<NewBannerBean> data) {
        this.data = data;
    }
}
