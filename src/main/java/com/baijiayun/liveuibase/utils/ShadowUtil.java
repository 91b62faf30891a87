/*
 * Draws a soft shadow around a view using a RelativeLayout of eight gradient views: four radial
 * corners and four linear side strips, pushed outside its bounds by negative margins.
 * setViewBoundShadow builds that container and keeps weak references to it and to the target view.
 * A global layout listener then resizes the container when the target's size changes, and it turns
 * off clipping up the ancestor chain so the overflow stays visible. reInit registers that listener
 * again for a shadow that already exists. initShadowView is a separate path that only wraps a
 * parentless view and an empty container in a new ConstraintLayout for the caller to place.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

public class ShadowUtil {

    /**
     * Holds the container built by setViewBoundShadow, not a single shadow view; being weak, it
     * can clear, and then getShadowView returns null.
     */
    private WeakReference<ViewGroup> shadowView;
    private WeakReference<View> needShadowView;
    /**
     * Pixels by which the container is narrower (Hor) and shorter (Ver) than the target; the right
     * and bottom shadows add them back in their margins, so those shadows still start at the
     * target's edge.
     */
    private int scaleUnitHor;
    private int scaleUnitVer;
    /**
     * Last container size applied by updateParentViewSize; a value of 0 forces the next layout
     * pass to apply the size again, which is why reInit and a rebuild reset them.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * The listener and the view it was added to are stored together, because removal must go
     * through that same view's ViewTreeObserver.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private WeakReference<View> listenedView;

    private ShadowUtil(int scaleUnitHor,int scaleUnitVer){
        this.scaleUnitHor = scaleUnitHor;
        this.scaleUnitVer = scaleUnitVer;
    }

    /**
     * 创建一个阴影操作器
     * @return 返回控制对象 ShadowUtil
     */
    public static ShadowUtil Create(){
        // Scale units of 0 created here become 2dp each, but only when passed through
        // setViewBoundShadow(View, ShadowUtil).
        return Create(0,0);
    }

    /**
     * 创建一个阴影操作器</br>
     * 阴影容器的宽高为  View宽高减去两个方向上的缩放大小{@code scaleUnitHor}/{@code scaleUnitVer}
     * @param scaleUnitHor 水平方向上的阴影缩放大小
     * @param scaleUnitVer 竖直方向上的阴影缩放大小
     * @return 返回控制对象 ShadowUtil
     */
    public static ShadowUtil Create(int scaleUnitHor,int scaleUnitVer){
        return new ShadowUtil(scaleUnitHor,scaleUnitVer);
    }

    /**
     * Each call registers a global layout listener and removes the one registered by the previous
     * call, so only one listener is active per ShadowUtil.
     */
    private void initListener(WeakReference<View> needShadowView,WeakReference<ViewGroup> shadow){
        // When the target view is already gone, nothing happens and any older listener stays
        // registered.
        if(needShadowView == null || needShadowView.get() == null) return;
        if(layoutListener != null && listenedView != null && listenedView.get() != null) listenedView.get().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = () -> {//每次布局变化时同步阴影容器的尺寸
            // If the container has been collected while the target lives on, the listener stays
            // registered but does nothing.
            if (shadow == null || shadow.get() == null) return;
            // Clipping is turned off again on every pass, so ancestors the view gains after the
            // shadow is built, for example when it is attached later, also stop clipping the
            // shadow.
            setViewFamilyClipChildren(shadow.get());
            updateParentViewSize(shadow.get(),needShadowView.get());
        };
        listenedView = needShadowView;
        needShadowView.get().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 为View添加一层阴影
     * @param needShadowView 需要加阴影的View
     * @return {@code ShadowGroup} 为View添加阴影后的对象<br/>
     *          若{@code needShadowView}已经有父布局了，则返回一个空
     */
    public static ShadowGroup initShadowView(Context context,View needShadowView){
        // A view that already has a parent cannot be added to the new ConstraintLayout, so null is
        // returned before anything is built.
        if (needShadowView.getParent() != null) return null;
        ConstraintLayout contentView = new ConstraintLayout(context);
        // Both dimensions wrap content, so the wrapper takes the view's size plus its margins.
        ViewGroup.LayoutParams contentParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(contentParams);
        ConstraintLayout.LayoutParams lp ;
        // Existing ConstraintLayout params are reused and modified in place, keeping the caller's
        // size; any other kind of params is replaced by match-width, wrap-height.
        if(needShadowView.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
            lp = (ConstraintLayout.LayoutParams) needShadowView.getLayoutParams();
        }else {
            lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
        // Tying all four edges to 0, ConstraintLayout's PARENT_ID, centres the view in the
        // wrapper.
        lp.bottomToBottom = 0;
        lp.topToTop = 0;
        lp.startToStart = 0;
        lp.endToEnd = 0;
        // The 8dp margin on each side equals the default shadow size used by setViewBoundShadow.
        lp.setMargins(DisplayUtils.dip2px(context,8f),DisplayUtils.dip2px(context,8f),DisplayUtils.dip2px(context,8f),DisplayUtils.dip2px(context,8f));
        needShadowView.setLayoutParams(lp);
        // The container's constraints below refer to this id, so a view without an id gets a
        // generated one first.
        if(needShadowView.getId() == View.NO_ID) needShadowView.setId(View.generateViewId());
        contentView.addView(needShadowView);//先把需要阴影的view加入到ConstraintLayout中
        RelativeLayout shadowContainer = new RelativeLayout(context);
        // A 0x0 size means match-constraint in ConstraintLayout, so with all four edges tied to
        // the view the container takes exactly the view's size; it is returned empty.
        ConstraintLayout.LayoutParams slp = new ConstraintLayout.LayoutParams(0,0);
        slp.startToStart = needShadowView.getId();
        slp.endToEnd = needShadowView.getId();
        slp.topToTop = needShadowView.getId();
        slp.bottomToBottom = needShadowView.getId();
        shadowContainer.setLayoutParams(slp);
        contentView.addView(shadowContainer);//再将阴影容器添加到自创的ConstraintLayout中，与需要阴影的view四边对齐
        return new ShadowGroup(contentView,shadowContainer,needShadowView);//把创建好的阴影列表还给外部布局，让它决定在哪添加
    }

    /**
     * 重新给需要阴影的view，再次创建阴影
     * @param shadowUtil 已经构造阴影的对象
     * @see #setViewBoundShadow(View, ShadowUtil)
     */
    public static void reInit(ShadowUtil shadowUtil){
        // Needs a ShadowUtil that setViewBoundShadow has already filled and whose views both still
        // exist; otherwise the call does nothing.
        if(shadowUtil.needShadowView == null || shadowUtil.needShadowView.get() == null) return;
        if(shadowUtil.shadowView == null || shadowUtil.shadowView.get() == null) return;
        // Zeroing the cached size makes the next layout pass apply the container size again, even
        // if the view's size has not changed.
        shadowUtil.lastWidth = 0;
        shadowUtil.lastHeight = 0;
        shadowUtil.initListener(new WeakReference<>(shadowUtil.getNeedShadowView()),new WeakReference<>((ViewGroup) shadowUtil.getShadowView()));
        // requestLayout forces a layout pass, so the new listener runs without waiting for some
        // other change.
        shadowUtil.needShadowView.get().requestLayout();
    }

    /**
     * 为View添加一层阴影
     * @param needShadowView 需要加阴影的View
     * @return 返回一个创建好重新编排的控制对象<br/>
     *          若{@code needShadowView}已经有了阴影，则再创建一个阴影
     */
    public static ShadowUtil setViewBoundShadow(View needShadowView){
        return setViewBoundShadow(needShadowView,Create());
    }

    /**
     * 为View添加一层阴影
     * @param needShadowView 需要加阴影的View
     * @param shadowUtil 已经构造阴影的对象
     * @return 返回控制对象 ShadowUtil
     * @see #Create()
     */
    public static ShadowUtil setViewBoundShadow(View needShadowView ,ShadowUtil shadowUtil){
        // A scale unit of 0, including those from Create(), becomes 2dp and is stored on
        // shadowUtil; non-zero values set earlier are kept.
        if(shadowUtil.scaleUnitVer == 0) shadowUtil.scaleUnitVer = DisplayUtils.dip2px(needShadowView.getContext(),2f);
        if(shadowUtil.scaleUnitHor == 0) shadowUtil.scaleUnitHor = DisplayUtils.dip2px(needShadowView.getContext(),2f);
        return setViewBoundShadow(needShadowView, DisplayUtils.dip2px(needShadowView.getContext(), 8f), Color.parseColor("#00000000"), Color.parseColor("#050F0F0F"),shadowUtil);
    }

    /**
     * 为View添加一层阴影
     * @param needShadowView 需要加阴影的View
     * @param shadowSize 阴影的大小，逻辑为：阴影超离边界的大小 = {@code shadowSize} + 两个方向上的缩放大小{@code #ShadowUtil.scaleUnitHor}/{@code #ShadowUtil.scaleUnitVer}
     * @param startColor 阴影渐变的起始颜色值
     * @param endColor 阴影渐变的结束颜色值
     * @param shadowUtil 阴影处理的控制对象
     * @return 返回控制对象 ShadowUtil
     * @see #Create()
     */
    public static ShadowUtil setViewBoundShadow(View needShadowView, final int shadowSize, final int startColor,int endColor,ShadowUtil shadowUtil) {
        // A negative size returns null before anything is changed.
        if(shadowSize<0) return null;
        if(shadowUtil.getShadowView() != null){//说明控制对象已经有阴影了，移除上个阴影
            // The old container is detached from wherever it sits; for a RelativeLayout or
            // ConstraintLayout target, that parent is the target itself.
            if(shadowUtil.getShadowView().getParent() != null) ((ViewGroup)shadowUtil.getShadowView().getParent()).removeView(shadowUtil.getShadowView());
            // For a plain view, the previous container was its parent, so the view is detached
            // here; otherwise the addView below would throw because the view still has a parent.
            if(needShadowView.getParent() == shadowUtil.getShadowView()) ((ViewGroup)shadowUtil.getShadowView()).removeView(needShadowView);
            shadowUtil.shadowView = null;//清空阴影View
            shadowUtil.needShadowView= null;//清空需要阴影的view
            shadowUtil.lastWidth = 0;
            shadowUtil.lastHeight = 0;
        }
        ViewGroup shadowContainer = new RelativeLayout(needShadowView.getContext());
        shadowContainer.setId(View.generateViewId());
        // RelativeLayout and ConstraintLayout targets get the container inside themselves, sized
        // to their current size minus the scale units and clamped at 0. A target that is not yet
        // measured therefore starts with a 0x0 container until the layout listener resizes it. A
        // plain View is instead placed inside the new container and must have no other parent at
        // this point.
        if(needShadowView instanceof RelativeLayout || needShadowView instanceof ConstraintLayout){
            ((ViewGroup)needShadowView).addView(shadowContainer,new ViewGroup.LayoutParams(Math.max(needShadowView.getWidth() - shadowUtil.scaleUnitHor,0),Math.max(needShadowView.getHeight() - shadowUtil.scaleUnitVer,0)));
            if(needShadowView instanceof ConstraintLayout){//这里处理对于ConstraintLayout的情况，容器对齐到自己parent的起始边和顶部
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0,0);
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                shadowContainer.setLayoutParams(lp);
            }
        }else if(!(needShadowView instanceof ViewGroup)) shadowContainer.addView(needShadowView);
        else return null;//不支持其他ViewGroup
        /*
            * 以下ChildValue对应的下标配置分别对应 右下、左下、左上、右上四个角阴影，以及右阴影、左阴影、上阴影、下阴影
        */
        childValue[] childValues = new childValue[]{
                new childValue(shadowSize,shadowSize,1,1,null),
                new childValue(shadowSize,shadowSize,-1,1,null),
                new childValue(shadowSize,shadowSize,-1,-1,null),
                new childValue(shadowSize,shadowSize,1,-1,null),
                new childValue(shadowSize,0,1,0, GradientDrawable.Orientation.RIGHT_LEFT),
                new childValue(shadowSize,0,-1,0, GradientDrawable.Orientation.LEFT_RIGHT),
                new childValue(0,shadowSize,0,-1, GradientDrawable.Orientation.TOP_BOTTOM),
                new childValue(0,shadowSize,0,1, GradientDrawable.Orientation.BOTTOM_TOP)};
        // Ids of the four corner views in childValues order, so the side strips can be placed
        // between them; the corners must come first in the array for these ids to be filled before
        // the sides read them.
        int[] shadows = new int[4];
        for(int j = 0; j< childValues.length; j++){
            // Corners are shadowSize square; each side strip has 0 along the direction it runs and
            // takes that length from the relative rules that place it between two corners.
            RelativeLayout.LayoutParams viewLp = new RelativeLayout.LayoutParams(childValues[j].width,childValues[j].height);
            View shadowView = new View(needShadowView.getContext());
            if(childValues[j].horPos == 1){/*在水平方向上靠右* */
                viewLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                // Example for a RelativeLayout or ConstraintLayout target 100px wide, with
                // scaleUnitHor 4 and shadowSize 16, in left-to-right layout. The container is 96px
                // wide, so this margin places the strip from 100 to 116, starting at the target's
                // right edge. The left side needs no scale term because the container starts at
                // the target's left edge.
                viewLp.rightMargin = -shadowSize - shadowUtil.scaleUnitHor;//阴影层形状
            }else if(childValues[j].horPos ==-1){/*在水平方向上靠左* */
                viewLp.leftMargin = -shadowSize;//阴影层形状
            }
            if(childValues[j].verPos == 1){/*在竖直方向上靠下* */
                viewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Same arithmetic vertically with scaleUnitVer, so the bottom strips start at the
                // target's bottom edge.
                viewLp.bottomMargin = -shadowSize - shadowUtil.scaleUnitVer;//阴影层形状
            }else if(childValues[j].verPos ==-1){/*在竖直方向上靠上* */
                viewLp.topMargin = -shadowSize;//阴影层形状
            }
            if(j < shadows.length) {/*前四位，大小及位置都不同，所以都生成id，后面四个可以根据前四位已生成的id来配置关系*/
                shadowView.setId(shadowView.generateViewId());//动态生成id时一定要用View.generateViewId()，这样不会重复
                shadows[j]=shadowView.getId();
            }else if( childValues[j].horPos==1 &&  childValues[j].verPos==0){/*是个右阴影，需要在第一个上面，第四个下面*/
                viewLp.addRule(RelativeLayout.ABOVE,shadows[0]);
                viewLp.addRule(RelativeLayout.BELOW,shadows[3]);
            }else if( childValues[j].horPos==-1 &&  childValues[j].verPos==0){/*是个左阴影，需要在第二个上面，第3个下面*/
                viewLp.addRule(RelativeLayout.ABOVE,shadows[1]);
                viewLp.addRule(RelativeLayout.BELOW,shadows[2]);
            }else if( childValues[j].horPos==0 &&  childValues[j].verPos==-1){/*是个上阴影，需要在第四个左边，第三个右边*/
                viewLp.addRule(RelativeLayout.LEFT_OF,shadows[3]);
                viewLp.addRule(RelativeLayout.RIGHT_OF,shadows[2]);
            }else if( childValues[j].horPos==0 &&  childValues[j].verPos== 1){/*是个下阴影，需要在第一个左边，第二个右边*/
                viewLp.addRule(RelativeLayout.LEFT_OF,shadows[0]);
                viewLp.addRule(RelativeLayout.RIGHT_OF,shadows[1]);
            }
            // Side strips fade linearly from startColor at their outer edge to endColor next to
            // the target; for example, RIGHT_LEFT on the right strip puts startColor at its right
            // end.
            GradientDrawable gradientDrawable = new GradientDrawable();
            if(childValues[j].orientation != null){//有渐变方向，说明是上下左右四个方向上的阴影
                //        设置渐变色的方向
                gradientDrawable.setColors(new int[]{startColor, endColor});
                gradientDrawable.setOrientation(childValues[j].orientation);
            }else {//走到这里说明是那四个圆角的阴影
                //        设置颜色
                gradientDrawable.setColors(new int[]{endColor, startColor});
//        设置渐变半径
                gradientDrawable.setGradientRadius(shadowSize);
                //            下面设置中心点，可以让阴影在那个方向
                gradientDrawable.setGradientCenter(Math.max(0, - childValues[j].horPos), Math.max(0,- childValues[j].verPos));
                //            下面设置渐变模式为径向，径向渐变是跟上面设置的渐变半径与中心点搭配使用的
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // Corners use a radial gradient from endColor at the point touching the target to
                // startColor shadowSize away. For the bottom-right corner (horPos 1, verPos 1) the
                // centre is (max(0,-1), max(0,-1)) = (0,0), its top-left point. Only its
                // bottom-right radius, where horPos+verPos is 2, is set to shadowSize, which
                // rounds the outer corner.
                gradientDrawable.setCornerRadii(new float[]{ childValues[j].horPos +  childValues[j].verPos==-2?shadowSize:0, childValues[j].horPos +  childValues[j].verPos==-2?shadowSize:0,/*左上圆角*/
                        childValues[j].horPos==1 &&  childValues[j].verPos== -1?shadowSize:0, childValues[j].horPos==1 &&  childValues[j].verPos== -1?shadowSize:0,/*右上圆角*/
                        childValues[j].horPos +  childValues[j].verPos==2?shadowSize:0, childValues[j].horPos +  childValues[j].verPos==2?shadowSize:0,/*右下圆角*/
                        childValues[j].horPos==-1 &&  childValues[j].verPos== 1?shadowSize:0, childValues[j].horPos==-1 &&  childValues[j].verPos== 1?shadowSize:0,/*左下圆角*/});
            }
            shadowView.setBackground(gradientDrawable);//设置阴影
            shadowView.setLayoutParams(viewLp);//设置阴影位置
            shadowContainer.addView(shadowView);
        }
        ShadowUtil returnUtil = shadowUtil;//已完成预先配置的控制对象
        // The same object that was passed in is returned; both references are weak, so the getters
        // return null once the views are collected.
        returnUtil.shadowView = new WeakReference<>(shadowContainer);
        returnUtil.needShadowView = new WeakReference<>(needShadowView);
        // From here on, every global layout pass of the target resizes the container and unclips
        // its ancestors, which is what corrects a container created at 0x0 before measurement.
        shadowUtil.initListener(new WeakReference<>(needShadowView),new WeakReference<>(shadowContainer));
        return returnUtil;
    }

    /**
     * 阴影View处理的记录对象，记录{@code width}阴影宽度/{@code height}阴影高度/{@code horPos} 水平位置/{@code verPos} 竖直位置/{@link GradientDrawable.Orientation} 阴影渐变颜色方向
     */
    private static class childValue{
        /**
         * A width or height of 0 marks a side strip whose length comes from its relative rules.
         */
        int width;
        int height;
        /**
         * Holds -1, 0 or 1, meaning left, none or right; verPos works the same way for top, none
         * or bottom.
         */
        int horPos;//水平方向
        int verPos;//垂直方向
        /**
         * Null for the four corners, which use the radial gradient instead.
         */
        GradientDrawable.Orientation orientation;

        public childValue(int width, int height, int horPos, int verPos, GradientDrawable.Orientation orientation) {
            this.width = width;
            this.height = height;
            this.horPos = horPos;
            this.verPos = verPos;
            this.orientation = orientation;
        }
    }

    /**
     * Walks from the container up through every ViewGroup ancestor, turning off child and padding
     * clipping, since the shadow views sit outside the container through negative margins and
     * would otherwise be clipped.
     */
    private void setViewFamilyClipChildren(ViewGroup shadowView){
        if (shadowView == null) return;
        shadowView.setClipChildren(false);
        shadowView.setClipToPadding(false);
        ViewParent parent = shadowView.getParent();

        while (parent instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) parent;
            vp.setClipChildren(false);
            vp.setClipToPadding(false);
            parent = vp.getParent();
        }
    }

    private void updateParentViewSize(ViewGroup shadowParent,View needShadowView){
        // The target size is the view's size minus the scale units, clamped at 0; for example,
        // 100x40 with 4px units gives 96x36. Params are replaced only when that differs from the
        // last value, because setLayoutParams requests another layout that would fire this
        // listener again.
        if(lastWidth != Math.max(needShadowView.getWidth() - scaleUnitHor,0) || lastHeight != Math.max(needShadowView.getHeight() - scaleUnitVer,0)) {
            lastWidth = Math.max(needShadowView.getWidth() - scaleUnitHor, 0);
            lastHeight = Math.max(needShadowView.getHeight() - scaleUnitVer, 0);
            // Only RelativeLayout and ConstraintLayout targets are resized here, each with fresh
            // params of that type; for a plain view the container's size is left to its own
            // parent.
            if(needShadowView instanceof RelativeLayout) shadowParent.setLayoutParams(new RelativeLayout.LayoutParams(lastWidth, lastHeight));
            else if(needShadowView instanceof ConstraintLayout) shadowParent.setLayoutParams(new ConstraintLayout.LayoutParams(lastWidth,lastHeight));
        }
    }

    public View getNeedShadowView() {
        return needShadowView == null ? null : needShadowView.get();
    }

    public View getShadowView(){
        return shadowView == null ? null : shadowView.get();
    }

    /**
     * 根据{@code initShadowView(Context, View)} 返回的对象
     */
    public static class ShadowGroup{
        /**
         * Direct references to the wrapper, the empty shadow container and the wrapped view, as
         * initShadowView built them.
         */
        View contentView,shadowContainer,needShadow;

        public View getContentView() {
            return contentView;
        }

        public View getNeedShadow() {
            return needShadow;
        }

        public View getShadowContainer() {
            return shadowContainer;
        }

        private ShadowGroup(View contentView,View shadowContainer,View needShadow){
            this.contentView = contentView;
            this.shadowContainer = shadowContainer;
            this.needShadow = needShadow;
        }
    }
}
