package com.youth.banner.listener;

/**
 * Stand-in for the Banner library's click listener (not served): gets the 1-based page index.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
