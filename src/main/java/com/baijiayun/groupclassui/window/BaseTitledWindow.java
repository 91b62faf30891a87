/*
 * Builds a draggable, resizable window from a layout with a title bar, a content area and a footer
 * area, and gives it three display states: normal, maximized within its layer ("sync") and full
 * screen. onCreateView inflates the layout, finds the containers, lets subclasses fill the top,
 * content and footer, then wires the title buttons and loads their icon ids. maxInFull, maxInSync,
 * resetInFull and resetInSync flip the state flags, swap button icons, save or restore layout
 * params and publish the window on router subjects keyed by EventKey. A touch that starts in the
 * layout's scale area resizes the window while it is in the normal state, limited by the parent's
 * size and a minimum size.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.widget.DragScaleRelativeLayout;
import com.baijiayun.liveuibase.utils.DisplayUtils;

/**
 * window to show content with title.
 */
abstract public class BaseTitledWindow extends BaseWindow {
    /**
     * views
     */
    protected ImageView ivClose, ivMaxFull, ivMaxSync, ivScale;
    protected TextView tvTitle;

    /**
     * Containers found in initViews; subclasses put their content into rlContentContainer, and the
     * top layout is inflated into rlTitleContainer.
     */
    protected FrameLayout rlContentContainer, contentOuterContainer, rlFooterContainer, rlTitleContainer;
    protected DragScaleRelativeLayout dragScaleRelativeLayout;

    /**
     * resources
     */
    protected int maxDrawableId;
    /**
     * Icon ids for the two title buttons in their normal and reset states, set by initDrawables,
     * which subclasses can override to use other icons.
     */
    protected int maxResetDrawableId;
    protected int fullDrawableId;
    protected int fullResetDrawableId;

    /**
     * data
     */
    protected static int DEFAULT_MIN_SIZE = 100;
    /**
     * Pixel form of DEFAULT_MIN_SIZE dp; during a resize one side is kept at least minSize and the
     * other at least minSize times the magnitude of otherSizeRatio, e.g. minSize 200 and ratio 2
     * give a minimum of 400 wide by 200 high.
     */
    protected int minSize;
    // > 0 minWidth;  < 0 minHeight
    protected float otherSizeRatio = 2;

    protected boolean isMaxInSync = false;
    protected boolean isMaxInFull = false;
    /**
     * Cleared whenever the user clicks a title button; other code sets it through setReceiveOrder.
     */
    protected boolean isReceiveOrder = false;
    /**
     * Sync state saved on entering full screen, so resetInFull can return to a maximized window
     * rather than a small one.
     */
    protected boolean lastIsMaxInSync = false;

    protected boolean isPPTWindow;

    protected BaseTitledWindow(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        // minSize must be set here, because resizing needs it and it depends on the screen density
        // of the context.
        minSize = DisplayUtils.dip2px(context, DEFAULT_MIN_SIZE);
        setNeedShowShadow(true);
        dragScaleRelativeLayout = (DragScaleRelativeLayout) LayoutInflater.from(context).inflate(R.layout.bjy_group_window_titled, null);
        // Order matters: initViews finds the containers that the three onCreate hooks fill, and
        // initTopTitleView runs after onCreateTopView so its lookups can find views the top layout
        // adds.
        initViews();
        onCreateTopView(context);
        onCreateContentView(context);
        onCreateFooterView(context);
        initTopTitleView();
        initDrawables();
        return dragScaleRelativeLayout;
    }

    private void initViews() {
        ivScale = (ImageView) dragScaleRelativeLayout.findViewById(R.id.window_titled_scale_icon);
        rlTitleContainer = (FrameLayout) dragScaleRelativeLayout.findViewById(R.id.window_titled_top_container);
        rlFooterContainer = (FrameLayout) dragScaleRelativeLayout.findViewById(R.id.window_titled_footer_container);
        rlContentContainer = (FrameLayout) dragScaleRelativeLayout.findViewById(R.id.window_titled_content);
        contentOuterContainer = (FrameLayout) dragScaleRelativeLayout.findViewById(R.id.window_titled_content_container);
        dragScaleRelativeLayout.setDragThreshold(DisplayUtils.dip2px(dragScaleRelativeLayout.getContext(), 128), DisplayUtils.dip2px(dragScaleRelativeLayout.getContext(), 40));
        // Only a teacher or assistant sees the resize handle icon; canScale is not changed here.
        if (!iRouter.getLiveRoom().isTeacherOrAssistant())
            ivScale.setVisibility(View.GONE);
    }

    protected void onCreateTopView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_window_top, rlTitleContainer);
    }

    /**
     * create content view with context. NEED to override and add view to {@link #rlContentContainer},
     * and set its view parameter.
     *
     * @param context context
     */
    protected abstract void onCreateContentView(Context context);

    /**
     * create footer.
     * just override if necessary
     *
     * @param context context
     */
    protected void onCreateFooterView(Context context) {
    }

    protected void initDrawables() {
        maxDrawableId = R.drawable.ic_max_in_sync_layer;
        maxResetDrawableId = R.drawable.ic_max_reset_to_sync_layer;
        fullDrawableId = R.drawable.ic_full_to_full_layer;
        fullResetDrawableId = R.drawable.ic_full_reset_to_sync_layer;
    }

    protected void initTopTitleView() {
        tvTitle = (TextView) dragScaleRelativeLayout.findViewById(R.id.window_titled_title);
        ivClose = (ImageView) dragScaleRelativeLayout.findViewById(R.id.window_titled_close);
        ivMaxFull = (ImageView) dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_full_layer);
        ivMaxSync = (ImageView) dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_sync_layer);

        // Each button toggles its own state and clears isReceiveOrder first, so isReceiveOrder()
        // reports false after a click.
        ivMaxFull.setOnClickListener(view -> {
            isReceiveOrder = false;
            if (isMaxInFull) {
                resetInFull();
            } else {
                maxInFull();
            }
        });

        ivMaxSync.setOnClickListener(view -> {
            isReceiveOrder = false;
            if (isMaxInSync) {
                resetInSync();
            } else {
                maxInSync();
            }
        });
    }

    public boolean isMaxInFull() {
        return isMaxInFull;
    }

    public boolean isMaxInSync() {
        return isMaxInSync;
    }

    public boolean isReceiveOrder() {
        return isReceiveOrder;
    }

    public void setReceiveOrder(boolean receiveOrder) {
        isReceiveOrder = receiveOrder;
    }

    /**
     * show full view.
     */
    public void maxInFull() {
        // Nothing happens before the view exists, and a second call returns early so the saved
        // params are not overwritten.
        if (view == null) {
            return;
        }
        if (isMaxInFull) {
            return;
        }
        isMaxInFull = true;
        // While maximized, the current params are the maximized ones, so the small size is saved
        // only from the normal state.
        if (!isMaxInSync) {
            layoutParamsSmall = dragScaleRelativeLayout.getLayoutParams();
        }
        // lastLayoutParams holds whatever the window had before full screen, normal or maximized,
        // for resetInFull to restore.
        lastLayoutParams = dragScaleRelativeLayout.getLayoutParams();
        lastIsMaxInSync = isMaxInSync;
        isMaxInSync = false;
        ivMaxSync.setVisibility(View.INVISIBLE);

        ivMaxFull.setImageDrawable(ContextCompat.getDrawable(getView().getContext(), fullResetDrawableId));
        // Listeners on this subject receive the window itself.
        iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOn).onNext(this);
    }

    /**
     * show max view.
     */
    public void maxInSync() {
        if (view == null) {
            return;
        }
        if (getParentViewGroup() == null) {
            return;
        }
        if (isMaxInSync)
            return;

        // Coming out of full mode, full screen is left first: its listeners may move the window
        // back to its layer and reset the sync flag, which is set below.
        boolean wasMaxInFull = isMaxInFull;
        // Going from full screen to sync first leaves full screen and announces it, so the sync
        // flag set below is not reset by those listeners.
        if (wasMaxInFull) {
            ivMaxSync.setVisibility(View.VISIBLE);
            ivMaxFull.setImageDrawable(ContextCompat.getDrawable(getView().getContext(), fullDrawableId));
            iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOff).onNext(this);
        }
        isMaxInSync = true;
        dragScaleRelativeLayout.bringToFront();
        // From full screen, layoutParamsSmall keeps the value saved when full screen began; the
        // current params would not be the small size.
        if (!wasMaxInFull)
            layoutParamsSmall = dragScaleRelativeLayout.getLayoutParams();
        isMaxInFull = false;
        maximize();
        iRouter.getSubjectByKey(EventKey.SetMaximumWindowOn).onNext(this);
        ivMaxSync.setImageDrawable(ContextCompat.getDrawable(getView().getContext(), maxResetDrawableId));
    }

    /**
     * Example: normal, then maxInSync, then maxInFull, then resetInFull leaves isMaxInSync true
     * and restores the maximized params. It does not check isMaxInFull, so a call in another state
     * still sends the off event.
     */
    public void resetInFull() {
        if (view == null) {
            return;
        }
        isMaxInFull = false;
        ivMaxSync.setVisibility(View.VISIBLE);
        isMaxInSync = lastIsMaxInSync;
        ivMaxFull.setImageDrawable(ContextCompat.getDrawable(getView().getContext(), fullDrawableId));
        // Falls back to the small params when no params were saved before full screen.
        dragScaleRelativeLayout.setLayoutParams(lastLayoutParams != null ? lastLayoutParams : layoutParamsSmall);
        iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOff).onNext(this);
    }

    public void resetInSync() {
        if (view == null)
            return;
        if (getParentViewGroup() == null) {
            return;
        }
        isMaxInSync = false;
        ivMaxSync.setImageDrawable(ContextCompat.getDrawable(getView().getContext(), maxDrawableId));
        // Restores the params saved before the window was maximized.
        dragScaleRelativeLayout.setLayoutParams(layoutParamsSmall);
        iRouter.getSubjectByKey(EventKey.SetMaximumWindowOff).onNext(this);
    }

    /**
     * Finger position, window size and parent size captured on ACTION_DOWN of a resize gesture and
     * used by every following ACTION_MOVE.
     */
    int downX;
    int downY;

    int downWidth;
    int downHeight;
    int measuredParentWidth;
    int measuredParentHeight;

    /**
     * Set by a down event in the scale area and cleared on ACTION_UP; while true, touches resize
     * instead of going to the base class.
     */
    boolean scaling = false;

    @Override
    protected boolean onTouchEvent(View view, MotionEvent motionEvent) {
        // Gestures the detector consumes never reach the resize or drag handling.
        if (gestureDetector.onTouchEvent(motionEvent))
            return true;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && dragScaleRelativeLayout.isDownActionInScaleThreshold(motionEvent)) {
            // Resizing starts only in the normal state and only while canScale is true.
            if (!isMaxInSync && !isMaxInFull && canScale) {
                scaling = true;
            }
        }
        if (scaling && allowTouch) {
            handleScaleTouchEvent(view, motionEvent);
            return true;
        }
        return super.onTouchEvent(view, motionEvent);
    }

    protected void handleScaleTouchEvent(View view, MotionEvent motionEvent) {

        int currentX = (int) motionEvent.getX();
        int currentY = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                ViewGroup.LayoutParams lp = dragScaleRelativeLayout.getLayoutParams();
                downWidth = lp.width;
                downHeight = lp.height;
                // The parent size is read only when the parent is a ViewGroup; otherwise the
                // values from the last gesture stay.
                if (null != view.getParent() && view.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    measuredParentHeight = parent.getMeasuredHeight();
                    measuredParentWidth = parent.getMeasuredWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int distanceX = currentX - downX;
                int distanceY = currentY - downY;
                // keep the window inside its parent
                if (view.getLeft() + downWidth + distanceX >= measuredParentWidth) {
                    // Example: left 100, downWidth 300, parent 500 and distanceX 150 give 550 >=
                    // 500, so distanceX becomes 100 and the right edge stops at 500.
                    distanceX = measuredParentWidth - downWidth - view.getLeft();
                }
                if (view.getTop() + downHeight + distanceY >= measuredParentHeight) {
                    distanceY = measuredParentHeight - downHeight - view.getTop();
                }
                int newHeight, newWidth;
                // The sign of otherSizeRatio picks the scaled side: ratio -1.5 with minSize 200
                // gives a minimum height of 300 and a minimum width of 200.
                if (otherSizeRatio > 0) {
                    newHeight = Math.max(downHeight + distanceY, minSize);
                    // The cast truncates, so ratio 2.5 with minSize 101 gives a minimum width of
                    // 252.
                    newWidth = Math.max(downWidth + distanceX, (int) (minSize * otherSizeRatio));
                } else {
                    newHeight = Math.max(downHeight + distanceY, (int) (minSize * -otherSizeRatio));
                    newWidth = Math.max(downWidth + distanceX, minSize);
                }

                scaleTo(newWidth, newHeight);
                if (null != onWindowRepositionListener) {
                    onWindowRepositionListener.OnWindowScale(newWidth, newHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
                scaling = false;
                break;
        }
    }

    @Override
    public void scaleTo(int width, int height) {
        // Size and position calls are ignored while maximized or full screen, so they cannot
        // change the layout of those states.
        if (!isMaxInFull && !isMaxInSync)
            super.scaleTo(width, height);
    }

    @Override
    public void moveTo(int x, int y) {
        if (!isMaxInFull && !isMaxInSync) {
            super.moveTo(x, y);
        }
    }

    protected void setCanScale(boolean canScale) {
        // The resize handle icon follows canScale.
        this.canScale = canScale;
        showScaleIcon(canScale);
    }

    protected boolean canScale = true;

    //region wrapper
    public BaseTitledWindow showFull(boolean isVisible) {
        // These setters return the window so calls can be chained.
        ivMaxFull.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseTitledWindow showClose(boolean isVisible) {
        ivClose.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseTitledWindow showSync(boolean isVisible) {
        ivMaxSync.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseTitledWindow title(String title) {
        tvTitle.setText(title);
        return this;
    }

    public void showScaleIcon(boolean isVisible) {
        ivScale.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the content layer invisible.
     */
    protected void hideContentLayer() {
        $.id(R.id.window_titled_content_layer).invisible();
    }

    public void showContainer(boolean isVisible) {
        // Hides only the title container; content and footer stay as they are.
        rlTitleContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
    //endregion

    public ViewGroup.LayoutParams getLayoutParamsSmall() {
        // Null until the window has been maximized or made full screen from the normal state.
        return layoutParamsSmall;
    }

    private ViewGroup.LayoutParams lastLayoutParams;
    private ViewGroup.LayoutParams layoutParamsSmall;
}
