/*
 * Supplies the pages of a slide pager: each document page becomes a recycled WhiteboardView whose
 * image Glide loads, either at full size or as a scaled-down cloud-processed URL, with a larger
 * version fetched on the first zoom. Drawing settings are kept here so new pages start with them,
 * and are also pushed to the shared ShapeDispatcher, with which each whiteboard page is registered
 * from instantiateItem until destroyItem. Failed loads retry on the UI thread after rotating
 * through backup picture hosts, and one shared Glide listener records each outcome. After
 * destroy() the destroyed flag turns setData and the listener's bookkeeping into no-ops.
 */
package com.baijiayun.livecore;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.photoview.OnScaleChangedListener;
import com.baijiayun.livecore.ppt.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.playback.util.LPBJUrl;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class PPTPageAdapter extends PagerAdapter {

    /**
     * Edge length for the normal scaled slide image; the zoom image uses 1.5 times this, capped at
     * 4096, e.g. a size of 1024 gives 1536 while 3000 would give 4096.
     */
    private static final int pptStaticSize = LPConstants.STATIC_PPT_SIZE;
    // 限制bitmap的最大尺寸
    static final int maxBitmapSize = pptStaticSize * 1.5 < 4096 ? (int) (pptStaticSize * 1.5) : 4096;

    PPTView pptView;
    List<LPDocListViewModel.DocModel> docList;
    /**
     * These flags and drawing settings are copied onto every page built in instantiateItem; their
     * setters also forward to shapeDispatcher so that pages already built change as well.
     */
    private boolean flipEnable = true;
    private boolean touchAble = true;
    private boolean isDoubleTapScaleEnable = true;
    private boolean isPreviewDoc = false;
    /**
     * Set through setCurrentPosition and read by getItemPosition.
     */
    private int currentPosition;
    private ShapeDispatcher shapeDispatcher;
    private ShapeVM shapeVM;
    private boolean mZoomEnable = true;
    private float shapeStrokeWidth = 4F;

    private float customShapeStrokeWidth = 2F;

    private int paintColor = Color.parseColor("#FF1795FF");
    // 默认普通模式
    private LPConstants.PPTEditMode pptEditMode = LPConstants.PPTEditMode.Normal;
    /**
     * Stays null until setCustomShapeType receives a non-null type.
     */
    private LPConstants.ShapeType mShapeType = null;
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener onDoubleTapListener;

    private Whiteboard.OnShapeSelectedListener onShapeSelectedListener;
    private LPConstants.LPPPTShowWay pptShowWay;

    // 备用地址，常用在主地址无法访问时
    List<String> backupPicHosts;
    /**
     * Shared by every Glide request here. Both callbacks return false, so Glide still delivers the
     * result to the page's own target, which does the display and retry work. Callbacks that
     * arrive after destroy() skip the view-model and remote-log recording.
     */
    RequestListener<Bitmap> picLoadListener = new RequestListener<Bitmap>() {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            if (null != e) {
                LPLogger.d("bjy", "glide onLoadFailed url=" + model.toString() + " exception=" + e.getMessage());
                e.printStackTrace();
            }
            if (destroyed.get()) {
                return false;
            }
            if (pptView != null) {
                if (pptView.getDocListVM() != null) {
                    // The failed URL is recorded in the doc list view model.
                    pptView.getDocListVM().addPPTLoadFailedRecord(model.toString());
                }
            }
            AliYunLogHelper.getInstance().addErrorLog("glide onLoadFailed url=" + model.toString() + ", exception=" + (e == null ? "" : e.getMessage()));
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            if (destroyed.get()) {
                return false;
            }
            AliYunLogHelper.getInstance().addDebugLog("glide onResourceReady dataSource=" + dataSource + " url=" + model.toString());
            if (pptView != null) {
                if (pptView.getDocListVM() != null) {
                    // The URL that succeeded is stored, with a "pptView:" prefix, as the current
                    // CDN URL.
                    pptView.getDocListVM().setCurrentCNDUrl("pptView:" + model.toString());
                }
            }
            return false;
        }
    };

    /**
     * Pages removed by destroyItem wait here to be reused by instantiateItem; setData and destroy
     * clear it so that no page from older data is handed out again.
     */
    private LinkedList<WhiteboardView> trash;
    /**
     * Set once by destroy(); checked by setData and by picLoadListener.
     */
    private AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Takes the dispatcher and shapeVM from the owning PPTView and turns animated PPT off on the
     * dispatcher before any page exists.
     */
    PPTPageAdapter(PPTView pptView) {
        super();
        this.pptView = pptView;
        this.docList = new ArrayList<>();
        shapeDispatcher = pptView.getShapeDispatcher();
        shapeDispatcher.setAnimPPTEnabled(false);
        shapeVM = pptView.getShapeVM();
        trash = new LinkedList<>();
    }

    /**
     * Marks the adapter dead and releases the listeners, shapeVM and the recycle pool; setData
     * calls made after this are refused and logged.
     */
    public void destroy() {
        destroyed.set(true);
        this.shapeVM = null;
        onViewTapListener = null;
        onDoubleTapListener = null;
        trash.clear();
        onShapeSelectedListener = null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (object instanceof Whiteboard) {
            shapeDispatcher.removeWhiteboard((Whiteboard) object);
            ((Whiteboard) object).destroy();
            WhiteboardView whiteboardView = (WhiteboardView) object;
            whiteboardView.setImageBitmap(null);
            trash.add(whiteboardView);
        }
    }

    void forceTouchEnd() {
        this.shapeDispatcher.forceTouchEnd();
    }

    @Override
    public int getCount() {
        // An empty list still reports one page, so the placeholder built in instantiateItem is
        // shown.
        return docList.size() == 0 ? 1 : docList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and re-create the page on
        // notifyDataSetChanged, which is how setData rebuilds pages from a new list.
        if (object instanceof WhiteboardView &&
                (((Integer) ((WhiteboardView) object).getTag()) < currentPosition - 1 &&
                        ((Integer) ((WhiteboardView) object).getTag()) > currentPosition - 1)) {
            return super.getItemPosition(object);
        }
        return POSITION_NONE;
    }

    ShapeVM getShapeVM() {
        return shapeVM;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Empty list: a centred placeholder image is used, which is neither registered with the
        // dispatcher nor pooled.
        if (docList.size() == 0) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageResource(R.drawable.live_bg_ppt_place_holder);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setBackgroundColor(pptView.getPPTBgColor());
            container.addView(imageView, -1, -1);
            return imageView;
        }
        WhiteboardView view;
        // A pooled view keeps its old fields, so every setting below is reapplied to it before
        // use.
        if (trash.size() > 0) {
            // 复用view
            view = trash.removeFirst();
        } else {
            //创建新的view
            view = new WhiteboardView(container.getContext());
        }
        // The tag holds the position read by getItemPosition; it is set again before the URL is
        // chosen.
        view.setTag(position);
        view.setIdentity(docList.get(position).docId, docList.get(position).index, docList.get(position).pageId);
        view.setPreviewDoc(isPreviewDoc);
        view.setShapeSendListener(pptView);
        view.setCurrentIndex(position);
        view.setPPTAuth(pptView.getPPTAuth());
        view.setOnPageSelectedListener(pptView);
        view.setFlipEnable(flipEnable);
        view.setPPTShowWay(pptShowWay);
        view.setOnViewTapListener(onViewTapListener);
        view.setOnDoubleTapListener(onDoubleTapListener);
        view.setTouchAble(touchAble);
        view.setDoubleTapScaleEnable(isDoubleTapScaleEnable);
        view.setOnWindowSizeListener(pptView);
        view.setBackgroundColor(pptView.getPPTBgColor());
        view.drawLoading(true);
        view.setShapeColor(paintColor);
        view.setZoomable(mZoomEnable);
        view.setShapeStrokeWidth(shapeStrokeWidth);
        view.setCustomShapeType(mShapeType);
        view.setPPTEditMode(pptEditMode);
        view.setCustomShapeStrokeWidth(customShapeStrokeWidth);
        view.setOnShapeSelectedListener(onShapeSelectedListener);
        view.setTag(position);
        // Original definition loads the raw URL; otherwise an "m_lfit" request asks for the image
        // fitted inside a pptStaticSize square.
        final String url;
        if (pptView.getLiveRoom().isPPTDefinitionOriginal()) {
            url = docList.get(position).url;
        } else {
            url = AliCloudImageUtil.getScaledUrl(docList.get(position).url, "m_lfit", pptStaticSize, pptStaticSize);
        }
        // Only scaled images get a zoom listener, since the original already has full resolution.
        if (!pptView.getLiveRoom().isPPTDefinitionOriginal()) {
            view.setOnScaleChangedListener(new OnScaleChangedListener() {
                final WhiteboardView whiteboardView = view;

                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                    // isLoadLargePic is set straight after the request starts, so later scale
                    // events on this view do not start another load.
                    if (!whiteboardView.isLoadLargePic) {
                        String scaledUrl = AliCloudImageUtil.getScaledUrl(docList.get(position).url, "m_lfit", maxBitmapSize, maxBitmapSize);
                        final Target<Bitmap> largeTarget = new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                final Target<Bitmap> failedTarget = this;
                                whiteboardView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (backupPicHosts != null && backupPicHosts.size() != 0) {
                                            // Moves to the next backup host and wraps around, e.g.
                                            // with three hosts an index of 2 becomes 0.
                                            whiteboardView.backupPicHostIndex = ++whiteboardView.backupPicHostIndex % backupPicHosts.size();
                                        }
                                        // Glide.with on a finishing or destroyed Activity throws,
                                        // so the reload is skipped in that case.
                                        if (isContextAlive(container.getContext())) {
                                            Glide.with(container.getContext())
                                                    .asBitmap()
                                                    .load(replacePicHost(url, whiteboardView.backupPicHostIndex))
                                                    .listener(picLoadListener)
                                                    .into(failedTarget);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Shapes are cleared and the page size updated before its shapes
                                // are requested again, so they are laid out against the new
                                // bitmap's dimensions.
                                whiteboardView.onShapeClear();
                                whiteboardView.setCurrentWidth(resource.getWidth());
                                whiteboardView.setCurrentHeight(resource.getHeight());
                                requestPageShapes(position);
                                whiteboardView.resetDisplayRec(resource.getWidth(), resource.getHeight());
                                // The current zoom is read before the image is swapped and
                                // reapplied afterwards at the pinch focus, so the sharper bitmap
                                // replaces the blurry one without a visible jump; an
                                // IllegalArgumentException from setScale is ignored.
                                float oldScale = whiteboardView.getScale();
                                // Document id "0" marks the blackboard.
                                if (TextUtils.equals("0", docList.get(position).docId)) {
                                    // 黑板的情况，需要加一层底色
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(container.getResources(), resource);
                                    // A missing or unparsable colour is swallowed and the bitmap
                                    // stays untinted; tinting only runs on API 21 and later.
                                    try {
                                        int color = Color.parseColor(pptView.getLiveRoom().getCustomColor().blackboardColor);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            bitmapDrawable.setTint(color);
                                        }
                                    } catch (Exception e) {
                                    }

                                    // Layer order puts the board background at the bottom and the
                                    // tinted drawing on top, both sized to the bitmap.
                                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{createBackgroundDrawable(container.getResources(), resource.getWidth(), resource.getHeight()), bitmapDrawable});
                                    whiteboardView.setImageDrawable(layerDrawable);
                                } else {
                                    whiteboardView.setImageBitmap(resource);
                                }
                                try {
                                    whiteboardView.setScale(oldScale, focusX, focusY, false);
                                } catch (IllegalArgumentException e) {
                                }
                            }
                        };
                        whiteboardView.setTarget(largeTarget);
                        if (isContextAlive(container.getContext())) {
                            Glide.with(container.getContext())
                                    .asBitmap()
                                    .load(replacePicHost(scaledUrl, whiteboardView.backupPicHostIndex))
                                    .listener(picLoadListener)
                                    .into(largeTarget);
                        }
                        whiteboardView.isLoadLargePic = true;
                    }
                }
            });
        }


        // Copies made for capture by the target and its lambda.
        WhiteboardView finalView = view;
        final String finalUrl = url;
        final Target<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The retry is posted to the view's queue so that it runs on the UI thread after
                // Glide's failure callback returns; it reloads into this same target, so every
                // further failure schedules another attempt on the next host.
                finalView.post(() -> retryLoad(finalView, container, finalUrl, this));
            }

            // Rotates the backup host index, when backup hosts exist, and reloads the same URL
            // with that host substituted by replacePicHost.
            private void retryLoad(WhiteboardView whiteboardView, ViewGroup container, String url, Target<Bitmap> target) {
                if (backupPicHosts != null && backupPicHosts.size() != 0) {
                    whiteboardView.backupPicHostIndex = ++whiteboardView.backupPicHostIndex % backupPicHosts.size();
                }
                if (isContextAlive(container.getContext())) {
                    Glide.with(container.getContext())
                            .asBitmap()
                            .load(replacePicHost(url, whiteboardView.backupPicHostIndex))
                            .listener(picLoadListener)
                            .into(target);
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Same display sequence as the zoom target, without restoring scale, because this
                // is the page's first image.
                finalView.onShapeClear();
                finalView.setCurrentWidth(resource.getWidth());
                finalView.setCurrentHeight(resource.getHeight());
                requestPageShapes(position);
                finalView.resetDisplayRec(resource.getWidth(), resource.getHeight());
                if (TextUtils.equals("0", docList.get(position).docId)) {
                    // 黑板的情况，需要加一层底色
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(container.getResources(), resource);
                    try {
                        int color = Color.parseColor(pptView.getLiveRoom().getCustomColor().blackboardColor);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            bitmapDrawable.setTint(color);
                        }
                    } catch (Exception e) {
                    }

                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{createBackgroundDrawable(container.getResources(), resource.getWidth(), resource.getHeight()), bitmapDrawable});
                    finalView.setImageDrawable(layerDrawable);
                } else {
                    finalView.setImageBitmap(resource);
                }
            }

        };
        // Records the target on the view before the load starts.
        view.setTarget(target);
        if (isContextAlive(container.getContext())) {
            Glide.with(container.getContext())
                    .asBitmap()
                    .load(replacePicHost(url, view.backupPicHostIndex))
                    .listener(picLoadListener)
                    .into(target);
        }
        // Registering with the dispatcher lets the setters below reach this page while it is
        // attached.
        shapeDispatcher.addWhiteboard(view);

        container.addView(view, -1, -1);
        return view;
    }

    void invalidateCurrentPage() {
        shapeDispatcher.invalidateCurrentPage();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Only URLs whose host equals this value are rewritten by replacePicHost.
     */
    void setDefaultPicHost(String pHost) {
        defaultPicHost = pHost;
    }

    void sendDrawTextConfirmed(String docId, String text) {
        shapeDispatcher.sendDrawTextConfirmed(docId, text);
    }

    void setCustomShapeStrokeWidth(float shapeStrokeWidth) {
        this.customShapeStrokeWidth = shapeStrokeWidth;
        shapeDispatcher.setCustomShapeStrokeWidth(shapeStrokeWidth);
    }

    void setCustomShapeType(LPConstants.ShapeType shapeType) {
        // A null type is ignored and leaves the current mode unchanged.
        if (shapeType == null) {
            return;
        }
        this.mShapeType = shapeType;
        // Shape mode is recorded locally so that pages built later start in it.
        this.pptEditMode = LPConstants.PPTEditMode.ShapeMode;
        shapeDispatcher.setCustomShapeType(shapeType);
    }

    void setDoubleTapScaleEnable(boolean isDoubleTapScaleEnable) {
        this.isDoubleTapScaleEnable = isDoubleTapScaleEnable;
        shapeDispatcher.setDoubleTapScaleEnable(isDoubleTapScaleEnable);
    }

    void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        this.shapeDispatcher.setOnDoubleTapListener(onDoubleTapListener);
    }

    /**
     * Only stored, not forwarded, so just pages built after this call receive the listener.
     */
    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener onShapeSelectedListener) {
        this.onShapeSelectedListener = onShapeSelectedListener;
    }

    void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        this.shapeDispatcher.setOnViewTapListener(onViewTapListener);
    }

    void setPPTAuth(boolean auth) {
        shapeDispatcher.setPPTAuth(auth);
    }

    void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        this.pptEditMode = pptEditMode;
        shapeDispatcher.setPPTEditMode(pptEditMode);
    }

    void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        this.shapeDispatcher.setPaintColor(paintColor);
    }

    void setPaintTextSize(int textSize) {
        shapeDispatcher.setPaintTextSize(textSize);
    }

    /**
     * Only stored; it applies to pages built after this call.
     */
    public void setPreviewDoc(boolean previewDoc) {
        isPreviewDoc = previewDoc;
    }

    void setShapeStrokeWidth(float shapeStrokeWidth) {
        this.shapeStrokeWidth = shapeStrokeWidth;
        this.shapeDispatcher.setShapeStrokeWidth(shapeStrokeWidth);
    }

    void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
        this.shapeDispatcher.setTouchAble(touchAble);
    }

    void setZoomable(boolean zoomable) {
        this.mZoomEnable = zoomable;
        this.shapeDispatcher.setZoomable(zoomable);
    }

    /**
     * Pooled views are dropped, the list reference is kept as given and the pager is told to
     * rebuild its pages.
     */
    public void setData(List<LPDocListViewModel.DocModel> list) {
        if (destroyed.get()) {
            AliYunLogHelper.getInstance().addErrorLog("ppt的Adapter已经销毁还调用了setData");
            return;
        }
        trash.clear();
        this.docList = list;
        notifyDataSetChanged();
    }

    void requestPageShapes(int position) {
        // Out-of-range positions, null entries or a released shapeVM make this a no-op.
        if (position < docList.size() && position >= 0) {
            if (docList.get(position) != null && shapeVM != null) {
                //如果是黑板
                if ("0".equals(docList.get(position).docId)) {
                    shapeVM.requestPageAllShape(docList.get(position).docId, docList.get(position).pageId);
                } else {
                    shapeVM.requestPageAllShape(docList.get(position).docId, docList.get(position).index);
                }
            }
        }
    }

    void refreshPPTEditMode(boolean autoHide) {
        // Reapplies the stored edit mode to the dispatcher; autoHide is not read.
        shapeDispatcher.setPPTEditMode(pptEditMode);
    }

    void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
        shapeDispatcher.changePPTFlipEnable(flipEnable);
    }

    void sendDrawTextConfirmed(String docId) {
        shapeDispatcher.sendDrawTextConfirmed("", docId);
    }

    /**
     * Non-Activity contexts count as alive; a null context does not.
     */
    boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
        }
        return true;
    }


    /**
     * Decodes the board background resource, copies it and scales it to exactly the slide bitmap's
     * width and height so both layers line up.
     */
    final BitmapDrawable createBackgroundDrawable(Resources resources, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(resources, R.drawable.livecore_whiteboard_bg));
        return new BitmapDrawable(resources, DisplayUtils.zoomImage(bitmap, width, height));
    }

    void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Index -1 means the primary host, and the URL is returned unchanged when there are no backups
     * or the index is beyond the list. Otherwise the first occurrence of the host is swapped only
     * when it equals defaultPicHost, e.g. index 1 with backups [b0, b1] turns a default-host URL
     * into one on b1.
     */
    final String replacePicHost(String url, int position) {
        if (position == -1) {
            return url;
        }

        if (backupPicHosts == null || backupPicHosts.size() == 0) {
            return url;
        }

        if (position >= backupPicHosts.size()) {
            return url;

        }

        LPBJUrl lpbjUrl = LPBJUrl.parse(url);
        if (!TextUtils.isEmpty(defaultPicHost) && defaultPicHost.equals(lpbjUrl.getHost())) {
            url = url.replaceFirst(lpbjUrl.getHost(), backupPicHosts.get(position));
        }
        return url;
    }

    void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        this.pptShowWay = pptShowWay;
        shapeDispatcher.setPPTShowWay(pptShowWay);
    }

    void setBackupPicHosts(List<String> backupPicHosts) {
        this.backupPicHosts = backupPicHosts;
    }

    private String defaultPicHost;

    void eraseShapes(String docId, int page) {
        // The dispatcher erases locally and returns acknowledgement data; an empty result means
        // nothing is forwarded to shapeVM.
        String ackData = shapeDispatcher.eraseShapes(docId, page);
        if (TextUtils.isEmpty(ackData)) {
            return;
        }
        shapeVM.eraseShapes(docId, page, ackData);
    }
}
