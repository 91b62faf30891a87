package com.nj.baijiayun.module_public.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e.f_2;
import com.bumptech.glide.load.n_2;
import com.bumptech.glide.load.resource.bitmap.g_2;
import com.nj.baijiayun.basic.utils.DensityUtil;
import com.nj.baijiayun.imageloader.transform.RoundCornerTransform;
import com.nj.baijiayun.module_public.bean.ShareTemplateBean;
import com.youth.banner.b.a_2;

/**
 * Banner loader that draws only ShareTemplateBean items; any other path type leaves the ImageView
 * untouched.
 */
class BannerImageLoader extends a_2 {
    final ShareImgActivity activity;

    BannerImageLoader(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof ShareTemplateBean) {
            ShareTemplateBean bean = (ShareTemplateBean) path;
            // Two transforms in this order: g_2 first, then rounding all four corners at 10dp,
            // converted to pixels for the device density.
            c_2.a(activity.getActivity())
                    .a(bean.getImg())
                    .a(new f_2().a(new n_2[]{
                            new g_2(),
                            new RoundCornerTransform(DensityUtil.dp2px(10.0F), 0, RoundCornerTransform.CornerType.ALL)
                    }))
                    .a(imageView);
        }
    }
}
