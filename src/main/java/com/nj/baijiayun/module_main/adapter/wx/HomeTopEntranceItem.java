/*
 * Adds no state or behaviour to NavItem; all five values go straight to its constructor.
 */
package com.nj.baijiayun.module_main.adapter.wx;

/**
 * An entrance of the home page's top row.
 */
public class HomeTopEntranceItem extends NavItem {

    public HomeTopEntranceItem(String routePath, String webUrl, String title, int index, boolean requireLogin) {
        super(routePath, webUrl, title, index, requireLogin);
    }
}
