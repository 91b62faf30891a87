/*
 * Wraps the JShare SDK. The dialog entry builds a click listener that leads to share or
 * shareNewsList. Both fill ShareParams, fetch a remote picture through Glide when one is needed,
 * and end in shareSDKShare, which turns the app's ShareType into an SDK platform name. When the
 * caller passes no listener, ToastListener reports the outcome. loginByWechat uses the same SDK's
 * authorize call and reduces its three outcomes to one callback method.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.constant.ShareType;
import com.nj.baijiayun.module_common.widget.dialog.CommonShareDialog;

import java.util.HashMap;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.model.AccessTokenInfo;

/**
 * Shares pages and images through the share SDK, and signs in with a WeChat account.
 */
public class ShareHelper {
    /**
     * Platform names handed to JShareInterface; platformOf picks one for each ShareType.
     */
    static final String WECHAT = "Wechat";
    static final String WECHAT_MOMENTS = "WechatMoments";
    static final String QQ = "QQ";
    static final String QZONE = "QZone";

    /**
     * Opens the share sheet for this page; the image entry leads to the share-image page.
     */
    public static void showShareDialog(Context context, ShareInfo shareInfo, PlatActionListener listener) {
        CommonShareDialog dialog = new CommonShareDialog(context);
        // Each dialog gets its own ShareHelper instance; the class has no instance fields, so any
        // instance serves.
        dialog.setOnShareItemClickListener(new ShareDialogClickListener(new ShareHelper(), shareInfo, context, listener));
        dialog.show();
    }

    /**
     * Shares the page's image: the drawn local file, or else its picture fetched first.
     */
    public static void share(Context context, ShareInfo shareInfo, CommonShareDialog.ShareItem item, PlatActionListener listener) {
        ShareParams params = new ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        PlatActionListener target = listener != null ? listener : new ToastListener(context);
        // A local file wins over the remote picture, so nothing is downloaded when the image was
        // already drawn.
        if (!TextUtils.isEmpty(shareInfo.getLocalImgPath())) {
            params.setImagePath(shareInfo.getLocalImgPath());
            shareSDKShare(item.getShareType(), params, target);
        } else {
            // downloadOnly delivers the picture as a file in Glide's cache; ShareImageTarget
            // receives the params, the platform and the listener.
            Glide.with(context).downloadOnly().load(shareInfo.getImageUrl())
                    .into(new ShareImageTarget(new ShareHelper(), params, item.getShareType(), target));
        }
    }

    /**
     * Shares the page as a link card, with its picture when it has one.
     */
    public static void shareNewsList(Context context, ShareInfo shareInfo, CommonShareDialog.ShareItem item, PlatActionListener listener) {
        ShareParams params = new ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareInfo.getTitle());
        params.setText(shareInfo.getAbstract());
        params.setUrl(shareInfo.getUrl());
        PlatActionListener target = listener != null ? listener : new ToastListener(context);
        // Without a picture the card is sent at once; otherwise the share waits for the download
        // and goes through ShareFallbackTarget.
        if (TextUtils.isEmpty(shareInfo.getImageUrl())) {
            shareSDKShare(item.getShareType(), params, target);
        } else {
            Glide.with(context).downloadOnly().load(shareInfo.getImageUrl())
                    .into(new ShareFallbackTarget(params, item.getShareType(), target));
        }
    }

    static void setImagePath(ShareParams params, String path, int shareType) {
        params.setImagePath(path);
        // Keeps a type already chosen: params from shareNewsList stay SHARE_WEBPAGE, while params
        // still at 0 take the given shareType.
        if (params.getShareType() == 0) {
            params.setShareType(shareType);
        }
    }

    static void shareSDKShare(ShareType shareType, ShareParams params, PlatActionListener listener) {
        JShareInterface.share(platformOf(shareType), params, listener);
    }

    static String platformOf(ShareType shareType) {
        // In the case labels, QQ and QZONE are ShareType constants; in the returns they are this
        // class's strings. Every other ShareType falls to the default "Wechat".
        switch (shareType) {
            case WECHAT_CIRCLE:
                return WECHAT_MOMENTS;
            case QQ:
                return QQ;
            case QZONE:
                return QZONE;
            default:
                return WECHAT;
        }
    }

    /**
     * Signs in with WeChat; the account (or why it failed) comes to the callback.
     */
    public static void loginByWechat(ShareLoginCallback callback) {
        JShareInterface.authorize(WECHAT, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, AccessTokenInfo info) {
                // Success passes the SDK's token info with true and no message; both failure paths
                // pass null info with false and a message.
                callback.getJShareLogin(info, true, null);
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                callback.getJShareLogin(null, false, error.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callback.getJShareLogin(null, false, "已取消");
            }
        });
    }

    /**
     * Tells the user how a share ended.
     */
    static class ToastListener implements PlatActionListener {
        final Context context;

        ToastListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            ToastUtil.show(context, "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            ToastUtil.show(context, "分享失败：" + error.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtil.show(context, "已取消分享");
        }
    }
}
