/*
 * Holds a single string, img; decoding it into an image is left to callers.
 */
package com.nj.baijiayun.module_public.bean;

/**
 * A PNG image as base64 text.
 */
public class Base64ImgBean {
    private String img;

    public String getImg() {
        return img;
    }
}
