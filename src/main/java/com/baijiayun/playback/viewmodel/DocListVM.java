/*
 * Declares the document view-model contract: one stream for the flattened page list and one for
 * the current page and animation step, snapshot getters for both, the raw list models and
 * teardown.
 */
package com.baijiayun.playback.viewmodel;

import io.reactivex.Flowable;

import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.viewmodel.impl.DocListVMImpl;


import java.util.List;

/**
 * 文档相关信息处理的ViewModel
 */
public interface DocListVM {
    Flowable<List<DocListVMImpl.DocPage>> getObservableOfDocListChanged();

    Flowable<LPAnimChangeModel> getObservableOfDocPageIndex();

    List<DocListVMImpl.DocPage> getDocList();

    List<LPResRoomDocListModel> getListModels();

    int getDocPageIndex();

    void destroy();
}
