/*
 * Couples an animated-slide web view (LPAnimPPTView) with a transparent WhiteboardView stacked
 * over it inside the host PPTView, plus two arrow buttons on the left and right edges. start must
 * run first. It creates both views when neither exists, loads the slide URL, stacks them,
 * registers the whiteboard with the PPTView's shape dispatcher and adds the arrows; most setters
 * do nothing before then. onPageChangeFinish, gotoPage and setCurrentPageIndex update
 * currentPageIndex and pageChangeEndModel. The erase and shape-request methods read these to
 * choose a doc id and page key for ShapeVM. destroy releases the views and detaches the presenter
 * from the view.
 */
package com.baijiayun.livecore;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTReceivePresenter;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTView;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AnimPPTController implements WhiteboardView.OnBoardTouchListener{
    /**
     * Absolute page list, one DocModel per page across all documents, indexed by currentPageIndex
     * and by model.page whenever useRelativePage is false; setDocList replaces it with a new list
     * holding the given elements.
     */
    private List<LPDocListViewModel.DocModel> docList = new ArrayList<>();
    private PPTView pptView;
    private LPAnimPPTReceivePresenter pptReceivePresenter;
    /**
     * flipEnable and touchAble are stored so initViews can apply them to a whiteboard created
     * after the setter was called.
     */
    private boolean flipEnable = true;
    private boolean touchAble = true;
    /**
     * Read only when the views are created and when the URL is built, so it must be set before
     * start to have any effect.
     */
    private boolean isPreviewDoc = false;
    private LPAnimPPTView animPPTView;
    private WhiteboardView whiteboardView;
    private ImageView nextButton, previousButton;
    /**
     * Both tap listeners are kept so the package getters can return them even when no whiteboard
     * exists yet.
     */
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener onDoubleTapListener;
    private ShapeDispatcher shapeDispatcher;
    private LiveRoom liveRoom;
    private ShapeVM shapeVM;
    private int currentPageIndex = 0; // 当前页码
    /**
     * Null until the first onPageChangeFinish; both erase methods return early while it is null.
     */
    private LPAnimPPTPageChangeEndModel pageChangeEndModel; // 当前页信息

    public AnimPPTController(PPTView pptView) {
        this.pptView = pptView;
    }

    /**
     * Copies PPTView's current edit mode and shape type onto the whiteboard; does nothing before
     * start.
     */
    public void syncWhiteboardSettings() {
        if (whiteboardView != null) {
            whiteboardView.setPPTEditMode(pptView.getPPTEditMode());
            whiteboardView.setCustomShapeType(pptView.getPptShapeType());
        }
    }

    public int getDocCount() {
        if (docList == null) {
            return 0;
        }
        return docList.size();
    }

    /**
     * Order matters: initViews needs the room and creates the views that layoutViews and
     * addWhiteboard use. Each call also builds and adds a new pair of arrow buttons.
     */
    public void start(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        initViews(liveRoom);
        shapeDispatcher = pptView.getShapeDispatcher();
        layoutViews();
        shapeDispatcher.clearWhiteboardList();
        shapeDispatcher.setAnimPPTEnabled(true);
        shapeDispatcher.addWhiteboard(this.whiteboardView);
        shapeVM = pptView.getShapeVM();
        addNavigationButtons();
    }

    /**
     * Builds the slide page URL from room and user data and loads it into animPPTView; any
     * exception, including a failed encoding, is printed and the page is not loaded.
     */
    public void loadAnimPPTUrl(LiveRoom liveRoom) {
        String userAvatar;
        try {
            userAvatar = liveRoom.getCurrentUser().getAvatar();
            // isEmpty also covers null, so a missing avatar becomes an empty string before it is
            // encoded.
            if (TextUtils.isEmpty(userAvatar)) {
                userAvatar = "";
            }
            // canPage is false only for a Student or Visitor in a OneOnOne or Multi room. For
            // example, a Student in a OneOnOne room gets can_page=0, while a Student in any other
            // room type gets can_page=1.
            boolean canPage = !((liveRoom.getRoomType() == LPConstants.LPRoomType.OneOnOne
                    || liveRoom.getRoomType() == LPConstants.LPRoomType.Multi)
                    && (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Student ||
                    liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Visitor));
            LPConstants.LPUserType userType = liveRoom.getCurrentUser().getType();
            // The avatar, user name and number are URL-encoded; the token is joined in as it
            // is. The cast to LiveRoomImpl throws for any other LiveRoom, and the catch below
            // then skips loading.
            String animPPTUrl = LPConstants.BASE_ANIM_PPT_URL.concat("?class_id=").concat(String.valueOf(liveRoom.getRoomId()))
                    .concat("&token=").concat(((LiveRoomImpl) liveRoom).getRoomToken())
                    .concat("&user_avatar=").concat(URLEncoder.encode(userAvatar, "UTF-8"))
                    .concat("&user_name=").concat(URLEncoder.encode(liveRoom.getCurrentUser().getName(), "UTF-8"))
                    .concat("&user_number=").concat(URLEncoder.encode(liveRoom.getCurrentUser().getNumber(), "UTF-8"))
                    .concat("&user_type=").concat(String.valueOf(userType.getType()))
                    .concat("&user_group=").concat(String.valueOf(liveRoom.getGroupId()))
                    .concat("&can_page=").concat(String.valueOf(canPage ? 1 : 0))
                    .concat("&is_preview=").concat(String.valueOf(isPreviewDoc ? 1 : 0));
            // The blackboard color is appended without URL encoding.
            if (liveRoom.getCustomColor() != null) {
                animPPTUrl = animPPTUrl.concat("&whiteboard_color=").concat(liveRoom.getCustomColor().blackboardColor);
            }
            // When PPTView reports a non-empty PC doc id, has_whiteboard=0 is added.
            if (!TextUtils.isEmpty(pptView.getPCDocId())) {
                animPPTUrl = animPPTUrl.concat("&has_whiteboard=0");
            }
            animPPTView.loadUrl(animPPTUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each reference is nulled after its destroy call, so later setters hit their null checks and
     * do nothing. The presenter itself is kept, and a later start attaches it to the new view.
     */
    public void destroy() {
        if (animPPTView != null) {
            animPPTView.destroy();
        }
        animPPTView = null;
        if (whiteboardView != null) {
            whiteboardView.destroy();
        }
        whiteboardView = null;
        nextButton = null;
        previousButton = null;
        if (shapeDispatcher != null) {
            shapeDispatcher.onDestroy();
        }
        shapeDispatcher = null;
        shapeVM = null;

        if (pptReceivePresenter != null) {
            this.pptReceivePresenter.setView(null);
        }
    }

    /**
     * Chooses the page key the same way as requestPageAllShapes. A relative page uses the model's
     * docId and page. Otherwise the entry at currentPageIndex is used: docId "0" is keyed by
     * pageId and any other doc by index.
     */
    public void eraseAllShapes() {
        if (pageChangeEndModel == null)
            return;
        if (pageChangeEndModel.useRelativePage) {
            shapeVM.eraseAllShape(pageChangeEndModel.docId, pageChangeEndModel.page);
        } else {
            // An index past the list end, or a null entry, makes this a no-op.
            if (currentPageIndex < docList.size()) {
                if (docList.get(currentPageIndex) != null) {
                    if ("0".equals(docList.get(currentPageIndex).docId)) {
                        shapeVM.eraseAllShape(docList.get(currentPageIndex).docId, docList.get(currentPageIndex).pageId);
                    } else {
                        shapeVM.eraseAllShape(docList.get(currentPageIndex).docId, docList.get(currentPageIndex).index);
                    }
                }
            }
        }
    }

    /**
     * whiteboardView.eraseShapes returns the id of what it erased; an empty id means nothing is
     * sent to ShapeVM.
     */
    public void eraseShapes() {
        if (whiteboardView == null)
            return;
        if (pageChangeEndModel == null)
            return;
        if (pageChangeEndModel.useRelativePage) {
            String id = whiteboardView.eraseShapes();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            shapeVM.eraseShapes(pageChangeEndModel.docId, pageChangeEndModel.page, id);
        } else {
            // In the absolute branch, range and null checks run before whiteboardView.eraseShapes,
            // so an invalid page leaves the whiteboard untouched.
            if (currentPageIndex >= docList.size()) {
                return;
            }
            if (docList.get(currentPageIndex) == null)
                return;
            String id = whiteboardView.eraseShapes();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            LPDocListViewModel.DocModel doc = docList.get(currentPageIndex);
            // The same key rule as eraseAllShapes: pageId for docId "0", index for any other doc.
            shapeVM.eraseShapes(doc.docId, "0".equals(doc.docId) ? doc.pageId : doc.index, id);
        }
    }

    /**
     * Ends the current stroke by passing a null event to touchEnd.
     */
    public void forceTouchEnd() {

        if (whiteboardView != null) {
            whiteboardView.touchEnd(null);
        }
    }


    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    OnDoubleTapListener getOnDoubleTapListener() {
        return onDoubleTapListener;
    }

    OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    /**
     * Both page turns use whiteboardView directly, so they are only valid after start.
     */
    public void gotoNextPage() {
        whiteboardView.gotoNextPage();
    }

    public void gotoPrevPage() {
        whiteboardView.gotoPrevPage();
    }

    public void invalidateCurrentPage() {
        if (whiteboardView != null) {
            whiteboardView.invalidateTextBoundary();
        }
    }

    /**
     * Reveals an arrow while the board is dragged near an edge. progress becomes the alpha through
     * ImageView.setAlpha(int). The previous arrow shows only past the first page, and the next
     * arrow only while currentPageIndex is below pptView.getMaxPage(). For example, on page 0 a
     * left-side drag changes nothing. onTouchEnd resets both arrows to 0.
     */
    @Override
    public void onBoardTouch(boolean isLeft, int progress) {
        if (isLeft) {
            if (currentPageIndex > 0) {
                previousButton.setAlpha(progress);
            }
        } else {
            if (currentPageIndex < pptView.getMaxPage()) {
                nextButton.setAlpha(progress);
            }
        }
    }

    public void onH5RecordChange(LPJsonModel jsonObject) {
        this.whiteboardView.onH5RecordChange(jsonObject);
    }

    /**
     * Turns the model's doc id and page into an absolute index through the room's doc list view
     * model; needs the room that start stored.
     */
    public void onPageChangeFinish(LPAnimPPTPageChangeEndModel model) {
        currentPageIndex = liveRoom.getDocListVM().getAbsolutePageIndex(model.docId, model.page);
        this.pageChangeEndModel = model;
    }

    public void onPause() {
        if (animPPTView != null) {
            animPPTView.onPause();
        }
    }

    public void onSizeChange() {
        if (animPPTView != null) {
            animPPTView.sizeChange();
        }
    }

    /**
     * Views are built only when both are absent. Each is set as the other's router listener, and
     * the URL is loaded before the presenter is attached. Stored touch and flip flags are then
     * applied, and PPTView receives the whiteboard's callbacks.
     */
    private void initViews(LiveRoom liveRoom) {
        if (animPPTView == null && whiteboardView == null) {
            animPPTView = new LPAnimPPTView(pptView.getContext(), liveRoom);
            animPPTView.setPreviewDoc(isPreviewDoc);
            whiteboardView = new WhiteboardView(pptView.getContext());
            whiteboardView.setPreviewDoc(isPreviewDoc);
            whiteboardView.setH5WebViewConsumeEvent(false);
            animPPTView.setRouterListener(whiteboardView);
            whiteboardView.setAnimPPT(true);
            whiteboardView.setLPAnimRouterListener(animPPTView);
            loadAnimPPTUrl(liveRoom);
            if (pptReceivePresenter != null) {
                this.pptReceivePresenter.setView(animPPTView);
            }
            animPPTView.setPPTPresenter(pptReceivePresenter);
            whiteboardView.setTouchAble(this.touchAble);
            whiteboardView.setLpAnimPPTRequestListener(pptView);
            whiteboardView.setOnBoardTouchListener(this);
            whiteboardView.setShapeSendListener(pptView);
            whiteboardView.setOnPageSelectedListener(pptView);
            whiteboardView.setFlipEnable(this.flipEnable);
            whiteboardView.setOnWindowSizeListener(pptView);
            whiteboardView.setBackgroundColor(ContextCompat.getColor(pptView.getContext(), R.color.lp_ppt_transparent));
        }
    }

    /**
     * Removes either view from pptView if it already has a parent, then adds animPPTView first and
     * the whiteboard second. This way the whiteboard is stacked above the slide and receives
     * touches first.
     */
    private void layoutViews() {
        if (pptView == null) {
            return;
        }
        if (whiteboardView == null || animPPTView == null) {
            return;
        }
        if (whiteboardView.getParent() != null) {
            pptView.removeView(whiteboardView);
        }
        if (animPPTView.getParent() != null) {
            pptView.removeView(animPPTView);
        }
        pptView.setBackgroundColor(pptView.getPPTBgColor());
        pptView.addView(animPPTView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pptView.addView(whiteboardView, boardParams);
    }

    /**
     * The arrows are added after the whiteboard, so they sit above it. They are centered
     * vertically with a 10dp edge margin and start at alpha 0, hidden until onBoardTouch raises
     * them.
     */
    private void addNavigationButtons() {
        previousButton = new ImageView(pptView.getContext());
        previousButton.setImageResource(R.drawable.lp_ic_previous_action);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DisplayUtils.dip2px(pptView.getContext(), 10);
        previousButton.setAlpha(0);
        previousButton.setLayoutParams(params);

        nextButton = new ImageView(pptView.getContext());
        nextButton.setImageResource(R.drawable.lp_ic_next_action);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.rightMargin = DisplayUtils.dip2px(pptView.getContext(), 10);
        nextButton.setAlpha(0);
        nextButton.setLayoutParams(params2);

        pptView.addView(previousButton);
        pptView.addView(nextButton);
    }

    /**
     * Hides both arrows again once the drag ends; needs start to have created them.
     */
    @Override
    public void onTouchEnd() {
        previousButton.setAlpha(0);
        nextButton.setAlpha(0);
    }

    /**
     * Uses the same key rule as eraseAllShapes, but the absolute entry is found through model.page
     * rather than currentPageIndex. A page past the list end is ignored.
     */
    public void requestPageAllShapes(LPAnimPPTPageChangeEndModel model) {
        if (!model.useRelativePage) {
            if (model.page >= docList.size())
                return;
            if (shapeVM != null) {
                if (docList.get(model.page) != null) {
                    if ("0".equals(docList.get(model.page).docId)) {
                        shapeVM.requestPageAllShape(docList.get(model.page).docId, docList.get(model.page).pageId);
                    } else {
                        shapeVM.requestPageAllShape(docList.get(model.page).docId, docList.get(model.page).index);
                    }
                }
            }
        } else {
            shapeVM.requestPageAllShape(model.docId, model.page);
        }
    }

    public void sendDrawTextConfirmed(String uuid, String content) {
        if (whiteboardView != null) {
            whiteboardView.sendDrawTextConfirmed(uuid, content);
        }
    }

    /**
     * Sets only the field; unlike gotoPage, the whiteboard's identity is left unchanged.
     */
    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    /**
     * For a relative page, model.page is passed as both index and page id. Otherwise the docList
     * entry at model.page supplies docId, index and pageId, and an out-of-range page is ignored.
     */
    public void setCurrentWhiteboard(LPAnimPPTPageChangeEndModel model) {
        if (model.useRelativePage) {
            whiteboardView.setIdentity(model.docId, model.page, model.page);
        } else {
            if (model.page >= docList.size())
                return;
            if (docList.get(model.page) != null) {
                whiteboardView.setIdentity(docList.get(model.page).docId, docList.get(model.page).index, docList.get(model.page).pageId);
            }
        }
    }

    public void setCustomShapeStrokeWidth(float strokeWidth) {
        if (whiteboardView != null) {
            whiteboardView.setCustomShapeStrokeWidth(strokeWidth);
        }
    }

    public void setCustomShapeType(LPConstants.ShapeType shape) {
        if (whiteboardView != null) {
            whiteboardView.setCustomShapeType(shape);
        }
    }

    void setDoubleTapScaleEnable(boolean btScaleEnable) {
        if (whiteboardView != null) {
            whiteboardView.isDoubleTapScaleEnable(btScaleEnable);
        }
    }

    /**
     * Stored as well as forwarded, so a whiteboard created later in initViews also picks up the
     * value.
     */
    public void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
        if (whiteboardView != null) {
            whiteboardView.setFlipEnable(flipEnable);
        }
    }

    public void setH5PlayMode(LPConstants.H5PlayMode h5PlayMode) {
        if (whiteboardView != null) {
            whiteboardView.setH5PlayMode(h5PlayMode);
        }
    }

    public void setIsH5PPT(boolean isH5) {
        if (animPPTView != null) {
            animPPTView.setIsH5PPT(isH5);
        }
    }


    public void setMaxPage(int maxPage) {
        if (whiteboardView != null) {
            whiteboardView.setMaxPage(maxPage);
        }
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        onDoubleTapListener = listener;
        if (whiteboardView != null) {
            whiteboardView.setOnDoubleTapListener(listener);
        }
    }

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener listener) {
        if (whiteboardView != null) {
            whiteboardView.setOnShapeSelectedListener(listener);
        }
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
        if (whiteboardView != null) {
            whiteboardView.setOnViewTapListener(listener);
        }
    }

    public void setPPTAuth(boolean auth) {
        if (whiteboardView != null) {
            whiteboardView.setPPTAuth(auth);
        }
    }

    public void setPPTCanState(boolean canState) {
        if (animPPTView != null) {
            animPPTView.setPPTCanState(canState);
        }
    }

    public void setPPTEditMode(LPConstants.PPTEditMode editMode) {
        if (whiteboardView != null) {
            whiteboardView.setPPTEditMode(editMode);
        }
    }

    public void setPaintColor(int paintColor) {
        if (whiteboardView != null) {
            whiteboardView.setShapeColor(paintColor);
        }
    }

    public void setPaintTextSize(int paintTextSize) {
        if (whiteboardView != null) {
            whiteboardView.setPaintTextSize(paintTextSize);
        }
    }


    /**
     * Only stores the flag; initViews and loadAnimPPTUrl read it, so call this before start.
     */
    public void setPreviewDoc(boolean previewDoc) {
        isPreviewDoc = previewDoc;
    }

    public void setShapeStrokeWidth(float strokeWidth) {
        if (whiteboardView != null) {
            whiteboardView.setShapeStrokeWidth(strokeWidth);
        }
    }

    public void setWebViewOpenFileChooseListener(PPTView.WebViewOpenFileChooseListener l) {
        if (animPPTView != null) {
            animPPTView.setWebViewOpenFileChooseListener(l);
        }
    }

    /**
     * Attached to animPPTView inside initViews, so it must be set before start for the new view to
     * receive it.
     */
    public void setPPTPresenter(LPAnimPPTReceivePresenter pptPresenter) {
        this.pptReceivePresenter = pptPresenter;
    }

    /**
     * Copying keeps later edits to the caller's list from shifting the indices used here.
     */
    public void setDocList(List<LPDocListViewModel.DocModel> docList) {
        this.docList = new ArrayList<LPDocListViewModel.DocModel>(docList);
    }

    /**
     * Pages outside 0 to size-1 are ignored; for example, with 5 entries both 5 and -1 return at
     * once.
     */
    public void gotoPage(boolean sendToAnimPPT, int page) {
        if (page >= docList.size() || page < 0) {
            return;
        }

        // Local-only path: the whiteboard identity and currentPageIndex are updated only when the
        // whiteboard exists, the entry is non-null and the page differs from the current one.
        if (!sendToAnimPPT) {
            if (whiteboardView != null && docList.get(page) != null && page != currentPageIndex) {
                LPDocListViewModel.DocModel doc = docList.get(page);
                whiteboardView.setIdentity(doc.docId, doc.index, doc.pageId);
                currentPageIndex = page;
            } else {
                return;
            }
        } else {
            // Sending path: always updates the whiteboard and index, even for the current page,
            // then tells animPPTView to show that doc id and index.
            LPDocListViewModel.DocModel doc = docList.get(page);
            whiteboardView.setIdentity(doc.docId, doc.index, doc.pageId);
            currentPageIndex = page;
            animPPTView.gotoPage(doc.docId, doc.index);
        }
    }

    /**
     * Fills the caller's object in place with the whiteboard's current size and offsets; leaves it
     * unchanged when there is no whiteboard.
     */
    public void fillLaserPosition(LaserShapeLayer.PositionInfo positionInfo) {
        // 保护防止意外情况
        if (whiteboardView != null && positionInfo != null) {
            positionInfo.width = whiteboardView.getCurrentWidth();
            positionInfo.height = whiteboardView.getCurrentHeight();
            positionInfo.offsetWidth = whiteboardView.getOffsetWidth();
            positionInfo.offsetHeight = whiteboardView.getOffsetHeight();
        }
    }

    /**
     * Before start both arrows are null and this does nothing. Visibility does not change alpha,
     * so visible arrows stay transparent until onBoardTouch.
     */
    public void setNavButtonsVisible(boolean visible) {
        if (visible) {
            if (previousButton == null || nextButton == null) {
                return;
            }
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            if (previousButton == null || nextButton == null) {
                return;
            }
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Stored for a whiteboard created later, and applied at once when one exists.
     */
    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
        if (whiteboardView != null) {
            whiteboardView.setTouchAble(touchAble);
        }
    }
}
