/*
 * Plain bean for a banner's link, filled through setters and read by WebNavigator.openBanner.
 */
package com.nj.baijiayun.module_public.helper;

/**
 * Where a banner leads: a web address (type 1) or a course (type 2, the content is its id).
 */
public class BannerLink {
    public static final int TYPE_URL = 1;
    public static final int TYPE_COURSE = 2;
    /**
     * Any value other than TYPE_COURSE, including 0 when unset, is opened as a web address.
     */
    private int linkType;
    private String linkContent;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }
}
