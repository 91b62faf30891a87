/*
 * Holds a single string, img, with no setter, so it stays as parsed.
 */
package com.nj.baijiayun.module_public.bean;

/**
 * A share poster background.
 */
public class ShareTemplateBean {
    private String img;

    public String getImg() {
        return img;
    }
}
