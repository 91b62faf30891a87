/*
 * Each public method forwards to a PPTPageController method under another name with its arguments
 * unchanged, so all behaviour sits in the superclass; the constructor only hands the view on.
 */
package com.baijiayun.livecore;

import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;

import java.util.List;

/**
 * 静态（图片）课件：PPTView 以这个名字使用 PPTPageController 的翻页、白板与图片地址设置
 */
public class StaticPPTController extends PPTPageController {

    public StaticPPTController(PPTView pptView) {
        super(pptView);
    }

    /**
     * No range check on pageIndex is made here.
     */
    public void gotoPage(int pageIndex) {
        updatePage(pageIndex);
    }

    public void setPicHosts(String defaultPicHost, List<String> backupPicHosts) {
        updateDocShapes(defaultPicHost, backupPicHosts);
    }

    public void syncWhiteboardSettings() {
        applyPPTSettings();
    }

    public int getTotalPageNumber() {
        return getPageCount();
    }

    public void fillLaserPosition(LaserShapeLayer.PositionInfo positionInfo) {
        updatePositionInfo(positionInfo);
    }
}
