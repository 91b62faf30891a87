/*
 * Connects the document list view model to a fragment listener and sends page requests to the room
 * server. start() subscribes to doc-list, PC page-change and page-index streams and forwards each
 * event to the listener on the Android main thread. The add, delete and change methods first check
 * role permission and the whiteboard count limits before sending. destroy(), which stop() also
 * runs, disposes the three subscriptions and clears the listener and doc list references, so no
 * method that reads the doc list may be called afterwards.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.DocListVM;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LPPPTViewModel extends LPBaseViewModel implements PPTVM {

    /**
     * Cleared by destroy; the stream callbacks check for null before each use.
     */
    private PPTVM.LPPPTFragmentInterface mListener;
    private Disposable docListSubscription;
    private Disposable pcDocPageChangeSubscription;
    private Disposable pageChangeSubscription;
    /**
     * The count of docId "0" pages must stay between 1 and 10, which the add and delete methods
     * enforce.
     */
    private final int COUNT_MIN_WHITEBOARD = 1;
    private final int COUNT_MAX_WHITEBOARD = 10;
    private DocListVM mDocListViewModel;
    /**
     * Only getMaxPage writes this; it stays 0 unless the user is a teacher or an assistant.
     */
    private int mMaxPage = 0;

    public LPPPTViewModel(LPPPTFragmentInterface LPPPTFragmentInterface, LPSDKContext LPSDKContext,
                          DocListVM docListViewModel) {
        super(LPSDKContext);
        mDocListViewModel = docListViewModel;
        mListener = LPPPTFragmentInterface;
    }

    //是否可以操作文档，默认全部可以操作
    private boolean canAssistantOperateDocument() {
        // Non-assistants may always operate; an assistant may only when no admin auth is set or
        // the auth grants documentControl.
        return !isAssistant() || getLPSDKContext().getGlobalVM().getAdminAuth() == null
                || getLPSDKContext().getGlobalVM().getAdminAuth().documentControl;
    }

    /**
     * 是否是助教
     */
    public boolean isAssistant() {
        return getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
    }

    /**
     * 得到白板数
     */
    private int getWhiteboardCount() {
        // Whiteboard pages are the doc entries whose docId is "0"; for example, a list of 0, 0 and
        // abc gives 2.
        int count = 0;
        List<LPDocListViewModel.DocModel> docModels = mDocListViewModel.getDocList();
        for (int i = 0; i < docModels.size(); i++) {
            if ("0".equals(docModels.get(i).docId)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean addPPTWhiteboardPage() {
        // Refused when the count already equals 10.
        if (getWhiteboardCount() == COUNT_MAX_WHITEBOARD) {
            return false;
        }

        if (!canAssistantOperateDocument()) {
            return false;
        }
        //请求增加一页空白页
        getLPSDKContext().getRoomServer().requestPageAdd();
        // True means only that the request was sent.
        return true;
    }

    @Override
    public LPError changePage(String docId, int page) {
        // Returns an error when refused and null once the request is sent.
        if (!mDocListViewModel.isEnableChangePPTPage() || !canAssistantOperateDocument()) {
            return LPError.getNewError(-13);
        }
        // Page changes sent by students are recorded in the debug log.
        if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student)
            AliYunLogHelper.getInstance().addDebugLog("学生发送page_change_trigger");
        getLPSDKContext().getRoomServer().requestPageChange(docId, page);
        return null;
    }

    @Override
    public boolean deletePPTWhiteboardPage(int pageIndex) {
        // Refused when only one whiteboard remains, so the count cannot drop below 1.
        if (getWhiteboardCount() == COUNT_MIN_WHITEBOARD) {
            return false;
        }

        if (!canAssistantOperateDocument()) {
            return false;
        }
        //请求删除页面
        getLPSDKContext().getRoomServer().requestPageDel(pageIndex);

        return true;
    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(docListSubscription);
        LPRxUtils.dispose(pcDocPageChangeSubscription);
        LPRxUtils.dispose(pageChangeSubscription);
        mListener = null;
        mDocListViewModel = null;
    }

    @Override
    public boolean getForbidStudentSwitchPPTState() {
        return getLPSDKContext().getGlobalVM().getForbidStudentSwitchPPTState();
    }

    @Override
    public int getMaxPage() {
        if (getLPSDKContext().getCurrentUser() != null && getLPSDKContext().isTeacherOrAssistant()) {
            // Teachers and assistants get Integer.MAX_VALUE, and the field keeps that value for
            // later calls.
            mMaxPage = Integer.MAX_VALUE;
        }
        return mMaxPage;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAdd() {
        return getLPSDKContext().getRoomServer().getObservableOfH5RecordAdd();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAll() {
        return getLPSDKContext().getRoomServer().getObservableOfH5RecordAll();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfSnapShotUpdate() {
        return getLPSDKContext().getRoomServer().getObservableOfSnapUpdate();
    }

    @Override
    public Observable<Boolean> getStudentSwitchPPTStateSubscribe() {
        return getLPSDKContext().getGlobalVM().getObservableOfForbidStudentSwitchPPT();
    }

    @Override
    public boolean isMultiWhiteboardEnable() {
        return getLPSDKContext().enableMultiWhiteboard();
    }

    @Override
    public void requestGetH5RecordAll(String renewSign) {
        // An empty renew sign sends no request.
        if (TextUtils.isEmpty(renewSign))
            return;
        getLPSDKContext().getRoomServer().requestH5RecordCache(renewSign);
    }

    @Override
    public void setWhiteboardPageInfo(WhiteboardView.DocPageInfo info) {
        mDocListViewModel.setWhiteboardPageInfo(info);
    }

    @Override
    public void start() {
        docListSubscription = mDocListViewModel.getObservableOfDocListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(docModels -> {
                    // Reads the field once, so the null check and the call see the same reference
                    // even if destroy clears it in between.
                    PPTVM.LPPPTFragmentInterface listener = mListener;
                    if (listener != null) {
                        listener.initDocList(docModels);
                    }
                });

        pcDocPageChangeSubscription = mDocListViewModel.getObservableOfPCDocPageChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    PPTVM.LPPPTFragmentInterface listener = mListener;
                    if (listener != null) {
                        listener.updatePCPage(model, false);
                    }
                });

        // distinctUntilChanged drops repeats of the same page index before they reach the
        // listener.
        pageChangeSubscription = mDocListViewModel.getObservableOfDocPageIndex()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (mListener == null)
                        return;

                    // For students, or when no current user is set, the max page is moved to the
                    // current page before the page update.
                    if (getLPSDKContext().getCurrentUser() == null || !getLPSDKContext().isTeacherOrAssistant()) { //学生端
                        mListener.setMaxPage(page);
                    }
                    mListener.updatePage(page, false, true);
                });

        //获取是否是文档模式
        getLPSDKContext().getRoomServer().requestBroadcastCache("h5_doc_play_mode");
    }

    @Override
    public void stop() {
        // Identical to destroy, so start() cannot be called afterwards because the doc list
        // reference is null.
        destroy();
    }
}
