package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.PPTVM;

import i.a.b.c_2;

import java.util.List;

/**
 * Forwards document list and page changes to the PPT fragment while started.
 */
public class PPTVMImpl extends BaseViewModel2 implements PPTVM {

    private DocListVM docListVM;
    private c_2 docListSubscription, docPageSubscription;
    private LPPPTFragmentInterface pptFragment;

    public PPTVMImpl(LPPPTFragmentInterface pptFragment, LPSDKContext context, DocListVM docListVM) {
        super(context);
        this.docListVM = docListVM;
        this.pptFragment = pptFragment;
    }

    private void onAnimPageChanged(LPAnimChangeModel lpDocPageModel) {
        if (pptFragment != null) {
            // Only viewers who are not teacher or assistant, or have no current user, get their
            // maximum page limited to the page received.
            if (getContext().getCurrentUser() == null || !getContext().isTeacherOrAssistant()) {
                pptFragment.setMaxPage(lpDocPageModel.page);
            }
            pptFragment.updatePage(lpDocPageModel, false);
        }
    }

    private void onDocListChanged(List<DocListVMImpl.DocPage> docList) {
        if (pptFragment != null)
            pptFragment.initDocList(docList);
    }

    @Override
    public void start() {
        // start and stop can be repeated. stop disposes both subscriptions, and start creates new
        // ones.
        docListSubscription = docListVM.getObservableOfDocListChanged()
                .a(1000)
                .a(i.a.a.b.b_2.a())
                .b(this::onDocListChanged);
        docPageSubscription = docListVM.getObservableOfDocPageIndex()
                .a(1000)
                .a(i.a.a.b.b_2.a())
                .b(this::onAnimPageChanged);
    }

    @Override
    public void stop() {
        LPRxUtils.dispose(docListSubscription);
        LPRxUtils.dispose(docPageSubscription);
    }

    @Override
    public void destroy() {
        stop();
    }
}
