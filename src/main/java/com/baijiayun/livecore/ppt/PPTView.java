/*
 * Hosts a courseware document with whiteboard drawing inside a RelativeLayout, choosing between an
 * animated/H5 controller and a static image controller and forwarding nearly every setting and
 * page command to whichever one pptViewType marks as live. attachLiveRoom must run first: it
 * builds the page presenter, the page view model (pptvm) and the shape view model, starts the Rx
 * subscriptions and requests the full document list, and a later initDocList call fills docList,
 * restores the starting page and attaches a renderer. Page turns go out through onPageSelected to
 * pptvm.changePage and come in through updatePage and updatePCPage. Shapes drawn locally are
 * converted to network models in sendShape and its siblings and handed to shapeVM. A bottom strip
 * shows the page label and per-document remarks that are fetched on demand, and destroy releases
 * the controllers, view models and subscriptions.
 */
package com.baijiayun.livecore.ppt;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.livecore.R;
import com.baijiayun.livecore.AnimPPTController;
import com.baijiayun.livecore.PageTitleView;
import com.baijiayun.livecore.AnimPPTState;
import com.baijiayun.livecore.StaticPPTController;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.listener.OnPPTStateListener;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTReceivePresenter;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTRequestListener;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.PPTVM;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.ValueCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PPTView extends RelativeLayout implements Whiteboard.OnPageSelectedListener, Whiteboard.onPageScrolledListener,
        WhiteboardView.LPShapeSendListener, WhiteboardView.OnWindowSizeListener, LPAnimPPTRequestListener, PPTVM.LPPPTFragmentInterface {

    private AnimPPTController animPPT;
    private StaticPPTController staticPPT;
    /**
     * Tells which controller is live. It stays NOT_INIT until the first updatePPTView, and in that
     * state most forwarding methods below do nothing.
     */
    private AnimPPTState pptViewType;
    /**
     * A preference read only by getTargetPPTViewType; rooms containing H5 documents ignore it and
     * always use ANIM.
     */
    private boolean isAnimPPTEnable = true;
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener onDoubleTapListener;
    public boolean isTouchable = true; // 是否允许触摸
    public boolean isFlingable = true;
    /**
     * Read only in attachPPT's ANIM branch, so changing it after attach has no effect until a
     * renderer is attached again.
     */
    public boolean isArrowShow = true; // 是否显示左右换页按钮
    public boolean isDoubleTapScaleEnable = true;

    private LPAnimPPTReceivePresenter animPPTReceivePresenter;
    private LiveRoomImpl liveRoom;
    /**
     * When true, the next onPageSelected sends a page change through pptvm, and onPageSelected
     * then sets it back to true, so a false value suppresses exactly one outgoing request.
     */
    public boolean isNeedRequest = true;
    /**
     * Integer.MAX_VALUE means no limit has been received; the subscriptions that jump to the max
     * page return early while it holds that value.
     */
    private int maxIndex = Integer.MAX_VALUE;
    /**
     * Must be set through setPreviewDoc before attachLiveRoom, because that method uses it to
     * decide whether the presenter starts and whether shapes are received.
     */
    private boolean isPreviewDoc;
    /**
     * Absolute position in docList, cached so that a newly attached controller can be positioned;
     * it is copied into a controller only at attach time or when the doc list is pushed again.
     */
    private int currentPageIndex = 0;
    /**
     * With an empty docId this holds the whole room list, one entry per page of every document and
     * whiteboard; with a docId it holds only that document's entries, so positions become pages
     * within it.
     */
    protected List<LPDocListViewModel.DocModel> docList = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Empty means room-wide mode, where the view follows every document and whiteboard page; a
     * non-empty value from initPCParams pins the view to one document and makes updatePage and
     * setMaxPage return early.
     */
    protected String docId = "";

    protected PageTitleView mPageTv;
    private TextView mRemarksView;
    private LinearLayout mllInfoView;
    /**
     * Remarks cached by document id. Once a key is present, no further request is made for that
     * document.
     */
    private Map<String, List<LPRemarkInfoModel.LPRemarkModel>> remarkList = new HashMap<>();
    private boolean mZoomEnable = true;

    private PPTStatusListener pptStatusListener;

    private OnPPTErrorListener onPPTErrorListener;

    private LPConstants.PPTEditMode pptEditMode = LPConstants.PPTEditMode.Normal;
    private ShapeDispatcher shapeDispatcher;
    private int pptBackgroundColor;
    private PPTVM pptvm;
    private boolean pptAuth;
    private LPConstants.ShapeType pptShapeType = null;
    private WebViewOpenFileChooseListener openFileChooseListener;
    private OnPPTStateListener mPPTStateListener;
    private ShapeVM shapeVM;
    private Whiteboard.OnShapeSelectedListener onShapeSelectedListener;
    /**
     * Only one remark request is kept in flight; requestRemarkInfo disposes the previous one
     * before starting another.
     */
    private Disposable refreshRemark;
    private LinearLayout.LayoutParams lp;
    private RelativeLayout.LayoutParams mLLInfoParams;
    private LinearLayout.LayoutParams mRemarksParams;
    private boolean mRemarksEnable = false;
    private boolean isShowPaintOwnerEnable = false; // 展示白板拥有人

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener onShapeSelectedListener) {
        this.onShapeSelectedListener = onShapeSelectedListener;
    }

    /**
     * Makes initDocList restore the starting page only once, so later doc list refreshes keep the
     * page the user is on.
     */
    boolean hasRecoverInitPageFromDocAllRes = false;

    /**
     * Holds an H5 play mode requested before any renderer existed; attachPPT applies it in the
     * ANIM branch and then resets it to None.
     */
    private LPConstants.H5PlayMode h5PlayModeWaitSync = LPConstants.H5PlayMode.None;

    /**
     * Subclasses may override this; a non-null result is passed to both the presenter and pptvm in
     * attachLiveRoom.
     */
    protected WhiteboardView.DocPageInfo getWhiteboardPageInfo() {
        return null;
    }

    public PPTView(Context context) {
        this(context, null);
    }

    public PPTView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public PPTView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor. The info strip is built here but not added; attachPPT adds it
     * after the controller view so that it draws on top.
     */
    private void init() {
        pptBackgroundColor = ContextCompat.getColor(getContext(), R.color.lp_ppt_bg);
        shapeDispatcher = new ShapeDispatcher();
        shapeDispatcher.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        pptViewType = AnimPPTState.NOT_INIT;

        initPageView();
    }

    /**
     * Builds a vertical strip pinned to the bottom centre, 7dp above the edge, holding a
     * scrollable 66dp remarks box above a 48x22dp page label.
     */
    @SuppressLint("ResourceType")
    private void initPageView() {
        mllInfoView = new LinearLayout(getContext());
        mllInfoView.setOrientation(LinearLayout.VERTICAL);
        mllInfoView.setGravity(Gravity.CENTER_HORIZONTAL);
        mLLInfoParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLLInfoParams.addRule(CENTER_HORIZONTAL);
        mLLInfoParams.addRule(ALIGN_PARENT_BOTTOM);
        mLLInfoParams.bottomMargin = DisplayUtils.dip2px(getContext(), 7);
        mPageTv = new PageTitleView(getContext());
        lp = new LinearLayout.LayoutParams(
                DisplayUtils.dip2px(getContext(), 48),
                DisplayUtils.dip2px(getContext(), 22));
        mPageTv.setLayoutParams(lp);
        int metricsInt = DisplayUtils.dip2px(getContext(), 6);
        mRemarksView = new TextView(getContext());
        mRemarksView.setTextColor(0xffffffff);
        mRemarksView.setTextSize(12);
        mRemarksView.setPadding(metricsInt, 0, metricsInt, 0);
        mRemarksView.setBackground(getResources().getDrawable(R.drawable.shape_rinfo_bg));
        mRemarksView.setMovementMethod(new ScrollingMovementMethod());
        mRemarksParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(getContext(), 66));
        mRemarksParams.bottomMargin = DisplayUtils.dip2px(getContext(), 5);
        mRemarksParams.leftMargin = DisplayUtils.dip2px(getContext(), 4);
        mRemarksParams.rightMargin = DisplayUtils.dip2px(getContext(), 4);
        mRemarksView.setLayoutParams(mRemarksParams);
        mllInfoView.addView(mRemarksView);
        mllInfoView.addView(mPageTv);
        // mRemarksEnable is false by default and the box has no text yet, so this call hides the
        // remarks box.
        setRemarksEnable(mRemarksEnable);
    }

    /**
     * The cast means the room passed in must be a LiveRoomImpl, otherwise a ClassCastException is
     * thrown. The view gets no renderer here; a renderer is attached only when a doc list reaches
     * updatePPTView through initDocList or when setAnimPPTEnable switches type.
     */
    public void attachLiveRoom(LiveRoom room) {
        liveRoom = (LiveRoomImpl) room;
        animPPTReceivePresenter = new LPAnimPPTReceivePresenter(liveRoom);
        if (getWhiteboardPageInfo() != null) {
            animPPTReceivePresenter.setWhiteboardPageInfo(getWhiteboardPageInfo());
        }
        // If initPCParams ran before attach, the presenter starts on that document at the cached
        // page.
        if (!TextUtils.isEmpty(docId)) {
            animPPTReceivePresenter.setDocId(docId, currentPageIndex);
        }
        // In preview the presenter is created but never started.
        if (!isPreviewDoc) {
            animPPTReceivePresenter.start();
        }
        LPShapeConverter.setUserInfo(room.getCurrentUser().getName(), room.getCurrentUser().getNumber());
        pptvm = liveRoom.createPPTVM(this);
        if (getWhiteboardPageInfo() != null) {
            pptvm.setWhiteboardPageInfo(getWhiteboardPageInfo());
        }
        pptvm.start();
        // 预览文档时不接收画笔
        shapeVM = liveRoom.newShapeVM(isPreviewDoc ? null : shapeDispatcher);
        startSubscription();
        // The answer to this request is expected to arrive later, when the doc list is delivered
        // through initDocList.
        liveRoom.getDocListVM().requestDocAllReq();
    }

    public ShapeDispatcher getShapeDispatcher() {
        return shapeDispatcher;
    }

    /**
     * Returns null for ANIM. Returns SHOW_COVERED when no static controller exists yet, which
     * includes the NOT_INIT state.
     */
    public LPConstants.LPPPTShowWay getPPTShowWay() {
        if (pptViewType == AnimPPTState.ANIM) {
            return null;
        }
        if (staticPPT == null) {
            return LPConstants.LPPPTShowWay.SHOW_COVERED;
        }
        return staticPPT.getPPTShowWay();
    }

    @Override
    public void setPPTShowWay(LPConstants.LPPPTShowWay showWay) {
        // Only a live static controller applies this. The value is not stored, so a static
        // controller attached later starts without it.
        if (pptViewType != AnimPPTState.STATIC) {
            return;
        }
        staticPPT.setPPTShowWay(showWay);
    }

    @Override
    public void updatePCPage(LPResRoomPageChangeModel model, boolean needRequest) {
        if (TextUtils.isEmpty(docId)) {
            return;
        }

        if (!(docId.equals(model.docId))) {
            return;
        }

        if (docList.isEmpty()) {
            return;
        }

        if (isPreviewDoc) {
            return;
        }

        int page = model.page;
        isNeedRequest = needRequest;
        if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.gotoPage(page);
        }

        if (page < docList.size()) {
            currentPageIndex = page;
        }
    }

    public void initPCParams(String docId) {
        this.docId = docId;
    }

    public String getPCDocId() {
        return docId;
    }

    public void updateStaticPPT() {
        if (staticPPT != null) {
            staticPPT.refresh();
        }
    }

    /**
     * Keeps only the entries of the given document. For example, from a list holding two
     * whiteboard entries ("0") and then pages of "abc", only the "abc" pages remain, so position 0
     * becomes that document's first page.
     */
    private void updatePPTView(String docId, List<LPDocListViewModel.DocModel> docList) {
        this.docId = docId;
        if (this.docList == null) {
            this.docList = new ArrayList<>();
        } else {
            this.docList.clear();
        }
        for (LPDocListViewModel.DocModel docModel : docList) {
            if (docId.equals(docModel.docId)) {
                this.docList.add(docModel);
            }
        }
        // 判断PPT的状态
        updatePPTView();
    }

    /**
     * The first call adopts the target type. If children exist and the type differs, the children
     * are torn down and a renderer is attached again; if the type matches, only the new list is
     * pushed, and the static controller also receives the cached page. With no children it
     * attaches from scratch. getChildCount also counts the info strip.
     */
    private void updatePPTView() {
        // 判断PPT的状态
        AnimPPTState targetType = getTargetPPTViewType();
        if (pptViewType == AnimPPTState.NOT_INIT) {
            pptViewType = targetType;
        }
        // 正在播放的动画状态和目标状态不一致
        if (getChildCount() > 0) {
            if (pptViewType != targetType) {
                pptViewType = targetType;
                destroyChildViews();
                attachPPT();
            } else if (pptViewType == AnimPPTState.STATIC) {
                staticPPT.currentPageIndex = currentPageIndex;
                staticPPT.setDocList(docList);
            } else {
                animPPT.setDocList(docList);
            }
        } else {
            attachPPT();
        }
    }

    private void destroyChildViews() {
        if (animPPT != null) {
            animPPT.destroy();
            animPPT = null;
        }
        if (staticPPT != null) {
            staticPPT.destroy();
            staticPPT = null;
        }
        // This also removes the info strip, which is why attachPPT adds it back every time.
        removeAllViews();
    }

    /**
     * H5 documents force ANIM regardless of API level or preference. Otherwise ANIM needs a live
     * room, API 21 or higher, isAnimPPTEnable and a document with a pptUrl. For example, before
     * attachLiveRoom, with no H5 document, the result is STATIC.
     */
    private AnimPPTState getTargetPPTViewType() {
        if (didRoomContainsH5PPT()) {
            return AnimPPTState.ANIM;
        } else if (liveRoom != null && Build.VERSION.SDK_INT >= 21) {
            return isAnimPPTEnable && didRoomContainsAnimPPT() ? AnimPPTState.ANIM : AnimPPTState.STATIC;
        } else {
            return AnimPPTState.STATIC;
        }
    }

    /**
     * Returns true when a page-switching restriction applies to the current user: the
     * forbid-switch flag is on and the user is neither teacher nor assistant, or the user is an
     * assistant whose admin auth lacks documentControl. The result is pushed into the live
     * controller through setPPTCanState, and this is called on every touch intercept so the
     * controller follows permission changes.
     */
    private boolean loadPPTCanEnable() {
        boolean isStudentCanSwitch = false;
        if (pptvm != null &&
                pptvm.getForbidStudentSwitchPPTState() &&
                liveRoom != null &&
                !liveRoom.isTeacherOrAssistant()) {
            isStudentCanSwitch = true;
        }

        if (liveRoom != null
                && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant
                && liveRoom.getAdminAuth() != null
                && !liveRoom.getAdminAuth().documentControl) {
            isStudentCanSwitch = true;
        }

        if (pptViewType == AnimPPTState.ANIM) {
            if (animPPT != null) {
                animPPT.setPPTCanState(isStudentCanSwitch);
            }
        } else if (pptViewType == AnimPPTState.STATIC) {
            if (staticPPT != null) {
                staticPPT.setPPTCanState(isStudentCanSwitch);
            }
        }

        return isStudentCanSwitch;
    }

    /**
     * Lets a record through only when an anim controller exists and the record's doc_id equals
     * docId; a record without doc_id is dropped.
     */
    private boolean checkRecordValid(LPJsonModel model) {
        if (animPPT == null) {
            return false;
        }

        if (model.data.has("doc_id")) {
            String dId = model.data.get("doc_id").getAsString();
            return TextUtils.equals(dId, docId);
        }
        return false;
    }

    /**
     * When docList is empty it is filled from the doc list view model, which needs liveRoom to be
     * set. An empty docId matches every entry, so in room-wide mode any document with a pptUrl
     * counts.
     */
    public boolean didRoomContainsAnimPPT() {
        if (docList == null || docList.isEmpty()) {
            docList = liveRoom.getDocListVM().getDocList();
        }

        if (docList == null || docList.isEmpty()) {
            return false;
        }

        for (LPDocListViewModel.DocModel doc : docList) {
            if (TextUtils.isEmpty(docId) || docId.equals(doc.docId)) {
                if (!TextUtils.isEmpty(doc.pptUrl)) {
                    return true;
                }
            }
        }

        return false;
    }

    @SuppressLint("CheckResult")
    private void startSubscription() {

        compositeDisposable.add(pptvm.getStudentSwitchPPTStateSubscribe()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // When switching becomes forbidden, this forces a jump to maxIndex with a
                    // request; isForce bypasses the permission checks in updatePage. updatePage
                    // still returns early in single-document mode or in preview.
                    if (aBoolean) {
                        if (maxIndex == Integer.MAX_VALUE) {
                            return;
                        }
                        updatePage(maxIndex, true, true);
                    }
                }));

        // H5 record additions, full record sets and snapshot updates share one path. The filter
        // drops records while no anim controller exists and drops records for other documents.
        compositeDisposable.add(pptvm.getObservableOfH5RecordAdd()
                .mergeWith(pptvm.getObservableOfH5RecordAll())
                .mergeWith(pptvm.getObservableOfSnapShotUpdate())
                .filter(this::checkRecordValid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(jsonModel -> animPPT.onH5RecordChange(jsonModel))
        );

        // 失去文档控制权限时跳到最大页
        compositeDisposable.add(liveRoom.getObservableOfAdminAuth()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(lpAdminAuthModel -> {
                    // On losing document control, every renderer type moves to maxIndex, and ANIM
                    // also calls gotoPage with a request.
                    if (!lpAdminAuthModel.documentControl) {
                        if (maxIndex == Integer.MAX_VALUE) {
                            return;
                        }
                        setCurrentPageIndex(maxIndex);
                        if (pptViewType == AnimPPTState.ANIM) {
                            animPPT.gotoPage(true, maxIndex);
                        }
                    }
                }));

        if (liveRoom.getSpeakQueueVM() == null) {
            return;
        }

        compositeDisposable.add(liveRoom.getSpeakQueueVM().getPublishSubjectOfStudentDrawingAuth()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(drawAuth -> !isPreviewDoc)
                .subscribe(drawAuth -> {

                    // On losing drawing auth, the edit mode returns to Normal and any touch in
                    // progress is ended before touch is disabled. The cached pptEditMode field is
                    // not changed.
                    if (!drawAuth) {
                        if (pptViewType == AnimPPTState.ANIM) {
                            animPPT.setPPTEditMode(LPConstants.PPTEditMode.Normal);
                            animPPT.forceTouchEnd();
                        } else if (pptViewType == AnimPPTState.STATIC) {
                            staticPPT.setPPTEditMode(LPConstants.PPTEditMode.Normal);
                            staticPPT.forceTouchEnd();
                        }
                    }
                    changeTouchAble(drawAuth);
                }));

        // 失去画笔权限时退出画笔模式
        compositeDisposable.add(liveRoom.getObservableOfAdminAuth()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(lpAdminAuthModel -> !isPreviewDoc)
                .subscribe(lpAdminAuthModel -> {
                    // Leaves canvas mode when painter permission is withdrawn; the grant case is
                    // not handled here.
                    if (!lpAdminAuthModel.painter) {
                        setPPTCanvasMode(false);
                    }
                }));

        compositeDisposable.add(liveRoom.getDocListVM().getKVOSubjectPPTWhiteboardAdd().newObservableOfParameterChanged()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) integer -> {
                    if (mPPTStateListener == null) {
                        return;
                    }
                    // -1 is reported as a failed whiteboard add with a localized message; any
                    // other value is sent as its decimal text with type 1. The delete subscription
                    // below uses type 2 in the same way.
                    if (integer == -1) {
                        sendPPTStateMessage(1, false, getResources().getString(R.string.string_code_ppt_whiteboard_error_add));
                    } else {
                        sendPPTStateMessage(1, true, String.valueOf(integer));
                    }
                }));

        compositeDisposable.add(liveRoom.getDocListVM().getKVOSubjectPPTWhiteboardDelete().newObservableOfParameterChanged()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) integer -> {
                    if (mPPTStateListener == null) {
                        return;
                    }
                    if (integer == -1) {
                        sendPPTStateMessage(2, false, getResources().getString(R.string.string_code_ppt_whiteboard_error_delete));
                    } else {
                        sendPPTStateMessage(2, true, String.valueOf(integer));
                    }
                }));
    }

    /**
     * Also stored in pptAuth, which onPageScrolled reads. For STATIC, flip enable is set to the
     * auth value, overriding what setFlingEnable set.
     */
    public void setAnimPPTAuth(boolean hasAuth) {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setPPTAuth(hasAuth);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.setFlipEnable(hasAuth);
            staticPPT.setPPTAuth(hasAuth);
        }
        this.pptAuth = hasAuth;
    }

    /**
     * Returns true only when the renderer type changed and a new one was attached. Rooms with H5
     * documents refuse to switch. Without a room, the type and children are still changed but
     * nothing is attached and false is returned; a later updatePPTView with no children attaches.
     */
    public boolean setAnimPPTEnable(boolean animPPTEnable) {

        // 如果是 h5 文档， 则不进行切换
        if (didRoomContainsH5PPT()) {
            return false;
        }

        isAnimPPTEnable = animPPTEnable;
        AnimPPTState targetType = getTargetPPTViewType();
        if (pptViewType != targetType) {
            pptViewType = targetType;
            if (getChildCount() > 0) {
                destroyChildViews();
            }
            if (liveRoom == null) {
                // 房间未启动， 还是未初始化 preload 渲染
                return false;
            }

            attachPPT();
            return true;
        }
        return false;
    }

    /**
     * 当前是否为动效PPT
     */
    public boolean isAnimPPTEnable() {
        return pptViewType == AnimPPTState.ANIM;
    }

    // 初始化PPT
    private void attachPPT() {
        if (pptViewType == AnimPPTState.STATIC) {
            if (staticPPT == null) {
                staticPPT = new StaticPPTController(PPTView.this);
            }
            staticPPT.init();

            staticPPT.setPreviewDoc(this.isPreviewDoc);
            addView(staticPPT.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            staticPPT.setDocList(docList);
            staticPPT.setCurrentPageIndex(currentPageIndex);
            staticPPT.setPPTEditMode(pptEditMode);
            staticPPT.setCustomShapeType(pptShapeType);
            staticPPT.setMaxPage(maxIndex);
            staticPPT.setOnViewTapListener(onViewTapListener);
            staticPPT.setFlipEnable(isFlingEnable());
            staticPPT.setDoubleTapScaleEnable(isDoubleTapScaleEnable);
            staticPPT.setOnDoubleTapListener(onDoubleTapListener);
            staticPPT.setZoomable(mZoomEnable);
            if (liveRoom != null) {
                staticPPT.setPicHosts(liveRoom.getDefaultPicHost(), liveRoom.getBackupPicHosts());
            }
            // Publishes page 0 through onPageSelected: the label, the status listener and, if
            // isNeedRequest, an outgoing change. That method returns early while docList is empty.
            if (currentPageIndex == 0) {
                onPageSelected(0, "");
            }
            staticPPT.setOnShapeSelectedListener(onShapeSelectedListener);

        } else if (pptViewType == AnimPPTState.ANIM) {
            if (animPPT == null) {
                animPPT = new AnimPPTController(PPTView.this);
            }
            if (!TextUtils.isEmpty(docId)) {
                animPPTReceivePresenter.setDocId(docId, currentPageIndex);
            }
            animPPT.setPPTPresenter(animPPTReceivePresenter);
            animPPT.setPreviewDoc(this.isPreviewDoc);
            animPPT.start(liveRoom);
            animPPT.setPPTEditMode(pptEditMode);
            animPPT.setCustomShapeType(pptShapeType);
            animPPT.setIsH5PPT(didRoomContainsH5PPT());

            animPPT.setDocList(docList);
            animPPT.setCurrentPageIndex(currentPageIndex);
            animPPT.setMaxPage(maxIndex);
            animPPT.setFlipEnable(isFlingEnable());
            animPPT.setOnViewTapListener(onViewTapListener);
            animPPT.setOnDoubleTapListener(onDoubleTapListener);
            animPPT.setNavButtonsVisible(isArrowShow);
            animPPT.setOnShapeSelectedListener(onShapeSelectedListener);

            animPPT.setWebViewOpenFileChooseListener(openFileChooseListener);

            // Applied only once; clearing it stops a later attach from replaying a stale mode.
            if (h5PlayModeWaitSync != LPConstants.H5PlayMode.None) {
                animPPT.setH5PlayMode(h5PlayModeWaitSync);
                h5PlayModeWaitSync = LPConstants.H5PlayMode.None;
            }
        }
        // Added after the controller view so the page label and remarks draw above the document.
        addView(mllInfoView, mLLInfoParams);
        if (pptStatusListener != null) {
            pptStatusListener.onPPTViewAttached();
        }
    }

    public void invalidateCurrentPage() {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.invalidateCurrentPage();
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.invalidateCurrentPage();
        }
    }

    /**
     * Only asks the room to change page; the local view moves when the change comes back. Does
     * nothing before attachLiveRoom.
     */
    public void switchPPTPage(String docId, int page) {
        if (pptvm == null) {
            return;
        }
        pptvm.changePage(docId, page);
    }

    /**
     * Reads the live controller, not the cached currentPageIndex field, and returns 0 while
     * NOT_INIT.
     */
    public int getCurrentPageIndex() {
        int currentPage = 0;
        if (pptViewType == AnimPPTState.ANIM) {
            currentPage = animPPT.getCurrentPageIndex();
        } else if (pptViewType == AnimPPTState.STATIC) {
            currentPage = staticPPT.getCurrentPageIndex();
        }
        return currentPage;
    }

    /**
     * The cached currentPageIndex field is left unchanged, so an attach that follows uses the
     * older value.
     */
    public void setCurrentPageIndex(int currentPageIndex) {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setCurrentPageIndex(currentPageIndex);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.setCurrentPageIndex(currentPageIndex);
        }
    }

    public void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        // Cached so that a controller attached later starts in the same mode.
        this.pptEditMode = pptEditMode;
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setPPTEditMode(pptEditMode);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.setPPTEditMode(pptEditMode);
        }
    }

    public LPConstants.PPTEditMode getPPTEditMode() {
        return pptEditMode;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setOnViewTapListener(onViewTapListener);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.setOnViewTapListener(onViewTapListener);
        }
    }

    public OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setOnDoubleTapListener(onDoubleTapListener);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.setOnDoubleTapListener(onDoubleTapListener);
        }
    }

    public OnDoubleTapListener getOnDoubleTapListener() {
        return onDoubleTapListener;
    }

    public LiveRoomImpl getLiveRoom() {
        return liveRoom;
    }

    public boolean isFlingEnable() {
        return isFlingable;
    }

    public void setFlingEnable(boolean flingable) {
        isFlingable = flingable;
        if (pptViewType == AnimPPTState.ANIM) {
            if (animPPT != null) {
                animPPT.setFlipEnable(flingable);
            }
        } else if (pptViewType == AnimPPTState.STATIC) {
            if (staticPPT != null) {
                staticPPT.setFlipEnable(flingable);
            }
        }
    }

    /**
     * Only the ANIM controller is told about size changes.
     */
    public void onSizeChange() {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.onSizeChange();
        }
    }

    /**
     * 重新请求动效PPT的课件URL
     */
    public void reloadAnimPPT() {
        // Checks the target type rather than pptViewType, and does nothing when no anim controller
        // was created.
        if (getTargetPPTViewType() != AnimPPTState.ANIM) {
            return;
        }

        if (animPPT == null) {
            return;
        }

        animPPT.loadAnimPPTUrl(liveRoom);
    }

    public void setPPTStatusListener(PPTStatusListener listener) {
        pptStatusListener = listener;
    }

    @Override
    public void onAnimPPTLoadStart() {
        if (onPPTErrorListener != null) {
            onPPTErrorListener.onAnimPPTLoadStart();
        }
    }

    public void setPPTErrorListener(OnPPTErrorListener uploader) {
        this.onPPTErrorListener = uploader;
    }

    /**
     * Preview always wins: for example, changeTouchAble(true) in preview leaves isTouchable false.
     */
    public void changeTouchAble(boolean value) {
        isTouchable = !isPreviewDoc && value;
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setTouchAble(isTouchable);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.changeTouchAble(isTouchable);
        }
    }

    public void onPause() {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.onPause();
        }
    }


    @Override
    public void animPPTErrorFeedBack(int type, String message) {
        // Every error type except -10086 falls back to the static renderer through
        // setAnimPPTEnable(false), which does nothing in H5 rooms. The listener is notified in all
        // cases.
        if (type != -10086) {
            setAnimPPTEnable(false);
        }

        if (onPPTErrorListener != null) {
            onPPTErrorListener.onAnimPPTLoadError(type, message);
        }
    }

    @Override
    public void animPPTFinishFeedBack() {
        if (onPPTErrorListener != null) {
            onPPTErrorListener.onAnimPPTLoadFinish();
        }
    }

    /**
     * After this, compositeDisposable is disposed, and RxJava disposes anything later added to a
     * disposed CompositeDisposable, so subscriptions made by a second attachLiveRoom would end at
     * once. shapeDispatcher also becomes null.
     */
    public void destroy() {

        // 关闭pptview
        if (animPPT != null) {
            animPPT.destroy();
        }

        if (staticPPT != null) {
            staticPPT.destroy();
        }

        animPPT = null;
        staticPPT = null;

        liveRoom = null;

        onViewTapListener = null;
        onDoubleTapListener = null;

        pptStatusListener = null;
        if (animPPTReceivePresenter != null) {
            animPPTReceivePresenter.onDestroy();
            animPPTReceivePresenter = null;
        }

        if (shapeVM != null) {
            ((LPShapeViewModel) shapeVM).removeShapeReceiver(shapeDispatcher);
            shapeVM = null;
        }

        if (pptvm != null) {
            pptvm.stop();
            pptvm = null;
        }
        openFileChooseListener = null;

        if (shapeDispatcher != null) {
            shapeDispatcher.onDestroy();
        }
        shapeDispatcher = null;

        compositeDisposable.dispose();

        LPRxUtils.dispose(refreshRemark);
    }

    /**
     * The label is computed only in room-wide mode (docId empty or "0"). Whiteboard entries read
     * "白板" plus page+1, and document pages are numbered after the leading whiteboard run. For
     * example, 2 whiteboards then 10 pages at position 4 gives 4-2+1 = "3/10". A position past the
     * list returns without updating remarks either.
     */
    protected void refreshPageTagInfo(int position) {
        if (position >= docList.size()) {
            return;
        }

        String pageText = "";

        if (TextUtils.isEmpty(docId) || "0".equals(docId)) {
            LPDocListViewModel.DocModel model = docList.get(position);
            if ("0".equals(model.docId)) {
                pageText = "白板" + (model.page + 1);
            } else {
                int boardNumber = getBoardNumber();
                pageText = position - boardNumber + 1 + "/" + (docList.size() - boardNumber);
            }
        }
        if (!TextUtils.isEmpty(pageText)) {
            mPageTv.setPageText(pageText);
        }

        updateRemarkInfo(position);
    }

    // 统计列表开头的白板页数
    private int getBoardNumber() {
        int boardNumber = 0;
        for (int i = 0; i < docList.size(); i++) {
            if (!"0".equals(docList.get(i).docId)) {
                break;
            }
            boardNumber++;
        }
        return boardNumber;
    }

    /**
     * Uses the entry's index, its page within the document; a negative index clears the remark. On
     * the first visit to a document, the request is started and an empty remark is shown until the
     * response arrives. Pages are matched as strings, so index 3 matches page "3", and carriage
     * returns become line breaks.
     */
    private void updateRemarkInfo(int position) {
        String remark = "";
        int currentPage = docList.get(position).index;
        String docId = docList.get(position).docId;
        if (currentPage >= 0) {
            if (!remarkList.containsKey(docId)) {
                requestRemarkInfo(position, docId);
            } else {
                List<LPRemarkInfoModel.LPRemarkModel> lpRemarkModelList = remarkList.get(docId);
                if (lpRemarkModelList != null) {
                    for (int index = 0; index < lpRemarkModelList.size(); index++) {
                        if (lpRemarkModelList.get(index).page.equals(String.valueOf(currentPage))) {
                            remark = lpRemarkModelList.get(index).remark;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(remark)) {
                        remark = remark.replace("\r", "\n");
                    }
                }
            }
        }
        setRemarkInfo(remark);
    }

    /**
     * A null model or an error leaves the document uncached, so its next visit requests again. The
     * callback reruns updateRemarkInfo for the position captured when the request started.
     */
    private void requestRemarkInfo(int position, final String docId) {
        LPRxUtils.dispose(refreshRemark);
        refreshRemark = liveRoom.getDocListVM().requestRemark(docId, String.valueOf(liveRoom.getRoomId()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(lpRemarkInfoModel -> lpRemarkInfoModel != null)
                .subscribe(lpRemarkInfoModel -> {
                    remarkList.put(docId, lpRemarkInfoModel.remark);
                    updateRemarkInfo(position);
                }, e -> {

                });
    }

    @Override
    public void sendShape(Shape shape, LPWhiteboardViewInfo viewInfo) {

        String docInnerId;
        int page;
        if (viewInfo.useRelativePage) {
            docInnerId = viewInfo.docId;
            page = viewInfo.pageIndexOfDocList;
        } else {
            int position = viewInfo.pageIndexOfDocList;
            if (position < 0 || position >= docList.size()) {
                return;
            }
            LPDocListViewModel.DocModel docModel = docList.get(viewInfo.pageIndexOfDocList);
            page = docModel.index;
            docInnerId = docModel.docId;
        }

        LPResRoomShapeSingleModel model1 = new LPResRoomShapeSingleModel();
        LPShapeModel model = LPShapeConverter.getModelFromShape(shape,
                viewInfo.viewWidth,
                viewInfo.viewHeight,
                viewInfo.offsetWidth,
                viewInfo.offsetHeight, shape instanceof DoodleShape ? 0 : 1);
        model1.shape = model;
        model1.docId = docInnerId;
        // Whiteboard pages ("0") are sent by pageId, matching how onPageSelected addresses
        // whiteboard pages, while documents use their page index.
        if ("0".equals(model1.docId)) {
            if (viewInfo.useRelativePage) {
                model1.page = viewInfo.pageOfCurrentDoc;
            } else {
                model1.page = docList.get(page).pageId;
            }
        } else {
            model1.page = page;
        }
        model1.shape.dashType = viewInfo.dashType;
        shapeVM.requestShapeAdd(model1, viewInfo.hasAppend);
    }

    @Override
    public void sendShapeAppend(final Shape shape, LPWhiteboardViewInfo whiteboardViewInfo, int index) {

        // Unlike sendShape, appends are skipped entirely in preview.
        if (isPreviewDoc) {
            return;
        }

        String docInnerId;
        int page;
        if (whiteboardViewInfo.useRelativePage) {
            docInnerId = whiteboardViewInfo.docId;
            page = whiteboardViewInfo.pageIndexOfDocList;
        } else {
            int docIndex = whiteboardViewInfo.pageIndexOfDocList;
            if (docIndex < 0 || docIndex >= docList.size()) {
                return;
            }
            LPDocListViewModel.DocModel docModel = docList.get(whiteboardViewInfo.pageIndexOfDocList);
            page = docModel.index;
            docInnerId = docModel.docId;
        }

        LPResRoomShapeSingleModel model1 = new LPResRoomShapeSingleModel();
        LPShapeModel model = LPShapeConverter.getModelFromShape(shape,
                whiteboardViewInfo.viewWidth,
                whiteboardViewInfo.viewHeight,
                whiteboardViewInfo.offsetWidth,
                whiteboardViewInfo.offsetHeight, 0);
        model1.shape = model;
        model1.docId = docInnerId;
        if ("0".equals(model1.docId)) {
            if (whiteboardViewInfo.useRelativePage) {
                model1.page = whiteboardViewInfo.pageOfCurrentDoc;
            } else {
                model1.page = docList.get(page).pageId;
            }
        } else {
            model1.page = page;
        }
        // isEnd and index tell the receiver where this fragment sits in the stroke being streamed.
        model1.shape.isEnd = whiteboardViewInfo.isEnd;
        model1.shape.index = index;
        shapeVM.requestShapeAppend(model1);
    }

    public void sendDrawTextConfirmed(String content) {
        sendDrawTextConfirmed("", content);
    }

    public void sendDrawTextConfirmed(String docId, String content) {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.sendDrawTextConfirmed(docId, content);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.sendDrawTextConfirmed(docId, content);
        }
    }

    @Override
    public void eraseShape(Shape shape, String docId, int page) {

        LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
        model.docId = docId;
        model.page = page;
        model.shapeId = shape.id;

        shapeVM.eraseShape(model, false);
    }

    @Override
    public void shapeUpdate(List<Shape> shapeList, LPWhiteboardViewInfo whiteboardViewInfo) {
        // 这里需要的是全量传输
        // 原页码
        int pageIndex = whiteboardViewInfo.pageIndexOfDocList;
        if (pageIndex < 0 || shapeList == null) {
            return;
        }
        String docInnerId;
        int page;
        if (whiteboardViewInfo.useRelativePage) {
            docInnerId = whiteboardViewInfo.docId;
            page = pageIndex;
        } else {
            LPDocListViewModel.DocModel docModel = docList.get(pageIndex);
            page = docModel.index;
            docInnerId = docModel.docId;
        }

        LPResRoomShapeMultipleModel model = new LPResRoomShapeMultipleModel();
        List<LPShapeModel> list = new ArrayList<>();
        for (Shape shape : shapeList) {
            LPShapeModel model1 = LPShapeConverter.getModelFromShape(shape,
                    whiteboardViewInfo.viewWidth,
                    whiteboardViewInfo.viewHeight,
                    whiteboardViewInfo.offsetWidth,
                    whiteboardViewInfo.offsetHeight, 1);
            list.add(model1);
        }
        model.shapeList = list;
        model.docId = docInnerId;
        model.page = page;
        shapeVM.requestShapeUpdate(model);
    }

    @Override
    public void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo whiteboardViewInfo) {

        if (shape == null) {
            return;
        }

        String docInnerId;
        int page;
        if (whiteboardViewInfo.useRelativePage) {
            docInnerId = whiteboardViewInfo.docId;
            page = whiteboardViewInfo.pageIndexOfDocList;
        } else {
            LPDocListViewModel.DocModel docModel = docList.get(whiteboardViewInfo.pageIndexOfDocList);
            page = docModel.index;
            docInnerId = docModel.docId;
        }

        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        LPShapeModel model1 = LPShapeConverter.getModelFromShape(shape,
                whiteboardViewInfo.viewWidth,
                whiteboardViewInfo.viewHeight,
                whiteboardViewInfo.offsetWidth,
                whiteboardViewInfo.offsetHeight, 1);
        model.shape = model1;
        model.docId = docInnerId;
        model.page = page;
        if (shape instanceof LaserShape) {
            shapeVM.requestShapeLaserUpdate(model);
        }
    }

    @Override
    public void onH5PageChangeFinish(final LPAnimPPTPageChangeEndModel model) {
        if (model.docId == null) {
            return;
        }

        int currentPage = model.page;

        if (TextUtils.isEmpty(docId) || docId.equals("0")) {
            currentPage = liveRoom.getDocListVM().getAbsolutePageIndex(model.docId, model.page);
            currentPageIndex = currentPage;
        }

        animPPT.onPageChangeFinish(model);
        refreshPageTagInfo(currentPage);

        if (pptStatusListener != null) {
            pptStatusListener.onPageChange(model, "");
        }

        notifyDocAllRes(model.docId, model.page, model.step);
    }

    @Override
    public void onH5PageCountChange(final String docId, final int pageCount) {
        getDocListVM().updateH5DocPageCount(docId, pageCount);

        getRootView().post(() -> {
            if (pptStatusListener != null) {
                pptStatusListener.onH5PageCountChange(docId, pageCount);
            }
        });
    }

    /**
     * Pushes a JSON page_change message (page, step, doc_id, is_fake true) into the room's JS
     * command subject.
     */
    private void notifyDocAllRes(String docId, int page, int step) {
        JsonObject resultJsonObj = new JsonObject();
        resultJsonObj.addProperty("message_type", "page_change");
        resultJsonObj.addProperty("page", page);
        resultJsonObj.addProperty("step", step);
        resultJsonObj.addProperty("doc_id", docId);
        resultJsonObj.addProperty("is_fake", true);
        liveRoom.getObservableOfJSCommand().onNext(resultJsonObj.toString());
    }

    @Override
    public void onPageSelected(int position, String message) {

        if (docList.size() == 0) {
            return;
        }

        LPDocListViewModel.DocModel docModel = docList.get(position);

        if (!isPreviewDoc) {
            if (isNeedRequest) {
                if ("0".equals(docModel.docId)) {
                    // 白板页按 pageId 翻页
                    pptvm.changePage(docModel.docId, docModel.pageId);
                } else {
                    pptvm.changePage(docModel.docId, docModel.index);
                }
            }
        }
        isNeedRequest = true;

        if (position < docList.size()) {
            currentPageIndex = position;
        }
        refreshPageTagInfo(position);

        if (pptStatusListener != null) {
            LPAnimPPTPageChangeEndModel mode = new LPAnimPPTPageChangeEndModel();
            mode.docId = docList.get(position).docId;
            mode.page = position;
            pptStatusListener.onPageChange(mode, "");
        }
        notifyDocAllRes(docList.get(position).docId, docList.get(position).index, 0);

    }

    @Override
    public void updatePage(int pageIndex, boolean isNeedRequest, boolean isForce) {
        if (!TextUtils.isEmpty(docId)) {
            return;
        }

        if (isPreviewDoc) {
            return;
        }

        if (pptvm != null
                && pptvm.getForbidStudentSwitchPPTState()
                && !isForce
                && liveRoom != null
                && !liveRoom.isTeacherOrAssistant()) {
            return;
        }
        if (!isForce && liveRoom != null
                && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant
                && liveRoom.getAdminAuth() != null
                && !liveRoom.getAdminAuth().documentControl) {
            return;
        }

        if (docList.isEmpty()) {
            //尚未加载课件
            currentPageIndex = pageIndex;
            return;
        }

        this.isNeedRequest = isNeedRequest;

        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.gotoPage(isNeedRequest, pageIndex);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.gotoPage(pageIndex);
        }

        if (pageIndex < docList.size() && currentPageIndex != pageIndex) {
            currentPageIndex = pageIndex;
        }
    }

    @Override
    public void setCurrentWhiteboard(LPAnimPPTPageChangeEndModel pageModel) {

        if (animPPT != null) {
            animPPT.setCurrentWhiteboard(pageModel);
        }
    }

    /**
     * The listener is kept only when the target type is ANIM; otherwise it is discarded, so a
     * later switch to ANIM starts without it.
     */
    public void setWebViewOpenFileChooser(WebViewOpenFileChooseListener listener) {
        if (getTargetPPTViewType() == AnimPPTState.ANIM) {
            if (animPPT != null) {
                animPPT.setWebViewOpenFileChooseListener(listener);
            }
            this.openFileChooseListener = listener;
        }
    }

    /**
     * 当前课程是动效
     *
     * @param docId doc id
     * @return 当前课程是动效
     */
    @Override
    public boolean isH5PPT(String docId) {
        return liveRoom.getRoomType() == LPConstants.LPRoomType.NewSmallGroup && liveRoom.getDocListVM().isContainH5PPTDoc(docId);
    }

    /**
     * 房间是否包含H5PPT文档
     */
    public boolean didRoomContainsH5PPT() {
        int index = 0;
        if ((docList == null || docList.isEmpty()) && liveRoom != null) {
            docList = liveRoom.getDocListVM().getDocList();
        }

        if (docList == null || docList.isEmpty()) {
            return false;
        }

        while (index < docList.size()) {
            if (TextUtils.isEmpty(docId) || docId.equals(docList.get(index).docId)) {
                if (docList.get(index).isH5Doc) {
                    return true;
                }
            }
            index += Math.max(1, docList.get(index).totalPage);
        }

        return false;
    }

    @Override
    public DocListVM getDocListVM() {
        return liveRoom.getDocListVM();
    }

    public ShapeVM getShapeVM() {
        return shapeVM;
    }

    /**
     * The colour is not cached here, so a controller attached later does not receive it.
     */
    public void setPaintColor(int color) {

        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setPaintColor(color);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.setPaintColor(color);
        }
    }

    /**
     * The type is cached only when a controller is live; in NOT_INIT the call is dropped.
     */
    public void setShapeType(LPConstants.ShapeType shapeType) {

        if (pptViewType == AnimPPTState.ANIM) {
            pptShapeType = shapeType;
            animPPT.setCustomShapeType(shapeType);
        } else if (pptViewType == AnimPPTState.STATIC) {
            pptShapeType = shapeType;
            staticPPT.setCustomShapeType(shapeType);
        }
    }

    public void setShapeStrokeWidth(float width) {
        if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.setShapeStrokeWidth(width);
        } else if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setShapeStrokeWidth(width);
        }
    }

    public void setCustomShapeStrokeWidth(float width) {
        if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.setCustomShapeStrokeWidth(width);
        } else if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setCustomShapeStrokeWidth(width);
        }
    }

    public LPConstants.ShapeType getPptShapeType() {
        return pptShapeType;
    }

    public void setPaintTextSize(int textSize) {
        // Sizes from 12 to 80 inclusive are accepted; anything else is ignored silently.
        if (textSize < 12 || textSize > 80) {
            return;
        }
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setPaintTextSize(textSize);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.setPaintTextSize(textSize);
        }
    }

    public void setPreviewDoc(boolean isPreview) {
        this.isPreviewDoc = isPreview;
    }

    /**
     * Only the static controller is told; the anim controller is not informed by this call.
     */
    @Override
    public void onDoubleTapEnableChange(boolean enable) {
        isDoubleTapScaleEnable = enable;
        setDoubleTapScaleEnable(enable);
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        isDoubleTapScaleEnable = enable;
        if (staticPPT != null) {
            staticPPT.setDoubleTapScaleEnable(enable);
        }
    }

    /**
     * type 1 is a whiteboard add and 2 a delete. An empty message is never delivered, whether it
     * reports success or failure.
     */
    private void sendPPTStateMessage(int type, boolean isSuccess, String extraMessage) {
        if (mPPTStateListener == null) {
            return;
        }

        if (TextUtils.isEmpty(extraMessage)) {
            return;
        }

        if (isSuccess) {
            mPPTStateListener.onSuccess(type, extraMessage);
        } else {
            mPPTStateListener.onError(type, extraMessage);
        }
    }

    public void setOnPPTStateListener(OnPPTStateListener listener) {
        this.mPPTStateListener = listener;
    }

    @Override
    public void initDocList(List<LPDocListViewModel.DocModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // This local shadows the field and is always 0, the reset value.
        int currentPageIndex = 0;
        {
            // correct current page index
            if (list.size() <= this.currentPageIndex) {
                this.currentPageIndex = currentPageIndex;
            }
        }
        AliYunLogHelper.getInstance().addVerboseLog("initDocList " + list.size());
        if (TextUtils.isEmpty(docId)) {
            this.docList = list;
            if (!hasRecoverInitPageFromDocAllRes) {
                LPResRoomPageChangeModel pageInfo = liveRoom.getDocListVM().getInitPageModel();
                int absoluteIndex = liveRoom.getDocListVM().getAbsolutePageIndex(pageInfo.docId, pageInfo.page);
                this.currentPageIndex = absoluteIndex;
                hasRecoverInitPageFromDocAllRes = true;
            }
            int h5PPT = 0;  //H5动效课件
            int animPPT = 0;  //动效课件
            int staticPPT = 0; //静态课件
            // 判断room doc
            int index = 0;
            while (index < this.docList.size()) {
                if (this.docList.get(index).isH5Doc) {
                    h5PPT++;
                } else if (!TextUtils.isEmpty(this.docList.get(index).pptUrl)) {
                    animPPT++;
                } else {
                    staticPPT++;
                }
                // Steps by totalPage, the same way didRoomContainsH5PPT does, so each document is
                // counted once rather than once per page.
                index = index + Math.max(1, this.docList.get(index).totalPage);
            }
            AliYunLogHelper.getInstance().addDebugLog("ppt类型，h5课件：" + h5PPT + ", 动效课件：" + animPPT + ", 静态课件："+ staticPPT);
            updatePPTView();
            // 刷新信息
            refreshPageTagInfo(getDocListVM().getDocPageIndex());
        } else {
            if (!hasRecoverInitPageFromDocAllRes) {
                int pageNumber = 0;
                // 从实例化类中的文档列表获取页码，避免初始化顺序导致的课件翻页问题
                LPDocumentModel lpDocumentModel = liveRoom.getDocListVM().getDocument(docId);
                if (lpDocumentModel != null) {
                    if (!isPreviewDoc) {
                        pageNumber = lpDocumentModel.extraModel.page;
                    }
                }
                this.currentPageIndex = pageNumber;
                hasRecoverInitPageFromDocAllRes = true;
            }
            updatePPTView(docId, list);
        }
    }


    /**
     * Only refusals are reported here. Results from the doc list view model arrive through the add
     * subscription made in startSubscription.
     */
    public void addPPTWhiteboardPage() {
        if (!isMultiWhiteboardEnable()) {
            sendPPTStateMessage(1, false, getResources().getString(R.string.string_core_ppt_whiteboard_not_support));
            return;
        }
        if (!pptvm.addPPTWhiteboardPage()) {
            sendPPTStateMessage(1, false, getResources().getString(R.string.string_core_ppt_whiteboard_limit_add));
        }
    }

    public void deletePPTWhiteboardPage(int page) {
        if (!isMultiWhiteboardEnable()) {
            sendPPTStateMessage(2, false, getResources().getString(R.string.string_core_ppt_whiteboard_not_support));
            return;
        }
        if (!pptvm.deletePPTWhiteboardPage(page)) {
            sendPPTStateMessage(2, false, getResources().getString(R.string.string_core_ppt_whiteboard_limit_delete));
        }
    }

    public boolean isMultiWhiteboardEnable() {
        if (pptvm == null) {
            return false;
        }
        return pptvm.isMultiWhiteboardEnable();
    }

    public void eraseAllShapes() {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.eraseAllShapes();
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.eraseAllShapes();
        }
    }

    public void eraseShapes() {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.eraseShapes();
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.eraseShapes();
        }

    }

    public boolean isTouchAble() {
        return isTouchable;
    }

    @Override
    public void setMaxPage(int maxPage) {
        if (!TextUtils.isEmpty(docId)) {
            return;
        }
        this.maxIndex = maxPage;
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setMaxPage(maxIndex);
        } else if (pptViewType == AnimPPTState.STATIC) {
            if (staticPPT != null) {
                staticPPT.setMaxPage(maxIndex);
            }
        }
    }

    public int getMaxPage() {
        return maxIndex;
    }

    public void gotoNextPage() {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.gotoNextPage();
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.gotoNextPage();
        }
        // Re-arms the outgoing request after any local turn.
        isNeedRequest = true;
    }

    public void gotoPrevPage() {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.gotoPrevPage();
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.gotoPrevPage();
        }
        isNeedRequest = true;
    }

    /**
     * Compares the live controller's page with maxIndex, so the result is false in NOT_INIT and
     * also false while no limit exists unless the page equals Integer.MAX_VALUE.
     */
    public boolean isCurrentMaxPage() {
        boolean isMaxPage = false;
        if (pptViewType == AnimPPTState.ANIM) {
            int currentPageIndex = animPPT.getCurrentPageIndex();
            isMaxPage = currentPageIndex == getMaxPage();
        } else if (pptViewType == AnimPPTState.STATIC) {
            int currentPageIndex = staticPPT.getCurrentPageIndex();
            isMaxPage = currentPageIndex == getMaxPage();
        }
        return isMaxPage;
    }

    /**
     * True when the list holds entries beyond the leading whiteboard run; for example, a list of
     * only 2 whiteboards returns false.
     */
    public boolean isHavePPT() {
        return docList.size() > this.getBoardNumber();
    }

    @Override
    public void setPCMaxPage(int maxPage) {

    }

    /**
     * The colour is only stored here and returned by getPPTBgColor; this class does not apply it
     * itself.
     */
    public void setPPTBackgroundColor(int color) {
        this.pptBackgroundColor = color;
    }

    public int getPPTBgColor() {
        return pptBackgroundColor;
    }


    /**
     * Needs liveRoom. An assistant without painter permission is forced out of canvas mode.
     * Turning the mode on syncs the whiteboard settings; turning it off returns the controller to
     * Normal without changing the cached pptEditMode.
     */
    public void setPPTCanvasMode(boolean isCanvaMode) {
        boolean canvasMode = isCanvaMode;
        if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant
                && liveRoom.getAdminAuth() != null
                && !liveRoom.getAdminAuth().painter) {
            canvasMode = false;
        }
        changeTouchAble(canvasMode);
        if (pptViewType == AnimPPTState.ANIM) {
            if (canvasMode) {
                animPPT.syncWhiteboardSettings();
            } else {
                animPPT.setPPTEditMode(LPConstants.PPTEditMode.Normal);
            }
        } else if (pptViewType == AnimPPTState.STATIC) {
            if (canvasMode) {
                staticPPT.syncWhiteboardSettings();
            } else {
                staticPPT.setPPTEditMode(LPConstants.PPTEditMode.Normal);
            }
        }
    }

    public void hidePageView() {
        mPageTv.setVisibility(GONE);
    }

    public interface WebViewOpenFileChooseListener {
        void openFileChooser(ValueCallback<Uri> uploadMsg);

        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);
    }

    public interface OnBitmapShapeListener {
        void onBitmapSelected(Shape shape);
    }

    /**
     * onPageChange carries an absolute position from onPageSelected but a document-relative page
     * from onH5PageChangeFinish; the key argument is always an empty string here.
     */
    public interface PPTStatusListener {
        void onPageChange(LPAnimPPTPageChangeEndModel pageInfo, String key);

        void onPPTViewAttached();

        void onH5PageCountChange(String docId, int pageCount);
    }

    public interface OnPPTErrorListener {
        // 动态PPT 加载开始
        void onAnimPPTLoadStart();

        // 动态PPT 加载结束
        void onAnimPPTLoadFinish();

        // 动态PPT 加载出现异常
        void onAnimPPTLoadError(int type, String message);
    }

    /**
     * ANIM reports getDocCount and STATIC its page total; NOT_INIT returns 0.
     */
    public int getTotalPageNumber() {
        int totalPage = 0;
        if (pptViewType == AnimPPTState.ANIM) {
            totalPage = animPPT.getDocCount();
        } else if (pptViewType == AnimPPTState.STATIC) {
            totalPage = staticPPT.getTotalPageNumber();
        }
        return totalPage;
    }

    @Override
    public void requestPageAllShapes(LPAnimPPTPageChangeEndModel model) {
        if (animPPT != null) {
            animPPT.requestPageAllShapes(model);
        }
    }

    @Override
    public void onRecordsAllReq(String docId) {
        pptvm.requestGetH5RecordAll(docId);
    }

    public void getPPTPagePositionInfo(LaserShapeLayer.PositionInfo positionInfo) {

        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.fillLaserPosition(positionInfo);
        } else if (pptViewType == AnimPPTState.STATIC) {
            staticPPT.fillLaserPosition(positionInfo);
        }
    }

    /**
     * The box is shown only when the flag is on and the box already has text, so enabling before
     * any remark loads keeps it hidden.
     */
    public void setRemarksEnable(boolean enable) {
        this.mRemarksEnable = enable;
        if (mRemarksEnable && mRemarksView.getText() != null && !TextUtils.isEmpty(mRemarksView.getText().toString())) {
            mRemarksView.setVisibility(VISIBLE);
        } else {
            mRemarksView.setVisibility(GONE);
        }
    }

    /**
     * Each new remark scrolls back to the top; an empty remark or a disabled flag hides the box.
     */
    private void setRemarkInfo(String remark) {
        if (TextUtils.isEmpty(remark) || !mRemarksEnable) {
            mRemarksView.setVisibility(GONE);
        } else {
            mRemarksView.setText(remark);
            mRemarksView.scrollTo(0, 0);
            mRemarksView.setVisibility(VISIBLE);
        }
    }

    /**
     * With page auth, a user scroll re-arms the outgoing request so that the next selection is
     * sent.
     */
    @Override
    public void onPageScrolled() {
        if (pptAuth) {
            isNeedRequest = true;
        }
    }

    public void setZoomable(boolean enable) {
        this.mZoomEnable = enable;
        if ((pptViewType == AnimPPTState.STATIC) && (staticPPT != null)) {
            staticPPT.setZoomable(enable);
        }
    }

    /**
     * True for every mode other than Normal and PPTTouchMode.
     */
    public boolean isEditable() {
        return !(pptEditMode == LPConstants.PPTEditMode.Normal || pptEditMode == LPConstants.PPTEditMode.PPTTouchMode);
    }

    public boolean getPPTAuth() {
        return pptAuth;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recomputes the switching restriction on each intercept and never consumes the event
        // itself.
        loadPPTCanEnable();
        return super.onInterceptTouchEvent(ev);
    }

    public void setShowPaintOwnerEnable(boolean showPaintOwnerEnable) {
        this.isShowPaintOwnerEnable = showPaintOwnerEnable;
        if (shapeDispatcher != null) {
            shapeDispatcher.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        }
    }


    /**
     * STATIC drops the mode. NOT_INIT saves it, and attachPPT applies it when an ANIM controller
     * is created.
     */
    public void setH5PlayMode(LPConstants.H5PlayMode mode) {
        if (pptViewType == AnimPPTState.ANIM) {
            animPPT.setH5PlayMode(mode);
        } else if (pptViewType == AnimPPTState.NOT_INIT) {
            h5PlayModeWaitSync = mode;
        }
    }
}
