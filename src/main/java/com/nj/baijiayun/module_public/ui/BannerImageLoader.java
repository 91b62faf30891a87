/*
 * Draws one banner page on the share screen: the banner passes each item to displayImage, and only
 * ShareTemplateBean items have their img URL loaded by Glide, center-cropped and then rounded,
 * into the given view.
 */
package com.nj.baijiayun.module_public.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.nj.baijiayun.basic.utils.DensityUtil;
import com.nj.baijiayun.imageloader.transform.RoundCornerTransform;
import com.nj.baijiayun.module_public.bean.ShareTemplateBean;
import com.youth.banner.loader.ImageLoader;

class BannerImageLoader extends ImageLoader {
    /**
     * Owning share screen; its activity is the only context given to Glide, so the Context
     * argument of displayImage goes unused.
     */
    final ShareImgActivity activity;

    BannerImageLoader(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Items of any other type are skipped, so the view keeps whatever image it already had.
        if (path instanceof ShareTemplateBean) {
            ShareTemplateBean bean = (ShareTemplateBean) path;
            // Two transforms in this order: CenterCrop first, then rounding all four corners at 10dp,
            // converted to pixels for the device density.
            Glide.with(activity.getActivity())
                    .load(bean.getImg())
                    .apply(new RequestOptions().transform(new Transformation[]{
                            new CenterCrop(),
                            new RoundCornerTransform(DensityUtil.dp2px(10.0F), 0, RoundCornerTransform.CornerType.ALL)
                    }))
                    .into(imageView);
        }
    }
}
