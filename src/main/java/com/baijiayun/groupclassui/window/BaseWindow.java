/*
 * An abstract, draggable window whose subclass builds the content view. If the context is a
 * RouterListener, the constructor takes the router and lifecycle from it, observes that lifecycle
 * and registers for room status changes. Touches go first to a GestureDetector for taps and then
 * to drag handling, which shifts the view's FrameLayout margins. Room status changes that arrive
 * before the view is attached are held and replayed on attach. Moves animate the margins, and the
 * ON_DESTROY handler releases the presenter, subscriptions and view.
 */
package com.baijiayun.groupclassui.window;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.layer.ILayer;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseWindow implements IWindow, LifecycleObserver, IRoomStatusListener {

    protected OnWindowRepositionListener onWindowRepositionListener;
    protected OnSingleTapListener onSingleTapListener;
    private OnDoubleTapListener onDoubleTapListener;
    /**
     * Pointer position at ACTION_DOWN, in view coordinates; MOVE offsets are measured from it.
     */
    private int lastX, lastY;
    /**
     * Target margins of the latest animated move, used to snap the view when a new move interrupts
     * a running animation.
     */
    private int lastLeft, lastTop;
    /**
     * Drag distance accumulated since ACTION_DOWN, used to tell a drag apart from a tap.
     */
    private int offXAll, offYAll;
    /**
     * Audio, camera and storage permissions, for subclasses to pass to hasPermissions or
     * requestPermissions.
     */
    protected final String[] pushStreamPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Parent size captured at ACTION_DOWN, which bounds the drag.
     */
    private int measuredParentHeight, measuredParentWidth;
    protected GestureDetector gestureDetector;
    protected boolean allowTouch;
    private ValueAnimator animatorX;

    //IWindow属性
    protected Context context;
    protected View view;
    private boolean controllable = true;
    private boolean needShowShadow = false;
    private int layerOrder = 0;

    protected IRouter iRouter;
    protected QueryPlus $;

    protected BasePresenter basePresenter;
    /**
     * Released with clear() when the room goes inactive, so it can be reused, and with dispose()
     * on destroy, after which RxJava disposes anything added at once.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Last status passed to onRoomStatusChange, replayed when the view attaches.
     */
    private boolean isRoomActive;
    protected boolean isWindowInit;
    /**
     * Set when a status change arrives before the view is attached.
     */
    private boolean laterCallback;
    private Lifecycle lifecycle;
    private View.OnAttachStateChangeListener onAttachStateChangeListener;
    protected ShadowUtil boundView;

    public BaseWindow(Context context) {
        this.context = context;

        if (context instanceof RouterListener) {
            RouterListener routerListener = (RouterListener) context;
            iRouter = routerListener.getRouter();
            lifecycle = routerListener.getLifecycle();
            lifecycle.addObserver(this);
        }

        // Subclass field initializers have not run yet at this point, so onCreateView can rely
        // only on BaseWindow state. The shadow is applied only if setNeedShowShadow(true) is
        // called before onCreateView returns.
        view = onCreateView(context);
        if (needShowShadow)
            boundView = ShadowUtil.setViewBoundShadow(view);

        view.setOnTouchListener(new WindowOnTouchListener());
        $ = QueryPlus.with(view);
        gestureDetector = new GestureDetector(view.getContext(), new WindowGestureDetector());
        // Dragging is enabled only when a router exists and its live room reports teacher or
        // assistant.
        allowTouch = !(iRouter == null || !iRouter.getLiveRoom().isTeacherOrAssistant());

        if (context instanceof RouterListener) {
            RouterListener routerListener = (RouterListener) context;
            routerListener.addRoomStatusListener(this);
        }

        onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // From here on, status changes act at once instead of being deferred.
                isWindowInit = true;
                if (laterCallback) {
                    onRoomStatusChange(isRoomActive);
                    laterCallback = false;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        };
        view.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    private class WindowOnTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Delegates to the protected onTouchEvent so subclasses can override touch handling.
            return onTouchEvent(v, event);
        }
    }

    protected abstract View onCreateView(Context context);

    public String getId() {
        // Default id is empty; subclasses may return their own.
        return "";
    }

    @Override
    public void moveTo(ILayer layer) {
        ViewGroup parentViewGroup = getParentViewGroup();
        if (parentViewGroup != null) {
            // Detaches from the current parent first, because a view may have only one parent when
            // the layer adds it.
            parentViewGroup.removeView(view);
        }
        layer.addWindow(this);
    }

    private void animateMoveTo(int toLeft, int toTop) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // An unfinished animation is snapped to its target before being cancelled. The new
        // animation then starts from where the last one was headed, not from a midway frame.
        if (animatorX != null && animatorX.isRunning()) {
            layoutParams.leftMargin = lastLeft;
            layoutParams.topMargin = lastTop;
            animatorX.cancel();
            if (view != null)
                view.requestLayout();
        }

        lastLeft = toLeft;
        lastTop = toTop;

        int startTop = layoutParams.topMargin;
        int deltaY = lastTop - startTop;

        // Only the horizontal margin is animated by the animator. The vertical margin follows the
        // same fraction: moving top from 100 to 300, fraction 0.5 gives 100 + 0.5 * 200 = 200.
        animatorX = ValueAnimator.ofInt(layoutParams.leftMargin, toLeft);
        animatorX.addUpdateListener(animation -> {
            layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
            layoutParams.topMargin = (int) (startTop + (animation.getAnimatedFraction() * deltaY));
            if (view != null)
                view.requestLayout();
            else
                animation.cancel();
        });
        animatorX.setDuration(400);
        animatorX.start();
    }

    @Override
    public void moveTo(int toLeft, int toTop, int newOrder) {
        animateMoveTo(toLeft, toTop);
        // The margin animation always runs; the view is re-inserted only when the requested index
        // differs from layerOrder.
        if (layerOrder == newOrder)
            return;

        ViewGroup parentViewGroup = getParentViewGroup();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(view);
            // Re-adding at index newOrder sets the drawing order within the layer, with higher
            // indices drawn on top.
            parentViewGroup.addView(view, newOrder);
        }
    }

    @Override
    public void moveTo(int toLeft, int toTop) {
        moveTo(toLeft, toTop, layerOrder);
    }

    @Override
    public void moveTo(ILayer layer, int toLeft, int toTop) {
        // Compares by reference with the current parent. For the same layer it animates to the
        // coordinates; otherwise it only reparents and leaves the coordinates unapplied.
        if (layer == getParentViewGroup()) {
            this.moveTo(toLeft, toTop);
            return;
        }

        ViewGroup parentViewGroup = getParentViewGroup();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(view);
        }
        layer.addWindow(this);
    }

    public void bringToForeground() {
        if (view != null)
            view.bringToFront();
    }

    @Override
    public boolean controllable() {
        return controllable;
    }

    @Override
    public int getOrderInLayer() {
        ViewGroup parentViewGroup = getParentViewGroup();
        if (parentViewGroup == null)
            return layerOrder;

        // While layerOrder is 0, the order is the view's current child index in its parent.
        return layerOrder == 0 ? parentViewGroup.indexOfChild(view) : layerOrder;
    }

    @Override
    public void scaleTo(int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public View getView(){
        return view;
    }

    @Override
    public void maximize() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces the layout params outright, so any earlier margins are dropped.
        view.setLayoutParams(layoutParams);
    }

    protected void setAllowTouch(boolean allowTouch) {
        this.allowTouch = allowTouch;
    }

    protected boolean hasPermissions(String[] permissionsList) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissionsList) {
            int hasOtherPermission = ContextCompat.checkSelfPermission(view.getContext(), permission);
            if (hasOtherPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void setBasePresenter(BasePresenter presenter) {
        basePresenter = presenter;
        // The router is set before subscribe so the presenter can use it while subscribing.
        basePresenter.setRouter(iRouter);
        basePresenter.subscribe();
    }

    protected void setNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Releases subscriptions and the presenter, then stops observing and detaches the view. $
        // is nulled and isWindowInit reset, so later status changes are deferred again.
        compositeDisposable.dispose();
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
        if (onWindowRepositionListener != null) {
            onWindowRepositionListener = null;
        }

        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        ViewGroup parentViewGroup = getParentViewGroup();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(view);
        }
        if (view != null)
            view.removeOnAttachStateChangeListener(onAttachStateChangeListener);

        lifecycle = null;
        $ = null;
        isWindowInit = false;
    }

    protected void unSubscribe() {
        // clear() keeps the container usable for later subscriptions, unlike dispose() in
        // onDestroy.
        compositeDisposable.clear();
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
    }

    @Override
    public boolean onRoomStatusChange(boolean isActive) {
        // Unsubscribes only on deactivation of an attached window. Before attach, the call is
        // recorded and replayed by the attach listener with the latest isRoomActive. The return
        // value tells whether it was handled now.
        if (isWindowInit) {
            if (!isActive) {
                unSubscribe();
            }
        }else {
            laterCallback = true;
        }
        isRoomActive = isActive;
        return isWindowInit;
    }

    public void showToastMessage(String str) {
        // Skips the toast when the view or its context is gone.
        if (view == null || view.getContext() == null) return;
        new ToastUtil(view.getContext()).setText(str).create().show();
    }

    //获取layer
    public final ViewGroup getParentViewGroup() {
        // Returns null when the view is detached or its parent is not a ViewGroup.
        if (view == null || view.getParent() == null) {
            return null;
        }
        if (view.getParent() instanceof ViewGroup) {
            return (ViewGroup) view.getParent();
        }
        return null;
    }

    /**
     * 触摸事件监听
     */
    protected boolean onTouchEvent(View view, MotionEvent event) {
        // Events the detector consumes (single tap up, double tap) stop here. ACTION_DOWN passes
        // through because onDown normally returns false, so drag state is still set up below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        boolean handler = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    measuredParentHeight = viewGroup.getMeasuredHeight();
                    measuredParentWidth = viewGroup.getMeasuredWidth();
                }
                // Resets the accumulated drag so each gesture starts its tap threshold from zero.
                offXAll = 0;
                offYAll = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                //解决移动事件和双击事件、单击事件冲突
                if (Math.abs(offXAll) < 50 && Math.abs(offYAll) < 50) {
                    offXAll += offsetX;
                    offYAll += offsetY;
                    break;
                }
                // Clamps the offset so the view stays inside the parent. For example, with left 10
                // and offsetX -30, offsetX becomes -10 and left lands at 0.
                if (view.getLeft() + offsetX < 0) {
                    offsetX = -view.getLeft();
                } else if ((view.getRight() + offsetX) > measuredParentWidth) {
                    offsetX = measuredParentWidth - view.getRight();
                }
                if (view.getTop() + offsetY < 0) {
                    offsetY = -view.getTop();
                } else if ((view.getBottom() + offsetY) > measuredParentHeight) {
                    offsetY = measuredParentHeight - view.getBottom();
                }
                // Without allowTouch, the offset is computed but never applied.
                if (allowTouch) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
                    layoutParams.leftMargin += offsetX;
                    layoutParams.topMargin += offsetY;
                    this.view.setLayoutParams(layoutParams);
                    if (onWindowRepositionListener != null) {
                        // Reports the new margins on each applied step of the drag.
                        onWindowRepositionListener.onWindowMove(layoutParams.leftMargin, layoutParams.topMargin);
                    }
                }
                break;
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return handler;
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
    }

    protected void setOnWindowRepositionListener(OnWindowRepositionListener onWindowRepositionListener) {
        this.onWindowRepositionListener = onWindowRepositionListener;
    }

    public interface OnSingleTapListener {
        void onSingleTapUp(MotionEvent e);
    }

    public interface OnDoubleTapListener {
        void onDoubleTap(MotionEvent event);
    }

    public interface OnWindowRepositionListener {
        void onWindowMove(int left, int top);

        /**
         * Not called by the code here; only onWindowMove is invoked, during drags.
         */
        void OnWindowScale(int width, int height);
    }

    protected String getString(int resId) {
        return view.getContext().getString(resId);
    }

    protected void requestPermissions(String[] permissionsList, int requestCode) {
        // Requires the view's context to be an Activity, or the cast fails.
        Activity activity = (Activity) view.getContext();
        ActivityCompat.requestPermissions(activity, permissionsList, requestCode);
    }

    private class WindowGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (onDoubleTapListener != null) {
                onDoubleTapListener.onDoubleTap(event);
            }
            // Consumes the double tap even when no listener is set.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning false without a router leaves ACTION_DOWN to the drag handling.
            if (iRouter == null || iRouter.getLiveRoom() == null)
                return false;

            // Only teachers and assistants raise the window above its siblings when touching it.
            if (iRouter.getLiveRoom().isTeacherOrAssistant())
                view.bringToFront();
            // The superclass returns false, so onTouchEvent still records the down position.
            return super.onDown(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Without a router or live room, the tap is not consumed and the listener is not
            // called.
            if (iRouter == null || iRouter.getLiveRoom() == null)
                return false;
            if (onSingleTapListener != null) {
                onSingleTapListener.onSingleTapUp(event);
            }
            return true;
        }
    }
}
