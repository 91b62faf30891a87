/*
 * Describes one navigation entry with a title, an index and a destination, and open() resolves
 * where the entry leads at click time.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_public.helper.WebNavigator;

public class NavItem {
    private int index;
    private String title;
    private ClickCallback listener;
    private String routePath;
    private boolean requireLogin;
    private String webUrl;

    public interface ClickCallback {
        void perform();
    }

    public NavItem(String routePath, String webUrl, String title, int index, boolean requireLogin) {
        this.routePath = routePath;
        this.title = title;
        this.webUrl = webUrl;
        this.index = index;
        this.requireLogin = requireLogin;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Precedence: a set callback runs by itself and skips the login check; otherwise a login-gated
     * item stops when the user is not logged in. After that the route path wins over the web URL,
     * and when both are empty nothing happens.
     */
    public void open() {
        if (listener != null) {
            listener.perform();
            return;
        }
        if (requireLogin && WebNavigator.checkNotLogin()) {
            return;
        }
        if (!StringUtils2.isEmpty(routePath)) {
            ARouter.getInstance().build(routePath).navigation();
        } else if (!StringUtils2.isEmpty(webUrl)) {
            WebNavigator.openWeb(webUrl);
        }
    }
}
