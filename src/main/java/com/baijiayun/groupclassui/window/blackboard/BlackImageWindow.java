/*
 * Hosts a scrollable whiteboard that draws and syncs shapes for one document id, "0", on page 0.
 * Local drawing on the WhiteboardView is converted by LPShapeConverter into models and sent
 * through the ShapeVM. Incoming messages reach the receiver listener, are filtered on that id,
 * converted back to shapes and drawn. Bitmap shapes appear only after Glide loads their images,
 * and are tracked in a list shared through the router. The constructor builds the view;
 * initListener must then run once, with a router present, to create the ShapeVM and request the
 * page's shapes, and setShapePaint connects tool changes. A teacher's scroll stops are sent as a
 * doc update, scrollTo turns a fraction back into a pixel offset, and onDestroy releases the
 * listeners, the view and the subscription.
 */
package com.baijiayun.groupclassui.window.blackboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPDocUpdateExtraModel;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BlackImageWindow implements ShapePaint.IShapePaintListener {
    private BlackboardScrollView scrollView;
    private WhiteboardView whiteboardView;
    private ShapePaint shapePaint;
    private IRouter iRouter;
    private ShapeVM.LPShapeReceiverListener lpShapeReceiverListener;
    private ShapeVM shapeVM;
    /**
     * Bitmap shapes currently on the board, kept in step with adds, deletes and clears. The same
     * list object is pushed to the router's BitmapShapeList subject, so subscribers hold this
     * reference.
     */
    private List<Shape> bitmapShapes = new ArrayList<>();
    /**
     * Set by initWhiteBoardHeight. drawAllShape converts snapshot models with this value instead
     * of the view's measured height; it is 0 until that method runs.
     */
    private int whiteBoardHeight;
    /**
     * Subscription to the student drawing-auth stream, made in initListener only for users who are
     * neither teacher nor assistant, and disposed in onDestroy.
     */
    private Disposable paintAuthDisposable;

    /**
     * The view is built first. The router is taken only when the context is a RouterListener;
     * otherwise iRouter stays null, and initListener needs it.
     */
    public BlackImageWindow(Context context) {
        scrollView = onCreateView(context);
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
            // Publishes the list reference while it is still empty, so subscribers already hold it
            // when shapes are added later.
            iRouter.getSubjectByKey(EventKey.BitmapShapeList).onNext(bitmapShapes);
        }
    }

    /**
     * Builds a ScrollView that wraps a LinearLayout holding the whiteboard, and wires each
     * whiteboard callback to the router or the ShapeVM. The send callbacks use shapeVM, which
     * exists only after initListener.
     */
    private BlackboardScrollView onCreateView(Context context) {

        BlackboardScrollView scrollView = new BlackboardScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // fillViewport stretches the content to at least the viewport's height.
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        scrollView.setSmoothScrollingEnabled(true);

        whiteboardView = new WhiteboardView(context);

        // Starts the board with no shapes.
        whiteboardView.onShapeClear();

        whiteboardView.setZoomable(false);

        whiteboardView.setPCBlackboard(true);
        whiteboardView.setAdjustViewBounds(true);
        whiteboardView.setShowPaintOwnerEnable(true);
        whiteboardView.setDrawingRectShapePaintColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                R.attr.base_theme_window_main_text_color));

        // Tapping a bitmap shape publishes that shape on BitmapShapeSelected.
        whiteboardView.setOnBitmapShapeListener(shape -> iRouter.getSubjectByKey(EventKey.BitmapShapeSelected).onNext(shape));
        whiteboardView.setOnDoubleTapListener(new OnDoubleTapListener() {
            @Override
            public void onDoubleTapOnShape(Shape shape) {
                // The cast requires the double-tapped shape to be a TextShape. Its text goes to
                // EditTextShape.
                iRouter.getSubjectByKey(EventKey.EditTextShape).onNext(((TextShape) shape).getText());
            }

            @Override
            public void onDoubleTapConfirmed() {
            }
        });
        // Background taps are published only while a router is held; iRouter is null without a
        // RouterListener context and after onDestroy.
        whiteboardView.setOnViewTapListener((view, x, y) -> {
            if (iRouter != null) {
                iRouter.getSubjectByKey(EventKey.BgSingleTapConfirmed).onNext(true);
            }
        });
        whiteboardView.setOnViewTapListener((view, x, y) -> {
            if (iRouter != null) {
                iRouter.getSubjectByKey(EventKey.BgSingleTapConfirmed).onNext(true);
            }
        });
        // Each callback converts shapes with the view's current measured size plus the offsets in
        // whiteboardViewInfo. It addresses the model to doc "0" and hands it to shapeVM.
        whiteboardView.setShapeSendListener(new WhiteboardView.LPShapeSendListener() {
            @Override
            public void eraseShape(Shape shape, String docId, int pageIndex) {

                LPResRoomShapeDelModel lpResRoomShapeDelModel = new LPResRoomShapeDelModel();
                // The docId argument is ignored; only the page index from the view is kept.
                lpResRoomShapeDelModel.docId = "0";
                lpResRoomShapeDelModel.page = pageIndex;
                lpResRoomShapeDelModel.shapeId = shape.id;
                shapeVM.eraseShape(lpResRoomShapeDelModel, false);
            }

            @Override
            public void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo whiteboardViewInfo) {
                if (shape == null) {
                    return;
                }

                LPResRoomShapeSingleModel shapeModel = new LPResRoomShapeSingleModel();

                // The last converter argument is 1 here and in shapeUpdate. It is 0 for appended
                // pieces and for doodles in sendShape.
                shapeModel.shape = LPShapeConverter.getModelFromShape(shape, whiteboardView.getMeasuredWidth(), whiteboardView
                        .getMeasuredHeight(), whiteboardViewInfo.offsetWidth, whiteboardViewInfo.offsetHeight, 1);
                shapeModel.docId = "0";
                shapeModel.page = 0;
                // Only laser shapes are sent. Any other shape is converted and then dropped.
                if (shape instanceof LaserShape) {
                    shapeVM.requestShapeLaserUpdate(shapeModel);
                }
            }

            @Override
            public void sendShape(Shape shape, LPWhiteboardViewInfo whiteboardViewInfo) {
                LPResRoomShapeSingleModel shapeModel = new LPResRoomShapeSingleModel();
                //这里根据shape类型判断是否使用新的width-height
                shapeModel.shape = LPShapeConverter.getModelFromShape(shape, whiteboardView.getMeasuredWidth(), whiteboardView
                        .getMeasuredHeight(), whiteboardViewInfo.offsetWidth, whiteboardViewInfo.offsetHeight,
                        shape instanceof DoodleShape ? 0 : 1);
                shapeModel.docId = "0";
                shapeModel.page = 0;
                // The dash type is taken from the view info after conversion, overriding the
                // converted model's value.
                shapeModel.shape.dashType = whiteboardViewInfo.dashType;

                shapeVM.requestShapeAdd(shapeModel, whiteboardViewInfo.hasAppend);
            }

            @Override
            public void sendShapeAppend(Shape shape, LPWhiteboardViewInfo whiteboardViewInfo, int index) {
                LPResRoomShapeSingleModel shapeModel = new LPResRoomShapeSingleModel();
                shapeModel.shape = LPShapeConverter.getModelFromShape(shape, whiteboardView.getMeasuredWidth(), whiteboardView
                        .getMeasuredHeight(), whiteboardViewInfo.offsetWidth, whiteboardViewInfo.offsetHeight, 0);
                shapeModel.docId = "0";
                shapeModel.page = 0;
                // Carries the append position given by the view and its end flag on the model.
                shapeModel.shape.index = index;
                shapeModel.shape.isEnd = whiteboardViewInfo.isEnd;
                shapeVM.requestShapeAppend(shapeModel);
            }

            @Override
            public void shapeUpdate(List<Shape> shapes, LPWhiteboardViewInfo whiteboardViewInfo) {
                // A null or empty list sends nothing.
                if (shapes == null || shapes.size() == 0) {
                    return;
                }
                LPResRoomShapeMultipleModel multipleModel = new LPResRoomShapeMultipleModel();
                List<LPShapeModel> shapeModels = new ArrayList<>();
                // Every shape is converted with the same size and offsets, and all of them go out
                // in one multiple-shape update.
                for (Shape shape : shapes) {

                    shapeModels.add(LPShapeConverter.getModelFromShape(shape, whiteboardView.getMeasuredWidth(), whiteboardView
                            .getMeasuredHeight(), whiteboardViewInfo.offsetWidth, whiteboardViewInfo.offsetHeight, 1));

                }
                multipleModel.shapeList = shapeModels;
                multipleModel.docId = "0";
                multipleModel.page = 0;
                shapeVM.requestShapeUpdate(multipleModel);
            }
        });

        whiteboardView.setOnShapeSelectedListener(b -> {
            iRouter.getSubjectByKey(EventKey.Action2ShapeSelected).onNext(b);
        });

        LinearLayout content = new LinearLayout(context);
        scrollView.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.addView(whiteboardView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        scrollView.setScrollViewListener(new BlackboardScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView r, int left, int top, int oldLeft, int oldTop) {
                //onScrollChange called None Stop. Ignore
            }

            // Only a teacher publishes position. On each stop it sends a doc update for doc "0",
            // page 0, step 0, with the stop value as a string in scrollTop.
            @Override
            public void onScrollStopped(float scrollTop) {

                // No router after onDestroy or without a RouterListener context, so nothing is
                // sent.
                if (iRouter == null) {
                    return;
                }
                if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
                    return;
                }
                LPResRoomDocUpdateModel lpResRoomDocUpdateModel = new LPResRoomDocUpdateModel();
                lpResRoomDocUpdateModel.docId = "0";

                LPDocUpdateExtraModel lpDocUpdateExtraModel = new LPDocUpdateExtraModel();
                lpDocUpdateExtraModel.page = 0;
                lpDocUpdateExtraModel.step = 0;
                lpDocUpdateExtraModel.scrollTop = String.valueOf(scrollTop);
                lpResRoomDocUpdateModel.docUpdateExtraModel = lpDocUpdateExtraModel;
                iRouter.getLiveRoom().getDocListVM().requestDocUpdate(lpResRoomDocUpdateModel);
            }
        });

        return scrollView;
    }

    /**
     * Runs once: a set receiver listener means setup is done and later calls return. Scrolling is
     * blocked for anyone who is not a teacher.
     */
    public void initListener() {
        if (this.lpShapeReceiverListener != null) {
            return;
        }

        if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            scrollView.setForbidScroll();
        }

        // Every callback except updateShapeInfo's toolbar step ignores messages whose docId is not
        // "0", the id this window sends with.
        this.lpShapeReceiverListener = new ShapeVM.LPShapeReceiverListener() {
            @Override
            public void appendShape(LPResRoomShapeSingleModel shapeModel) {
                if (!"0".equals(shapeModel.docId)) {
                    return;
                }
                // Converted with the measured size and zero offsets. Only DoodleShape pieces are
                // appended, with the model's smooth flag.
                Shape shape = LPShapeConverter.getShapeFromModel(shapeModel.shape, whiteboardView.getMeasuredWidth(), whiteboardView
                        .getMeasuredHeight(), 0, 0);
                if (shape instanceof DoodleShape) {
                    whiteboardView.onShapeAppend((DoodleShape) shape, shapeModel.shape.smooth);
                }
            }

            @Override
            public void deleteAllShape(LPResRoomShapeDelModel model) {
                // Clears both the drawn shapes and the tracked bitmap list, so the two stay in
                // step.
                if ("0".equals(model.docId)) {
                    whiteboardView.onShapeClear();
                    bitmapShapes.clear();
                }
            }

            @Override
            public void deleteAllShape(LPMockClearCacheModel model) {

            }

            @Override
            public void deleteShape(LPResRoomShapeDelModel shapeDelModel) {
                if (!"0".equals(shapeDelModel.docId)) {
                    return;
                }
                // The private helper below also handles comma-joined id lists.
                deleteShape(whiteboardView, shapeDelModel.shapeId);

            }

            @Override
            public void drawAllShape(LPResRoomShapeMultipleModel shapeMultipleModel) {
                if (!"0".equals(shapeMultipleModel.docId)) {
                    return;
                }

                List<Shape> shapes = new ArrayList<>();
                // An array so the posted lambda can read a count that the loop keeps changing; a
                // plain local int could not be captured.
                final int[] skippedCount = {0};
                boolean hasBitmapShape = false;

                if (shapeMultipleModel.shapeList == null) {
                    return;
                }

                for (LPShapeModel shapeModel : shapeMultipleModel.shapeList) {
                    // Uses whiteBoardHeight, not the measured height, for the vertical scale.
                    Shape shape = LPShapeConverter.getShapeFromModel(shapeModel, whiteboardView.getMeasuredWidth(), whiteBoardHeight, 0, 0);
                    if (shape instanceof BitmapShape) {
                        // Added to both lists before its image loads, so shapes.size() already
                        // counts it when the callbacks compare sizes.
                        bitmapShapes.add(shape);
                        shapes.add(shape);
                        hasBitmapShape = true;
                        // Asks for an image scaled to the default bitmap width and height in
                        // "m_lfit" mode.
                        String url = AliCloudImageUtil.getScaledUrl(shapeModel.url, "m_lfit", LPConstants.DEFAULT_BITMAP_WIDTH,
                                LPConstants.DEFAULT_BITMAP_HEIGHT);
                        Glide.with(whiteboardView.getContext())
                                .asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                        AliYunLogHelper.getInstance().addDebugLog("bitmap shape size=" + resource.getAllocationByteCount()
                                                / 1024 + "kb");

                                        ((BitmapShape) shape).setBitmap(resource);
                                        // Each loaded bitmap triggers a full redraw on the UI
                                        // thread. The size check holds once every model has been
                                        // converted or skipped.
                                        if (getView() != null) {
                                            // Posting moves the size check to a later main-thread
                                            // pass, after the loop has filled shapes, even if
                                            // Glide delivers from cache during into().
                                            getView().post(() -> {
                                                // Example: 5 models, of which 2 are bitmaps and 1
                                                // fails to convert. After the loop shapes holds 4
                                                // and skippedCount is 1, and 4 + 1 == 5. Each of the
                                                // 2 image callbacks then calls onShapeAll, and the
                                                // second draw has both bitmaps set.
                                                if (whiteboardView != null && shapes.size() + skippedCount[0] == shapeMultipleModel.shapeList.size()) {
                                                    whiteboardView.onShapeAll(shapes);
                                                }
                                            });
                                        }
                                    }
                                });
                    } else {
                        // A null conversion is counted as skipped instead of added, so the size
                        // check can still reach the model count.
                        if (shape != null) {
                            shapes.add(shape);
                        } else {
                            skippedCount[0]++;
                        }
                    }
                }
                // Draws at once only when this set holds no bitmap shape. Otherwise drawing waits
                // for a bitmap callback.
                if (!hasBitmapShape) {
                    whiteboardView.onShapeAll(shapes);
                }

                // Appended doodle pieces are applied after the base shapes, converted with the
                // measured height rather than whiteBoardHeight.
                if (shapeMultipleModel.shapeAppendList != null) {
                    for (LPShapeModel shapeModel : shapeMultipleModel.shapeAppendList) {
                        Shape shape = LPShapeConverter.getShapeFromModel(shapeModel, whiteboardView.getMeasuredWidth(), whiteboardView
                                .getMeasuredHeight(), 0, 0);
                        if (shape instanceof DoodleShape) {
                            whiteboardView.onShapeAppend((DoodleShape) shape, shapeModel.smooth);
                        }
                    }
                }

            }

            @Override
            public void updateShape(LPResRoomShapeMultipleModel shapeMultipleModel) {
                if (!"0".equals(shapeMultipleModel.docId)) {
                    return;
                }
                List<Shape> shapes = new ArrayList<>();
                // Converted shapes go to onShapesUpdate together; conversions that return null are
                // dropped.
                for (LPShapeModel shapeModel : shapeMultipleModel.shapeList) {
                    Shape shape = LPShapeConverter.getShapeFromModel(shapeModel, whiteboardView.getMeasuredWidth(), whiteboardView
                            .getMeasuredHeight(), 0, 0);
                    if (shape != null) {
                        shapes.add(shape);
                    }
                }

                whiteboardView.onShapesUpdate(shapes);
            }

            @Override
            public void updateShapeInfo(LPResRoomShapeSingleModel roomShapeSingleModel) {
                // Runs before the docId filter, so a shape from the current user clears the
                // toolbar window whatever the document.
                if (roomShapeSingleModel.userId.equals(iRouter.getLiveRoom()
                        .getCurrentUser().getUserId())) {
                    iRouter.getSubjectByKey(EventKey.ClearToolbarWindow).onNext(true);
                }
                if (!"0".equals(roomShapeSingleModel.docId)) {
                    return;
                }
                Shape shape = LPShapeConverter.getShapeFromModel(roomShapeSingleModel.shape, whiteboardView.getMeasuredWidth(), whiteboardView
                        .getMeasuredHeight(), 0, 0);
                // Tracked at once but drawn only after its image loads; the list is then published
                // again and the shape added. Other shapes are added right away.
                if (shape instanceof BitmapShape) {
                    bitmapShapes.add(shape);
                    String url = AliCloudImageUtil.getScaledUrl(roomShapeSingleModel.shape.url, "m_lfit", LPConstants
                            .DEFAULT_BITMAP_WIDTH, LPConstants.DEFAULT_BITMAP_HEIGHT);
                    Glide.with(whiteboardView.getContext())
                            .asBitmap()
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    AliYunLogHelper.getInstance().addDebugLog("bitmap shape size=" + resource.getAllocationByteCount()
                                            / 1024 + "kb");
                                    // After onDestroy iRouter is null, so an image that loads late
                                    // is neither drawn nor published.
                                    if (iRouter != null) {
                                        ((BitmapShape) shape).setBitmap(resource);
                                        iRouter.getSubjectByKey(EventKey.BitmapShapeList).onNext(bitmapShapes);
                                        whiteboardView.onShapeAdd(shape);
                                    }
                                }
                            });
                } else {
                    whiteboardView.onShapeAdd(shape);
                }
            }

            // shapeId may be a comma-joined list, and empty pieces are skipped; for example "a,,b"
            // deletes a and b. Each id is removed from both the board and the bitmap list.
            private void deleteShape(Whiteboard whiteboard, String shapeId) {
                if (shapeId.contains(",")) {
                    for (String id : shapeId.split(",")) {
                        if (!TextUtils.isEmpty(id)) {
                            whiteboard.onShapeDelete(id);
                            deleteBitmapShape(id);
                        }
                    }
                } else {
                    whiteboard.onShapeDelete(shapeId);
                    deleteBitmapShape(shapeId);
                }
            }

            private void deleteBitmapShape(String id) {
                // An empty list or id has nothing to match.
                if (bitmapShapes.isEmpty() || TextUtils.isEmpty(id)) {
                    return;
                } else {
                    for (Shape bitmapShape : bitmapShapes) {
                        if (id.equals(bitmapShape.id)) {
                            // Removes only the first match; the break also ends the loop before
                            // the for-each iterator can fail on the changed list.
                            bitmapShapes.remove(bitmapShape);
                            break;
                        }
                    }
                }
            }
        };

        // The ShapeVM is created with the receiver listener and then asked for every shape on doc
        // "0", page 0.
        shapeVM = iRouter.getLiveRoom().newShapeVM(lpShapeReceiverListener);
        shapeVM.requestPageAllShape("0", 0);
        // Users who are neither teacher nor assistant start with touch off. The drawing-auth
        // stream, observed on the main thread, turns it on or off, and a revoke calls
        // touchEnd(null) to end any touch in progress.
        if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
            whiteboardView.setTouchAble(false);
            paintAuthDisposable = iRouter.getLiveRoom().getSpeakQueueVM().getPublishSubjectOfStudentDrawingAuth()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        whiteboardView.setTouchAble(aBoolean);
                        if (!aBoolean) {
                            whiteboardView.touchEnd(null);
                        }
                    });
        }
    }

    public View getView() {
        return scrollView;
    }

    /**
     * The view erases and returns an id string; if it is empty nothing is sent, otherwise the ids
     * go out for doc "0", page 0.
     */
    public void eraseShapes() {
        String id = whiteboardView.eraseShapes();
        if (TextUtils.isEmpty(id)) {
            return;
        } else {
            shapeVM.eraseShapes("0", 0, id);
        }
    }

    public void eraseBitmapShape(String shapeIds) {
        // Needs non-empty ids and a ShapeVM, which exists only after initListener.
        if (!TextUtils.isEmpty(shapeIds) && shapeVM != null) {
            shapeVM.eraseShapes("0", 0, shapeIds);
        }
    }

    /**
     * The ShapePaint callbacks below forward each tool change straight to the whiteboard view. The
     * custom and doodle stroke widths go to different setters.
     */
    @Override
    public void onSendDrawTextConfirmed(String id, String text) {
        whiteboardView.sendDrawTextConfirmed(id, text);
    }

    @Override
    public void onShapeEditModeChange(LPConstants.PPTEditMode pptEditMode) {
        whiteboardView.setPPTEditMode(pptEditMode);
    }

    public WhiteboardView getWhiteboardView() {
        return whiteboardView;
    }

    public void setShapePaint(ShapePaint shapePaint) {
        // Registers this window for tool changes; onDestroy unregisters it.
        this.shapePaint = shapePaint;
        shapePaint.registerShapePaintListener(this);
    }

    @Override
    public void onShapeTypeChange(LPConstants.ShapeType shapeType) {
        whiteboardView.setCustomShapeType(shapeType);
    }

    @Override
    public void onShapeCustomStrokeWidthChange(float strokeWidth) {
        whiteboardView.setCustomShapeStrokeWidth(strokeWidth);
    }

    @Override
    public void onShapeTextSizeChange(int textSize) {
        whiteboardView.setPaintTextSize(textSize);
    }

    @Override
    public void onShapeDoodleStrokeWidthChange(float strokeWidth) {
        whiteboardView.setShapeStrokeWidth(strokeWidth);
    }

    @Override
    public void onShapeColorChange(int color) {
        whiteboardView.setShapeColor(color);
    }

    /**
     * Turns a fraction into a pixel offset. Example: scrollTop 0.25 with getScrollViewHeight()
     * 2000 scrolls smoothly to y = 500. Values are rounded to the nearest pixel.
     */
    public void scrollTo(float scrollTop) {
        scrollView.smoothScrollTo(0, Math.round(scrollTop * scrollView.getScrollViewHeight()));
    }

    public void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        whiteboardView.setPPTEditMode(pptEditMode);
    }

    /**
     * Drops the router and view references, unregisters from ShapePaint, destroys the view and
     * removes the receiver from the ShapeVM. It then clears the bitmap list and disposes the auth
     * subscription. Nothing here rebuilds these, so the window is not reused afterwards.
     */
    public void onDestroy() {
        this.scrollView = null;
        this.iRouter = null;
        if (shapePaint != null) {
            shapePaint.unregisterShapePaintListener(this);
        }
        whiteboardView.destroy();
        this.whiteboardView = null;
        if (this.shapeVM != null) {
            ((LPShapeViewModel) shapeVM).removeShapeReceiver(this.lpShapeReceiverListener);
        }
        this.shapeVM = null;
        this.lpShapeReceiverListener = null;
        if (this.bitmapShapes != null) {
            this.bitmapShapes.clear();
        }
        this.bitmapShapes = null;
        LPRxUtils.dispose(paintAuthDisposable);
    }

    /**
     * Stores the height that drawAllShape uses for conversion and sets it as the whiteboard's
     * layout height at full width.
     */
    public void initWhiteBoardHeight(int hegith) {
        whiteBoardHeight = hegith;
        whiteboardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hegith));
    }
}
