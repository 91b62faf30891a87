/*
 * Drives a swipeable pager of document pages for a PPTView. init builds a ShapeTouchViewPager and
 * a PPTPageAdapter bound to that view, and most other methods forward drawing, touch and display
 * settings to the adapter. The controller keeps its own copy of the page list and the current page
 * index. It pushes that index to the pager and adapter when navigating, and the pager's
 * page-change listener writes it back when the user swipes. Max page and flip state are also kept
 * in fields, so they can be read back without the pager or adapter. Several methods use the
 * adapter or pager without a null check, so init must run before them; destroy releases both.
 */
package com.baijiayun.livecore;

import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import java.util.ArrayList;
import java.util.List;

public class PPTPageController {
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener onDoubleTapListener;
    /**
     * Both are created in init and set back to null in destroy. Methods that skip the null check
     * need init to have run.
     */
    private PPTPageAdapter pageAdapter;
    private ShapeTouchViewPager viewPager;
    /**
     * Own copy made in setDocList and null until then. getPageCount reports a null list as zero
     * pages, but the navigation and erase methods need the list set.
     */
    private List<LPDocListViewModel.DocModel> docList;
    private PPTView pptView;
    private LPConstants.LPPPTShowWay pptShowWay;
    private boolean editable = false;
    private boolean flipEnable = true;

    /**
     * Zero-based index of the shown page. updatePage, setCurrentPageIndex and the pager's
     * onPageSelected callback all write it, so it follows both programmatic moves and user swipes.
     */
    public int currentPageIndex = 0;
    /**
     * 最大页码
     */
    public int maxPageIndex = Integer.MAX_VALUE;
    private boolean touchable = true;

    public PPTPageController(PPTView pptView) {
        this.pptView = pptView;
    }

    /**
     * Re-reads the edit mode and shape type from the PPTView and applies them; does nothing before
     * init because the adapter is still null.
     */
    public void applyPPTSettings() {
        if (pageAdapter != null) {
            setPPTEditMode(pptView.getPPTEditMode());
            pageAdapter.setCustomShapeType(pptView.getPptShapeType());
        }
    }

    public int getPageCount() {
        return docList == null ? 0 : docList.size();
    }

    public LPConstants.LPPPTShowWay getPPTShowWay() {
        return pptShowWay;
    }

    int getMaxPageIndex() {
        return maxPageIndex;
    }

    boolean isFlipEnable() {
        return flipEnable;
    }

    /**
     * 修改PPT的是否可触摸状态
     * @param flag
     */
    public void changeTouchAble(boolean flag) {
        // Only takes effect after init. The flag goes to the adapter both as its touch state and
        // to refresh its edit mode, and it also switches shape touch on the pager.
        if (pageAdapter != null) {
            pageAdapter.setTouchAble(flag);
            pageAdapter.refreshPPTEditMode(flag);
            viewPager.setShapeTouchEnable(flag);
        }
    }

    /**
     * Listeners are removed from the pager before it is dropped, so scroll and selection callbacks
     * no longer reach the PPTView. After this the pager, adapter, view and both tap listeners are
     * all null.
     */
    public void destroy() {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
        }
        viewPager = null;
        pptView = null;
        onViewTapListener = null;
        onDoubleTapListener = null;
        if (pageAdapter != null) {
            pageAdapter.destroy();
            pageAdapter = null;
        }
    }

    public void updatePage(int pageIndex) {
        // While the stored index is still 0, it is first set to the requested page and copied to
        // the pager, so the pager's own index matches before the move.
        if (this.currentPageIndex == 0) {
            this.currentPageIndex = pageIndex;
            if (viewPager != null)
                viewPager.currentPageIndex = currentPageIndex;
        }
        // Requests at or past the list size stop here without moving the pager or adapter; docList
        // must already be set.
        if (pageIndex >= docList.size()) return;
        AliYunLogHelper.getInstance().addDebugLog("staticPPTView updatePage " +  pageIndex);
        if (viewPager != null)
            viewPager.setCurrentItem(pageIndex);
        // The adapter learns the position after the pager has moved, and the index is stored last.
        this.pageAdapter.setCurrentPosition(pageIndex);
        this.currentPageIndex = pageIndex;
    }

    /**
     * Clears every shape on the current page through the adapter's shape view model. Nothing
     * happens when the index is past the list end or that entry is null.
     */
    public void eraseAllShapes() {
        if (currentPageIndex >= docList.size() || docList.get(currentPageIndex) == null)
            return;
        // The page key passed along depends on the document id: the pageId field for id "0", the
        // index field otherwise.
        if ("0".equals(docList.get(currentPageIndex).docId)) {
            pageAdapter.getShapeVM().eraseAllShape(docList.get(currentPageIndex).docId, docList.get(currentPageIndex).pageId);
        } else {
            pageAdapter.getShapeVM().eraseAllShape(docList.get(currentPageIndex).docId, docList.get(currentPageIndex).index);
        }
    }

    /**
     * Uses the same bounds checks as eraseAllShapes, but delegates to the adapter's eraseShapes
     * rather than its shape view model.
     */
    public void eraseShapes() {
        if (currentPageIndex >= docList.size() || docList.get(currentPageIndex) == null)
            return;
        // Addressed as in eraseAllShapes: doc "0" by pageId, every other doc by page index.
        LPDocListViewModel.DocModel doc = docList.get(currentPageIndex);
        pageAdapter.eraseShapes(doc.docId, "0".equals(doc.docId) ? doc.pageId : doc.index);
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        if (pageAdapter != null)
            pageAdapter.setDoubleTapScaleEnable(enable);
    }

    public void forceTouchEnd() {
        if (pageAdapter != null) {
            pageAdapter.forceTouchEnd();
        }
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    public View getView() {
        return viewPager;
    }

    /**
     * Moves one page forward through updatePage, and the last page has no next page. For example,
     * with 4 pages at index 3 the target 4 is not below 4, so nothing happens.
     */
    public void gotoNextPage() {
        int currentIndex = this.currentPageIndex;
        currentIndex = currentIndex + 1;
        if (currentIndex < docList.size()) {
            updatePage(currentIndex);
        }
    }

    /**
     * Moves one page back. At index 0 the target -1 is rejected, so there is no wrap-around.
     */
    public void gotoPrevPage() {
        int currentIndex = this.currentPageIndex;
        currentIndex = currentIndex - 1;
        if (currentIndex >= 0) {
            updatePage(currentIndex);
        }
    }

    /**
     * Must run before the setters that use the adapter or pager without a null check. The listener
     * keeps the controller's index, the PPTView and the pager's own index in step as pages change.
     */
    public void init() {
        viewPager = new ShapeTouchViewPager(pptView.getContext());
        pageAdapter = new PPTPageAdapter(pptView);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pptView.onPageScrolled();
            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                // The PPTView is told of each selection, with an empty second argument.
                pptView.onPageSelected(currentPageIndex,"");
                viewPager.currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The pager keeps the latest scroll state (idle, dragging or settling) in its own
                // field.
                viewPager.mState = state;
            }
        });
    }

    public void invalidateCurrentPage() {
        if (pageAdapter != null)
            pageAdapter.invalidateCurrentPage();
    }

    boolean isEditable() {
        return editable;
    }

    /**
     * Tells the pager the adapter's data changed; requires init.
     */
    public void refresh() {
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Package-level shortcut that sends the text with an empty key id.
     */
    void sendDrawTextConfirmed(String text) {
        sendDrawTextConfirmed("", text);
    }

    /**
     * Unlike updatePage, this moves the pager without giving the adapter the current position.
     * Instead it asks the adapter for the new page's shapes, but only when the index actually
     * changes, so selecting the same page again does not request them again.
     */
    public void setCurrentPageIndex(int pageIndex) {
        // Indexes at or past the list size are ignored; docList must already be set.
        if(pageIndex >= docList.size()) return ;
        int previousPageIndex = currentPageIndex;
        if(viewPager != null)
            viewPager.setCurrentItem(pageIndex);
        if(pageIndex != previousPageIndex){
            pageAdapter.requestPageShapes(pageIndex);
        }
        currentPageIndex = pageIndex;
    }

    public void setCustomShapeStrokeWidth(float width) {
        pageAdapter.setCustomShapeStrokeWidth(width);
    }

    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        if (pageAdapter != null)
            pageAdapter.setCustomShapeType(shapeType);
    }

    public void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
        if (pageAdapter != null)
            pageAdapter.setFlipEnable(flipEnable);
    }

    /**
     * 最大页码
     *
     * @param maxPageIndex
     */
    public void setMaxPage(int maxPageIndex) {
        // Stored here and copied to the pager when one exists. A pager created later by init does
        // not receive a value set earlier.
        this.maxPageIndex = maxPageIndex;
        if (viewPager != null){
            viewPager.maxPageIndex = maxPageIndex;
        }
    }

    /**
     * The listener is kept in the field even before init, but it only reaches the adapter if one
     * exists at call time.
     */
    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        if (pageAdapter != null)
            pageAdapter.setOnDoubleTapListener(onDoubleTapListener);
    }

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener onShapeSelectedListener) {
        if (pageAdapter != null)
            pageAdapter.setOnShapeSelectedListener(onShapeSelectedListener);
    }

    /**
     * As with the double-tap listener, the field is always updated, while the adapter only
     * receives the listener if it already exists.
     */
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        if (pageAdapter != null)
            pageAdapter.setOnViewTapListener(onViewTapListener);
    }

    public void setPPTAuth(boolean auth) {
        pageAdapter.setPPTAuth(auth);
    }

    public void setPPTCanState(boolean can) {
        // Passes the flag straight to the pager's touchDisabled field; ignored before init.
        if(viewPager == null) return;
        viewPager.touchDisabled = can;
    }

    /**
     * 设置当前模式
     *
     * @param pptEditMode the ppt edit mode
     */
    public void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        // Normal and PPTTouchMode count as page-touch modes, which turn shape touch on the pager
        // off. Every other mode turns it on.
        boolean isPPTTouchMode = false;
        if(pptEditMode == LPConstants.PPTEditMode.Normal || pptEditMode == LPConstants.PPTEditMode.PPTTouchMode){
            isPPTTouchMode = true;
        }
        viewPager.setShapeTouchEnable(!isPPTTouchMode);
        pageAdapter.setPPTEditMode(pptEditMode);
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        // Returns early when the way is unchanged, so the adapter only sees real changes. Because
        // the field starts null, a first call with null is also skipped.
        if (pptShowWay == this.pptShowWay)
            return;
        this.pptShowWay = pptShowWay;
        pageAdapter.setPPTShowWay(this.pptShowWay);
    }

    public void setPaintColor(@ColorInt int color) {
        pageAdapter.setPaintColor(color);
    }

    public void setPaintTextSize(int paintTextSize) {
        if (pageAdapter != null)
            pageAdapter.setPaintTextSize(paintTextSize);
    }

    public void setPreviewDoc(boolean isPreviewDoc) {
        if (pageAdapter != null)
            pageAdapter.setPreviewDoc(isPreviewDoc);
    }

    public void setShapeStrokeWidth(float shapeStrokeWidth) {
        pageAdapter.setShapeStrokeWidth(shapeStrokeWidth);
    }

    public void setZoomable(boolean isZoomable) {
        pageAdapter.setZoomable(isZoomable);
    }

    public void setDocList(List<LPDocListViewModel.DocModel> imgList) {
        // Copies the given list, so later changes to the caller's list do not reach the pager; a
        // null list throws here. Once the adapter exists, the data is handed over and the page at
        // the stored index is shown again.
        this.docList = new ArrayList<>(imgList);
        if (pageAdapter != null) {
            pageAdapter.setData(docList);
            updatePage(currentPageIndex);
        }
    }

    public void sendDrawTextConfirmed(String keyId, String text) {
        if (pageAdapter != null)
            pageAdapter.sendDrawTextConfirmed(keyId, text);
    }

    /**
     * Hands the default and backup picture hosts to the adapter; does nothing before init.
     */
    public void updateDocShapes(String defaultPicHost, List<String> backupPicHosts) {
        if (pageAdapter != null) {
            pageAdapter.setDefaultPicHost(defaultPicHost);
            pageAdapter.setBackupPicHosts(backupPicHosts);
        }
    }

    /**
     * Fills the laser layer's position info from the current page's view, found by a tag equal to
     * the page index. Returns without change when the pager, the info or that view is missing.
     */
    public void updatePositionInfo(LaserShapeLayer.PositionInfo info) {
        if (viewPager != null && info != null) {
            WhiteboardView ws = (WhiteboardView) viewPager.findViewWithTag(currentPageIndex);
            if (ws == null) {
                return;
            }
            info.width = ws.getCurrentWidth();
            info.height = ws.getCurrentHeight();
            Matrix matrix = ws.getImageMatrix();
            // Matrix.getValues fills the first nine slots in row-major order: slots 0 and 4 hold
            // the x and y scales, and slots 2 and 5 the x and y translations.
            float[] values = new float[10];
            matrix.getValues(values);
            float scaleX = values[0];
            float scaleY = values[4];
            // Sizes become the on-screen size. For example, a 1000 by 750 view at scale 0.5 gives
            // 500 by 375, and a translation of 40.6 becomes an offset of 40 after the int cast.
            info.width = (int) (info.width * scaleX);
            info.height = (int) (info.height * scaleY);

            info.offsetWidth = (int) values[2];
            info.offsetHeight = (int) values[5];
        }
    }

}
