/*
 * Shows one document page's background image in a zoomable PhotoView and draws whiteboard shapes
 * over it. attachPBRoom takes the room's doc list and picture hosts and starts a ShapeVM, whose
 * ShapeReceiver feeds shapes back through the Whiteboard callbacks. updatePage loads the page
 * image with Glide. When the image arrives, the view clears its shapes, records the image size and
 * centring offsets, requests the page's shapes and converts any buffered shape models at that
 * size. Finished shapes live in shapeList, while pen strokes arriving in pieces are merged per
 * stroke number in appendingShapeMap until onShapeAdd replaces them.
 */
package com.baijiayun.playback.ppt;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.log.BJFileLog;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.ppt.shape.Pen;
import com.baijiayun.playback.ppt.shape.Shape2;
import com.baijiayun.livecore.ppt.photoview.OnScaleChangedListener;
import com.baijiayun.livecore.ppt.photoview.PhotoView;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.playback.ppt.util.LPShapeConverter;
import com.baijiayun.playback.util.LPBJUrl;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.PPTVM;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.playback.viewmodel.impl.DocListVMImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WhiteboardView extends PhotoView implements Whiteboard {

    private static final String TAG = WhiteboardView.class.getName();
    private static final int DEFAULT_PPT_RECT_SIDE_LENGTH = PBConstants.STATIC_PPT_SIZE;
    /**
     * This is 1.5 times the default side, capped at 4096: a default of 2048 would give 3072, and
     * one of 3000 would give 4096.
     */
    private static final int LARGE_PPT_RECT_SIDE_LENGTH = (1.5 * DEFAULT_PPT_RECT_SIDE_LENGTH) < 4096 ? (int) (1.5 * DEFAULT_PPT_RECT_SIDE_LENGTH) : 4096;
    private PPTVM pptvm;
    private ShapeVM shapeVM;
    private DocListVM docListVM;
    private ShapeReceiver shapeDispatcher;
    private int currentWidth, currentHeight, viewHeight, viewWidth;
    private int pageId, page;
    private String docId;
    /**
     * Finished shapes of the current page, drawn in queue order.
     */
    private ConcurrentLinkedQueue<Shape2> shapeList = new ConcurrentLinkedQueue<>();
    /**
     * Shape models waiting for an image size; resetDisplayRec converts them to shapes and empties
     * this queue.
     */
    private ConcurrentLinkedQueue<LPShapeModel> shapeModelList = new ConcurrentLinkedQueue<>();
    /**
     * One merged in-progress stroke per stroke number; insertion order decides drawing order.
     */
    private LinkedHashMap<String, Pen> appendingShapeMap = new LinkedHashMap<>();
    /**
     * The pieces received so far for each stroke number, kept sorted by index so their points can
     * be joined again.
     */
    private HashMap<String, ArrayList<Pen>> appendedShapeMap = new HashMap<>();
    /**
     * Append models buffered until resetDisplayRec supplies an image size.
     */
    private ArrayList<LPShapeModel> appendedShapeModelList = new ArrayList<>();
    private List<String> backupPicHost;
    private String defaultPicHost;
    /**
     * -1 means the original URL is used. Otherwise this indexes backupPicHost; it is advanced by
     * retries and reset only by destroy, so later pages start from the last host tried.
     */
    public int backupPicHostIndex = -1;
    private Bitmap loadingImage;
    private Target<Bitmap> target;
    /**
     * Index of the last page updatePage loaded, or -1 before any; a repeat call with the same
     * index returns early.
     */
    private int mPageIndex = -1;
    /**
     * 是否为加载中
     */
    private boolean isLoading = true;
    private List<DocListVMImpl.DocPage> mDocList = new ArrayList<>();
    private PBConstants.LPPPTShowWay pptShowWay;


    public WhiteboardView(Context context) {
        this(context, null);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(21)
    public WhiteboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParameters();
    }

    /**
     * Shapes are drawn through the image matrix, so they follow the image's zoom and pan; invalid
     * shapes are skipped.
     */
    private void drawAllShapes(Canvas canvas) {
        if (shapeList == null) {
            return;
        }
        for (Shape2 shape : shapeList) {
            if (shape.isValid()) {
                shape.draw(canvas, this.getImageMatrix());
            }
        }
    }

    private void drawAppendingShape(Canvas canvas) {
        if (appendingShapeMap == null || appendingShapeMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Pen> entry : appendingShapeMap.entrySet()) {
            Pen pen = entry.getValue();
            if (pen.isValid()) {
                pen.draw(canvas, this.getImageMatrix());
            }
        }
    }

    /**
     * 生成CDN列表地址
     */
    private String generateCDNUrl(String srcUrl, int backupHostIndex) {
        // Only a URL whose host equals defaultPicHost is rewritten, by replacing the first
        // occurrence of that host text with the backup host. With hosts [b0, b1] and index 1, a
        // URL on the default host becomes the same URL on b1. An index of -1, an empty host list
        // or an index past the list leaves the URL unchanged.
        if (backupHostIndex == -1) {
            return srcUrl;
        }
        if (backupPicHost == null || backupPicHost.size() == 0 || backupHostIndex >= backupPicHost.size()) {
            return srcUrl;
        }
        LPBJUrl url = LPBJUrl.parse(srcUrl);
        if (!TextUtils.isEmpty(defaultPicHost) && defaultPicHost.equals(url.getHost())) {
            srcUrl = srcUrl.replaceFirst(url.getHost(), backupPicHost.get(backupHostIndex));
        }
        return srcUrl;
    }

    /**
     * 获取背景url
     *
     * @param index 索引
     * @return url
     */
    private String getBackgroundUrl(int index) {
        // Returns an empty string for any index outside the list, which preload uses to skip
        // neighbours that don't exist.
        if (index < mDocList.size() && index >= 0) {
            return mDocList.get(index).url;
        }
        return "";
    }

    /**
     * 处理追加的线条
     *
     * @param pen       追加的线条
     * @param definite_ 是否平滑
     * @return 是否已处理
     */
    private boolean handlerShapeAppend(Pen pen, boolean definite_) {
        // Ignores a piece that is already a finished shape or already recorded for its stroke
        // number. Otherwise it adds the piece, sorts the pieces by ascending index and rebuilds
        // the merged stroke's points from all pieces in that order. If pieces 2 and then 1 arrive
        // for a stroke, the merged points are those of piece 1 followed by piece 2. Returns true
        // only when a piece was merged.
        if (pen == null) {
            return false;
        }
        if (!shapeList.contains(pen)) {
            ArrayList<Pen> tempShapeList = appendedShapeMap.get(pen.number);
            if (tempShapeList != null && tempShapeList.contains(pen)) {
                return false;
            }
            if (tempShapeList == null) {
                tempShapeList = new ArrayList<>();
            }
            tempShapeList.add(pen);
            Collections.sort(tempShapeList, (shape1, shape0) -> shape1.index - shape0.index);

            appendedShapeMap.put(pen.number, tempShapeList);
            ArrayList<PointF> tempPointList = new ArrayList<>();
            for (Pen shape : tempShapeList) {
                tempPointList.addAll(shape.getPoints());
            }
            Pen penTemp = appendingShapeMap.get(pen.number);

            if (penTemp == null) {
                // The merged Pen is created once, copying the first piece it sees, and is reused
                // for later pieces.
                penTemp = new Pen(null, null);
                penTemp.copyFrom(pen);
            }
            // The smooth flag of the latest piece replaces any earlier one.
            penTemp.setSmooth(definite_);
            penTemp.setPoints(tempPointList);
            appendingShapeMap.put(pen.number, penTemp);

            return true;
        }
        return false;
    }

    private void initParameters() {
        loadingImage = BitmapFactory.decodeResource(getContext().getResources(), com.baijiayun.videoplayer.core.R.drawable.pb_bg_ppt_place_holder);
    }

    /**
     * ppt加载并和自身绑定
     */
    private void loadCurrentPage(int pageIndex) {
        if (pageIndex >= mDocList.size()) {
            return;
        }
        if (pageIndex < 0) {
            return;
        }
        docId = mDocList.get(pageIndex).docId;

        // A docId of "0" pages by pageId, with -1 treated as 0; any other document pages by its
        // index. requestPageAllShapes applies the same rule, so page matches the shapes requested.
        if ("0".equals(docId)) {
            page = mDocList.get(pageIndex).pageId == -1 ? 0 : mDocList.get(pageIndex).pageId;
        } else {
            page = mDocList.get(pageIndex).index;
        }

        final String url = mDocList.get(pageIndex).url;
        // Requests a copy scaled to fit within the default side length on both axes.
        final String scaledUrl = AliCloudImageUtil.getScaledUrl(url, "m_lfit", DEFAULT_PPT_RECT_SIDE_LENGTH, DEFAULT_PPT_RECT_SIDE_LENGTH);
        // The target is kept in a field so that destroy can cancel it and a retry can load into it
        // again.
        target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                onShapeClear();
                // Width and height are set before resetDisplayRec because setCurrentWidth and
                // setCurrentHeight compute the offsets that the conversion reads.
                setCurrentWidth(resource.getWidth());
                setCurrentHeight(resource.getHeight());
                requestPageAllShapes(pageIndex);
                resetDisplayRec(resource.getWidth(), resource.getHeight());
                setImageBitmap(resource);
                BJFileLog.d(WhiteboardView.class, "onResourceReady url=" + scaledUrl);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // post defers the retry to the view's message queue instead of running it inside
                // Glide's failure callback.
                post(() -> retryWithBackupHost(scaledUrl));
            }


            // Each page load creates a new target, so the count restarts at zero for every page.
            private int retryCount;

            // Each failure advances backupPicHostIndex through the hosts in a cycle, at most once
            // per host for this page, and with no backup hosts there is no retry. With three hosts
            // it goes -1, 0, 1, 2 and then stops. The retry always rewrites scaledUrl, not the
            // previous retry URL, so only the default host is ever swapped.
            private void retryWithBackupHost(String url) {
                if (PBUtils.assertNotDestroyed((Activity) getContext())) {
                    return;
                }
                if (backupPicHost == null || retryCount >= backupPicHost.size()) {
                    return;
                }
                retryCount++;
                backupPicHostIndex = (++backupPicHostIndex) % backupPicHost.size();
                String retryUrl = generateCDNUrl(url, backupPicHostIndex);
                if (PBUtils.isValidContextForGlide(getContext())) {
                    Glide.with(getContext()).asBitmap().load(retryUrl).into(target);
                }
                BJFileLog.d(WhiteboardView.class, "onLoadFailed retryUrl=" + retryUrl);
            }
        };
        // When the context is not valid for Glide, neither the load nor the preload starts.
        if (PBUtils.isValidContextForGlide(getContext())) {
            Glide.with(getContext()).asBitmap().load(generateCDNUrl(scaledUrl, backupPicHostIndex)).into(target);
            preload(pageIndex);
        }
    }

    /**
     * 预加载图片
     *
     * @param currentIndex 当前页面索引
     */
    private void preload(int currentIndex) {
        // Warms the cache for the next and previous pages, using the same scaled URL form as the
        // current page.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (!TextUtils.isEmpty(getBackgroundUrl(currentIndex + 1))) {
            String scaledUrl = AliCloudImageUtil.getScaledUrl(getBackgroundUrl(currentIndex + 1), "m_lfit", DEFAULT_PPT_RECT_SIDE_LENGTH, DEFAULT_PPT_RECT_SIDE_LENGTH);
            Glide.with(getContext()).asBitmap().load(scaledUrl).apply(options).preload();
        }
        if (!TextUtils.isEmpty(getBackgroundUrl(currentIndex - 1))) {
            String scaledUrl = AliCloudImageUtil.getScaledUrl(getBackgroundUrl(currentIndex - 1), "m_lfit", DEFAULT_PPT_RECT_SIDE_LENGTH, DEFAULT_PPT_RECT_SIDE_LENGTH);
            Glide.with(getContext()).asBitmap().load(scaledUrl).apply(options).preload();
        }
    }


    public void attachPBRoom(PBRoom partnerPlaybackRoom) {
        // A null room leaves the view unattached. Otherwise the room's doc list replaces mDocList,
        // and a ShapeReceiver bound to this view receives the ShapeVM's shape callbacks once it
        // starts.
        if (partnerPlaybackRoom == null) {
            return;
        }
        backupPicHost = partnerPlaybackRoom.getBackupPicHosts();
        defaultPicHost = partnerPlaybackRoom.getDefaultPicHost();
        docListVM = partnerPlaybackRoom.getDocListVM();
        mDocList = docListVM.getDocList();
        shapeDispatcher = new ShapeReceiver(this);
        shapeVM = partnerPlaybackRoom.newShapeVM(shapeDispatcher);
        shapeVM.start();
    }

    @Override
    public void destroy() {
        // Blanks the image, cancels any pending Glide load, stops and drops the view models, and
        // empties every shape store. Resetting the host index makes the next load start from the
        // default host.
        setImageResource(android.R.color.transparent);
        if (target != null) {
            Glide.with(getContext().getApplicationContext()).clear(target);
        }
        if (pptvm != null) {
            pptvm.stop();
            pptvm = null;
        }

        if (docListVM != null) {
            docListVM.destroy();
            docListVM = null;
        }

        if (shapeVM != null) {
            shapeVM.destroy();
            shapeVM = null;
        }
        shapeList.clear();
        shapeModelList.clear();
        backupPicHostIndex = -1;
        appendedShapeModelList.clear();
        appendingShapeMap.clear();
        appendedShapeMap.clear();
    }

    /**
     * isLoading starts true, so the placeholder shows until this clears it or onShapeClear runs
     * when an image arrives.
     */
    public void drawLoading(boolean loading) {
        if (loading) {
            isLoading = true;
        } else {
            isLoading = false;
        }
        invalidate();
    }

    @Override
    public int getCurrentHeight() {
        return currentHeight;
    }

    @Override
    public int getCurrentWidth() {
        return currentWidth;
    }

    @Override
    public String getDocId() {
        return docId;
    }

    /**
     * offset
     */
    private int offsetHeight = 0, offsetWidth = 0;

    @Override
    public int getOffsetHeight() {
        // Offsets apply only in anim mode and are never negative, so an image taller than the view
        // gives 0.
        if (!isAnimPPT) {
            return 0;
        }
        if (offsetHeight < 0) {
            return 0;
        }
        return offsetHeight;
    }

    @Override
    public int getOffsetWidth() {
        if (!isAnimPPT) {
            return 0;
        }
        if (offsetWidth < 0) {
            return 0;
        }
        return offsetWidth;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint order puts the image at the bottom, then finished shapes, then strokes in
        // progress, with the centred placeholder last.
        super.onDraw(canvas);
        drawAllShapes(canvas);
        drawAppendingShape(canvas);
        if (isLoading) {
            canvas.drawBitmap(loadingImage, (canvas.getWidth() - loadingImage.getWidth()) / 2, (canvas.getHeight() - loadingImage.getHeight()) / 2, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        // Only positive sizes are kept, so a zero-size layout keeps the last size for offset
        // calculations.
        if (w > 0 && h > 0) {
            viewHeight = h;
            viewWidth = w;
        }
    }

    @Override
    public void onShapeAdd(List<Shape2> shapeList) {
        // Adds each shape not already present and drops any partial pieces and merged stroke with
        // the same number.
        for (Shape2 s : shapeList) {
            if (!this.shapeList.contains(s)) {
                this.shapeList.add(s);
                appendedShapeMap.remove(s.number);
                appendingShapeMap.remove(s.number);
            }
        }
        invalidate();
    }

    @Override
    public void onShapeAppend(List<Shape2> shapeList) {
        boolean definite_ = false;
        // The double cast turns every element into a Pen, so callers must pass only Pen instances.
        for (Pen s : (List<Pen>) (List<?>) shapeList) {
            definite_ = s.smooth;
            handlerShapeAppend(s, definite_);
        }
        invalidate();
    }

    @Override
    public void onShapeClear() {
        shapeList.clear();
        appendingShapeMap.clear();
        appendedShapeMap.clear();
        isLoading = false;
        // postInvalidate, unlike invalidate, may be called from any thread.
        postInvalidate();
    }

    @Override
    public void onShapeDelete(List<String> shapeIDList) {
        // For each non-empty id, removes the first finished shape with that id. It then looks up
        // the stroke number through the first stored piece, or through the merged stroke, and
        // removes that map entry, because both maps are keyed by number rather than id.
        for (String aShapeIDList : shapeIDList) {
            if (TextUtils.isEmpty(aShapeIDList)) {
                continue;
            }
            for (Shape2 shape2 : shapeList) {
                if (aShapeIDList.equals(shape2.id)) {
                    shapeList.remove(shape2);
                    break;
                }
            }
            String key_ = "";
            for (Map.Entry<String, ArrayList<Pen>> entry : appendedShapeMap.entrySet()) {
                ArrayList<Pen> value = entry.getValue();
                if (value != null && !value.isEmpty() && value.get(0).id.equals(aShapeIDList)) {
                    key_ = value.get(0).number;
                    break;
                }
            }
            if (!TextUtils.isEmpty(key_)) {
                appendedShapeMap.remove(key_);
            }
            key_ = "";
            for (Map.Entry<String, Pen> entry : appendingShapeMap.entrySet()) {
                if (aShapeIDList.equals(entry.getValue().id)) {
                    key_ = entry.getValue().number;
                    break;
                }
            }
            if (!TextUtils.isEmpty(key_)) {
                appendingShapeMap.remove(key_);
            }
        }
        invalidate();
    }

    /**
     * 更新服务端推来的线条
     *
     * @param list 需要修改的线条列表
     */
    @Override
    public void onShapeUpdate(List<Shape2> list) {
        // Matches on number, not id. The updated shape moves to the end of the queue, so it is
        // drawn on top; shapes not already present are ignored.
        for (Shape2 newShape : list) {
            Shape2 shape = null;
            for (Shape2 shape2 : shapeList) {
                if (newShape.number.equals(shape2.number)) {
                    shape = shape2;
                    break;
                }
            }
            if (shape != null) {
                shapeList.remove(shape);
                shapeList.add(newShape);
            }
        }
        invalidate();
    }

    /**
     * 向服务端请求当前页面所有线条模型
     *
     * @param index 页面索引
     */
    void requestPageAllShapes(int index) {
        // Does nothing for an index outside the list or before attachPBRoom has created the
        // ShapeVM.
        if (index >= mDocList.size() || index < 0) {
            return;
        }
        if (mDocList.get(index) != null && shapeVM != null) {
            if ("0".equals(mDocList.get(index).docId)) {
                shapeVM.requestPageAllShape(mDocList.get(index).docId, mDocList.get(index).pageId == -1 ? 0 : mDocList.get(index).pageId);
            } else {
                shapeVM.requestPageAllShape(mDocList.get(index).docId, mDocList.get(index).index);
            }
        }
    }

    /**
     * 按图片尺寸将缓存的线条模型转换为线条
     *
     * @param w width
     * @param h height
     */
    @Override
    public void resetDisplayRec(int w, int h) {
        // Buffered models are converted at size w by h with the current offsets, and conversions
        // that return null are skipped. Append models are merged through handlerShapeAppend. Both
        // buffers are emptied, and the view redraws only if either buffer had content.
        boolean flag = false;
        if (shapeModelList != null && !shapeModelList.isEmpty()) {
            flag = true;
            LPShapeModel pen;
            Iterator<LPShapeModel> iterator = shapeModelList.iterator();
            List<Shape2> collection = new ArrayList<>();
            while (iterator.hasNext()) {
                pen = iterator.next();
                Shape2 shape = LPShapeConverter.getShapeFromModel(pen, w, h, this.getOffsetWidth(), getOffsetHeight());
                if (shape != null) {
                    collection.add((Shape2) shape);
                }
            }
            this.shapeList.addAll(collection);
            shapeModelList.clear();
            collection.clear();
        }
        if (!appendedShapeModelList.isEmpty()) {
            flag = true;
            for (LPShapeModel model : appendedShapeModelList) {
                handlerShapeAppend((Pen) LPShapeConverter.getShapeFromModel(model, w, h, this.getOffsetWidth(), getOffsetHeight()), model.smooth);
            }
            appendedShapeModelList.clear();
        }
        if (flag) {
            this.invalidate();
        }
    }

    private boolean isAnimPPT = false;

    public void setAnimPPT(boolean animPPT) {
        isAnimPPT = animPPT;
    }

    public void setCurrentHeight(int currentHeight) {
        this.currentHeight = currentHeight;
        // The offset is half the spare height: a view 1000 tall showing an image 800 tall gives
        // 100. A larger image gives a negative value, which getOffsetHeight reports as 0.
        offsetHeight = (viewHeight - this.currentHeight) / 2;
    }

    public void setCurrentWidth(int currentWidth) {
        this.currentWidth = currentWidth;
        offsetWidth = (viewWidth - this.currentWidth) / 2;
    }

    public void setMaxPage(int max) {
    }

    public void setDocList(List<DocListVMImpl.DocPage> mDocList) {
        this.mDocList = mDocList;
    }

    public void setIdentity(int index) {
        if (index < 0) {
            return;
        }
        // A negative index is ignored; page always comes from index here, even for docId "0".
        docId = mDocList.get(index).docId;
        page = mDocList.get(index).index;
    }

    public void setOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener) {
        setOnScaleChangeListener(onScaleChangedListener);
    }

    public void setPPTShowWay(PBConstants.LPPPTShowWay pptShowWay) {
        // Acts only on a non-null change. Covered mode stretches the image with FIT_XY and
        // full-screen mode keeps its aspect with FIT_CENTER; any other mode is recorded without
        // changing the scale type.
        if (pptShowWay != null && this.pptShowWay != pptShowWay) {
            this.pptShowWay = pptShowWay;
            if (this.pptShowWay == PBConstants.LPPPTShowWay.SHOW_COVERED) {
                getAttacher().setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (this.pptShowWay == PBConstants.LPPPTShowWay.SHOW_FULL_SCREEN) {
                getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    @Override
    public void setShapeAppendModels(List<LPShapeModel> shapeModels) {
        // These are held until resetDisplayRec converts them at the next image size.
        appendedShapeModelList.addAll(shapeModels);
    }

    @Override
    public void setShapeModels(List<LPShapeModel> shapeModels) {
        if (shapeModelList != null) {
            // Like append models, these stay unconverted until an image size is known.
            shapeModelList.addAll(shapeModels);
        }
    }

    /**
     * 切换到指定页面
     * 加载背景+其中的线条
     *
     * @param pageIndex 页面索引
     * @param reset     未使用
     */
    public void updatePage(int pageIndex, boolean reset) {
        if (mPageIndex == pageIndex) {
            return;
        }
        if (mPageIndex == 0) {
            mPageIndex = pageIndex;
        }
        if (pageIndex >= mDocList.size()) {
            return;
        }
        // Clearing before the load removes the old page's ink while the new image is still
        // loading.
        shapeList.clear();
        loadCurrentPage(pageIndex);
        mPageIndex = pageIndex;

        BJFileLog.d(WhiteboardView.class, "updatePage index=" + pageIndex);
    }

}
