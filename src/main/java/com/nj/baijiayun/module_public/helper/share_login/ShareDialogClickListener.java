/*
 * Handles a tap in the common share dialog. An image-type item opens a separate image-share page.
 * Any other item hands the share to ShareHelper.shareNewsList, along with the stored context and
 * listener.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import android.content.Context;
import android.view.View;

import cn.jiguang.share.android.api.PlatActionListener;

import com.nj.baijiayun.module_common.constant.ShareType;
import com.nj.baijiayun.module_common.widget.dialog.CommonShareDialog;

class ShareDialogClickListener implements CommonShareDialog.OnShareItemClickListener {
    final ShareHelper shareHelper;
    final ShareInfo shareInfo;
    final Context context;
    final PlatActionListener listener;

    ShareDialogClickListener(ShareHelper shareHelper, ShareInfo shareInfo, Context context, PlatActionListener listener) {
        this.shareHelper = shareHelper;
        this.shareInfo = shareInfo;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position, View view, CommonShareDialog.ShareItem bean) {
        if (bean.getShareType() == ShareType.IMG) {
            // Image sharing is handled by its own page
            com.alibaba.android.arouter.facade.Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/public/share_img");
            // The page reads the ShareInfo as a Parcelable extra under the key shareInfo, so
            // ShareInfo must stay parcelable.
            postcard.withParcelable("shareInfo", shareInfo);
            postcard.navigation();
        } else {
            // Only this path passes the listener on, so the image page's outcome never reaches it.
            ShareHelper.shareNewsList(context, shareInfo, bean, listener);
        }
    }
}
