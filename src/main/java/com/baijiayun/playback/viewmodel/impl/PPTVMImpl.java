/*
 * Feeds a PPT fragment from the document list view model. After start, document-list changes and
 * page-index changes are delivered on the main thread to the fragment. stop and destroy dispose
 * both subscriptions; the fragment gets no updates until start is called.
 */
package com.baijiayun.playback.viewmodel.impl;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.PPTVM;


import java.util.List;

public class PPTVMImpl extends BaseViewModel2 implements PPTVM {

    private DocListVM docListVM;
    private Disposable docListSubscription, docPageSubscription;
    private LPPPTFragmentInterface pptFragment;

    public PPTVMImpl(LPPPTFragmentInterface pptFragment, LPSDKContext context, DocListVM docListVM) {
        super(context);
        this.docListVM = docListVM;
        this.pptFragment = pptFragment;
    }

    /**
     * When no current user is known, or the user is not a teacher or assistant, the fragment's
     * maximum page is raised to the incoming page; the page update itself is always passed on,
     * with false as the second argument.
     */
    private void onAnimPageChanged(LPAnimChangeModel lpDocPageModel) {
        if (pptFragment != null) {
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
        // Up to 1000 pending items are buffered on each stream while the main thread catches up.
        docListSubscription = docListVM.getObservableOfDocListChanged()
                .onBackpressureBuffer(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDocListChanged);
        docPageSubscription = docListVM.getObservableOfDocPageIndex()
                .onBackpressureBuffer(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnimPageChanged);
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
