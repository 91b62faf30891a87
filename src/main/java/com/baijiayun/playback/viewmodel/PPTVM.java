/*
 * Declares PPT view-model lifecycle calls and a nested interface for a PPT view that takes a
 * maximum page, a start call, the document page list, and page-and-step updates with a text-view
 * visibility flag.
 */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.viewmodel.impl.DocListVMImpl;

import java.util.List;

/**
 * PPT处理的ViewModel
 */
public interface PPTVM {
    void start();

    void stop();

    void destroy();

    interface LPPPTFragmentInterface {
        @Deprecated
        void setPPTShowWay(PBConstants.LPPPTShowWay pptShowWay);

        void setMaxPage(int page);

        void start();

        void initDocList(List<DocListVMImpl.DocPage> list);

        void updatePage(LPAnimChangeModel model, boolean textViewVisible);
    }
}
