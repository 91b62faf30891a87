/*
 * Routes URLs and banner links through ARouter to the in-app web view or the course detail page.
 * Pages behind a login check open the login route as a side effect.
 */
package com.nj.baijiayun.module_public.helper;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_public.config.UrlConfig;

/**
 * Opens the app's web pages (route /public/web_view) and the places banners lead to; pages that
 * need a user send a logged-out user to the login screen first.
 */
public class WebNavigator {

    public static void open(String url) {
        // TextUtils.isEmpty also covers null, so every entry point does nothing when there is no
        // address.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build("/public/web_view").withString("url", url).navigation();
    }

    public static void openUrl(String url) {
        open(url);
    }

    public static void openWeb(String url) {
        open(url);
    }

    public static void openTeacherDetail(int teacherId) {
        // For example, teacher 12 opens base + "h5/teacher/12"; this relies on the base URL ending
        // in a slash.
        open(UrlConfig.getBaseUrl() + "h5/teacher/" + teacherId);
    }

    public static void openBanner(BannerLink link) {
        if (link == null || TextUtils.isEmpty(link.getLinkContent())) {
            return;
        }
        if (link.getLinkType() == BannerLink.TYPE_COURSE) {
            // Course links must hold a plain integer id; any other content makes parseInt throw
            // NumberFormatException.
            ARouter.getInstance().build("/course/detail").withInt("courseId", Integer.parseInt(link.getLinkContent())).navigation();
        } else {
            open(link.getLinkContent());
        }
    }

    /**
     * True, after opening the login screen, when no user is logged in.
     */
    public static boolean checkNotLogin() {
        if (UserManager.getInstance().isLogin()) {
            return false;
        }
        ARouter.getInstance().build("/public/login").navigation();
        return true;
    }

    /**
     * True when a click must not go on to a page that needs a user.
     */
    public static boolean shouldIntercept() {
        return checkNotLogin();
    }
}
