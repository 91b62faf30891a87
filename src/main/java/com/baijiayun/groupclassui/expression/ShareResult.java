/*
 * A plain mutable holder with public fields and no checks; any field may be null until it is set.
 */
package com.baijiayun.groupclassui.expression;

/**
 * What the user chose to share: the channel type and the title, text, image and link to send.
 */
public class ShareResult {
    public int type;
    public String title;
    public String content;
    public String imgUrl;
    public String link;
}
