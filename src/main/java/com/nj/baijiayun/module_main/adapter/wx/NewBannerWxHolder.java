/*
 * Reuses BannerWxHolder and only swaps in NewBannerImageLoader, built with this holder, as the
 * banner's image loader.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;

import com.nj.baijiayun.module_main.R;
import com.youth.banner.Banner;

/**
 * The home banner row, its images loaded by NewBannerImageLoader.
 */
public class NewBannerWxHolder extends BannerWxHolder {

    public NewBannerWxHolder(ViewGroup parent) {
        super(parent);
        ((Banner) getView(R.id.main_banner)).setImageLoader(new NewBannerImageLoader(this));
    }
}
