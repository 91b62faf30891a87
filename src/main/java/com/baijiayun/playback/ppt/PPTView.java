/*
 * Shows playback slides, hosting either a static whiteboard view or an animated PPT view, chosen
 * once when the first document list arrives. The PPT view model created in attachRoom pushes doc
 * lists and page changes in, and the animated view reports size, transition and load events back
 * through the router callbacks. Page, step and size go into a shared LPAnimChangeModel. The
 * isAnimPPTPageChange flag blocks page updates and shape requests while an animated transition is
 * running.
 */
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baijiayun.log.BJFileLog;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.mocklive.PlaybackRoomImpl;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.ppt.animppt.LPAnimPPTRouterCallbackListener;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.playback.viewmodel.PPTVM;
import com.baijiayun.playback.viewmodel.impl.DocListVMImpl;
import com.baijiayun.videoplayer.log.BJLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PPTView extends RelativeLayout implements LPAnimPPTRouterCallbackListener, PPTVM.LPPPTFragmentInterface {
    private static final String TAG = PPTView.class.getSimpleName();
    private Context context;
    private PBRoom pbRoom;
    private PPTVM pptvm;
    private WhiteboardView staticPPT;
    private AnimPPTView animPPT;
    private List<DocListVMImpl.DocPage> mDocList = new ArrayList<>();
    private int mPageIndex = -1;
    private int mStep = -1;
    private boolean isLoadFinish;
    private boolean isInit;
    /**
     * True from onAnimPageChangeStart until onAnimPageChangeFinish or start(). While set,
     * updatePage and onAnimPageSize do nothing.
     */
    public AtomicBoolean isAnimPPTPageChange = new AtomicBoolean(false);
    private boolean isLiveOnline;
    /**
     * Holds the latest requested page plus the size used for shape requests.
     * onAnimPageChangeFinish swaps in the callback's own instance.
     */
    private LPAnimChangeModel lpAnimChangeModel = new LPAnimChangeModel();

    public PPTView(Context context) {
        this(context, null);
    }

    public PPTView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void initStaticPPTView(PBRoom room) {
        staticPPT = new WhiteboardView(context);
        staticPPT.attachPBRoom(room);
        addView(staticPPT, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private void initAnimPPTView(PBRoom room) {
        animPPT = new AnimPPTView(this);
        animPPT.attachRoom(room);
    }

    private void clearShape() {
        animPPT.getWhiteboard().onShapeClear();
    }

    /**
     * Once either view exists, the answer is fixed by which one was built. Before that, animated
     * mode needs a room with a token, static mode off, Lollipop or newer, and at least one page
     * with a non-empty pptUrl.
     */
    private boolean isAnimPPT() {
        if (animPPT != null || staticPPT != null) {
            return animPPT != null;
        }
        if (!isLiveOnline) {
            return false;
        }
        if (PBConstants.IS_STATICPPT_MODE) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;
        if (mDocList != null && !mDocList.isEmpty()) {
            for (DocListVMImpl.DocPage docPage : mDocList) {
                if (!TextUtils.isEmpty(docPage.pptUrl)) return true;
            }
        }
        return false;
    }

    /**
     * Converts the model's dp size to pixels, sizes the whiteboard to it, then fetches every shape
     * for the model's page.
     */
    private void requestAllShapes(LPAnimChangeModel lpChangePageModel) {
        int width = DisplayUtils.dip2px(context, lpChangePageModel.width);
        int height = DisplayUtils.dip2px(context, lpChangePageModel.height);
        animPPT.getWhiteboard().setCurrentWidth(width);
        animPPT.getWhiteboard().setCurrentHeight(height);
        animPPT.getWhiteboard().setIdentity(lpChangePageModel.page);
        animPPT.getWhiteboard().requestPageAllShapes(lpChangePageModel.page);
        animPPT.getWhiteboard().resetDisplayRec(width, height);
    }

    public void attachRoom(PBRoom room) {
        this.pbRoom = room;
        // Only a PlaybackRoomImpl with a non-empty token can use animated slides. This must run
        // before initDocList, which builds the view from pbRoom.
        isLiveOnline = room instanceof PlaybackRoomImpl && !TextUtils.isEmpty(((PlaybackRoomImpl) room).getToken());
        pptvm = room.newPPTVM(this);
        pptvm.start();
    }

    public void destroy() {
        if (pptvm != null) {
            // The view model is nulled so a second destroy skips it; the two views are destroyed
            // but keep their references.
            pptvm.destroy();
            pptvm = null;
        }
        if (staticPPT != null) {
            staticPPT.destroy();
        }
        if (animPPT != null) {
            animPPT.destroy();
        }

    }

    @Override
    public void initDocList(List<DocListVMImpl.DocPage> docPageList) {
        BJLog.d(TAG, "initDocList:" + docPageList.size());
        int docSize = docPageList.size();
        BJFileLog.d(PPTView.class, "initDocList " + docSize);
        mDocList = docPageList;
        // The view type is picked on the first list only. Later lists go to the view that already
        // exists.
        if (!isInit) {
            isInit = true;
            if (isAnimPPT()) {
                initAnimPPTView(pbRoom);
            } else {
                initStaticPPTView(pbRoom);
            }
        }
        if (isAnimPPT()) {
            animPPT.setDocList(docPageList);
        } else {
            staticPPT.setDocList(docPageList);
        }
        // Shows the page last recorded in mPageIndex again, without animation. Before any page
        // change this is -1, which updatePage shows as page 0.
        lpAnimChangeModel.page = mPageIndex;
        updatePage(lpAnimChangeModel, false);

    }

    @Override
    public void setPPTShowWay(PBConstants.LPPPTShowWay showWay) {
        if (isAnimPPT()) {
            animPPT.getWhiteboard().setPPTShowWay(showWay);
        } else {
            staticPPT.setPPTShowWay(showWay);
        }
    }

    public void sizeChange() {
        if (isAnimPPT()) {
            animPPT.sizeChange();
        }
    }

    @Override
    public void start() {
        isAnimPPTPageChange.set(false);
    }

    @Override
    public void setMaxPage(int maxPage) {

    }

    @Override
    public void updatePage(LPAnimChangeModel lpAnimChangeModel, boolean isAnimate) {
        // The requested page is kept even when the update is dropped below, so a later initDocList
        // can use it.
        this.lpAnimChangeModel.page = lpAnimChangeModel.page;
        BJLog.d(TAG, "page:" + lpAnimChangeModel.page);
        // Animated slides ignore page changes until onLoadFinish has been called.
        if (!isLoadFinish && isAnimPPT()) {
            return;
        }
        // A page of -1 means nothing has been chosen yet and shows as page 0.
        int page = lpAnimChangeModel.page == -1 ? 0 : lpAnimChangeModel.page;
        if (mPageIndex == -1) {
            mPageIndex = 0;
        }
        // Pages past the end of the current doc list are dropped, for example page 5 when only 5
        // pages (0 to 4) are loaded.
        if (page >= mDocList.size()) {
            return;
        }
        if (isAnimPPT()) {
            if (isAnimPPTPageChange.get()) {
                return;
            }
            // A repeat of what is already shown is dropped. With mPageIndex 2 and mStep 3, page 2
            // step 3 does nothing, while page 2 step 4 is passed on.
            if ((mPageIndex == page && mStep == lpAnimChangeModel.step)) {
                return;
            } else if (mPageIndex == page) {
                animPPT.updatePage(page, lpAnimChangeModel.step);
            } else {
                animPPT.updatePage(page, lpAnimChangeModel.step);
                // A new page resets mStep, so any step on the next page counts as a change.
                mStep = -1;
            }
        } else {
            staticPPT.updatePage(page, isAnimate);
        }

    }

    @Override
    public void onAnimPageSize(int width, int height) {
        if (!isAnimPPT()) {
            return;
        }
        if (isAnimPPTPageChange.get()) {
            return;
        }
        // Zero or negative sizes are ignored, so shapes are never requested for an empty area.
        if (width <= 0 || height <= 0) {
            return;
        }
        lpAnimChangeModel.width = width;
        lpAnimChangeModel.height = height;
        clearShape();
        requestAllShapes(lpAnimChangeModel);
    }

    @Override
    public void onAnimPageChangeStart(boolean isAppend) {
        if (isAnimPPTPageChange.get()) {
            return;
        }
        // Only the first start of an overlapping transition counts. Shapes are kept when the page
        // is appended rather than replaced.
        isAnimPPTPageChange.set(true);
        if (!isAppend) {
            clearShape();
        }
    }

    @Override
    public void onAnimPageChangeFinish(LPAnimChangeModel lpAnimChangeModel) {
        if (!isAnimPPT()) {
            return;
        }
        isAnimPPTPageChange.set(false);
        this.lpAnimChangeModel = lpAnimChangeModel;
        mPageIndex = lpAnimChangeModel.page;
        mStep = lpAnimChangeModel.step;
        // A step change within the same page keeps its shapes. Only a real page change fetches all
        // of them again.
        if (!lpAnimChangeModel.isStepChange) {
            requestAllShapes(this.lpAnimChangeModel);
        }
    }

    @Override
    public void onAnimMaxPageChanged(int maxPage, boolean isLastLoad, boolean isLoadOver) {

    }

    @Override
    public void onAnimPageLoadError(int errorCode, String msg) {
        BJLog.w(TAG, "onError:" + msg + "   errorCode:" + errorCode);
    }

    @Override
    public void onLoadFinish() {
        isLoadFinish = true;
    }
}
