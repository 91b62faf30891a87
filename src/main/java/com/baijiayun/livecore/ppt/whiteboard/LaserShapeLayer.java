/*
 * Draws a single laser pointer on a transparent overlay. The pointer either follows local touches,
 * which are broadcast to the room, or is placed from incoming shape messages whose id is "laser".
 * With drawing enabled, setLiveRoom must come before touches, since move and up events call into
 * shapeVM. Touches are clamped to the view, lifted 30 dp above the finger, and sent on every fifth
 * move and on release; the point is hidden 5 seconds after release. Remote messages and touches
 * share one timer, so each new event cancels whatever the other path scheduled.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LaserShapeLayer extends FrameLayout {

    private ShapeVM shapeVM;
    /**
     * Starts with a null paint and is swapped for a new instance whenever a remote laser message
     * converts, after which touches move that new instance.
     */
    private LaserShape laserShape = new LaserShape(null);
    private ShapeVM.LPShapeReceiverListener lpShapeReceiverListener;
    private boolean isEnableDrawLaser = false;
    /**
     * docId and page are stamped onto every outgoing laser model and change only through
     * setDocInfo.
     */
    private String docId = "0";
    private int page = 0;
    /**
     * Geometry used to convert between shape coordinates and view pixels. Its offsets stay 0 in
     * this class, because updatePositionInfo is the only writer.
     */
    private PositionInfo mPositionInfo = new PositionInfo();
    private OnChangeLaserShapeListener onChangeLaserShapeListener;
    /**
     * Holds one pending timer for both paths. Disposing it before each new schedule keeps at most
     * one alive.
     */
    private Disposable timer;
    /**
     * Counts ACTION_MOVE events since the last ACTION_UP, used to throttle broadcasts.
     */
    private int moveNum = 0;
    /**
     * Reused for every outgoing update rather than allocated per event, and all three fields are
     * overwritten before each send.
     */
    private LPResRoomShapeSingleModel singleModel = new LPResRoomShapeSingleModel();
    private Bitmap mouseBitmap;


    public LaserShapeLayer(Context context) {
        this(context, null);
    }

    public LaserShapeLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaserShapeLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 如果一个view不需要绘制任何内容，那么设置这个标记位true之后，系统会进行相应的优化。
        setWillNotDraw(false);
        // Only this constructor, which the one- and two-argument constructors chain to, loads the
        // mouse icon; the four-argument constructor does not.
        mouseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bjysc_ic_mouse);
    }

    @TargetApi(21)
    public LaserShapeLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void onCreateListener(LiveRoom liveRoom) {
        // Only updateShapeInfo reacts, since this layer draws nothing but the laser; the other
        // callbacks are intentionally empty.
        lpShapeReceiverListener = new ShapeVM.LPShapeReceiverListener() {
            @Override
            public void updateShape(LPResRoomShapeMultipleModel lpResRoomShapeMultipleModel) {

            }

            @Override
            public void deleteShape(LPResRoomShapeDelModel lpResRoomShapeDelModel) {

            }

            @Override
            public void appendShape(LPResRoomShapeSingleModel lpResRoomShapeSingleModel) {

            }

            @Override
            public void deleteAllShape(LPResRoomShapeDelModel lpResRoomShapeDelModel) {

            }

            @Override
            public void drawAllShape(LPResRoomShapeMultipleModel lpResRoomShapeMultipleModel) {

            }

            @Override
            public void deleteAllShape(LPMockClearCacheModel lpMockClearCacheModel) {

            }

            @Override
            public void updateShapeInfo(LPResRoomShapeSingleModel lpResRoomShapeSingleModel) {
                // Shape updates with any other id are ignored here.
                if ("laser".equals(lpResRoomShapeSingleModel.shape.id)) {

                    // 接收到激光消息时，更新位置信息
                    updatePositionInfo();
                    // Converted against the full current view size with zero offsets, so remote
                    // coordinates map onto this view's pixels.
                    LaserShape shape = (LaserShape) LPShapeConverter.getShapeFromModel(lpResRoomShapeSingleModel.shape, mPositionInfo.width, mPositionInfo.height, mPositionInfo.offsetWidth, mPositionInfo.offsetHeight);
                    // A null result keeps the current laser shape, which local touches still move.
                    if (shape == null) return;
                    laserShape = shape;
                    // 如果是使用鼠标的时候，就修改图标
                    if (lpResRoomShapeSingleModel.shape.name.equals(LPConstants.ShapeType.Mouse)) {
                        laserShape.setShowMouse(mouseBitmap);
                    }
                    laserShape.setValid(true);
                    LaserShapeLayer.this.invalidate();
                    LPRxUtils.dispose(timer);
                    // This 3-second timer only redraws and leaves the shape valid, so a remote
                    // point stays visible until a local release timer or enableDrawLaser(false)
                    // hides it.
                    timer = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            LaserShapeLayer.this.invalidate();
                        }
                    });
                }
            }
        };
        // The same listener is registered twice: once through newShapeVM and once as the laser
        // listener. The cast throws ClassCastException if the returned view model is not an
        // LPShapeViewModel.
        shapeVM = liveRoom.newShapeVM(lpShapeReceiverListener);
        ((LPShapeViewModel) shapeVM).setLaserShapeListener(lpShapeReceiverListener);
    }

    /**
     * Because both offsets are reset to zero, the clamping in onTouchEvent reduces to the view's
     * edges and the broadcast area is the whole view. The listener is notified on every refresh.
     */
    private void updatePositionInfo() {
        mPositionInfo.isFull = false;
        mPositionInfo.width = getWidth();
        mPositionInfo.height = getHeight();
        // 原点信息
        mPositionInfo.offsetWidth = 0;
        mPositionInfo.offsetHeight = 0;
        if (onChangeLaserShapeListener != null) {
            onChangeLaserShapeListener.onLaserShapeInfo(mPositionInfo);
        }
    }

    /**
     * Only toggles validity without invalidating, so the change shows at the next draw.
     */
    public void enableDrawLaser(boolean isEnable) {
        isEnableDrawLaser = isEnable;
        if (laserShape != null) {
            laserShape.setValid(isEnable);
        }
    }

    /**
     * Cancels the pending timer so no callback redraws after teardown, and drops the view model
     * and listener references.
     */
    public void onDestroy() {
        shapeVM = null;
        lpShapeReceiverListener = null;
        LPRxUtils.dispose(timer);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (laserShape != null && laserShape.isValid()) {
            // Draws with the view's own transform matrix.
            laserShape.onDraw(canvas, getMatrix());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches fall through to FrameLayout's default handling.
        if (!isEnableDrawLaser) {
            return super.onTouchEvent(event);
        }
        // Any local touch drops the mouse icon set by a remote message, so the plain laser look is
        // used.
        laserShape.setShowMouse(null);
        float average_x, average_y;
        int corrected_x, corrected_y;
        average_x = event.getX();
        average_y = event.getY();
        // x is bounded to [getLeft()+offset, getRight()-offset]. For a view at left 0 with width
        // 1080, a touch at x=1200 becomes 1080.
        corrected_x = (int) Math.min(getRight() - mPositionInfo.offsetWidth, Math.max(getLeft() + mPositionInfo.offsetWidth, average_x));
        // y is first lifted 30 dp, then clamped. At density 3 that is 90 px, so a touch at y=50
        // gives -40, which clamps up to getTop(), or 0 for a view at the top.
        corrected_y = (int) Math.min(getBottom() - mPositionInfo.offsetHeight, Math.max(getTop() + mPositionInfo.offsetHeight, adjustLaserPosition(average_y)));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 先取消之前的计时，然后记录新的位置
            LPRxUtils.dispose(timer);
            // Position info is refreshed at gesture start, then the clamp is recomputed with the
            // fresh offsets. DOWN neither broadcasts nor redraws.
            updatePositionInfo();
            corrected_x = (int) Math.min(getRight() - mPositionInfo.offsetWidth, Math.max(getLeft() + mPositionInfo.offsetWidth, event.getX()));
            corrected_y = (int) Math.min(getBottom() - mPositionInfo.offsetHeight, Math.max(getTop() + mPositionInfo.offsetHeight, adjustLaserPosition(event.getY())));
            laserShape.moveShapeTo(corrected_x, corrected_y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 第一步，记录下当前的位置信息
            moveNum++;
            laserShape.moveShapeTo(corrected_x, corrected_y);
            // 每5次移动进行一次广播
            if (moveNum % 5 == 0) {
                singleModel.docId = docId;
                singleModel.page = page;
                // The model is built against the area inside the offsets, which is the full size
                // minus twice each offset, with the offsets as origin.
                singleModel.shape = LPShapeConverter.getModelFromShape(laserShape, getWidth() - mPositionInfo.offsetWidth * 2, getHeight() - mPositionInfo.offsetHeight * 2, mPositionInfo.offsetWidth, mPositionInfo.offsetHeight, 1);
                ((LPShapeViewModel) shapeVM).requestShapeLaserUpdate(singleModel);
            }
            invalidate();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            laserShape.moveShapeTo(corrected_x, corrected_y);
            // docId and page are set on every broadcast, so the point lands on the current page.
            singleModel.docId = docId;
            singleModel.page = page;
            singleModel.shape = LPShapeConverter.getModelFromShape(laserShape, getWidth() - mPositionInfo.offsetWidth * 2, getHeight() - mPositionInfo.offsetHeight * 2, mPositionInfo.offsetWidth, mPositionInfo.offsetHeight, 1);
            // 点击事件发送点击的消息
            ((LPShapeViewModel) shapeVM).requestShapeLaserUpdate(singleModel);
            // Reset so the next gesture starts counting from zero.
            moveNum = 0;
            // 第二步，需要在5秒后将当前的点清除掉
            LPRxUtils.dispose(timer);
            // Hides the point 5 s after release. A new DOWN or a remote laser message disposes
            // this timer first, which keeps the point visible.
            timer = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    laserShape.setValid(false);
                    LaserShapeLayer.this.invalidate();
                }
            });
        }
        // All events are consumed while drawing is enabled, so the rest of the gesture keeps
        // arriving here.
        return true;
    }

    public void setDocInfo(String docId, int page) {
        this.docId = docId;
        this.page = page;
    }

    /**
     * A null room is ignored and no view model is created.
     */
    public void setLiveRoom(LiveRoom liveRoom) {
        if (liveRoom == null) {
            return;
        }
        onCreateListener(liveRoom);
    }

    // 激光的偏移
    public void setOnChangeLaserShapeListener(OnChangeLaserShapeListener onChangeLaserShapeListener) {
        this.onChangeLaserShapeListener = onChangeLaserShapeListener;
    }

    public interface OnChangeLaserShapeListener {
        void onLaserShapeInfo(PositionInfo positionInfo);
    }

    /**
     * A non-static inner class, so each instance holds a reference to its layer. isFull is only
     * ever set to false here.
     */
    public class PositionInfo {
        public boolean isFull;
        public int offsetWidth; // 宽的偏移量
        public int offsetHeight; // 高的偏移量
        public int width;
        public int height;
    }

    // 激光点显示在触摸点上方 30dp
    private float adjustLaserPosition(float y) {
        // For example, at density 2 this subtracts 60 px.
        return y - DisplayUtils.dip2px(getContext(), 30);
    }
}
