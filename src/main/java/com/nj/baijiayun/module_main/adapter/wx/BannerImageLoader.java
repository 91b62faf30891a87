/*
 * Image loader for the banner carousel: it draws each page by loading that page's banner image URL
 * into the page's ImageView through the shared image-loading helper.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.content.Context;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.loader.ImageLoaderUtil;
import com.nj.baijiayun.module_main.bean.NewBannerBean;
import com.youth.banner.loader.ImageLoader;

class BannerImageLoader extends ImageLoader {
    final BannerWxHolder holder;

    BannerImageLoader(BannerWxHolder holder) {
        this.holder = holder;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Pages whose model is not a NewBannerBean are left untouched, so the view keeps whatever
        // it showed before.
        if (path instanceof NewBannerBean) {
            ImageLoaderUtil.with(context)
                    .load(((NewBannerBean) path).getBannerImg())
                    .into(imageView);
        }
    }
}
