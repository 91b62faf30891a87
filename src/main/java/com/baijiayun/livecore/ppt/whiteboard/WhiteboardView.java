/*
 * Renders a zoomable page image with a layer of whiteboard shapes on top, and turns touch input
 * into shapes, selections, erasures and page turns. Touches enter through onTouchEvent, which
 * routes by pptEditMode and shapeType to the doodle, custom-shape, text, laser, select or eraser
 * handlers. Local results are kept in shapeList and reported through LPShapeSendListener, while
 * shapes from elsewhere arrive through the Whiteboard callbacks (onShapeAdd, onShapeAppend,
 * onShapeUpdate, onShapeDelete) and land in the same list. onDraw paints the committed shapes, the
 * strokes in progress, the selection boxes and the loading placeholder, with every shape going
 * through getImageMatrix so that points kept in image coordinates follow zoom and pan. On animated
 * pages the content size comes from onAnimPageSize and onAnimPageChangeFinish, shapes are
 * re-projected through LPShapeModel queues in resetDisplayRec, and horizontal swipes become step
 * or page changes; destroy releases everything and must come last.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.photoview.OnScaleChangedListener;
import com.baijiayun.livecore.ppt.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.photoview.PhotoView;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.util.ShapeUtils;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTRequestListener;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTRouterCallbackListener;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTRouterListener;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPVibratorUtil;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.OvalShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectBoundaryShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.ShapeRegionInfo;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class WhiteboardView extends PhotoView implements Whiteboard, LPAnimPPTRouterCallbackListener {
    private final String TAG = WhiteboardView.class.getCanonicalName();

    /**
     * Starting color for both the stroke paint and the custom-shape paint; setShapeColor replaces
     * it on both.
     */
    private static final int PAINT_DEFAULT_COLOR = Color.parseColor("#FF1795FF");
    /**
     * Side length, in view pixels, of the square hit box that eraser mode builds around each move
     * point; 20 px reaches 10 px to each side of the finger.
     */
    private static final float ERASER_WIDTH = 20f;
    private static final int MOVE_MODE_NONE = -1;                 //这种状态代表新的一次拖动事件刚开始时

    /**
     * Values stored in shapeMoveMode by the select-mode ACTION_DOWN branch to record which kind of
     * gesture the down event started.
     */
    private static final int MOVE_MODE_SINGLE_SHAPE_SELECT = 1;   //单个图形选择
    private static final int MOVE_MODE_MULTIPLE_SHAPE_SELECT = 2; //多个图形选择
    private static final int MOVE_MODE_SINGLE_SHAPE_SCALE = 3;    //单个图形缩放
    private static final int MOVE_MODE_MULTIPLE_SHAPE_SCALE = 4;  //多个图形缩放
    private static final int MOVE_MODE_SINGLE_SHAPE_DRAG = 5;   //单个图形拖动
    private static final int MOVE_MODE_MULTIPLE_SHAPE_DRAG = 6;  //多个图形拖动

    private static final int MOVE_MODE_SELECT = 7;

    /**
     * Committed shapes in paint order: index 0 is drawn first and so lies underneath. Hit tests
     * walk the list from the end so that the topmost shape wins, and lookups elsewhere match
     * entries by id or by number.
     */
    private ArrayList<Shape> shapeList = new ArrayList<>();
    /**
     * Resolution-independent models queued by onShapeModelAdd, setShapeModels and onAnimPageSize;
     * resetDisplayRec turns them into shapes for the current page size and then empties the queue.
     */
    private ConcurrentLinkedQueue<LPShapeModel> shapeModelList = new ConcurrentLinkedQueue<>();
    /**
     * mShapePaint serves doodles, text, laser and bitmap shapes; mCustomShapePaint serves lines,
     * arrows, rectangles, ovals and triangles, and may carry a dash effect.
     */
    private Paint mShapePaint, mCustomShapePaint;
    /**
     * mDrawingShape is the local doodle in progress, mMoveShape the single selected shape,
     * mCustomShape the geometric shape being dragged out, and mLaserShape the pointer shape reused
     * across laser gestures.
     */
    private Shape mDrawingShape, mMoveShape, mCustomShape, mLaserShape; //画一条线时的shape
    /**
     * Dashed rectangles for the multi-selection, one per entry of selectedShapes and at the same
     * index; scaleMultiShapes and drawSelectRect depend on the indexes lining up.
     */
    private List<Shape> boundaryShapeList = new ArrayList<>();
    /**
     * Upper page index for swipe-left navigation in onAnimTouchEvent: no next page is requested
     * once the current index reaches it.
     */
    private int maxPage;
    /**
     * Also throttles interim network traffic: doodle append pieces, drags and scales are sent at
     * most once per 400 ms window, and each send restarts the window.
     */
    private long timestamp; //单次手势产生时的时间戳,拖动时使用
    /**
     * Last touch position in view pixels; drag handlers convert both this point and the current
     * one to image coordinates and move shapes by the difference.
     */
    private int previousX;
    private int previousY;
    /**
     * When true, the page is laid out by the animation router: positions use
     * offsetWidth/offsetHeight rather than the image matrix, and swipes go through
     * onAnimTouchEvent.
     */
    private boolean isAnimPPT = false;
    /**
     * Page-turn permission; setPPTAuth mirrors it into the flip flag, and Normal mode only reaches
     * paging or zooming when it is set.
     */
    private boolean isPPTAuth = false;
    private LPConstants.H5PlayMode mH5PlayMode = LPConstants.H5PlayMode.Teach;
    /**
     * Set while an animated page transition runs, from onAnimPageChangeStart until
     * onAnimPageChangeFinish; onTouchEvent and onAnimTouchEvent swallow touches meanwhile.
     */
    public AtomicBoolean isAnimPPTPageChange = new AtomicBoolean(false);

    private LPAnimPPTRouterListener lpAnimPPTRouterListener;
    private LPAnimPPTRequestListener lpAnimPPTRequestListener;
    /**
     * Navigation flags copied from each LPAnimPPTPageChangeEndModel; a swipe tries the step flags
     * first and only then turns the page.
     */
    public boolean hasPrevStep, hasNextStep, hasPrevPage, hasNextPage;
    public int backupPicHostIndex = -1;
    private int mPageIndex = -1;           //当前显示PPT页面所在的下标，从0开始
    private String docId;
    /**
     * getPage returns pageId when docId is "0" and page otherwise.
     */
    private int page;
    private int pageId;
    private boolean mTouchEnable = true;
    /**
     * Checked by onAnimTouchEvent: with flipping off, every touch on an animated page is consumed
     * without navigation.
     */
    private boolean mFlipEnable = true;
    /**
     * Glide request target for the page image; destroy clears the request through it.
     */
    private Target target;
    public boolean isLoadLargePic = false;
    /**
     * When set, getImageMatrix returns the view's own transform instead of the image matrix, and
     * getRegionInfo returns null.
     */
    private boolean isPCBlackboard = false;  // 是否是PC桌面

    /**
     * Never holds PPTTouchMode: setPPTEditMode stores Normal in that case and records the
     * difference in animPPTConsumeEvent.
     */
    private LPConstants.PPTEditMode pptEditMode = LPConstants.PPTEditMode.Normal;
    /**
     * Text size in dp; it is converted with dip2px whenever a text shape or its edit box is built.
     */
    private int mPaintTextSize = 20;
    /**
     * Default stroke widths in pixels for the two shape paints.
     */
    private float PAINT_DEFAULT_SIZE = 4.0f;
    private float CUSTOM_PAINT_DEFAULT_SIZE = 2.0f;

    /**
     * While true, onDraw paints the placeholder bitmap centred over everything, and static pages
     * swallow all touches; onShapeClear and drawLoading(false) reset it.
     */
    private boolean isLoading = true;

    /**
     * Pixel size of the page content; on animated pages it is derived from the model's dp size,
     * otherwise it comes from the setters. viewWidth and viewHeight hold the laid-out view size
     * recorded in onLayout.
     */
    private int currentWidth;
    private int currentHeight;
    private int viewWidth;
    private int viewHeight;
    private LPConstants.LPPPTShowWay pptShowWay;
    /**
     * Sees every touch before any edit-mode handling; its tap and double-tap callbacks can consume
     * an event so the drawing handlers never get it.
     */
    private GestureDetector mGestureDetector;

    /**
     * shapeType is the last tool picked; customShapeType only follows it when the pick is one of
     * the isCustomShape types, so customShapeDrawing always has a geometric type to build.
     */
    private LPConstants.ShapeType shapeType = LPConstants.ShapeType.Doodle;
    private LPConstants.ShapeType customShapeType = LPConstants.ShapeType.StraightLine;
    private Bitmap loadingImage;

    private LPShapeSendListener lpShapeSendListener;

    private Whiteboard.OnPageSelectedListener onPageSelectedListener;
    /**
     * When either flag is true, onAnimTouchEvent passes the event on to PhotoView after its own
     * swipe handling; when both are false it consumes the event.
     */
    private boolean h5WebViewConsumeEvent = true;
    private boolean animPPTConsumeEvent = false;

    private PPTView.OnBitmapShapeListener onBitmapShapeListener;

    private OnBoardTouchListener onBoardTouchListener;
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener onDoubleTapListener;
    private Whiteboard.OnShapeSelectedListener onShapeSelectedListener;
    /**
     * In preview, taps are not forwarded, touches after the enable checks are swallowed, no send
     * listener is accepted, and locally finished doodles take ids from mPreviewShapeId.
     */
    private boolean isPreviewDoc = false;

    private int offsetHeight = 0;      //动画PPT内容区的偏移量，默认为0
    /**
     * Horizontal counterpart of offsetHeight; both are half of the gap between view and content,
     * e.g. a 1080 px view with 960 px content gives (1080 - 960) / 2 = 60.
     */
    private int offsetWidth = 0;

    /**
     * Builds the on-screen rectangle passed to Shape.onDraw for a shape. On animated pages it is
     * the content box at the current offsets. Otherwise it spans the page scaled by the matrix:
     * currentWidth 800 at scale 1.5 gives right = left + round(1200.5) = left + 1201. Only
     * OvalShape takes the matrix translation as its left and top; other shapes start at 0. Returns
     * null for a null shape or a PC blackboard.
     */
    private ShapeRegionInfo getRegionInfo(Shape shape) {
        if (shape == null || isPCBlackboard) {
            return null;
        }
        ShapeRegionInfo regionInfo = new ShapeRegionInfo();
        if (isAnimPPT) {
            regionInfo.left = getOffsetWidth();
            regionInfo.top = getOffsetHeight();
            regionInfo.right = regionInfo.left + getCurrentWidth();
            regionInfo.bottom = regionInfo.top + getCurrentHeight();
        } else {
            Matrix matrix = getImageMatrix();
            float[] values = new float[10];
            matrix.getValues(values);
            float scale = values[Matrix.MSCALE_X];
            float yScale = values[Matrix.MSCALE_Y];

            if (shape instanceof OvalShape) {
                regionInfo.left = values[Matrix.MTRANS_X];
                regionInfo.top = values[Matrix.MTRANS_Y];
            }
            regionInfo.right = regionInfo.left + Math.round(getCurrentWidth() * scale + 0.5D);
            regionInfo.bottom = regionInfo.top + Math.round(getCurrentHeight() * yScale + 0.5D);
        }
        return regionInfo;
    }

    /**
     * Commits a finished text edit anchored at mTextEditSourcePoint. With no shape under edit, or
     * when empty old text becomes non-empty, a new TextShape is built, added locally and sent.
     * Clearing the text of an existing shape erases it, and changing non-empty text sends an
     * update. Without a send listener or an anchor nothing happens.
     */
    public void sendDrawTextConfirmed(String oldStr, String newStr) {
        if (mTextEditSourcePoint == null) {
            return;
        }

        if (lpShapeSendListener != null) {
            if (textShape == null || TextUtils.isEmpty(oldStr) && !TextUtils.isEmpty(newStr)) {
                textShape = ShapeUtils.createShape(LPConstants.ShapeType.Text, mShapePaint, 0);
                textShape.setSourcePoint(mTextEditSourcePoint);
                ((TextShape) textShape).setMaxLineWidth((currentWidth == 0 ? viewWidth : currentWidth) - mTextEditSourcePoint.x + offsetWidth);
                ((TextShape) textShape).setTextSize(DisplayUtils.dip2px(getContext(), mPaintTextSize));
                ((TextShape) textShape).setText(newStr);
                ((TextShape) textShape).setTextBold(ShapeUtils.isFontWeight);
                ((TextShape) textShape).setTextItalic(ShapeUtils.isFontItalic);
                shapeList.add(textShape);
                LPWhiteboardViewInfo whiteboardViewInfo = getWhiteboardViewInfo();
                // Text shapes are always sent as solid, whatever the dash setting of the custom
                // paint.
                whiteboardViewInfo.dashType = 0;
                lpShapeSendListener.sendShape(textShape, whiteboardViewInfo);
            } else if (!TextUtils.isEmpty(oldStr) && TextUtils.isEmpty(newStr)) {
                lpShapeSendListener.eraseShape(textShape, docId, getPage());
            } else if (!TextUtils.isEmpty(oldStr) && !TextUtils.isEmpty(newStr)) {
                ((TextShape) textShape).setText(newStr);
                // Only the edited shape is sent, wrapped as a one-element list.
                lpShapeSendListener.shapeUpdate(Collections.singletonList(textShape), getWhiteboardViewInfo());
            }
        }
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Told from onSizeChanged that double-tap scaling has been switched back on after the view
     * grew back to a larger size.
     */
    public interface OnWindowSizeListener {
        void onDoubleTapEnableChange(boolean enable);
    }

    private OnWindowSizeListener onWindowSizeListener;

    /**
     * Gson-mapped pair of a page url and its url prefix, keyed by the serialized names.
     */
    public static class DocPageInfo {
        @SerializedName("url")
        public String url;

        @SerializedName("url_prefix")
        public String urlPrefix;
    }

    /**
     * Receives swipe feedback from onAnimTouchEvent: the direction (true when the finger moves
     * right) and a distance cue, then onTouchEnd on lift.
     */
    public interface OnBoardTouchListener {
        void onBoardTouch(boolean bScrollRight, int distance);

        void onTouchEnd();
    }

    /**
     * Toggles the placeholder overlay and redraws; while loading, static pages also ignore
     * touches.
     */
    public void drawLoading(boolean isLoading) {
        if (isLoading) {
            this.isLoading = true;
        } else {
            this.isLoading = false;
        }
        invalidate();
    }

    public void setOnBoardTouchListener(OnBoardTouchListener onBoardTouchListener) {
        this.onBoardTouchListener = onBoardTouchListener;
    }

    /**
     * Outgoing side of the board: everything drawn, moved, erased or appended locally is reported
     * here together with a LPWhiteboardViewInfo that describes page size, offsets and page
     * identity.
     */
    public interface LPShapeSendListener {
        void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo whiteboardViewInfo);

        void sendShape(Shape shape, LPWhiteboardViewInfo whiteboardViewInfo);

        void shapeUpdate(List<Shape> shapeList, LPWhiteboardViewInfo whiteboardViewInfo);

        void sendShapeAppend(Shape shape, LPWhiteboardViewInfo whiteboardViewInfo, int index);

        void eraseShape(Shape shape, String docId, int pageId);
    }

    public WhiteboardView(Context context) {
        this(context, null);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Shape textShape;   //当前正在编辑的text型shape
    private PointF mTextEditSourcePoint; //正在编辑的文字的源
    private Shape mTextEditBoundary;  //编辑文字的boundary

    @TargetApi(21)
    public WhiteboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initParameters();
    }

    /**
     * Creates the three paints, decodes the placeholder and wires the gesture detector; every draw
     * and touch path uses these objects, so this runs from the constructor.
     */
    private void initParameters() {
        mShapePaint = new Paint();
        mShapePaint.setDither(true);
        mShapePaint.setColor(PAINT_DEFAULT_COLOR);
        // setShapeStrokeWidth writes into mShapePaint, so it can only run after the paint is
        // created above.
        setShapeStrokeWidth(PAINT_DEFAULT_SIZE);
        mShapePaint.setStyle(Paint.Style.STROKE);
        mShapePaint.setAntiAlias(true);
        mShapePaint.setAlpha(255);

        mCustomShapePaint = new Paint();
        mCustomShapePaint.setDither(true);
        mCustomShapePaint.setAntiAlias(true);
        mCustomShapePaint.setColor(PAINT_DEFAULT_COLOR);
        mCustomShapePaint.setStrokeWidth(CUSTOM_PAINT_DEFAULT_SIZE);
        mCustomShapePaint.setStyle(Paint.Style.STROKE);
        mCustomShapePaint.setAlpha(255);

        mSelectedUPRectPaint = new Paint();
        mSelectedUPRectPaint.setDither(true);
        mSelectedUPRectPaint.setColor(0xFF888888);
        mSelectedUPRectPaint.setStrokeWidth(1);
        // Selection boxes are drawn grey and 1 px wide, dashed 5 px on and 5 px off.
        mSelectedUPRectPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        mSelectedUPRectPaint.setStyle(Paint.Style.STROKE);
        mSelectedUPRectPaint.setAlpha(255);

        loadingImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.live_bg_ppt_place_holder);

        // The base listener only feeds tap detection; the double-tap listener below does the work.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        });

        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            // Fires only after the double-tap window has passed, so a single tap is not confused
            // with the first half of a double tap. Returning true makes onTouchEvent stop routing
            // this event.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null && !isPreviewDoc) {
                    onViewTapListener.onViewTap(getRootView(), e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (pptEditMode == LPConstants.PPTEditMode.SelectMode) {
                    for (int i = shapeList.size() - 1; i >= 0; i--) {
                        Shape shape = shapeList.get(i);
                        if (shape instanceof TextShape && shape.isInBoundary(e.getX(), e.getY())) {
                            if (shape.isTouchShape(e.getX(), e.getY())) {
                                textShape = shape;
                                mTextEditSourcePoint = textShape.getSourcePoint();
                                mTextEditBoundary = ShapeUtils.createShape(LPConstants.ShapeType.Rect, ShapeUtils.getTextEditPaint(), 0);
                                mTextEditBoundary.setSourcePoint(mTextEditSourcePoint);
                                PointF boundaryEndPoint = new PointF(mTextEditBoundary.getSourcePoint().x, mTextEditBoundary.getSourcePoint().y);
                                float[] values = new float[10];
                                getImageMatrix().getValues(values);
                                // Width and height come from the text at the matrix x scale, so
                                // the edit box matches the text as currently displayed.
                                boundaryEndPoint.offset(((TextShape) textShape).getTextWidth(values[Matrix.MSCALE_X]), ((TextShape) textShape).getTextHeight(values[Matrix.MSCALE_X]));
                                mTextEditBoundary.appendPoint(boundaryEndPoint);
                                mSelectRectBoundaryShape = null;

                                if (onDoubleTapListener != null) {
                                    onDoubleTapListener.onDoubleTapOnShape(shape);
                                }
                                clearBoard();
                                return true;
                            }
                        }
                    }
                } else {
                    if (onDoubleTapListener != null) {
                        onDoubleTapListener.onDoubleTapConfirmed();
                    }
                }
                // Returning false lets onTouchEvent continue routing the event to the edit-mode
                // handlers.
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Consumes every event of the second tap, so the drawing handlers never see it.
                return true;
            }
        });
    }

    @Override
    public String getDocId() {
        return docId;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }

    @Override
    public void setFlipEnable(boolean flipEnable) {
        mFlipEnable = flipEnable;
        getAttacher().setFlipEnable(flipEnable);
    }

    public void setOnPageSelectedListener(Whiteboard.OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    @Override
    public void setPPTAuth(boolean isPPTAuth) {
        // Page permission and flipping move together: granting one grants the other.
        this.isPPTAuth = isPPTAuth;
        setFlipEnable(isPPTAuth);
    }

    @Override
    public void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        if (pptEditMode == LPConstants.PPTEditMode.Normal || pptEditMode == LPConstants.PPTEditMode.PPTTouchMode) {
            getAttacher().setTouchDisabled(false);
        } else {
            getAttacher().setTouchDisabled(true);
        }
        //非选择模式下清除选择框
        if (pptEditMode != LPConstants.PPTEditMode.SelectMode) {
            clearBoard();
            if (onShapeSelectedListener != null) {
                onShapeSelectedListener.onShapeSelected(false);
            }
        }

        if (pptEditMode == LPConstants.PPTEditMode.PPTTouchMode) {
            animPPTConsumeEvent = true;
            this.pptEditMode = LPConstants.PPTEditMode.Normal;
        } else {
            animPPTConsumeEvent = false;
            this.pptEditMode = pptEditMode;
        }
    }

    /**
     * Stores the color and applies it to the shared selection paint in ShapeUtils, which
     * initSelectRect uses for the rubber band.
     */
    public void setDrawingRectShapePaintColor(int paintColor) {
        mDrawingRectShapePaintColor = paintColor;

        ShapeUtils.setSelectedRectPaintColor(mDrawingRectShapePaintColor);
    }

    @Override
    public boolean isShapeListEmpty() {
        return shapeList.isEmpty();
    }

    public void setH5PlayMode(LPConstants.H5PlayMode playMode) {
        mH5PlayMode = playMode;
    }

    public void setH5WebViewConsumeEvent(boolean webViewConsumeEvent) {
        h5WebViewConsumeEvent = webViewConsumeEvent;
    }

    /**
     * Sets the document id and both page numbers read by getPage and getWhiteboardViewInfo.
     */
    public void setIdentity(String docId, int page, int pageId) {
        this.docId = docId;
        this.page = page;
        this.pageId = pageId;
    }

    @Override
    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        if (pptShowWay == null || this.pptShowWay == pptShowWay) {
            return;
        }
        this.pptShowWay = pptShowWay;
        if (this.pptShowWay == LPConstants.LPPPTShowWay.SHOW_COVERED) {
            getAttacher().setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (this.pptShowWay == LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN) {
            getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public boolean isTouchEnable() {
        return mTouchEnable;
    }

    @Override
    public void setTouchAble(boolean mTouchEnable) {
        this.mTouchEnable = mTouchEnable;
    }

    @Override
    public void setDoubleTapScaleEnable(boolean enable) {
        getAttacher().setDoubleTapScaleEnable(enable);
    }

    @Override
    public void onShapeAll(List<Shape> shapeList) {

        mCustomShape = null;
        this.shapeList.clear();
        this.shapeList.addAll(shapeList);
        invalidate();
    }

    @Override
    public void onRecordsAllReq() {
        if (lpAnimPPTRequestListener != null) {
            lpAnimPPTRequestListener.onRecordsAllReq(docId);
        }
    }

    @Override
    public void onPageCountChange(String id, int count) {
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onH5PageCountChange(id, count);
        }
    }

    @Override
    public void onShapeDelete(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mCustomShape = null;
        mMoveShape = null;
        for (Shape shape : shapeList) {
            if (shape.id == null) {
                return;
            }

            if (shape.id.equals(id)) {
                shapeList.remove(shape);
                if (shape instanceof BitmapShape) {
                    mSelectRectBoundaryShape = null;
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onShapeUpdate(Shape newShape) {
        Shape oldShape = null;
        for (Shape shape : shapeList) {
            if (newShape.id.equals(shape.id)) {
                oldShape = shape;
                break;
            }
        }
        if (oldShape != null) {
            oldShape.copy(newShape);
            invalidate();
        }
        mCustomShape = null;
    }

    /**
     * 多图形更新：主要针对 多图形选择，多图形缩放，多图形移动后的更新
     *
     * @param shapes 多图形集合
     */
    @Override
    public void onShapesUpdate(List<Shape> shapes) {
        if (shapes.isEmpty()) {
            return;
        }
        // Local shapes are indexed by id so each incoming shape is matched with one lookup; if
        // local ids repeat, the later entry in shapeList wins.
        Map<String, Shape> shapeMap = new HashMap<>();
        for (Shape shape : shapeList) {
            shapeMap.put(shape.id, shape);
        }
        // s ends up as the last matched shape, so it stays null only when no incoming shape
        // matched anything local.
        Shape s = null;
        for (Shape shape : shapes) {
            if (shapeMap.containsKey(shape.id)) {
                s = shapeMap.get(shape.id);
                s.copy(shape);
            }
        }

        //激光笔逻辑
        if (s == null) {//说明开始画一个新激光笔
            // A single unmatched LaserShape is a new remote laser pointer and is appended; other
            // unmatched shapes are dropped.
            if (shapes.size() == 1 && shapes.get(0) instanceof LaserShape) {
                shapeList.add(shapes.get(0));
            }
        }
        mCustomShape = null;
        invalidate();
    }

    @Override
    public void onShapeModelAdd(LPShapeModel shape) {
        if (shapeModelList == null) {
            return;
        }
        shapeModelList.add(shape);
    }

    /**
     * Owner labels shown on selection boxes; it is cleared and refilled on every draw of a box.
     */
    private ArrayList<String> ownerOfShapeList = new ArrayList<>();

    @Override
    public String eraseShapes() {
        if (mMoveShape != null) {
            mSelectRectBoundaryShape = null;
            return mMoveShape.id;
        } else if (!selectedShapes.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (Shape shape : selectedShapes) {
                ids.append(shape.id).append(",");
            }
            selectedShapes.clear();
            multiSelectedRectBoundary = null;
            multiSelectedBoundaryShape = null;
            boundaryShapeList.clear();
            return ids.toString();
        }
        return "";
    }

    @Override
    public void onShapeClear() {
        shapeList.clear();
        mMoveShape = null;
        mCustomShape = null;
        selectedShapes.clear();
        isLoading = false;
        appendingShapeMap.clear();
        appendedShapeMap.clear();
        clearBoard();
    }

    /**
     * Drops selection overlays only; shapeList and selectedShapes are left as they are.
     */
    private void clearBoard() {
        multiSelectedBoundaryShape = null;
        multiSelectedRectBoundary = null;
        mSelectRectBoundaryShape = null;
        boundaryShapeList.clear();
        invalidate();
    }

    @Override
    public void onAnimPageSize(int width, int height, boolean hasH5Step) {
        if (width > 0 && height > 0) {
            int newCurrentHeight = DisplayUtils.dip2px(getContext(), height);
            int newCurrentWidth = DisplayUtils.dip2px(getContext(), width);
            int newOffsetWidth = (viewWidth - newCurrentWidth) / 2;
            int newOffsetHeight = (viewHeight - newCurrentHeight) / 2;

            if (newCurrentHeight != currentHeight || newCurrentWidth != currentWidth ||
                    newOffsetWidth != offsetWidth || newOffsetHeight != offsetHeight) {

                // Conversion must use the old size and offsets, so it happens before the fields
                // are overwritten below.
                for (Shape shape : shapeList) {
                    LPShapeModel shapeModel = LPShapeConverter.getModelFromShape(shape,
                            currentWidth, currentHeight,
                            offsetWidth, offsetHeight,
                            0);
                    if (shapeModelList != null) {
                        shapeModelList.add(shapeModel);
                    }
                }

                currentHeight = newCurrentHeight;
                currentWidth = newCurrentWidth;
                offsetHeight = newOffsetHeight;
                offsetWidth = newOffsetWidth;

                // The old shapes are cleared because their converted copies are now queued and
                // come back through resetDisplayRec.
                shapeList.clear();
                resetDisplayRec(newCurrentWidth, newCurrentHeight);
            }
        }
    }

    @Override
    public void resetDisplayRec(int newCurrentWidth, int newCurrentHeight) {
        boolean shapesUpdateFlag = false;
        if (shapeModelList != null && !shapeModelList.isEmpty()) {
            shapesUpdateFlag = true;
            List<Shape> shapes = new ArrayList<>();
            for (LPShapeModel shapeModel : shapeModelList) {
                Shape shape = LPShapeConverter.getShapeFromModel(shapeModel,
                        newCurrentWidth, newCurrentHeight,
                        offsetWidth, offsetHeight);
                if (shape != null) {
                    shapes.add(shape);
                }
            }
            shapeList.addAll(shapes);
            shapeModelList.clear();
        }

        if (!appendedShapeModelList.isEmpty()) {
            shapesUpdateFlag = true;
            for (LPShapeModel shapeModel : appendedShapeModelList) {
                Shape shape = LPShapeConverter.getShapeFromModel(shapeModel,
                        newCurrentWidth, newCurrentHeight,
                        offsetWidth, offsetHeight);
                handleShapeAppend((DoodleShape) shape, shapeModel.smooth);
            }
            appendedShapeModelList.clear();
        }
        if (shapesUpdateFlag) {
            invalidate();
        }
    }

    /**
     * Sequence number of the next append piece sent for the current local doodle; touchEnd resets
     * it to 0.
     */
    private int index;

    /**
     * Points collected since the last append piece was sent.
     */
    private ArrayList<PointF> pointList = new ArrayList<>();

    /**
     * 辅助发送图形拆图元数据所用
     */
    private DoodleShape mDrawingShapeForAppend;

    /**
     * Cancels the image load while it is still pending (nothing shown yet, so it cannot land on
     * the view once the adapter reuses it for another page) or while a live image is shown, then
     * drops all shapes and listeners and frees the placeholder; the view must not draw afterwards.
     */
    @Override
    public void destroy() {
        if (target != null && (getDrawable() == null || getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) getDrawable()).getBitmap() != null
                && !((BitmapDrawable) getDrawable()).getBitmap().isRecycled())) {
            // The application context is used for the Glide clear.
            Glide.with(getContext().getApplicationContext()).clear(target);
        }
        target = null;
        shapeList.clear();
        shapeModelList.clear();
        // Every store of shapes, models and partial strokes is emptied together with the listeners
        // below.
        ownerOfShapeList.clear();
        appendingShapeMap.clear();
        appendedShapeMap.clear();

        lpAnimPPTRouterListener = null;
        lpAnimPPTRequestListener = null;
        lpShapeSendListener = null;
        onBoardTouchListener = null;
        onPageSelectedListener = null;
        onDoubleTapListener = null;
        onViewTapListener = null;
        onWindowSizeListener = null;
        onShapeSelectedListener = null;
        //回收占位图
        if (loadingImage != null) {
            loadingImage.recycle();
            loadingImage = null;
            // The placeholder is recycled and nulled, and onDraw checks for both before painting
            // it.
            System.gc();
        }
        backupPicHostIndex = -1;
    }

    public void setLpAnimPPTRequestListener(LPAnimPPTRequestListener listener) {
        this.lpAnimPPTRequestListener = listener;
    }

    public void setLPAnimRouterListener(LPAnimPPTRouterListener listener) {
        this.lpAnimPPTRouterListener = listener;
    }

    /**
     * Offsets only apply to animated pages; static pages position content through the image
     * matrix, so callers get 0.
     */
    @Override
    public int getOffsetWidth() {
        if (!isAnimPPT) {
            return 0;
        }
        return offsetWidth;
    }

    @Override
    public int getOffsetHeight() {
        if (!isAnimPPT) {
            return 0;
        }
        return offsetHeight;
    }

    /**
     * Ensures one vibration per crossing of the 300 px swipe threshold; it resets when the finger
     * comes back under it or lifts.
     */
    private boolean isVibrated = false;
    private final int INVALID_ID = -1;
    /**
     * Pointer that started the current doodle; moves reported for other pointers are ignored by
     * touchMove.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Raw screen x recorded at ACTION_DOWN; swipe distances are measured from it.
     */
    private float rawX;
    /**
     * Local id counter for doodles drawn in preview, starting at 1.
     */
    int mPreviewShapeId = 1;
    /**
     * Counts laser moves so that only every fifth one is sent.
     */
    int laserMoveNumber = 0;

    /**
     * Turns a horizontal swipe on an animated page into feedback and navigation. During moves the
     * distance picks the feedback: over 300 px vibrates once and reports 200, over 100 reports a
     * quarter of it (240 px reports 60), otherwise 0. On lift, more than 300 px to the right goes
     * back a step or a page; more than 300 px to the left goes forward a step or, below maxPage, a
     * page. With flipping off or a transition running, the event is just consumed.
     */
    private boolean onAnimTouchEvent(MotionEvent event) {
        if (mFlipEnable && !isAnimPPTPageChange.get()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                rawX = event.getRawX();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float dif = event.getRawX() - rawX;
                float absDif = Math.abs(dif);
                if (absDif > 300) {
                    if (!isVibrated) {
                        isVibrated = true;
                        LPVibratorUtil.Vibrate(getContext(), 50);
                    }
                } else {
                    isVibrated = false;
                }
                if (onBoardTouchListener != null) {
                    if (absDif > 300) {
                        onBoardTouchListener.onBoardTouch(dif > 0, 200);
                    } else if (absDif > 100) {
                        onBoardTouchListener.onBoardTouch(dif > 0, (int) (absDif / 4));
                    } else {
                        onBoardTouchListener.onBoardTouch(dif > 0, 0);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                isVibrated = false;
                if (onBoardTouchListener != null) {
                    onBoardTouchListener.onTouchEnd();
                }

                float dif = event.getRawX() - rawX;
                if (dif > 300) {
                    if (hasPrevStep) {
                        lpAnimPPTRouterListener.prevStep();
                    } else {
                        gotoPrevPage();
                    }
                } else if (dif < -300) {
                    int curPage = getCurrentIndex();
                    // With relative page numbering the current index is converted to an absolute
                    // index in the doc list before it is compared with maxPage.
                    if (useRelativePage) {
                        curPage = lpAnimPPTRequestListener.getDocListVM().getAbsolutePageIndex(docId, curPage);
                    }
                    if (hasNextStep) {
                        lpAnimPPTRouterListener.nextStep();
                    } else if (curPage < maxPage) {
                        gotoNextPage();
                    }
                }
            }

            // PhotoView still receives the event when the web view or touch mode needs it;
            // otherwise the swipe is consumed here.
            if (h5WebViewConsumeEvent || animPPTConsumeEvent) {
                return super.onTouchEvent(event);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public void setOnWindowSizeListener(OnWindowSizeListener listener) {
        this.onWindowSizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isAnimPPT && lpAnimPPTRouterListener != null) {
            lpAnimPPTRouterListener.sizeChange();
        }
        if (oldh > h && oldw > w && !isAnimPPT) {
            //两根手指已缩小
        } else if (oldh > h || oldw > w) {
            //键盘拉起
        } else if (oldh > 0 && oldw > 0) {
            //键盘已落下
            super.isDoubleTapScaleEnable(true);
            if (onWindowSizeListener != null) {
                onWindowSizeListener.onDoubleTapEnableChange(true);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (width > 0 && height > 0) {
            viewHeight = height;
            viewWidth = width;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //防止bitmap已结释放，还有view执行draw方法
        if (getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) getDrawable()).getBitmap() != null
                && ((BitmapDrawable) getDrawable()).getBitmap().isRecycled()) {
            return;
        }
        super.onDraw(canvas);

        //对图形的绘制放在onDraw方法中，若在只在onTouch方法中调用invalidate()会导致onDraw方法不被调用，以至bitmap不被绘制
        //对图形的绘制（走白板事件通道的绘制，拖动事件通道的绘制）都会在这里统一执行
        drawAllShapes(canvas);

        drawingShape(canvas);

        drawCustomShape(canvas);

        drawingBoundaryShape(canvas);

        if (isLoading && loadingImage != null && !loadingImage.isRecycled()) {
            canvas.drawBitmap(loadingImage, (getWidth() - loadingImage.getWidth()) / 2.0f,
                    (getHeight() - loadingImage.getHeight()) / 2.0f, null);
        }
    }

    /**
     * Single-shape box first, then the group box, then the per-shape dashed boxes over them.
     */
    private void drawingBoundaryShape(Canvas canvas) {
        //图片使用的边框不同
        drawRectBoundaryShape(canvas);
        //绘制多图形(2个或2个以上)
        drawMultiShapesRectBoundary(canvas);
        if (boundaryShapeList != null && !boundaryShapeList.isEmpty()) {
            for (Shape shape : boundaryShapeList) {
                if (shape != null && shape.isValid()) {
                    shape.onDraw(canvas, getImageMatrix());
                }
            }
        }
    }

    /**
     * 绘制boundary
     *
     * @param canvas
     */
    private void drawRectBoundaryShape(Canvas canvas) {
        if (mSelectRectBoundaryShape == null) {
            return;
        }
        if (mSelectRectBoundaryShape.isValid()) {
            ownerOfShapeList.clear();
            if (mMoveShape != null && !TextUtils.isEmpty(mMoveShape.name)) {
                ownerOfShapeList.add(CommonUtils.getEncodePhoneNumber(mMoveShape.name));
            }
            mSelectRectBoundaryShape.setOwnerList(ownerOfShapeList);
            mSelectRectBoundaryShape.onDraw(canvas, getImageMatrix());
        }
    }

    /**
     * Collects owner labels of the named selected shapes into ownerOfShapeList before drawing the
     * group box.
     */
    private void drawMultiShapesRectBoundary(Canvas canvas) {
        if (multiSelectedBoundaryShape == null) {
            return;
        }
        if (multiSelectedBoundaryShape.isValid()) {
            ownerOfShapeList.clear();
            for (Shape shape : selectedShapes) {
                if (TextUtils.isEmpty(shape.name)) {
                    continue;
                }
                boolean b = true;
                for (String phone : ownerOfShapeList) {
                    if (shape.name.equals(phone)) {
                        b = false;
                        break;
                    }
                }
                if (b) {
                    ownerOfShapeList.add(CommonUtils.getEncodePhoneNumber(shape.name));
                }
            }
            multiSelectedBoundaryShape.setOwnerList(ownerOfShapeList);
            multiSelectedBoundaryShape.onDraw(canvas, getImageMatrix());
        }
    }

    /**
     * The local doodle is drawn here only until touchEnd moves it into shapeList;
     * hasAddedToPaintList keeps it from being drawn twice.
     */
    private void drawingShape(Canvas canvas) {
        if (mDrawingShape == null) {
            return;
        }
        if (mDrawingShape.isValid() && !mDrawingShape.hasAddedToPaintList) {
            mDrawingShape.onDraw(canvas, getImageMatrix());
        }
    }

    private void drawMoveShape(Canvas canvas) {
        if (mMoveShape == null) {
            return;
        }
        if (mMoveShape.isValid()) {
            mMoveShape.onDraw(canvas, getImageMatrix());
        }
    }

    /**
     * Iterates a copy, so changes made to shapeList while drawing do not disturb the loop. The
     * TextShape under edit gets onTextShapeChange as its change listener, which resizes and draws
     * the edit box; when no such shape is in the list, the edit box is drawn directly.
     */
    private void drawAllShapes(Canvas canvas) {
        if (shapeList == null) {
            return;
        }
        List<Shape> shapeList2 = new ArrayList<>(shapeList);
        boolean drawTextEditBoundary = false;
        for (Shape shape : shapeList2) {
            if (shape instanceof TextShape && textShape != null && TextUtils.equals(shape.id, textShape.id)) {
                ((TextShape) shape).setOnShapeChangeListener(this::onTextShapeChange);
                drawTextEditBoundary = true;
            }
            if (!shape.isValid()) {
                continue;
            }
            shape.onDraw(canvas, getImageMatrix(), getRegionInfo(shape));
        }
        if (!drawTextEditBoundary) {
            drawEditTextBoundary(canvas);
        }

        drawAppendingShape(canvas);
    }

    /**
     * Draws strokes from others that are still arriving; the one whose number equals the local
     * drawing shape's is skipped because drawingShape already paints it.
     */
    private void drawAppendingShape(Canvas canvas) {
        if (appendingShapeMap != null && !appendingShapeMap.isEmpty()) {
            for (Map.Entry<String, DoodleShape> entry : appendingShapeMap.entrySet()) {
                if (mDrawingShape != null && entry.getKey().equals(mDrawingShape.number)) {
                    continue;
                }
                DoodleShape shape = entry.getValue();
                if (shape.isValid()) {
                    shape.onDraw(canvas, getImageMatrix());
                }
            }
        }
    }

    /**
     * The laser pointer is drawn first; the custom shape is then drawn only until it is committed
     * to shapeList.
     */
    private void drawCustomShape(Canvas canvas) {
        drawLaserShape(canvas);
        if (mCustomShape == null) {
            return;
        }

        if (mCustomShape.isValid() && !mCustomShape.hasAddedToPaintList) {
            mCustomShape.onDraw(canvas, getImageMatrix());
        }
    }

    /**
     * The laser pointer shows only while the laser tool is active in shape mode and the shape is
     * still valid; touch-up marks it invalid.
     */
    private void drawLaserShape(Canvas canvas) {
        if (mLaserShape != null && pptEditMode == LPConstants.PPTEditMode.ShapeMode
                && shapeType == LPConstants.ShapeType.Point && mLaserShape.isValid()) {
            mLaserShape.onDraw(canvas, getImageMatrix());
        }
    }

    private void drawEditTextBoundary(Canvas canvas) {
        if (mTextEditBoundary == null) {
            return;
        }
        if (mTextEditBoundary.isValid()) {
            mTextEditBoundary.onDraw(canvas, getImageMatrix());
        }
    }

    /**
     * Ends text editing and any selection. Selection state is always cleared, but the redraw
     * happens only when a text edit box or anchor existed.
     */
    public void invalidateTextBoundary() {
        if (!boundaryShapeList.isEmpty()) {
            boundaryShapeList.clear();
        }
        if (!selectedShapes.isEmpty()) {
            selectedShapes.clear();
        }
        mSelectRectBoundaryShape = null;
        if (mTextEditBoundary == null && mTextEditSourcePoint == null) {
            return;
        }
        mTextEditBoundary = null;
        mTextEditSourcePoint = null;
        textShape = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            if (mGestureDetector.onTouchEvent(event)) {
                return true;
            }
        }
        //判断是否禁止了触摸事件
        if (!isTouchEnable()) {
            // With touch disabled, H5 practice still reaches PhotoView, and users with page
            // permission can still swipe pages.
            if (mH5PlayMode == LPConstants.H5PlayMode.Practice) {
                //H5练习模式下交给父类处理
                return super.onTouchEvent(event);
            } else {
                //禁止白板模式下的任何事件：文字输入，拖动，笔迹书写，等
                if (!isPPTAuth) {
                    return true;
                } else {
                    return onAnimTouchEvent(event);
                }
            }
        }
        // 若PPT正在发生翻页事件时，消费掉即时的触摸点，来禁止一些白板的事情,如编辑文字，画图，
        if (isAnimPPT && isAnimPPTPageChange.get() || !isAnimPPT && isLoading) {
            return true;
        }


        if (isPreviewDoc) {
            return true;
        }

        switch (pptEditMode) {
            case Normal:
                if (isAnimPPT) {
                    if (isPPTAuth) {
                        return onAnimTouchEvent(event);
                    }
                    return true;
                } else {
                    if (isPPTAuth) {
                        return super.onTouchEvent(event);
                    }
                    return true;
                }
            case SelectMode:   //选择模式
                return onTouchEventOnSelectMode(event);
            case ShapeMode:   //作画模式
                if (isCustomShape(shapeType)) {
                    return customShapeDrawing(event);
                } else if (shapeType == LPConstants.ShapeType.Text) {
                    return editText(event);
                } else if (shapeType == LPConstants.ShapeType.Point) {
                    return editLaserShape(event);
                } else if (shapeType == LPConstants.ShapeType.Doodle || shapeType == LPConstants.ShapeType
                        .MarkerDoodle) {
                    //多点触控不需要,画笔
                    if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                        return true;
                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchStart(event);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        touchMove(event);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        touchEnd(event);
                    }
                    // Every doodle event redraws, so the stroke follows the finger.
                    invalidate();
                }
                return true;
            case EraserMode:
                return onTouchEventOnEraserMode(event);
        }
        return true;
    }

    /**
     * Moves the single reused laser shape with the finger, drawn 25 dp above the touch. Every
     * fifth move and the lift are sent; the lift also hides it. A move or lift before any down
     * returns false.
     */
    private boolean editLaserShape(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mLaserShape == null) {
                mLaserShape = ShapeUtils.createShape(LPConstants.ShapeType.Point, mShapePaint, 0);
            }
            ((LaserShape) mLaserShape).moveShapeTo(ev.getX(), adjustLaserPosition(ev.getY()));
            laserMoveNumber = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (mLaserShape == null) {
                return false;
            }
            ((LaserShape) mLaserShape).moveShapeTo(ev.getX(), adjustLaserPosition(ev.getY()));
            laserMoveNumber++;
            invalidate();

            if (laserMoveNumber % 5 == 0) {
                if (lpShapeSendListener != null) {
                    lpShapeSendListener.laserShapeUpdate(mLaserShape, getWhiteboardViewInfo());
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mLaserShape == null) {
                return false;
            }
            ((LaserShape) mLaserShape).moveShapeTo(ev.getX(), adjustLaserPosition(ev.getY()));
            if (lpShapeSendListener != null) {
                lpShapeSendListener.laserShapeUpdate(mLaserShape, getWhiteboardViewInfo());
            }
            laserMoveNumber = 0;
            ((LaserShape) mLaserShape).setValid(false);
            invalidate();
        }
        return true;
    }

    /**
     * 25 dp is converted to pixels, so at density 3 the pointer sits 75 px above the finger.
     */
    private float adjustLaserPosition(float y) {
        return y - DisplayUtils.dip2px(getContext(), 25);
    }

    /**
     * 自定义图形绘制
     *
     * @param ev
     * @return
     */
    private boolean customShapeDrawing(MotionEvent ev) {
        if (customShapeType == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            resetDottedLine();
            Paint shapePaint = new Paint(mCustomShapePaint);
            mCustomShape = ShapeUtils.createShape(customShapeType, shapePaint, 0);
            PointF sourcePoint = transferToScaledPoint(ev.getX(), ev.getY());
            mCustomShape.setSourcePoint(sourcePoint);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (mCustomShape == null) {
                return false;
            }
            PointF destinationPoint = transferToScaledPoint(ev.getX(), ev.getY());
            mCustomShape.appendPoint(destinationPoint);
            invalidate();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mCustomShape == null) {
                return false;
            }
            // Solid kinds are sent with dash type 0 even when dashed lines are selected.
            int tempDashType = mDashType;
            //实心箭头、实心矩形、实心椭圆、实心三角的绘制不需要显示虚线，即使用了虚实的画笔
            if (shapeType == LPConstants.ShapeType.Arrow || shapeType == LPConstants.ShapeType.DoubleArrow ||
                    shapeType == LPConstants.ShapeType.RectSolid ||
                    shapeType == LPConstants.ShapeType.OvalSolid ||
                    shapeType == LPConstants.ShapeType.TriangleSolid) {
                tempDashType = 0;
            }
            resetDottedLine();
            PointF destinationPoint = transferToScaledPoint(ev.getX(), ev.getY());
            mCustomShape.appendPoint(destinationPoint);
            mCustomShape.dashType = tempDashType;
            shapeList.add(mCustomShape);
            // Marks the shape committed so drawCustomShape stops drawing it separately.
            mCustomShape.hasAddedToPaintList = true;
            if (lpShapeSendListener != null) {
                LPWhiteboardViewInfo whiteboardViewInfo = getWhiteboardViewInfo();
                whiteboardViewInfo.dashType = tempDashType;
                lpShapeSendListener.sendShape(mCustomShape, whiteboardViewInfo);
            }
        }
        return true;
    }

    /**
     * Solid kinds drop the dash effect; other kinds get a 10 px on, 10 px off dash again when
     * dashed lines are selected. Runs before each shape is built so the paint copy matches the
     * current tool.
     */
    private void resetDottedLine() {
        //实心箭头、实心矩形、实心椭圆、实心三角的绘制不需要显示虚线，即使用了虚实的画笔
        if (shapeType == LPConstants.ShapeType.Arrow || shapeType == LPConstants.ShapeType.DoubleArrow ||
                shapeType == LPConstants.ShapeType.RectSolid ||
                shapeType == LPConstants.ShapeType.OvalSolid ||
                shapeType == LPConstants.ShapeType.TriangleSolid) {
            mCustomShapePaint.setPathEffect(null);
        } else if (mDashType == 1) {
            mCustomShapePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        }
    }

    /**
     * On a down inside the page area, starts a new text edit: textShape is cleared so
     * sendDrawTextConfirmed creates a fresh shape, and an edit box about two text sizes wide and
     * one tall is placed around the touch and clipped to the page. Downs outside the area return
     * false; other actions do nothing.
     */
    private boolean editText(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float offsetX;
            float offsetY;
            if (isAnimPPT) {
                offsetX = this.offsetWidth;
                offsetY = this.offsetHeight;
            } else {
                Matrix matrix = getImageMatrix();
                float[] values = new float[10];
                matrix.getValues(values);
                offsetX = values[Matrix.MTRANS_X];
                offsetY = values[Matrix.MTRANS_Y];
            }

            if (isEditTextInValid(ev, offsetX, offsetY)) {
                return false;
            }
            textShape = null;
            int textSize = DisplayUtils.dip2px(getContext(), mPaintTextSize);
            mTextEditSourcePoint = transferToScaledPoint(ev.getX(), ev.getY());
            // With a 60 px text size, diffLeft = -min(60, x - offsetX) and diffRight = min(120 +
            // diffLeft, space to the right), so away from the edges the box spans 60 px on each
            // side of the touch and 30 px above and below.
            float diffLeft = -Math.min(2 * textSize / 2f, (ev.getX() - offsetX));
            float diffRight = Math.min(2 * textSize + diffLeft, (viewWidth - ev.getX() - offsetX));
            float diffTop = -Math.min(textSize / 2f, (ev.getY() - offsetY));
            float diffBottom = Math.min(textSize + diffTop, (viewHeight - ev.getY() - offsetY));
            mTextEditSourcePoint.offset(diffLeft, diffTop);
            mTextEditBoundary = ShapeUtils.createShape(LPConstants.ShapeType.Rect, ShapeUtils
                    .getTextEditPaint(), 0);
            mTextEditBoundary.setSourcePoint(mTextEditSourcePoint);
            PointF boundaryEndPoint = transferToScaledPoint(ev.getX(), ev.getY());
            boundaryEndPoint.offset(diffRight, diffBottom);
            mTextEditBoundary.appendPoint(boundaryEndPoint);
            invalidate();
        }
        return true;
    }

    /**
     * True when the touch lies outside the content area, taken as the view shrunk by the offsets
     * on each side; offset 60 in a 1080 px view accepts x from 60 to 1020.
     */
    private boolean isEditTextInValid(MotionEvent ev, float offsetX, float offsetY) {
        return ev.getX() < offsetX || ev.getX() > getWidth() - offsetX ||
                ev.getY() < offsetY || ev.getY() > getHeight() - offsetY;
    }

    /**
     * Tools drawn by dragging from a start point to an end point through customShapeDrawing.
     */
    private boolean isCustomShape(LPConstants.ShapeType shapeType) {
        switch (shapeType) {
            case StraightLine:
            case Arrow:
            case DoubleArrow:
            case Rect:
            case Oval:
            case Triangle:
            case TriangleSolid:
            case RectSolid:
            case OvalSolid:
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps image coordinates to view pixels as x * scale + translate; with scale 2 and translate
     * 100, image x 50 becomes 200.
     */
    private PointF transferToRawPoint(float x, float y) {
        Matrix matrix = getImageMatrix();
        float[] values = new float[10];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float yScale = values[Matrix.MSCALE_Y];
        float x_diff = values[Matrix.MTRANS_X];
        float y_diff = values[Matrix.MTRANS_Y];

        float originX = x * scale + x_diff;
        float originY = y * yScale + y_diff;
        return new PointF(originX, originY);
    }

    /**
     * Inverse mapping from view pixels to image coordinates, so stored shapes stay fixed to the
     * page under zoom and pan: view x 200 with scale 2 and translate 100 gives (200 - 100) / 2 =
     * 50.
     */
    private PointF transferToScaledPoint(float x, float y) {
        Matrix matrix = getImageMatrix();
        float[] values = new float[10];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float yScale = values[Matrix.MSCALE_Y];
        float x_diff = values[Matrix.MTRANS_X];
        float y_diff = values[Matrix.MTRANS_Y];

        float scaledX = x / scale - x_diff / scale;
        float scaledY = y / yScale - y_diff / yScale;
        return new PointF(scaledX, scaledY);
    }

    /**
     * 将触摸点限制在可绘制区域内，超出范围时返回null
     */
    private PointF drawingInBound(float x, float y) {
        // Animated pages work in view pixels and clamp against the content box inset by the
        // offsets; a point outside on both axes, at a corner, returns null.
        if (isAnimPPT) {
            if (x > getOffsetWidth() && x < viewWidth - getOffsetWidth() && y > getOffsetHeight()
                    && y < viewHeight - getOffsetHeight()) {
                return new PointF(x, y);
            }
            if (x <= getOffsetWidth() && y > getOffsetHeight() && y < viewHeight - getOffsetHeight()) {
                return new PointF(getOffsetWidth(), y);
            }
            if (x >= viewWidth - getOffsetWidth() && y > getOffsetHeight() && y < viewHeight - getOffsetHeight()) {
                return new PointF(viewWidth - getOffsetWidth(), y);
            }
            if (x > getOffsetWidth() && x < viewWidth - getOffsetWidth() && y <= getOffsetHeight()) {
                return new PointF(x, getOffsetHeight());
            }
            if (x > getOffsetWidth() && x < viewWidth - getOffsetWidth() && y > viewHeight - getOffsetHeight()) {
                return new PointF(x, viewHeight - getOffsetHeight());
            }
            return null;
        }
        // Static pages convert to image coordinates and clamp to the image extent: a 1080 px view
        // showing a 960 px-wide image at scale 1.5 has translate 60, x_diff 40 and an upper bound
        // of 720 - 80 = 640.
        Matrix matrix = getImageMatrix();
        float[] values = new float[10];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float yScale = values[Matrix.MSCALE_Y];
        float x_diff = values[Matrix.MTRANS_X] / scale;
        float y_diff = values[Matrix.MTRANS_Y] / yScale;

        float scaledX = x / scale - x_diff;
        // Each axis divides by its own scale here; for the FIT_XY mode x and y scale can
        // differ.
        float scaledY = y / yScale - y_diff;
        if (scaledX > 0 && scaledX < getWidth() / scale - x_diff * 2
                && scaledY > 0 && scaledY < getHeight() / yScale - y_diff * 2) {
            return new PointF(scaledX, scaledY);
        }
        if (scaledX <= 0 && scaledY > y_diff && scaledY < getHeight() / yScale - y_diff * 2) {
            return new PointF(0, scaledY);
        }
        float maxX = getWidth() / scale - x_diff * 2;
        if (scaledX >= maxX && scaledY > 0 && scaledY < getHeight() / yScale - y_diff * 2) {
            return new PointF(maxX, scaledY);
        }
        if (scaledX > 0 && scaledX < maxX) {
            float maxY = getHeight() / yScale - y_diff * 2;
            if (scaledY >= maxY) {
                return new PointF(scaledX, maxY);
            }
        }
        if (scaledX > 0 && scaledX < maxX && y <= 0) {
            return new PointF(scaledX, 0);
        }
        return null;
    }

    /**
     * @param ev
     */
    private void touchStart(MotionEvent ev) {

        final int actionIndex = ev.getActionIndex();
        mActivePointerId = ev.getPointerId(actionIndex);

        mDrawingShape = ShapeUtils.createShape(LPConstants.ShapeType.Doodle, mShapePaint, 0);
        mDrawingShapeForAppend = (DoodleShape) ShapeUtils.createShape(LPConstants.ShapeType.Doodle, mShapePaint, 0);

        PointF sourcePoint = drawingInBound(ev.getX(actionIndex), ev.getY(actionIndex));
        if (sourcePoint != null) {
            mDrawingShape.setSourcePoint(sourcePoint);
            mDrawingShapeForAppend.setSourcePoint(sourcePoint);
        }
        timestamp = System.currentTimeMillis();
    }

    private boolean useRelativePage = false;

    /**
     * Ignores moves whose action pointer is not the one that started the stroke. A point inside
     * the area extends the display stroke; within 400 ms of the last send it is buffered,
     * otherwise the buffered points go out as an append piece and the window restarts. A point
     * outside the area ends the stroke as if the finger had lifted.
     */
    private void touchMove(MotionEvent ev) {

        int pointerIndex = ev.findPointerIndex(mActivePointerId);

        if (mActivePointerId != ev.getPointerId(ev.getActionIndex())) {
            return;
        }
        if (mDrawingShape == null) {
            mDrawingShape = ShapeUtils.createShape(LPConstants.ShapeType.Doodle, mShapePaint, 0);
        }
        PointF destPoint = drawingInBound(ev.getX(pointerIndex), ev.getY(pointerIndex));
        if (destPoint != null) {
            mDrawingShape.appendPoint(destPoint);
            if (System.currentTimeMillis() - timestamp < 400) {
                pointList.add(destPoint);
            } else {
                doSendShapeAppend(false);
                timestamp = System.currentTimeMillis();
            }
        } else {
            //点超出范围，直接当作抬起处理
            touchEnd(ev);
        }
    }

    /**
     * Sends the buffered points as one piece of the stroke, tagged with the stroke's number and
     * the running piece index; end marks the last piece. It clears the buffer and advances index,
     * so the pieces of a stroke are numbered 0, 1, 2 and so on.
     */
    private void doSendShapeAppend(boolean end) {
        mDrawingShapeForAppend.setPoints(pointList);
        mDrawingShapeForAppend.number = mDrawingShape.number;
        if (lpShapeSendListener != null) {
            LPWhiteboardViewInfo whiteboardViewInfo = getWhiteboardViewInfo();
            whiteboardViewInfo.isEnd = end ? 1 : 0;
            lpShapeSendListener.sendShapeAppend(mDrawingShapeForAppend, whiteboardViewInfo, index);
        }
        index += 1;
        pointList.clear();
    }

    /**
     * Commits the local doodle once; a stroke without a source point, or one already committed, is
     * skipped. Remaining buffered points go out as the last append piece; with none left, an empty
     * end piece is sent instead. The whole stroke is then sent with hasAppend 1 when at least one
     * piece went through doSendShapeAppend, and the pointer and piece index are reset.
     */
    public void touchEnd(MotionEvent ev) {
        if (mDrawingShape != null) {
            if (mDrawingShape.getSourcePoint() == null || mDrawingShape.hasAddedToPaintList) {
                return;
            }
            // Preview strokes never reach the server, so they get local ids here.
            if (isPreviewDoc) {
                mDrawingShape.id = String.valueOf(mPreviewShapeId++);
            }
            shapeList.add(mDrawingShape);
            mDrawingShape.hasAddedToPaintList = true;
            if (pointList.size() > 0) {
                doSendShapeAppend(true);
            } else {
                mDrawingShapeForAppend.index += 1;
                mDrawingShapeForAppend.number = mDrawingShape.number;
                mDrawingShapeForAppend.setPoints(new ArrayList<>());
                if (lpShapeSendListener != null) {
                    LPWhiteboardViewInfo shapeAppendModel = getWhiteboardViewInfo();
                    shapeAppendModel.isEnd = 1;
                    lpShapeSendListener.sendShapeAppend(mDrawingShapeForAppend, shapeAppendModel, index);
                }
            }

            if (lpShapeSendListener != null) {
                LPWhiteboardViewInfo whiteboardViewInfo = getWhiteboardViewInfo();
                whiteboardViewInfo.hasAppend = index > 0 ? 1 : 0;
                whiteboardViewInfo.dashType = 0;
                lpShapeSendListener.sendShape(mDrawingShape, whiteboardViewInfo);
            }
            mActivePointerId = MotionEvent.INVALID_POINTER_ID;
            index = 0;
        }
    }

    private boolean isGroupSelected = false;  //判断一次手势过程中是否选中了多节点
    /**
     * Shapes in the current multi-selection, in the order they joined; boundaryShapeList holds
     * their boxes at the same indexes.
     */
    private List<Shape> selectedShapes = new ArrayList<>();
    /**
     * Union of the selected shapes' boundaries, grown by updateMultiSelectBoundary and handed to
     * the group box.
     */
    private RectF multiSelectedRectBoundary;
    private RectBoundaryShape multiSelectedBoundaryShape; //整个选择的图形的boundary
    private RectShape mDrawingRectShape;  //这是正在画选择框的Shape
    private PointF mDrawingRectSourcePoint; //正在画点选择框的Source

    private int mDrawingRectShapePaintColor = Color.parseColor("#4D000000");

    private int shapeMoveMode = -1;  //选择状态枚举,默认一开始没有选择

    /**
     * State machine for select mode. Down checks, in order: a group scale handle, the
     * single-selection box (handle or body), a tap on the group, a tap on a shape, and otherwise
     * starts a rubber-band rectangle. Move tries the rubber band, group drag, group scale, then
     * single drag or scale. Up reports the selection, removes the rubber band, or sends final
     * positions. With no shapes, touches are swallowed.
     */
    private boolean onTouchEventOnSelectMode(MotionEvent event) {
        if (shapeList.isEmpty()) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                //在一次手势刚开始时,先判断该事件是否发生在缩放上
                if (decideMultiShapeScale(event)) {
                    shapeMoveMode = MOVE_MODE_SINGLE_SHAPE_SCALE;
                    return true;
                } else if (decideSingleShapeScale(event)) {
                    shapeMoveMode = MOVE_MODE_SINGLE_SHAPE_SCALE;
                    return true;
                }

                // Single-selection state is reset before hit testing, so a down away from every
                // shape deselects.
                mSelectRectBoundaryShape = null;
                mMoveShape = null;

                //在手势一开始发生时，判断该事件是否发生在拖动上
                if (decideMultiShapeSelect(event)) {
                    shapeMoveMode = MOVE_MODE_MULTIPLE_SHAPE_DRAG;
                    return true;
                } else if (decideSingleShapeSelect(event)) {
                    shapeMoveMode = MOVE_MODE_SINGLE_SHAPE_DRAG;
                    return true;
                }
                //清除boundaryShapeList
                if (!boundaryShapeList.isEmpty()) {
                    boundaryShapeList.clear();
                }

                if (!selectedShapes.isEmpty()) {
                    selectedShapes.clear();
                }

                //在发生新的手势点选择动作时,initSelectRect
                initSelectRect(event);
                shapeMoveMode = MOVE_MODE_SELECT;
                return true;
            case MotionEvent.ACTION_MOVE:

                //多选框的拖动
                if (drawSelectRect(event)) {
                    return true;
                }

                //多图形的拖动
                if (moveMultiShapes(event)) {
                    return true;
                }

                //多图形的缩放
                if (scaleMultiShapes(event)) {
                    return true;
                }

                //单图形的缩放
                //单图形的拖动
                moveSingleShape(event);
                break;
            case MotionEvent.ACTION_UP:

                // Reported on every lift, including the end of a rubber-band drag.
                if (onShapeSelectedListener != null) {
                    onShapeSelectedListener.onShapeSelected(selectedShapes.size() > 0);
                }

                //这是多选框还在拖动过程中
                if (mDrawingRectShape != null) {
                    // The rubber band lives in shapeList while dragging so that it gets drawn; it
                    // is removed on lift.
                    shapeList.remove(mDrawingRectShape);
                    mDrawingRectShape = null;

                    invalidate();
                    //发生多选框的拖动事件时，不走updateSingleShape和updateMultiShapes
                    return true;
                }

                if (!selectedShapes.isEmpty()) {
                    // Final positions go out on lift even though interim updates were sent every
                    // 400 ms, so the last movement is never lost.
                    isGroupSelected = false;
                    if (lpShapeSendListener != null) {
                        lpShapeSendListener.shapeUpdate(selectedShapes, getWhiteboardViewInfo());
                    }
                } else if (mMoveShape != null) {
                    if (lpShapeSendListener != null) {
                        lpShapeSendListener.shapeUpdate(Collections.singletonList(mMoveShape),
                                getWhiteboardViewInfo());
                    }
                    if (onShapeSelectedListener != null) {
                        onShapeSelectedListener.onShapeSelected(true);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * 多图形缩放判断
     *
     * @param ev
     */
    private boolean decideMultiShapeScale(MotionEvent ev) {
        if (multiSelectedBoundaryShape != null) {
            PointF pf = transferToScaledPoint(ev.getX(), ev.getY());
            int op = multiSelectedBoundaryShape.isInScaleRect(pf.x, pf.y);
            multiSelectedBoundaryShape.setScaleOperatorDir(op);
            if (op >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales every selected shape relative to the group box using the parameters from the handle
     * drag, then rebuilds each shape's dashed box and the group union from the new boundaries. A
     * lone shape also takes the box's rotation angle. Updates are sent at most every 400 ms.
     */
    private boolean scaleMultiShapes(MotionEvent ev) {
        if (multiSelectedBoundaryShape == null || selectedShapes.isEmpty()) {
            return false;
        }

        if (!multiSelectedBoundaryShape.isScaleEnable()) {
            return false;
        }

        PointF point = transferToScaledPoint(Math.round(ev.getX()), Math.round(ev.getY()));
        float[] params = multiSelectedBoundaryShape.getScaleParams(point.x, point.y);
        multiSelectedRectBoundary = null;
        if (params != null) {
            for (int i = 0; i < selectedShapes.size(); i++) {
                Shape shape = selectedShapes.get(i);
                shape.scaleShapeBy(multiSelectedBoundaryShape.getScaleOperatorDir(),
                        params[0], params[1], params[2], params[3],
                        multiSelectedBoundaryShape.getBoundary(), selectedShapes.size() > 1);
                RectF rectF = shape.getBoundary();
                //在这里更新boundaryShapeList
                updateMultiSelectBoundary(rectF);
                // Index i of boundaryShapeList belongs to index i of selectedShapes.
                Shape s = boundaryShapeList.get(i);
                if (selectedShapes.size() == 1) {
                    s.setAngle(multiSelectedBoundaryShape.rotateAngle);
                    shape.setAngle(multiSelectedBoundaryShape.rotateAngle);
                }
                s.setSourcePoint(new PointF(rectF.left, rectF.top));
                s.appendPoint(new PointF(rectF.right, rectF.bottom));
            }
            multiSelectedBoundaryShape.setBoundaryRect(multiSelectedRectBoundary);
        }
        invalidate();
        if (System.currentTimeMillis() - timestamp > 400) {
            updateMultiShapes();
            timestamp = System.currentTimeMillis();
        }
        return true;
    }

    /**
     * 单图形缩放判断
     *
     * @param ev
     */
    private boolean decideSingleShapeScale(MotionEvent ev) {
        if (mSelectRectBoundaryShape != null) {
            PointF pf = transferToScaledPoint(ev.getX(), ev.getY());
            int op = mSelectRectBoundaryShape.isInScaleRect(pf.x, pf.y);
            mSelectRectBoundaryShape.setScaleOperatorDir(op);
            if (op >= 0) {
                return true;
            } else if (mMoveShape != null && mMoveShape.isInBoundary(ev.getX(), ev.getY())) {
                mSelectRectBoundaryShape = null;
                drawBoundaryRect(mMoveShape);
                if (mMoveShape instanceof BitmapShape && onBitmapShapeListener != null) {
                    onBitmapShapeListener.onBitmapSelected(mMoveShape);
                }
                previousX = (int) ev.getX();
                previousY = (int) ev.getY();
                return true;
            }
        }
        return false;
    }

    /**
     * With a handle grabbed, scales and rotates mMoveShape by the handle's parameters; otherwise
     * moves it by the image-space distance since the previous touch, skipping zero moves. At scale
     * 2 a 40 px finger move shifts the shape 20 image units. The box is rebuilt, the previous
     * point updated and an update sent at most every 400 ms.
     */
    private void moveSingleShape(MotionEvent ev) {
        if (mMoveShape == null) {
            return;
        }

        if (mSelectRectBoundaryShape != null && mSelectRectBoundaryShape.getScaleOperatorDir() >= 0) {
            if (mSelectRectBoundaryShape != null) {
                PointF point = transferToScaledPoint(ev.getX(), ev.getY());
                float[] params = mSelectRectBoundaryShape.getScaleParams(point.x, point.y);
                if (params != null) {
                    mMoveShape.scaleShapeBy(mSelectRectBoundaryShape.getScaleOperatorDir(),
                            params[0], params[1], params[2], params[3], null, false);
                    mMoveShape.setAngle(mSelectRectBoundaryShape.rotateAngle);
                }
            }
        } else {
            PointF point = transferToScaledPoint(ev.getX(), ev.getY());
            PointF prePoint = transferToScaledPoint(previousX, previousY);

            if (point.y - prePoint.y == 0 && point.x - prePoint.x == 0) {
                return;
            } else {
                mMoveShape.moveShapeBy(point.x - prePoint.x, point.y - prePoint.y);
            }
        }

        drawBoundaryRect(mMoveShape);
        previousX = Math.round(ev.getX());
        previousY = Math.round(ev.getY());
        invalidate();

        if (System.currentTimeMillis() - timestamp > 400) {
            updateSingleShape();
            timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Sends the whole multi-selection as one update.
     */
    private void updateMultiShapes() {
        if (!selectedShapes.isEmpty()) {
            if (lpShapeSendListener != null) {
                lpShapeSendListener.shapeUpdate(selectedShapes, getWhiteboardViewInfo());
            }
        }
    }

    /**
     * Sends the single selected shape as a one-element update.
     */
    private void updateSingleShape() {
        if (mMoveShape != null) {
            if (lpShapeSendListener != null) {
                List<Shape> shapes = new ArrayList<>();
                shapes.add(mMoveShape);
                lpShapeSendListener.shapeUpdate(shapes, getWhiteboardViewInfo());
            }
        }
    }

    //判断是否发生了单个图形的点选操作
    private boolean decideSingleShapeSelect(MotionEvent ev) {
        // Topmost first: walks shapeList from the end and needs both a boundary hit and a hit on
        // the shape itself.
        for (int i = shapeList.size() - 1; i >= 0; i--) {
            Shape shape = shapeList.get(i);
            if (shape.isInBoundary(ev.getX(), ev.getY())) {
                if (shape.isTouchShape(ev.getX(), ev.getY())) {
                    drawBoundaryRect(shape);
                    if (shape instanceof BitmapShape && onBitmapShapeListener != null) {
                        onBitmapShapeListener.onBitmapSelected(shape);
                    }
                    previousX = (int) ev.getX();
                    previousY = (int) ev.getY();
                    return true;
                }
            }
        }
        return false;
    }

    // 判断是否是多图形点选
    private boolean decideMultiShapeSelect(MotionEvent ev) {
        // With a selection present, every down is taken here: inside the group it flags a group
        // drag, outside it clears the selection and boxes. Either way the drag origin is recorded
        // and the gesture is consumed.
        if (!selectedShapes.isEmpty()) {
            if (multiSelectedBoundaryShape == null) {
                for (Shape shape : selectedShapes) {
                    if (shape.isInBoundary(ev.getX(), ev.getY())) {
                        isGroupSelected = true;
                        break;
                    }
                }
            } else {
                PointF point = transferToScaledPoint(ev.getX(), ev.getY());
                if (multiSelectedBoundaryShape.isInBoundary(point.x, point.y)) {
                    isGroupSelected = true;
                }
            }
            if (!isGroupSelected) {
                if (!selectedShapes.isEmpty()) {
                    selectedShapes.clear();
                }
                clearBoard();
            }
            previousX = (int) ev.getX();
            previousY = (int) ev.getY();
            return true;
        }
        return false;
    }

    /**
     * 初始化多图形选择框
     *
     * @param ev
     */
    private void initSelectRect(MotionEvent ev) {
        if (mDrawingRectShape != null) {
            shapeList.remove(mDrawingRectShape);
        }
        mDrawingRectShape = (RectShape) ShapeUtils.createShape(LPConstants.ShapeType.Rect,
                ShapeUtils.getSelectedRectPaint(), 0);
        mDrawingRectShape.setPaint(ShapeUtils.getSelectedRectPaint());
        PointF selectedStartPoint = transferToScaledPoint(ev.getX(), ev.getY());
        mDrawingRectShape.setSelectedStartPoint(selectedStartPoint.x, selectedStartPoint.y);
        multiSelectedRectBoundary = null;
        mDrawingRectSourcePoint = new PointF(ev.getX(), ev.getY());
    }

    /**
     * 多图形拖动
     *
     * @param ev
     */
    private boolean moveMultiShapes(MotionEvent ev) {
        if (isGroupSelected && multiSelectedBoundaryShape != null && !selectedShapes.isEmpty()) {
            PointF point = transferToScaledPoint(ev.getX(), ev.getY());
            PointF prePoint = transferToScaledPoint(previousX, previousY);
            previousX = (int) ev.getX();
            previousY = (int) ev.getY();

            if (multiSelectedBoundaryShape.getScaleOperatorDir() < 0) {
                for (Shape shape : selectedShapes) {
                    shape.moveShapeBy(point.x - prePoint.x, point.y - prePoint.y);
                }
                for (Shape shape : boundaryShapeList) {
                    shape.moveShapeBy(point.x - prePoint.x, point.y - prePoint.y);
                }

                //移动多选框
                multiSelectedBoundaryShape.moveShapeBy(point.x - prePoint.x,
                        point.y - prePoint.y);
            }
            invalidate();
            //拖动期间定时上传数据
            if (System.currentTimeMillis() - timestamp > 400) {
                updateMultiShapes();
                timestamp = System.currentTimeMillis();
            }
            return true;
        }
        return false;
    }

    /**
     * 多图形框拖动
     *
     * @param ev
     */
    private boolean drawSelectRect(MotionEvent ev) {
        if (mDrawingRectShape != null) {
            PointF selectedEndPoint = transferToScaledPoint(ev.getX(), ev.getY());
            mDrawingRectShape.setSelectedEndPoint(selectedEndPoint.x, selectedEndPoint.y);
            // The band is taken out during the scan so it never selects itself, then put back
            // below so it is drawn.
            shapeList.remove(mDrawingRectShape);
            RectF rect = new RectF(Math.min(mDrawingRectSourcePoint.x, ev.getX()),
                    Math.min(mDrawingRectSourcePoint.y, ev.getY()),
                    Math.max(mDrawingRectSourcePoint.x, ev.getX()),
                    Math.max(mDrawingRectSourcePoint.y, ev.getY()));

            if (multiSelectedBoundaryShape == null) {
                multiSelectedBoundaryShape = new RectBoundaryShape(mSelectedUPRectPaint, getContext());
            }

            multiSelectedBoundaryShape.setShowPaintOwnerEnable(isShowPaintOwnerEnable);

            for (Shape shape : shapeList) {
                //被框选中的图形边界矩形与选择框覆盖，
                if (!shape.isBoundaryOverlap(rect)) {
                    int index = selectedShapes.indexOf(shape);
                    if (index >= 0) {
                        //说明这个图形曾经被框选中过，若现在又不相交了，需要移除
                        if (!rect.contains(shape.getBoundary())) {
                            if (!shape.isBoundaryOverlap(rect)) {
                                selectedShapes.remove(shape);
                                boundaryShapeList.remove(index);
                                if (multiSelectedRectBoundary == null || boundaryShapeList.isEmpty()) {
                                    multiSelectedBoundaryShape = null;
                                    multiSelectedRectBoundary = null;
                                } else {
                                    multiSelectedRectBoundary = boundaryShapeList.get(0).getBoundary();
                                    for (Shape shape1 : boundaryShapeList) {
                                        updateMultiSelectBoundary(shape1.getBoundary());
                                    }
                                    boolean isContainText = false;
                                    for (Shape shape1 : selectedShapes) {
                                        if (shape1 instanceof TextShape) {
                                            if (multiSelectedBoundaryShape != null) {
                                                multiSelectedBoundaryShape.setScaleEnable(false);
                                            }
                                            isContainText = true;
                                            break;
                                        }
                                    }
                                    if (!isContainText && multiSelectedBoundaryShape != null) {
                                        multiSelectedBoundaryShape.setScaleEnable(true);
                                    }
                                }
                            }
                        }
                    }
                    continue;
                }

                //若之前已经被选中，就不需要重复选择
                if (selectedShapes.contains(shape)) {
                    continue;
                }
                selectedShapes.add(shape);

                if (shape instanceof TextShape) {
                    if (multiSelectedBoundaryShape != null) {
                        multiSelectedBoundaryShape.setScaleEnable(false);
                    }
                }

                RectShape rectShape = (RectShape) ShapeUtils.createShape(LPConstants.ShapeType.Rect,
                        mSelectedUPRectPaint, shape.rotateAngle);
                rectShape.setPaint(mSelectedUPRectPaint);
                RectF boundaryRect = shape.getBoundary();
                if (boundaryRect == null) {
                    break;
                }
                rectShape.setBoundaryRect(boundaryRect);
                updateMultiSelectBoundary(boundaryRect);
                boundaryShapeList.add(rectShape);
            }
            // Re-added last, so the band is drawn over every other shape.
            shapeList.add(mDrawingRectShape);

            if (multiSelectedRectBoundary == null || multiSelectedBoundaryShape == null) {
                if (mDrawingRectShape != null) {
                    invalidate();
                }
                return true;
            }

            if (selectedShapes.size() == 1) {
                multiSelectedBoundaryShape.setAngle(boundaryShapeList.get(0).rotateAngle);
                if (selectedShapes.get(0) instanceof BitmapShape) {
                    multiSelectedBoundaryShape.setRotateEnable(true);
                } else {
                    multiSelectedBoundaryShape.setRotateEnable(false);
                }
            } else {
                multiSelectedBoundaryShape.setAngle(0f);
                multiSelectedBoundaryShape.setRotateEnable(false);
            }


            boolean b = false;
            for (Shape shape : selectedShapes) {
                if (shape instanceof BitmapShape) {
                    b = true;
                    break;
                }
            }

            multiSelectedBoundaryShape.setRatioScaleEnable(b);
            multiSelectedBoundaryShape.setBoundaryRect(multiSelectedRectBoundary);
            invalidate();

            return true;
        }

        return false;
    }

    /**
     * Grows the union to cover rect: union (0,0,100,100) with rect (50,-20,150,80) becomes
     * (0,-20,150,100).
     */
    private void updateMultiSelectBoundary(RectF rect) {
        if (multiSelectedRectBoundary == null) {
            multiSelectedRectBoundary = rect;
        } else {
            multiSelectedRectBoundary.left = Math.min(rect.left, multiSelectedRectBoundary.left);
            multiSelectedRectBoundary.top = Math.min(rect.top, multiSelectedRectBoundary.top);
            multiSelectedRectBoundary.right = Math.max(rect.right, multiSelectedRectBoundary.right);
            multiSelectedRectBoundary.bottom = Math.max(rect.bottom, multiSelectedRectBoundary.bottom);
        }
    }

    private RectBoundaryShape mSelectRectBoundaryShape; //当是单个图形的时候，用mSelectRectBoundaryShape画虚线框
    private Paint mSelectedUPRectPaint;  //创建一个画框，虚线的画笔

    /**
     * 只当有图片的时候，boundary可旋转并按比例缩放，没有图片就不可旋转
     *
     * @param moveShape
     */
    private void drawBoundaryRect(Shape moveShape) {
        // The box is created once and reused across selections; each call resets its paint, owner
        // display, angle and capabilities for the new shape.
        if (mSelectRectBoundaryShape == null) {
            mSelectRectBoundaryShape = new RectBoundaryShape(mSelectedUPRectPaint, getContext());
        }

        mSelectRectBoundaryShape.setPaint(mSelectedUPRectPaint);
        mSelectRectBoundaryShape.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        mSelectRectBoundaryShape.setAngle(moveShape.rotateAngle);
        if (moveShape instanceof TextShape) {
            mSelectRectBoundaryShape.setScaleEnable(false);
        } else {
            mSelectRectBoundaryShape.setScaleEnable(true);
        }
        if (moveShape instanceof BitmapShape) {
            mSelectRectBoundaryShape.setAngle(moveShape.rotateAngle);
            mSelectRectBoundaryShape.setRotateEnable(true);
            mSelectRectBoundaryShape.setRatioScaleEnable(true);
        } else {
            mSelectRectBoundaryShape.setRotateEnable(false);
            mSelectRectBoundaryShape.setRatioScaleEnable(false);
        }

        // The shape becomes the single selection even when its boundary is null; in that case the
        // box keeps its previous corners.
        mMoveShape = moveShape;
        RectF rect = moveShape.getBoundary();
        if (rect == null) {
            return;
        }
        PointF sourcePoint = new PointF(rect.left, rect.top);
        mSelectRectBoundaryShape.setSourcePoint(sourcePoint);
        PointF destinationPoint = new PointF(rect.right, rect.bottom);
        mSelectRectBoundaryShape.appendPoint(destinationPoint);
    }

    /**
     * On each move, erases at most one shape: the first in paint order whose boundary overlaps the
     * square around the finger and which has an id. Shapes without an id are skipped. The break
     * after remove also keeps the for-each iterator valid.
     */
    private boolean onTouchEventOnEraserMode(MotionEvent ev) {
        if (shapeList.isEmpty()) {
            return true;
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            RectF touchRect = new RectF(ev.getX() - ERASER_WIDTH / 2,
                    ev.getY() - ERASER_WIDTH / 2, ev.getX() + ERASER_WIDTH / 2,
                    ev.getY() + ERASER_WIDTH / 2);
            for (Shape shape : shapeList) {
                if (!shape.isBoundaryOverlap(touchRect)) {
                    continue;
                }

                if (!TextUtils.isEmpty(shape.id)) {
                    if (lpShapeSendListener != null) {
                        lpShapeSendListener.eraseShape(shape, docId, getPage());
                    }
                    shapeList.remove(shape);
                    invalidate();
                    break;
                }
            }
        }
        return true;
    }

    /**
     * 设置自定义图形线宽，为0时使用虚线
     *
     * @param width
     */
    public void setCustomShapeStrokeWidth(float width) {
        // Width 0 selects dashed mode with a fixed 2 px stroke and 10 px dashes; mDashType 1 is
        // what later makes resetDottedLine and sent shapes dashed.
        if (width == 0) {
            mDashType = 1;
            mCustomShapePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
            mCustomShapePaint.setStrokeWidth(2f);
        } else {
            mDashType = 0;
            mCustomShapePaint.setPathEffect(null);
            mCustomShapePaint.setStrokeWidth(width);
        }
    }

    /**
     * 1 means dashed and 0 solid; it is sent as dashType with custom shapes.
     */
    private int mDashType = 0;

    public void setShapeStrokeWidth(float width) {
        mShapePaint.setStrokeWidth(width);
    }

    @Override
    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        if (shapeType != null) {
            this.shapeType = shapeType;
            if (isCustomShape(shapeType)) {
                customShapeType = shapeType;
            }
            pptEditMode = LPConstants.PPTEditMode.ShapeMode;
            if (shapeType == LPConstants.ShapeType.MarkerDoodle) {
                mShapePaint.setAlpha(76);
            } else {
                mShapePaint.setAlpha(255);
            }
        }
    }

    /**
     * setColor resets the alpha from the color, so for the marker it is cut to 30% again: an
     * opaque color gives 255 * 0.3 = 76.
     */
    public void setShapeColor(int color) {
        mShapePaint.setColor(color);
        mCustomShapePaint.setColor(color);
        if (shapeType == LPConstants.ShapeType.MarkerDoodle) {
            mShapePaint.setAlpha((int) (mShapePaint.getAlpha() * 0.3));
        }
    }

    public int getCurrentIndex() {
        return mPageIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        mPageIndex = currentIndex;
    }

    public void setAnimPPT(boolean animPPT) {
        isAnimPPT = animPPT;
    }

    @Override
    public Matrix getImageMatrix() {
        if (!isPCBlackboard) {
            return super.getImageMatrix();
        } else {
            return getMatrix();
        }
    }

    @Override
    public int getCurrentHeight() {
        return currentHeight;
    }

    @Override
    public int getCurrentWidth() {
        return currentWidth;
    }

    public void setCurrentHeight(int currentHeight) {
        this.currentHeight = currentHeight;
    }

    public void setCurrentWidth(int currentWidth) {
        this.currentWidth = currentWidth;
    }

    @Override
    public void onAnimPageChangeStart(boolean hasH5Step) {
        if (isAnimPPTPageChange.get()) {
            return;
        }
        if (!hasH5Step) {
            onShapeClear();
            //PPT正在动画中...
            isAnimPPTPageChange.set(true);
        }
    }

    /**
     * Document of the previous finished page change, used to detect a switch to another document.
     */
    private String lastDocId;

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setPreviewDoc(boolean previewDoc) {
        isPreviewDoc = previewDoc;
    }

    @Override
    public void onAnimMaxPageChanged(int maxPage, boolean isFirstPage, boolean isLastPage) {

    }

    private LPAnimPPTPageChangeEndModel pageChangeEndModel;

    @Override
    public void onAnimPageChangeFinish(LPAnimPPTPageChangeEndModel model) {

        boolean isNewH5 = false;
        //设置成为 PPT正在翻页状态为false
        isAnimPPTPageChange.set(false);
        pageChangeEndModel = model;
        mPageIndex = model.page;
        docId = model.docId;
        useRelativePage = model.useRelativePage;
        hasPrevStep = model.hasPrevStep;
        hasNextStep = model.hasNextStep;
        hasPrevPage = model.hasPrevPage;
        hasNextPage = model.hasNextPage;

        if (!model.isStepChange) {
            currentWidth = DisplayUtils.dip2px(getContext(), model.width);
            currentHeight = DisplayUtils.dip2px(getContext(), model.height);
            offsetWidth = (viewWidth - currentWidth) / 2;
            offsetHeight = (viewHeight - currentHeight) / 2;
            if (lpAnimPPTRequestListener != null) {
                lpAnimPPTRequestListener.setCurrentWhiteboard(model);
                lpAnimPPTRequestListener.requestPageAllShapes(model);
                //换到新的文档时,判断该文档是否是H5
                if (!docId.equals(lastDocId)) {
                    isNewH5 = lpAnimPPTRequestListener.isH5PPT(docId);
                }
            }
            if (onPageSelectedListener != null) {
                onPageSelectedListener.onH5PageChangeFinish(model);
            }
        }

        //H5要求接受事件
        if (isNewH5) {
            setH5WebViewConsumeEvent(true);
        }

        lastDocId = docId;

        if (lpAnimPPTRequestListener != null) {
            lpAnimPPTRequestListener.animPPTFinishFeedBack();
        }
    }

    @Override
    public int getPage() {
        if (TextUtils.equals("0", docId)) {
            //白板的页
            return pageId;
        }
        return page;
    }

    /**
     * On animated pages, uses the router's own next page when the deck has one and this is not a
     * preview; otherwise jumps to the entry after the current page in the global doc list, if the
     * router allows page changes.
     */
    public void gotoNextPage() {
        if (isAnimPPT) {
            if (hasNextPage && !isPreviewDoc) {
                lpAnimPPTRouterListener.nextPage();
            } else if (null != pageChangeEndModel) {
                LPDocListViewModel.DocModel nextPage = getNextPage(pageChangeEndModel.docId, pageChangeEndModel.page);
                if (nextPage != null && lpAnimPPTRouterListener.getCanChangePage()) {
                    lpAnimPPTRouterListener.gotoPage(nextPage.docId, nextPage.index);
                }
            }
        }
    }

    public void gotoPrevPage() {
        if (isAnimPPT) {
            if (hasPrevPage && !isPreviewDoc) {
                lpAnimPPTRouterListener.prevPage();
            } else if (null != pageChangeEndModel) {
                LPDocListViewModel.DocModel prePage = getPrePage(pageChangeEndModel.docId, pageChangeEndModel.page);
                if (prePage != null && lpAnimPPTRouterListener.getCanChangePage()) {
                    lpAnimPPTRouterListener.gotoPage(prePage.docId, prePage.index);
                }
            }
        }
    }

    /**
     * Scans a copy of the doc list, where each document's pages sit next to each other. A
     * non-matching entry skips ahead by that document's totalPage (at least 1), a matching
     * document advances one entry at a time until index equals pageIndex, and the following entry
     * is returned. For [A0, A1, A2, B0], the next of A1 is A2. Returns null at the end of the list
     * or when nothing matches.
     */
    private LPDocListViewModel.DocModel getNextPage(String docId, int pageIndex) {
        List<LPDocListViewModel.DocModel> docModels = new ArrayList<>(lpAnimPPTRequestListener.getDocListVM().getDocList());
        int i = 0;
        LPDocListViewModel.DocModel curModel;
        while (i < docModels.size()) {
            curModel = docModels.get(i);
            if (!docId.equals(curModel.docId)) {
                i += Math.max(1, curModel.totalPage);
                continue;
            }
            if (curModel.index != pageIndex) {
                i++;
                continue;
            }
            if (i < docModels.size() - 1) {
                return docModels.get(i + 1);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Mirror of getNextPage from the end of the list: skips other documents backward by their
     * totalPage, finds the matching page, and returns the entry before it, or null at the start.
     */
    private LPDocListViewModel.DocModel getPrePage(String docId, int pageIndex) {
        List<LPDocListViewModel.DocModel> docModels = new ArrayList<>(lpAnimPPTRequestListener.getDocListVM().getDocList());
        int index = docModels.size() - 1;
        LPDocListViewModel.DocModel curDoc;
        while (index >= 0) {
            curDoc = docModels.get(index);
            if (!docId.equals(curDoc.docId)) {
                index -= Math.max(1, curDoc.totalPage);
                continue;
            }
            if (curDoc.index != pageIndex) {
                index--;
                continue;
            }
            if (index > 0) {
                return docModels.get(index - 1);
            } else {
                return null;
            }

        }
        return null;
    }

    public void setOnBitmapShapeListener(PPTView.OnBitmapShapeListener onBitmapShapeListener) {
        this.onBitmapShapeListener = onBitmapShapeListener;
    }

    @Override
    public void onShapeModelAppend(LPShapeModel shapeModel) {
        appendedShapeModelList.add(shapeModel);
    }

    @Override
    public void onShapeModelAppend(List<LPShapeModel> shapeModels) {
        if (shapeModels != null) {
            appendedShapeModelList.addAll(shapeModels);
        }
    }

    /**
     * Pieces received so far for each stroke number, kept sorted by piece index.
     */
    private HashMap<String, ArrayList<DoodleShape>> appendedShapeMap = new HashMap<>();

    /**
     * Merges a received piece into its stroke. A piece already held is ignored; the rest are
     * sorted by index, so arrival order 0, 2, 1 still joins as 0, 1, 2, and the in-progress shape
     * is rebuilt from all their points. On the end piece, a local shape with the same number only
     * takes over the id; otherwise the rebuilt stroke is committed. Either way the pending state
     * for that number is dropped.
     */
    private boolean handleShapeAppend(DoodleShape shape, boolean smooth) {
        if (shape == null) {
            return false;
        }

        ArrayList<DoodleShape> list = appendedShapeMap.get(shape.number);
        if (list != null && list.contains(shape)) {
            return false;
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(shape);

        Collections.sort(list, (o1, o2) -> o1.index - o2.index);
        appendedShapeMap.put(shape.number, list);

        ArrayList<PointF> points = new ArrayList<>();
        for (DoodleShape doodleShape : list) {
            points.addAll(doodleShape.getPoints());
        }

        DoodleShape drawingShape = appendingShapeMap.get(shape.number);
        if (drawingShape == null) {
            drawingShape = new DoodleShape(null, null, 0);
            drawingShape.copy(shape);
        }
        drawingShape.setSmooth(smooth);
        drawingShape.setPoints(points);
        appendingShapeMap.put(shape.number, drawingShape);
        if (shape.isEnd == 1) {
            boolean hasDone = false;
            for (int i = shapeList.size() - 1; i >= 0; i--) {
                Shape oldShape = shapeList.get(i);
                if (shape.number.equals(oldShape.number)) {
                    shapeList.get(i).id = shape.id;
                    hasDone = true;
                    break;
                }
            }
            if (!hasDone) {
                shapeList.add(drawingShape);
            }
            appendedShapeMap.remove(shape.number);
            appendingShapeMap.remove(shape.number);

            if (mDrawingShape != null && shape.number.equals(mDrawingShape.number)) {
                mDrawingShape = null;
            }
            return true;
        }
        return true;
    }

    /**
     * In-progress strokes by number; drawAppendingShape draws them in insertion order.
     */
    private LinkedHashMap<String, DoodleShape> appendingShapeMap = new LinkedHashMap<>();

    @Override
    public void onShapeAppend(DoodleShape shape, boolean smooth) {
        if (handleShapeAppend(shape, smooth)) {
            invalidate();
        }
    }

    private ArrayList<LPShapeModel> appendedShapeModelList = new ArrayList<>();

    /**
     * Whether selection boxes show owner labels; applied to each box when it is created or
     * refreshed.
     */
    private boolean isShowPaintOwnerEnable = false;

    @Override
    public void setShowPaintOwnerEnable(boolean showPaintOwnerEnable) {
        isShowPaintOwnerEnable = showPaintOwnerEnable;
        if (mSelectRectBoundaryShape != null) {
            mSelectRectBoundaryShape.setShowPaintOwnerEnable(showPaintOwnerEnable);
        }
        if (multiSelectedBoundaryShape != null) {
            multiSelectedBoundaryShape.setShowPaintOwnerEnable(showPaintOwnerEnable);
        }
    }

    /**
     * Reorders a bitmap shape within shapeList, which decides stacking. Mode 2 moves it to the
     * end, on top of everything; modes 0, 1 and 3 shift it relative to neighbouring bitmaps; any
     * other mode returns without redrawing.
     */
    public void switchBitmapLayer(String shapeId, int mode) {
        if (TextUtils.isEmpty(shapeId)) {
            return;
        }
        switch (mode) {
            case 0:
                int start = 0, end = -1, index = 0;
                for (Shape shape : shapeList) {
                    if (!(shape instanceof BitmapShape)) {
                        continue;
                    }
                    if (shape.id.equals(shapeId)) {
                        start = shapeList.indexOf(shape);
                        end = 0;
                    } else if (end == 0) {
                        end = shapeList.indexOf(shape);
                        break;
                    }
                }
                if (end > 0 && end != start) {
                    Collections.swap(shapeList, end, start);
                }
                break;
            case 1:
                start = 0;
                index = 0;
                for (Shape shape : shapeList) {
                    if (!(shape instanceof BitmapShape)) {
                        index++;
                        continue;
                    }
                    if (shape.id.equals(shapeId)) {
                        break;
                    } else {
                        start = shapeList.indexOf(shape);
                    }
                    index++;
                }
                if (start > 0 && start != index) {
                    Collections.swap(shapeList, start, index);
                }
                break;
            case 2:
                Shape shape = null;
                for (Shape s : shapeList) {
                    if (s instanceof BitmapShape && s.id.equals(shapeId)) {
                        shape = s;
                        shapeList.remove(s);
                        break;
                    }
                }
                if (shape != null) {
                    shapeList.add(shape);
                }
                break;
            case 3:
                start = -1;
                end = -1;
                shape = null;
                for (Shape s : shapeList) {
                    if (!(s instanceof BitmapShape)) {
                        continue;
                    }
                    if (start == -1) {
                        start = shapeList.indexOf(s);
                    }
                    if (s.id.equals(shapeId)) {
                        shape = s;
                        end = shapeList.indexOf(s);
                        break;
                    }
                }
                if (shape != null && end != start) {
                    shapeList.remove(shape);
                    if (start > 0) {
                        shapeList.add(start - 1, shape);
                    } else {
                        shapeList.add(0, shape);
                    }
                }
                break;
            default:
                return;
        }
        invalidate();
    }

    /**
     * Scales the bitmap with this id unless either new side would drop below 24 px after dip2px:
     * width 10 at factor 0.8 is 8, which is 16 px at density 2 and is rejected. A scaled bitmap is
     * selected again so its box follows.
     */
    public void scaleBitmapShape(String shapeId, float scaleFactor) {
        if (TextUtils.isEmpty(shapeId)) {
            return;
        }

        BitmapShape shape;
        for (Shape s : shapeList) {
            if (s instanceof BitmapShape && shapeId.equals(s.id)) {
                shape = (BitmapShape) s;
                float newWidth = shape.getWidth() * scaleFactor;
                float newHeight = shape.getHeight() * scaleFactor;
                if (DisplayUtils.dip2px(getContext(), newWidth) < 24 || DisplayUtils.dip2px(getContext(), newHeight) < 24) {
                    return;
                }
                shape.scale(scaleFactor);
                drawBoundaryRect(s);
                break;
            }
        }
        invalidate();
    }

    /**
     * Sends a bitmap placed at the left edge at height yPos, with the uploaded size and url; it is
     * not added to shapeList here.
     */
    public void sendBitmapShape(LPUploadDocModel model, int yPos) {
        if (model == null || TextUtils.isEmpty(model.url)) {
            return;
        }
        BitmapShape bitmapShape = (BitmapShape) ShapeUtils.createShape(LPConstants.ShapeType.Bitmap, mShapePaint, 0);
        bitmapShape.setSourcePoint(new PointF(0, yPos));
        bitmapShape.setWidth(model.width);
        bitmapShape.setHeight(model.height);
        bitmapShape.setUrl(model.url);
        if (lpShapeSendListener != null) {
            LPWhiteboardViewInfo whiteboardViewInfo = getWhiteboardViewInfo();
            whiteboardViewInfo.dashType = 0;
            lpShapeSendListener.sendShape(bitmapShape, whiteboardViewInfo);
        }
    }

    public void sendBitmapShape(LPUploadDocModel model) {
        sendBitmapShape(model, 0);
    }

    /**
     * Commits a confirmed shape. Partial append state and any local drawing or custom shape with
     * the same number are dropped, then the last local shape with that number is replaced, or the
     * shape is appended. Shapes without a number are ignored.
     */
    @Override
    public void onShapeAdd(Shape shape) {
        if (shape == null || shape.number == null) {
            return;
        }

        appendedShapeMap.remove(shape.number);
        appendingShapeMap.remove(shape.number);
        if (mDrawingShape != null && shape.number.equals(mDrawingShape.number)) {
            mDrawingShape = null;
        }
        if (mCustomShape != null && shape.number.equals(mCustomShape.number)) {
            mCustomShape = null;
        }
        int start = -1;
        for (int i = shapeList.size() - 1; i >= 0; i--) {
            Shape old = shapeList.get(i);
            if (shape.number.equals(old.number)) {
                shapeList.get(i).id = shape.id;
                start = i;
                break;
            }
        }
        if (start < 0) {
            shapeList.add(shape);
        } else {
            shapeList.set(start, shape);
        }
        invalidate();
    }

    @Override
    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        getAttacher().setOnDoubleTapListener(onDoubleTapListener);
    }

    @Override
    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener onShapeSelectedListener) {
        this.onShapeSelectedListener = onShapeSelectedListener;
    }

    public void onH5RecordChange(LPJsonModel data) {
        // Only animated pages forward the record change to the router.
        if (isAnimPPT) {
            lpAnimPPTRouterListener.onH5DataChange(data);
        }
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        super.setOnViewTapListener(onViewTapListener);
        this.onViewTapListener = onViewTapListener;
    }

    public void setOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener) {
        super.setOnScaleChangeListener(onScaleChangedListener);
    }

    @Override
    public void onAnimPPTLoadStart() {
        if (lpAnimPPTRequestListener != null) {
            lpAnimPPTRequestListener.onAnimPPTLoadStart();
        }
    }

    @Override
    public void onAnimPPPTLoadError(int errorCode, String feedbackInfo) {
        if (lpAnimPPTRequestListener != null) {
            lpAnimPPTRequestListener.animPPTErrorFeedBack(errorCode, feedbackInfo);
        }
    }

    public void setPCBlackboard(boolean pCBlackboard) {
        isPCBlackboard = pCBlackboard;
    }

    @Override
    public void setShapeModels(List<LPShapeModel> shapeModels) {
        if (shapeModelList != null) {
            shapeModelList.addAll(shapeModels);
        }
    }

    /**
     * Preview documents never receive a send listener, so nothing drawn in preview is sent.
     */
    public void setShapeSendListener(LPShapeSendListener listener) {
        if (isPreviewDoc) {
            return;
        }
        this.lpShapeSendListener = listener;
    }

    /**
     * Change callback of the TextShape under edit: moves the edit box's end point to the anchor
     * plus dx, dy, then draws the box.
     */
    public void onTextShapeChange(Canvas canvas, float dx, float dy) {
        if (mTextEditBoundary == null) {
            return;
        }
        PointF boundaryEndPoint = new PointF(mTextEditBoundary.getSourcePoint().x, mTextEditBoundary.getSourcePoint().y);
        boundaryEndPoint.offset(dx, dy);
        mTextEditBoundary.appendPoint(boundaryEndPoint);
        drawEditTextBoundary(canvas);
    }

    /**
     * Snapshot of page geometry and identity attached to every outgoing shape; offsets are 0 on
     * static pages.
     */
    private LPWhiteboardViewInfo getWhiteboardViewInfo() {
        LPWhiteboardViewInfo whiteboardViewInfo = new LPWhiteboardViewInfo(getCurrentWidth(),
                getCurrentHeight(), getOffsetWidth(), getOffsetHeight());
        whiteboardViewInfo.docId = docId;
        whiteboardViewInfo.pageIndexOfDocList = getCurrentIndex();
        whiteboardViewInfo.pageOfCurrentDoc = getPage();
        whiteboardViewInfo.useRelativePage = useRelativePage;
        return whiteboardViewInfo;
    }

    public void setPaintTextSize(int textSize) {
        mPaintTextSize = textSize;

    }
}
