/*
 * Adds nothing to NavItem; its constructor forwards the route path, web URL, title, index and
 * login flag unchanged.
 */
package com.nj.baijiayun.module_main.bean;

import com.nj.baijiayun.module_main.adapter.wx.NavItem;

/**
 * A row of the user centre: a titled entry that opens a route or a web page.
 */
public class UserItemBean extends NavItem {

    public UserItemBean(String routePath, String webUrl, String title, int index, boolean requireLogin) {
        super(routePath, webUrl, title, index, requireLogin);
    }
}
