/*
 * Carousel image loader used by NewBannerWxHolder: it loads each NewBannerBean's banner image URL
 * into that page's ImageView.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.content.Context;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.loader.ImageLoaderUtil;
import com.nj.baijiayun.module_main.bean.NewBannerBean;
import com.youth.banner.loader.ImageLoader;

class NewBannerImageLoader extends ImageLoader {
    final NewBannerWxHolder holder;

    NewBannerImageLoader(NewBannerWxHolder holder) {
        this.holder = holder;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other model type is ignored, and the ImageView is left as it was.
        if (path instanceof NewBannerBean) {
            ImageLoaderUtil.with(context)
                    .load(((NewBannerBean) path).getBannerImg())
                    .into(imageView);
        }
    }
}
