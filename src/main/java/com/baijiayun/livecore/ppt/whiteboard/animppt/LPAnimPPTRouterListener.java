/*
 * Navigation commands from the whiteboard to the courseware page, by document page or by animation
 * step, plus resize and H5 data updates.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livecore.models.LPJsonModel;

/**
 * 白板向动画课件网页发出的翻页、翻步等请求
 */
public interface LPAnimPPTRouterListener {
    boolean getCanChangePage();

    void gotoPage(String docId, int page);

    void nextPage();

    void prevPage();

    void nextStep();

    void prevStep();

    void sizeChange();

    void onH5DataChange(LPJsonModel data);
}
