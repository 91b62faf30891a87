/*
 * Declares the contract for a document and whiteboard view model: start, stop and destroy, page
 * counts, adding and deleting whiteboard pages, page changes, the forbid-student-switch state, and
 * Observable streams of H5 record and snapshot updates. The nested LPPPTFragmentInterface is the
 * callback side, through which page changes, page counts and the document list are pushed to a
 * fragment.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;

import io.reactivex.Observable;

import java.util.List;

public interface PPTVM {

    void start();

    void stop();

    void destroy();

    /**
     * 设置白板页面信息
     */
    void setWhiteboardPageInfo(WhiteboardView.DocPageInfo docInfo);

    /**
     * 获取最大页码
     */
    int getMaxPage();

    /**
     * 获取当前 doc 支持的是否 多白板功能
     */
    boolean isMultiWhiteboardEnable();

    /**
     * 添加一个白板页面
     */
    boolean addPPTWhiteboardPage();

    /**
     * 删除一个 ppt 白板
     */
    boolean deletePPTWhiteboardPage(int page);

    /**
     * Stream form of the state that getForbidStudentSwitchPPTState returns synchronously.
     */
    Observable<Boolean> getStudentSwitchPPTStateSubscribe();

    boolean getForbidStudentSwitchPPTState();

    /**
     * 切换 ppt 文档
     */
    LPError changePage(String fileId, int pptPage);

    Observable<LPJsonModel> getObservableOfH5RecordAll();

    Observable<LPJsonModel> getObservableOfSnapShotUpdate();

    Observable<LPJsonModel> getObservableOfH5RecordAdd();

    void requestGetH5RecordAll(String id);

    interface LPPPTFragmentInterface {

        /**
         * 已废弃
         */
        @Deprecated
        void setPPTShowWay(LPConstants.LPPPTShowWay mode);

        void updatePage(int pageIndex, boolean isFileChange, boolean isTeacher);

        void updatePCPage(LPResRoomPageChangeModel model, boolean isTeacher);

        void setMaxPage(int pageCount);

        void setPCMaxPage(int pageCount);

        void initDocList(List<LPDocListViewModel.DocModel> docList);
    }

}
