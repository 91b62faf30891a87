/*
 * Builds a popup window of selectable items, icons or bold text, laid out in rows and separated by
 * divider lines between groups, and positions it beside, above or below an anchor view. A subclass
 * supplies its items through setResSets or setResSetsMergeColors and sets the sizes in
 * initViewDataHashMap. It then calls createView, which wraps the content and has generateView
 * build the rows while filling the items array in step with resSets. A show call goes to
 * showWithViewOfDirection. That method picks a direction that fits the room measured by
 * getAnchor2limit and getRequestSize, computes myOffset in initMyOffset and passes it to
 * showAsDropDown. Popups can be chained with setChild, so a child inherits its parent's direction
 * and anchor and adds its size to the parent's space needs. Clicks go through updateUIOfIndex,
 * which swaps drawables according to the select mode and tracks the checked indexes in
 * lastChecked.
 */
package com.baijiayun.liveuibase.widgets.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 自动布局弹窗基类
 * 1.提供多种布局样式，能够自定义每行每列最多的选项个数（不通组）
 * 2.提供多种选中样式——单选、多选、分组单选
 * 3. 提供多个方位位移，弹窗默认出现在view的背上，
 * 4.分组机制，采用resSet加checkValue的方式区分组。相邻的同一组resSet放在一行
 * 注意在结束生命周期（跳页等时候）请手动调用onDestroy()，否则会造成内存泄漏，或者通过弱引用的方式持有弹窗
 */
public abstract class BaseAutoArrangePopupWindow extends PopupWindow implements LifecycleObserver {
    /**
     * Direction modes: in VERTICAL mode initMyOffset puts the window to the left or right of the
     * anchor, with its top or bottom edge level with the anchor's. In HORIZONTAL mode it goes
     * above or below the anchor, with its left or right edge level with the anchor's.
     */
    protected static final int VERTICAL = 2;
    protected static final int HORIZONTAL = 1;
    /**
     * Show directions: a positive value puts the window above the anchor and a negative one below
     * it. A magnitude of 1 makes it extend to the left and 2 to the right. Flipping side is
     * direction*2 or direction/2, and flipping vertically is a sign change.
     */
    protected static final int LEFT_TOP = 1;
    protected static final int RIGHT_TOP = 2;
    protected static final int LEFT_BOTTOM = -1;
    protected static final int RIGHT_BOTTOM = -2;
    /**
     * CENTER_ZERO drops the window from the anchor's top-left corner without any fitting (see
     * getOffsetToRootAnchor).
     */
    protected static final int CENTER_ZERO=0;
    /**
     * Swatch sizes in dp. The item size adds 8 dp to the 24 dp swatch, giving 32.
     */
    protected static final int COMMON_CUSTOM_COLORS_ITEM_SIZE = 24;
    protected static final int COMMON_CUSTOM_ITEM_SIZE = COMMON_CUSTOM_COLORS_ITEM_SIZE + 8;

    /**
     * SINGLE keeps one checked item across the whole list, MULTIPLE toggles each item on its own,
     * and GROUP_SINGLE keeps one checked item per checkValue group.
     */
    protected static final int SINGLE = 1;
    protected static final int MULTIPLE = 2;
    protected static final int GROUP_SINGLE = 3;

    protected Context context;

    /**
     * Indexed like resSets. generateView stores the ImageView or TextView itself, not its
     * LinearLayout parent, and entries for disabled ResSets stay null.
     */
    private View[] items; //每个item的父容器
    /**
     * Maps a checkValue group to its pixel sizes. Every checkValue used in resSets needs an entry
     * here, and key -1 is the default group.
     */
    protected HashMap<Integer, GroupViewData> viewDataHashMap;//默认的边框尺寸设计
    protected int directionMode = VERTICAL;
    private int selectMode = SINGLE;
    private ResSet[] resSets;// 样式列表

    /**
     * One slot per distinct checkValue, each starting at -1 for "nothing checked". SINGLE mode
     * uses only slot 0.
     */
    private int[] lastChecked;//每一个checkValue 最后一个点击的checkIndex
    private int marginToAnchor = 0;//悬浮窗与view的间距
    /**
     * Written by every show. A child window reads it to take its parent's direction, and 0 also
     * stands for CENTER_ZERO.
     */
    private int lastShowDirection = 0;//上次展示的方向样式
    /**
     * In a child window this is the parent's anchor, so both windows are offset from the same
     * view.
     */
    private View rootAnchor;//锚点
    private boolean showShadow = true;
    protected BaseAutoArrangePopupWindow mChild = null;//子弹窗
    protected BaseAutoArrangePopupWindow mParent = null;//父弹窗
    protected RelativeLayout shadowContainer = null;
    /**
     * The x and y offsets handed to showAsDropDown, computed by initMyOffset. A child window adds
     * its parent's offsets into this array.
     */
    private int[] myOffset;//记录相对偏移位置
    /**
     * Set by createView(View, boolean). When false, show does not require resSets, so a custom
     * view can be shown with no items.
     */
    private boolean isDefaultView = true;//是否使用默认view
    public interface IOnColorSelectListener {
        void onColorSelect(int color);
    }
    // 默认颜色的适配
    private boolean hasColors = false;
    /**
     * Sixteen palette entries that setResSetsMergeColors appends after the caller's items. Index 4
     * is the fallback selection in handleColorAllChangeRst.
     */
    private final int[] colorIds = new int[]{
            R.color.base_toolbar_orange_1,
            R.color.base_toolbar_orange_2,
            R.color.base_toolbar_yellow,
            R.color.base_toolbar_red,
            R.color.base_toolbar_blue,
            R.color.base_toolbar_blue_2,
            R.color.base_toolbar_blue_3,
            R.color.base_toolbar_pink,
            R.color.base_toolbar_brown,
            R.color.base_toolbar_green_1,
            R.color.base_toolbar_green_2,
            R.color.base_toolbar_purple,
            R.color.base_toolbar_white,
            R.color.base_toolbar_gray_1,
            R.color.base_toolbar_gray_2,
            R.color.base_toolbar_black};

    /**
     * Stays 0 until showAsAuto first computes a default direction, which it then keeps for later
     * calls.
     */
    private int autoMeasureDefaultDirection = 0;//自动布置时候的默认位置
    /**
     * Makes the first show call initColorsSelect once, so the default palette colour is checked
     * before the window first appears.
     */
    boolean isFirstShow = true;//是否初次show，如果是初次show
    /**
     * Stored in pixels by initCustomOffset and applied away from zero, so they widen an offset in
     * whichever direction it already points.
     */
    private int customOffsetX = 0;
    private int customOffsetY = 0;
    /**
     * Ordered left, top, right, bottom. It is read only in createView(), so it must be set before
     * that.
     */
    private int[] contentPadding;//最外层的padding
    private Lifecycle lifecycle;

    /**
     * When set and the view is still alive, getAnchor2limit measures the room inside this view
     * instead of the whole screen.
     */
    private WeakReference<View> limitView;
    /**
     * Wall-clock milliseconds of the last dismiss, or -1 before any dismiss.
     * showWithViewOfDirection ignores shows made within 200 ms of it.
     */
    private long lastDismissTime = -1;

    public BaseAutoArrangePopupWindow(Context context) {
        super(context);
        this.context = context;
        viewDataHashMap = new HashMap<>();
        // 以下两个默认展示的参数，会在其他具体view中初始化
        viewDataHashMap.put(-1, new GroupViewData(context, 166, 66, 50, 50, 3));
        contentPadding = new int[4];
        Arrays.fill(contentPadding, 0);
        // Only an AppCompatActivity context gets the automatic ON_DESTROY cleanup. Other contexts
        // need onDestroy called by hand.
        if (context instanceof AppCompatActivity) {
            lifecycle = ((AppCompatActivity) context).getLifecycle();
            lifecycle.addObserver(this);
        }
    }

    private boolean checkIndexValueInvalid(int index) {
        // True before setResSets has run (items is null) or when the index falls outside the items
        // array.
        return items == null || index < 0 || index > items.length - 1;
    }

    /**
     * 生成多余的holder占位，使布局美观
     */
    private void generateHolders(ConstraintLayout itemParent, int nowIndex) {
        // Also returns at once for the first row, when lineLayout is still null or the index is
        // -1.
        if (checkIndexValueInvalid(nowIndex) || itemParent == null)
            return;
        int maxNumInPerLine = getNowItemData(nowIndex).maxNumInPerLine;
        int nowNum = itemParent.getChildCount();
        // Adds invisible placeholder views until the row holds maxNumInPerLine children. A short
        // last row then spreads its chain like a full row. For example, two real items with a
        // maximum of three get one holder.
        while (nowNum < maxNumInPerLine) {
            View newHolder = generateLineItem(itemParent, nowIndex, true);
            newHolder.setVisibility(View.INVISIBLE);
            nowNum = itemParent.getChildCount();
        }
    }

    /**
     * 获得一行中某一列的item （保证一行内的每一个item组成线性结构 ）
     */
    private View generateLineItem(ConstraintLayout holder, int nowIndex, boolean isHolder) {
        // Appends one cell to a row's ConstraintLayout as a horizontal chain. It starts at the
        // parent, or at the previous cell's end. Its end is tied to the parent until another cell
        // follows.
        if (holder == null || context == null) return null;
        // ViewGroup.getChildAt returns null for index -1, so an empty row gives null here and the
        // cell is anchored to the parent's start.
        View lastChild = holder.getChildAt(holder.getChildCount() - 1);
        //保证一行的item在一条水平线上
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getNowItemData(nowIndex).itemWidth, getNowItemData(nowIndex).itemHeight);
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
        if (lastChild == null)
            layoutParams.startToStart = ConstraintSet.PARENT_ID;
        else
            layoutParams.startToEnd = lastChild.getId();
        layoutParams.endToEnd = ConstraintSet.PARENT_ID;
        View thisItem;
        if (isHolder) {
            // Placeholder cells are plain Views. Real cells are vertical LinearLayouts that
            // generateView fills with an icon or text and a caption.
            thisItem = new View(context);
        } else {
            thisItem = new LinearLayout(context);
            ((LinearLayout) thisItem).setOrientation(LinearLayout.VERTICAL);
            ((LinearLayout) thisItem).setGravity(Gravity.CENTER);
        }
        thisItem.setLayoutParams(layoutParams);
        // A generated id is required because the constraints refer to cells by id.
        thisItem.setId(View.generateViewId());
        // Moves the old last cell's end constraint from the parent to the new cell, keeping the
        // chain linked both ways.
        if (lastChild != null) {
            ConstraintLayout.LayoutParams lastLayoutParams = (ConstraintLayout.LayoutParams) lastChild.getLayoutParams();
            lastLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            lastLayoutParams.endToStart = thisItem.getId();
            lastChild.setLayoutParams(lastLayoutParams);
        }
        holder.addView(thisItem);
        return thisItem;
    }

    // 获得相对于锚点的可偏移范围：可在距离上下左右的间距分别在返回的顺序index即可获得
    private int[] getAnchor2limit(View anchor){
        // Returns the free room around the anchor as {left, right, top, bottom} in pixels. For
        // example, on a 1080 px wide screen an anchor at x=100 that is 50 px wide gives left 100
        // and right 930.
        int[] loc=new int[2];
        anchor.getLocationOnScreen(loc);
        int[] result=new int[4];
        result[0]=loc[0];
        result[1]= DisplayUtils.getScreenWidthPixels(context)-loc[0]-anchor.getMeasuredWidth();
        result[2]=loc[1];
        result[3]= DisplayUtils.getScreenHeightPixels(context)-loc[1]-anchor.getMeasuredHeight();

        // 限制可展示范围：导航栏的限制区域或屏幕焦点不在根目录页
        if(limitView!=null&&limitView.get()!=null){
            // With a limit view, the room outside that view is subtracted from each side, so only
            // space inside it counts.
            int curActivityMargin=0;
            int[] limitLoc=new int[2];
            limitView.get().getLocationOnScreen(limitLoc);
            result[0]= result[0]-limitLoc[0];
            result[1]=result[1]-(DisplayUtils.getScreenWidthPixels(context)-limitLoc[0]-limitView.get().getMeasuredWidth());
            // The top margin is the larger of the limit view's top and the status bar height, so
            // the window never counts space under the status bar.
            if(context instanceof Activity)
                curActivityMargin=DisplayUtils.getStatusBarHeight(((Activity) context));
            result[2]=(result[2]-Math.max(limitLoc[1],curActivityMargin));

            if(context instanceof Activity){
                // The bottom margin is the larger of the space below the limit view and the
                // navigation bar height.
                curActivityMargin=Math.max(DisplayUtils.getScreenHeightPixels(context)-limitLoc[1]-limitView.get().getMeasuredHeight(),
                        DisplayUtils.getNavigationBarHeight(((Activity) context)));
            }
            result[3]=(result[3]-curActivityMargin);
        }
        return result;
    }

    /**
     * @requestSize 正数需要限制，负数不需要计算在内
     */
    private int getRealOffset(int needOffset, int fact){
        // Returns 0 when the available room fact covers the need, otherwise the negative
        // shortfall. For example, need 300 and fact 200 give -100, which initMyOffset adds to
        // shift the window by that amount.
        return Math.min(0,fact-needOffset);
    }

    /**
     * 确保popup win还没show ，才能取到宽高数据
     * @return 返回 [0][:] ：单a 第0维指代向正增长的方向，第1维分别代表x轴(0)、y轴(1)
     * @return 返回 [1][:] ：单b 第0维指代向负增长的方向，，第1维分别代表x轴(0)、y轴(1)
     */
    private int[][] getRequestSize(View logAnchor){
        // Returns the room needed as [direction][axis]: row 0 is the positive direction and row 1
        // the negative one, column 0 is x and column 1 is y. It must run on the unshown window,
        // because measure(0, 0) asks for the content's unconstrained natural size.
        int[][] result = new int[2][2];
        getContentView().measure(0, 0);
        // A child is measured against this window's content view and its needs are added, so a
        // parent reserves room for the whole chain.
        int[][] childNeeded= mChild==null?new int[2][2]:mChild.getRequestSize(getContentView());
        result[0][0]=getContentView().getMeasuredWidth()+marginToAnchor+ childNeeded[0][0];
        // Only the height beyond the anchor's own height counts, and it is clamped at zero.
        result[0][1]=Math.max(0,getContentView().getMeasuredHeight()-logAnchor.getMeasuredHeight());
        result[1][0]=Math.max(0,getContentView().getMeasuredWidth()-logAnchor.getMeasuredWidth());
        result[1][1]=getContentView().getMeasuredHeight()+marginToAnchor+ childNeeded[1][1];
        return result;
    }

    /**
     * 确定浮窗的偏移 （父窗跟随子窗偏移前提是：父窗跟子窗所需的方向一致）
     * 条件:
     * 1. 自己是父窗——> 保证全部浮窗的位置不能超过可显示区域（子窗——>父窗）形成 项链状效果，此时传入的logAnchor必须正确
     * 2. 自己是子窗 ——> 保证自己的位置跟随直系父窗
     * 初始化 myOffset
     * @param logAnchor 标志锚点，可确保获得位置、高宽等信息
     */
    private void initMyOffset(View logAnchor){
        // Turns lastShowDirection and directionMode into the showAsDropDown offsets, which are
        // relative to the anchor's bottom-left corner. lastShowDirection must be set before this
        // is called.
        int[] offsetFromWin= getAnchor2limit(logAnchor);//浮窗外的限制区域
        int[][] needOffset =getRequestSize(logAnchor);//浮窗外所需区域,第0维指代向正增长的方向，

        myOffset=new int[2];
        int contentW=getContentView().getMeasuredWidth();
        int contentH=getContentView().getMeasuredHeight();

        // X offset. In VERTICAL mode a left direction puts the window a full content width plus
        // margin left of the anchor, and a right one puts it just past the anchor's width plus
        // margin. In HORIZONTAL mode the right edges or the left edges line up. Each case adds the
        // getRealOffset shortfall.
        myOffset[0]=Math.abs(lastShowDirection)==LEFT_TOP?(directionMode==VERTICAL?
                -(contentW+marginToAnchor+getRealOffset(needOffset[0][0],offsetFromWin[0]))
                :-(contentW-logAnchor.getMeasuredWidth())+getRealOffset(needOffset[1][0],offsetFromWin[0])):
                (directionMode==VERTICAL?logAnchor.getMeasuredWidth()+marginToAnchor+
                getRealOffset(needOffset[0][1],offsetFromWin[1])
                :getRealOffset(needOffset[1][1],offsetFromWin[1]));

        // Y offset. In HORIZONTAL mode, with contentH 200, anchor height 50, margin 0 and enough
        // room, an upward direction gives -250, so the window's bottom meets the anchor's top. A
        // downward direction gives margin, which starts the window just below the anchor.
        myOffset[1]=lastShowDirection>0?
                (directionMode==VERTICAL?-(contentH+getRealOffset(needOffset[0][1],offsetFromWin[2])):
                        -(contentH+logAnchor.getMeasuredHeight()+marginToAnchor+getRealOffset(needOffset[1][1],offsetFromWin[2]))):
                (directionMode==VERTICAL?-(logAnchor.getMeasuredHeight()-getRealOffset(needOffset[0][1],offsetFromWin[3])):
                        marginToAnchor+getRealOffset(needOffset[1][1],offsetFromWin[3]));
    }

    private ResSet[] getColorResSets(int checkValue, IOnColorSelectListener onColorSelectListener) {
        // One entry per palette colour, all sharing the caller's checkValue so they form one
        // group. Each listener reports the resolved colour int, not the resource id.
        ResSet[] it = new ResSet[colorIds.length];
        for (int i = 0; i < it.length; i++) {
            LayerDrawable normalDrawable = getDrawable(getColor(colorIds[i]), getColor(colorIds[i]));
            LayerDrawable checkedDrawable = getDrawable(getColor(colorIds[i]), Color.WHITE);
            // finalI gives the lambda a per-iteration copy of the loop index.
            int finalI = i;
            it[i] = new ResSet(normalDrawable, checkedDrawable, checkValue, "",
                    v -> onColorSelectListener.onColorSelect(getColor(colorIds[finalI])));
        }
        return it;
    }


    /**
     * Two layers: a rounded fill in mainColor inside a transparent 2 dp stroke, and over it a 2 dp
     * ring in circleColor with half the corner radius. The unchecked swatch uses the same colour
     * for both layers, and the checked one uses a white ring.
     */
    private LayerDrawable getDrawable(int mainColor, int circleColor) {
        GradientDrawable baseCircle = new GradientDrawable();
        baseCircle.setColor(mainColor);
        baseCircle.setStroke(DisplayUtils.dip2px(context, 2), Color.TRANSPARENT);
        baseCircle.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius));
        GradientDrawable topCircle = new GradientDrawable();
        topCircle.setColor(Color.TRANSPARENT);
        topCircle.setStroke(DisplayUtils.dip2px(context, 2), circleColor);
        topCircle.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius) >> 1);
        LayerDrawable normalDrawable = new LayerDrawable(new Drawable[]{baseCircle, topCircle});
        return normalDrawable;
    }

    private int getLastShowDirection() {
        return lastShowDirection;
    }

    private GroupViewData getNowItemData(int index) {
        // HashMap.get returns null for a checkValue with no size entry, and every caller reads
        // fields from the result right away.
        return viewDataHashMap.get(resSets[index].checkValue);
    }

    /**
     * 获得父窗相对于锚点的偏移量
     */
    private int[] getOffsetToRootAnchor() {
        // CENTER_ZERO gives {0, -anchor height}, which raises the drop-down to the anchor's top
        // edge. Other directions use myOffset.
        int[] offset;
        if (lastShowDirection == CENTER_ZERO) {
            offset = new int[]{0, 0};
            rootAnchor.measure(0, 0);
            offset[1] = -rootAnchor.getMeasuredHeight();
        } else {
            offset = myOffset;
            // For a child, the parent's offsets plus the parent's content height are added into
            // myOffset itself, placing the child relative to where the parent was drawn.
            if (mParent != null){
                offset[0]+=mParent.myOffset[0];
                offset[1]+=mParent.myOffset[1]+mParent.getContentView().getMeasuredHeight();
            }
        }
        return offset;
    }

    //设置父窗口是谁，主要用于自己是子窗口的时候，为父窗口提供show的入口
    private void setParent(BaseAutoArrangePopupWindow parent) {
        // Called only from setChild, which keeps the two links consistent.
        mParent = parent;
    }

    private void updateUIOfIndex(int index, View v) {
        // The click path. Unlike updateCheckedIndex, it also runs the item's listener.
        updateUIOfIndex(index, v, true);
    }

    //子类创建View
    protected void createView() {
        // Does nothing without items. In SINGLE mode, or if lastChecked was never sized,
        // lastChecked becomes a single -1 slot before the view is built.
        if (resSets == null || resSets.length == 0)
            return;
        //老子如果没有设置单选还是多选，它就是单选
        if (selectMode == SINGLE || lastChecked == null)
            lastChecked = new int[]{-1};

        initViewDataHashMap();//计算默认的尺寸,需要在这里调用，子类在代码执行前可以更改默认的尺寸，需要在最后的调用这个，才能使设计宽高等数据生效

        //子view的外最外层可滚动
        ScrollView scrollView = new ScrollView(context);
        //frame层
        LinearLayout rootLayout = new LinearLayout(context);
        // The root is as wide as the widest group line plus the left and right padding, so every
        // group's rows fit.
        int maxLength = 0;
        for (GroupViewData value : viewDataHashMap.values())
            maxLength = Math.max(value.lineWidth, maxLength);

        ConstraintLayout.LayoutParams familyParams = new ConstraintLayout.LayoutParams(
                contentPadding[0] + maxLength + contentPadding[2],
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(familyParams);

        // The background colour comes from the theme attribute and the corner radius matches the
        // swatch radius.
        GradientDrawable rootBkg = new GradientDrawable();
        rootBkg.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
        rootBkg.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius));
        rootLayout.setBackground(rootBkg);
        rootLayout.setPadding(contentPadding[0], contentPadding[1], contentPadding[2], contentPadding[3]);
        scrollView.addView(rootLayout);
        // The ScrollView's only child is rootLayout, which is what createView(View, boolean) hands
        // to generateView as child 0.
        createView(scrollView, true);
    }

    @Override
    public void dismiss() {
        // This time is recorded before dismissing so that the 200 ms guard in
        // showWithViewOfDirection sees it.
        lastDismissTime=new Date().getTime();
        // A parent closes its child first, so the chain never leaves a child open on its own.
        if(mChild!=null)
            mChild.dismiss();
        super.dismiss();
    }

    /**
     * 生成整个popup view
     */
    protected void generateView(LinearLayout itemFamily) {
        // Walks resSets in order, skipping disabled entries. A new row starts when there is no row
        // yet, when the current row holds maxNumInPerLine items, or when the group changes on a
        // non-empty row.
        int nowCheckValue = resSets[0].checkValue;
        int nowLineNum = 0;
        int maxNumInPerLine = getNowItemData(0).maxNumInPerLine;
        ConstraintLayout lineLayout = null;//每一行的item的容器（holder外层的容器，肯定不会出现占位View）
        for (int i = 0; i < resSets.length; i++) {
            if (!resSets[i].isEnable)
                continue;
            // Example: with three per line and five items of one group, items 0 to 2 fill row one.
            // At item 3 nowLineNum is 3, and 3 % 3 == 0 starts row two, which gets two items and
            // one holder.
            if (lineLayout == null || nowLineNum % maxNumInPerLine == 0 || (nowCheckValue != resSets[i].checkValue &&
                    lineLayout.getChildCount()!=0)) {//当前行的resset不属于同一组
                nowLineNum = 0;
                //新的一行，开始前要先补全上一行（————占位view）
                generateHolders(lineLayout, i - 1);//补全上一行
                // The finished previous row is added only here, after its holders, so rows go into
                // the list complete.
                if (lineLayout != null) itemFamily.addView(lineLayout);//邻一行 item容器添加到子线性布局
                // A change of group adds a 1 dp divider inset by 10 dp and switches the per-line
                // limit to the new group's value.
                if (nowCheckValue != resSets[i].checkValue) {
                    View lineGap = new View(context);
                    LinearLayout.LayoutParams lineGapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 1));
                    lineGapParams.setMarginStart(DisplayUtils.dip2px(context, 10));
                    lineGapParams.setMarginEnd(DisplayUtils.dip2px(context, 10));
                    lineGap.setLayoutParams(lineGapParams);
                    lineGap.setBackgroundColor(getColor(R.color.base_divider_line));
                    itemFamily.addView(lineGap);
                    nowCheckValue = resSets[i].checkValue;
                    maxNumInPerLine = getNowItemData(i).maxNumInPerLine;
                }
                // Row size comes from the group of the item that starts the row.
                lineLayout = new ConstraintLayout(context);//新的一行
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getNowItemData(i).lineWidth, getNowItemData(i).lineHeight);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                lineLayout.setLayoutParams(layoutParams);
            }

            nowLineNum++;//新的一列
            // The item's ImageView or TextView is stored in items[i]. Entries for disabled items
            // stay null.
            View newLineItem = generateLineItem(lineLayout, i,false);
            if (newLineItem instanceof LinearLayout) {
                LinearLayout newLayout = (LinearLayout) newLineItem;
                int itemWidth = getNowItemData(i).itemWidth;

                if (resSets[i].displayMode == ResSet.DISPLAY_IMG_MODE) {
                    ImageView newImage = new ImageView(context);
                    // Both the icon and the text view are square, itemWidth on each side.
                    newImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));//使view上下占位均为1：1
                    newImage.setImageDrawable(resSets[i].drawableNormal);
                    newImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    newLayout.addView(newImage);
                    items[i] = newImage;
                } else {
                    TextView newTextView = new TextView(context);
                    newTextView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));//使view上下占位均为1：1
                    newTextView.setGravity(Gravity.CENTER);
                    newTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    // Text is sized at half the item width in pixels. For example, a 100 px item
                    // gets 50 px text.
                    newTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getNowItemData(i).itemWidth >> 1);
                    newTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    newTextView.setText(resSets[i].descriptionText);
                    newTextView.setTextColor(resSets[i].textColor);
                    newLayout.addView(newTextView);
                    items[i] = newTextView;
                }
                // 图片模式下在图标下方显示文字描述
                if (!TextUtils.isEmpty(resSets[i].descriptionText) && resSets[i].displayMode == ResSet.DISPLAY_IMG_MODE) {
                    TextView tvDescription = new TextView(context);
                    LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    descriptionParams.gravity = Gravity.CENTER_HORIZONTAL;
                    descriptionParams.topMargin = DisplayUtils.dip2px(context, 2);
                    tvDescription.setLayoutParams(descriptionParams);
                    tvDescription.setText(resSets[i].descriptionText);
                    tvDescription.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_bottom_menu_text_color));
                    tvDescription.setTextSize(12);
                    tvDescription.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    newLayout.addView(tvDescription);
                }

                final int index = i;
                // The listener goes on the LinearLayout cell, so a click passes the cell, not the
                // inner view, to the item's listener.
                newLayout.setOnClickListener((v) -> updateUIOfIndex(index, v));//设置监听
            }

        }
        //弹窗结束的时候，需要对最后一行补齐
        generateHolders(lineLayout, resSets.length - 1);
        // The last row is completed with holders and added after the loop, because the loop adds a
        // row only when the next one starts.
        itemFamily.addView(lineLayout);
    }

    protected int getColor(int colorId) {
        // Returns 0, which is transparent black, when the resource is not found.
        int color = 0;
        try {
            color = ContextCompat.getColor(context, colorId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }

    //处理颜色的改变
    protected void handleColorAllChangeRst(Object selectData) {
        // Accepts a colour string for Color.parseColor, or an Integer used as it is. Any other
        // type leaves the selection unchanged.
        int color = colorIds[4];
        if (selectData instanceof String) {
            String colorStr = (String) selectData;
            if (!TextUtils.isEmpty(colorStr))
                color = Color.parseColor(colorStr);
        } else if (selectData instanceof Integer) {
            color = (int) selectData;
        } else {
            return;
        }

        // Searches the palette for a matching resolved colour. Without a match the index stays at
        // 4.
        int base = 4;
        for (int i = 0; i < colorIds.length; i++) {
            if (color != getColor(colorIds[i]))
                continue;
            base = i;
            break;
        }
        // The palette sits at the end of resSets, so with 5 caller items and 16 colours, base 4
        // maps to index 21 - 16 + 4 = 9. This checks the swatch without running its listener.
        updateCheckedIndex(resSets.length - colorIds.length + base);
    }

    // 根据默认颜色列表 显示默认选中的颜色 （防止其他地方不小心滥用了默认颜色，这个操作需要在初始化的时候调用）
    protected boolean initColorsSelect() {
        // Returns false when no palette was merged in, or when the selection throws (for example,
        // before the items exist).
        if (!hasColors)
            return false;
        try {
            handleColorAllChangeRst(colorIds[4]);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected void initCustomOffset(int x, int y) {
        // The arguments are dp and are stored in pixels.
        customOffsetX = DisplayUtils.dip2px(context, x);
        customOffsetY = DisplayUtils.dip2px(context, y);
    }

    public void initLimitView(WeakReference<View> limitV) {
        // Only the weak reference is kept, so the popup does not keep the limit view alive.
        this.limitView = limitV;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Unregisters from the lifecycle and drops the context. Anything that needs the context,
        // such as building or showing the window, cannot be used after this.
        if (lifecycle != null) lifecycle.removeObserver(this);
        lifecycle = null;
        context = null;
    }

    //如果需要子popup win ，一定要在show之前进行绑定
    public void setChild(BaseAutoArrangePopupWindow child) {
        // A null child is ignored. Both links are set here, and this must happen before show,
        // because the parent's size needs include the child's.
        if (child != null) {
            mChild = child;
            mChild.setParent(this);
        }
    }

    protected void setContentPadding(int left, int top, int right, int bottom) {
        // Values are pixels and are read only in createView().
        if (contentPadding == null)
            contentPadding = new int[4];
        contentPadding[0] = left;
        contentPadding[1] = top;
        contentPadding[2] = right;
        contentPadding[3] = bottom;
    }

    protected void setDirectionMode(int dm) {
        directionMode = dm;
    }

    protected  void setResSets(ResSet[] set) {
        if (set == null) return;
        // The items array and the lastChecked slots are rebuilt to match the new set. Duplicate
        // checkValues share one slot, so {-1, -1, 2} gives two slots.
        items = new View[set.length];
        resSets = set;
        List<Integer> checkValues = new ArrayList<>();
        for (ResSet r : set)
            if (!checkValues.contains(r.checkValue)) checkValues.add(r.checkValue);
        lastChecked = new int[checkValues.size()];
        Arrays.fill(lastChecked, -1);
    }

    //为原有的集合添加默认颜色
    protected void setResSetsMergeColors(List<ResSet> originSets, int checkValue, IOnColorSelectListener onColorSelectListener) {
        // Marks the palette as present so that the first show selects a default colour, then
        // appends the 16 swatches after the caller's items. A null list gives a palette-only
        // window.
        hasColors = true;
        ResSet[] colorResSets = getColorResSets(checkValue, onColorSelectListener);
        ResSet[] totalSet = new ResSet[(originSets == null ? 0 : originSets.size()) + colorResSets.length];
        for (int i = 0; i < totalSet.length; i++) {
            if (i < (originSets == null ? 0 : originSets.size()))
                totalSet[i] = originSets.get(i);
            else
                totalSet[i] = colorResSets[i - (originSets == null ? 0 : originSets.size())];
        }
        setResSets(totalSet);
    }

    protected void setSelectMode(int mode) {
        selectMode = mode;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * 某些viewFrame，实例化时候显示的感觉设计上也许有点区别，子类可以对它进行重写
     */
    protected abstract void initViewDataHashMap();

    /**
     * Each subclass chooses how to place the window, usually through showAsAuto or
     * showWithViewOfDirection.
     */
    public abstract void show(View rootAnchor);

    /**
     * 自动更改show的位置，以在有限空间里尽可能的对view做一个伸展，呈均匀分布
     */
    protected void showAsAuto(View rootAnchor) {
        //对于第一次位置点的展示，我们取整个数据的特性----是对称的
        if (autoMeasureDefaultDirection == 0) {
            //计算出四个方向距离位置的距离
            int[] limit = getAnchor2limit(rootAnchor);
            //水平上是否能容纳得下？ 往右走？还是往左走？ 
            if (limit[0] + limit[1] < DisplayUtils.getScreenWidthPixels(context))
                autoMeasureDefaultDirection = LEFT_TOP;
            else autoMeasureDefaultDirection = RIGHT_TOP;
            //样式1和样式2 ，谁上谁下
            if (limit[2] + limit[2] < DisplayUtils.getScreenHeightPixels((Activity) context))
                autoMeasureDefaultDirection *= -1;
        }
        // Only the first call computes the direction, and later calls reuse the stored value.
        // showWithViewOfDirection may still flip it to fit the space.
        showWithViewOfDirection(rootAnchor, autoMeasureDefaultDirection);
    }

    /**
     * 根据不同的方向来显示弹窗， 方向有前端规定
     * 1、2、-1、-2左右分别对应一、二、四、三象限的方向
     * 上面的值大于0代表相对于view的左右，下层的才是浮窗的左右
     */
    protected void showWithViewOfDirection(View rootAnchor, int direction) {
        // A show within 200 ms of the last dismiss is ignored.
        if(new Date().getTime()-lastDismissTime<200) return;
        // A default-UI window with no items is not shown.
        if (isDefaultView && resSets.length == 0)//这种情况下不弹出
            return;
        if (isFirstShow)   {//第一次显示选择颜色
            initColorsSelect();
            isFirstShow = false;
        }
        // A child with a shown parent ignores its own arguments and takes the parent's direction
        // and anchor, so the chain opens in one direction.
        if (mParent != null && mParent.getLastShowDirection() != 0) {//自己是子窗口，父窗口有自己的方向，采用父窗口的方向
            direction = mParent.getLastShowDirection();
            this.rootAnchor = mParent.rootAnchor;
        } else {//两种情况只能走下面这一步
            // CENTER_ZERO skips all space checks.
            if (direction == CENTER_ZERO){
                /**list自己单独一个窗口上 或者——————————父子链中 父对齐第一个子的方向*/
                this.rootAnchor = rootAnchor;
            }
            else {// 把所有的子类的大小都考虑进去可能超出父view的结构，对方向进行微调  判断父 和 子是否超出最上层黄色frame范围
                this.rootAnchor = rootAnchor;//改锚点--->浮窗根据锚点进行偏移
                int[] leftLimits = getAnchor2limit(rootAnchor);
                int[][] reqSize = getRequestSize(rootAnchor);

                // When the room on the left is short, LEFT_TOP or LEFT_BOTTOM doubles to the
                // right-hand variant. For example, 1 becomes 2 when the left room of 100 is less
                // than the 300 required.
                if(Math.abs(direction)==LEFT_TOP&&leftLimits[0]<(directionMode==VERTICAL?reqSize[0][0]:reqSize[1][0]))//左上或右上改成右上或左上
                    direction=direction*2;
                // This test runs after the one above, so if both sides are short, a window flipped
                // to the right returns to the left.
                if(Math.abs(direction)==RIGHT_TOP&&leftLimits[1]<(directionMode==VERTICAL?reqSize[0][0]:reqSize[1][0]))//左上或右上改成右上或左上
                    direction=direction/2;
                // A window that does not fit above turns downward. If the bottom is also short,
                // the next test turns it back up.
                if(direction>0&&leftLimits[2]<(directionMode==VERTICAL?reqSize[0][1]:reqSize[1][1])){//上下调换方向
                    direction=-direction;
                }
                if(direction<0&&leftLimits[3]<(directionMode==VERTICAL?reqSize[0][1]:reqSize[1][1])){//上下调换方向
                    direction=-direction;
                }
            }
        }

        // The animation is chosen after the final direction, and unknown values fall back to the
        // LEFT_TOP style.
        switch (direction) {
            case LEFT_TOP:
                setAnimationStyle(R.style.PushInOutFromRightBottom);
                break;
            case RIGHT_TOP:
                setAnimationStyle(R.style.PushInOutFromLeftBottom);
                break;
            case RIGHT_BOTTOM:
                setAnimationStyle(R.style.PushInOutFromLeftTop);
                break;
            case LEFT_BOTTOM:
                setAnimationStyle(R.style.PushInOutFromRightTop);
                break;
            case CENTER_ZERO:
                setAnimationStyle(R.style.PushInOutFromTop);
                break;
            default:
                setAnimationStyle(R.style.PushInOutFromRightBottom);
                break;
        }

        // The direction is stored before initMyOffset, which reads lastShowDirection, and before
        // any child reads it.
        this.lastShowDirection = direction;
        // The window's own rootAnchor argument is measured. The drop-down is attached to
        // this.rootAnchor, which is the parent's anchor when this window is a child.
        initMyOffset(rootAnchor);
        int[] offset=getOffsetToRootAnchor();
        // Custom offsets extend each offset away from zero. For example, x -120 with customOffsetX
        // 8 gives -128.
        showAsDropDown(this.rootAnchor,
                offset[0]+(offset[0]>=0?customOffsetX:-customOffsetX),
                offset[1]+(offset[1]>=0?customOffsetY:-customOffsetY));
    }

    protected void updateCheckedIndex(int index) {
        // Checks the item programmatically without running its listener. It needs generateView to
        // have filled items.
        if (checkIndexValueInvalid(index)) return;
        if (items[index].getParent() instanceof View){
            updateUIOfIndex(index, (View) items[index].getParent(), false);
        }
    }

    // 更改某个item的文字描述和颜色
    protected void updateTextView(int index, String text, int colorId) {
        // colorId is passed straight to setTextColor as a colour value, and 0 leaves the colour
        // unchanged. A null text leaves the text unchanged.
        if (checkIndexValueInvalid(index) || !(items[index] instanceof TextView)) return;
        TextView thisItem=(TextView)items[index];
        if (text != null)
            thisItem.setText(text);
        if (colorId != 0)
            thisItem.setTextColor(colorId);
    }

    private void updateUIOfIndex(int index, View v, boolean runListener) {
        if (checkIndexValueInvalid(index))   return;
        // Only icon items change their look. Text items just run their listener.
        if (resSets[index].displayMode == ResSet.DISPLAY_IMG_MODE) {//找到对应点击索引的img，修改src得同时，还有更改组别内其他点击索引的img的src
            ImageView imageView = (ImageView) items[index];
            // Restores the previously checked item to its normal drawable and marks the new one. A
            // null checked drawable keeps the current image but still records the index.
            if (selectMode == SINGLE) {//如果是单选的话，直接修改就可以了
                if (lastChecked[0] > -1) {//单选！ 上一个选项不为空
                    //恢复上一个item点击前的样式
                    ((ImageView) items[lastChecked[0]]).setImageDrawable(resSets[lastChecked[0]].drawableNormal);
                    items[lastChecked[0]].setSelected(false);
                }

                if (resSets[index].drawableChecked != null)
                    imageView.setImageDrawable(resSets[index].drawableChecked);
                imageView.setSelected(true);
                lastChecked[0] = index;
            } else if (selectMode == MULTIPLE) {//多选模式
                // MULTIPLE mode uses the item's checkValue itself as its on/off flag, 1 for
                // checked and 0 for unchecked, replacing the group value it held.
                if (resSets[index].checkValue != 1) {
                    imageView.setImageDrawable(resSets[index].drawableChecked);
                    resSets[index].checkValue = 1;
                } else {
                    imageView.setImageDrawable(resSets[index].drawableNormal);
                    resSets[index].checkValue = 0;
                }
            } else if(selectMode==GROUP_SINGLE){
                // Finds the slot for this item's group: the first empty slot is claimed, or the
                // slot holding a same-group index has its item restored and is replaced. Slots
                // fill in the order groups are first clicked.
                for (int i = 0; i < lastChecked.length; i++) {
                    int lastChecked_index = lastChecked[i];
                    if (lastChecked_index == -1) {
                        lastChecked[i] = index;
                        break;
                    } else if (resSets[lastChecked_index].checkValue == resSets[index].checkValue) {
                        ImageView last_checked = (ImageView) items[lastChecked_index];//先把上一个置空
                        last_checked.setImageDrawable(resSets[lastChecked_index].drawableNormal);
                        lastChecked[i] = index;
                        break;
                    }
                }
                if (resSets[index].drawableChecked != null)
                    imageView.setImageDrawable(resSets[index].drawableChecked);
            }
        }
        if (runListener)
            resSets[index].onClickListener.onClick(v);
    }

    protected Drawable getDrawable(int itemSrcId) {
        // Loads the icon without the checked overlay.
        return getDrawable(itemSrcId, false);
    }

    // 获得默认样式图标，可自动选择是否在背景加入选中时的覆盖层
    protected Drawable getDrawable(int itemSrcId, boolean isChecked) {
        // The checked variant stacks the selection background under the icon as a LayerDrawable.
        if (!isChecked) return ContextCompat.getDrawable(context, itemSrcId);
        return new LayerDrawable(new Drawable[]{
                ContextCompat.getDrawable(context, R.drawable.tool_bar_second_check_layer_bg),
                ContextCompat.getDrawable(context, itemSrcId)});
    }

    /**
     * 子类创建自定义view
     */
    protected void createView(View ui, boolean isDefaultUI) {
        // Wraps ui in a ConstraintLayout with 8 dp padding, leaving room for the shadow drawn by
        // shadowContainer.
        if (showShadow) {
            ConstraintLayout shadow = new ConstraintLayout(context);//阴影的根view
            shadow.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ui needs an id, because shadowContainer is constrained to it.
            if (ui.getId() == View.NO_ID)
                ui.setId(View.generateViewId());
            shadowContainer = new RelativeLayout(context);//帮忙铺全部阴影的view

            shadow.setPadding(DisplayUtils.dip2px(context, 8)
                    , DisplayUtils.dip2px(context, 8)
                    , DisplayUtils.dip2px(context, 8)
                    , DisplayUtils.dip2px(context, 8));

            shadow.addView(ui);
            shadow.addView(shadowContainer);
            // A 0x0 size with constraints on all four sides makes the shadow layer match ui's
            // bounds exactly.
            ConstraintLayout.LayoutParams shadowParams = new ConstraintLayout.LayoutParams(0, 0);
            shadowParams.startToStart = ui.getId();
            shadowParams.endToEnd = ui.getId();
            shadowParams.topToTop = ui.getId();
            shadowParams.bottomToBottom = ui.getId();
            shadowContainer.setLayoutParams(shadowParams);
            ShadowUtil.setViewBoundShadow(shadowContainer);
            setContentView(shadow);
        } else setContentView(ui);

        // The transparent background, together with outside touch and a non-focusable window, lets
        // a touch outside reach the interceptor below.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//Popupwindow设置后可以点外部及按back键取消
        setFocusable(false);
        setOutsideTouchable(true);
        setTouchable(true);
        // For the default UI, generateView gets the ScrollView's first child, the LinearLayout
        // built in createView().
        if (isDefaultUI) generateView((LinearLayout) ((ViewGroup) ui).getChildAt(0));
        this.isDefaultView = isDefaultUI;

        // The interceptor is installed after the content is set and on every createView call.
        initTouchListener();
    }

    // 直接控制onTouchListener
    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListener() {
        setTouchInterceptor((v, event) -> {
            // An outside touch dismisses only a top-level window, which also dismisses its child.
            // A child never closes itself this way. The event is never consumed.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (mParent == null)
                    dismiss();
                return false;
            }
            return false;
        });
    }

    /**
     * 每个item的包装类
     */
    public static class ResSet {
        /**
         * Matches the -1 default size entry created in the constructor, so items built without a
         * group use those sizes.
         */
        public static final int DEFAULT_GROUP_ID = -1;
        static final int DISPLAY_IMG_MODE = 1;

        /**
         * DISPLAY_IMG_MODE shows drawableNormal or drawableChecked. DISPLAY_TEXT_MODE shows
         * descriptionText in textColor.
         */
        int displayMode = DISPLAY_IMG_MODE;
        Drawable drawableNormal;//未选中的图标
        Drawable drawableChecked;//选中的时候图标
        //组别条件
        int checkValue;
        //简单的文字描述
        String descriptionText;
        int textColor;//颜色描述
        /**
         * Public so callers can hide single items. generateView skips disabled ones, leaving their
         * items entry null.
         */
        public boolean isEnable = true;//根据算法可以单独控制每个是否显示
        View.OnClickListener onClickListener;

        public ResSet(Drawable drawableNormal, String descriptionText, View.OnClickListener listener) {
            // An icon in the default group with no checked drawable, so selecting it keeps the
            // normal icon.
            this(drawableNormal, null, DEFAULT_GROUP_ID, DISPLAY_IMG_MODE, descriptionText, 0, listener);
        }

        public ResSet(Drawable drawableNormal, Drawable drawableChecked, int checkValue, String descriptionText, View.OnClickListener listener) {
            this(drawableNormal, drawableChecked, checkValue, DISPLAY_IMG_MODE, descriptionText, 0, listener);
        }

        static final int DISPLAY_TEXT_MODE = 2;

        public ResSet(String descriptionText, int textColor, View.OnClickListener listener) {
            // A text item in the default group. updateTextView can change it later through its
            // TextView.
            this(null, null, DEFAULT_GROUP_ID, DISPLAY_TEXT_MODE, descriptionText, textColor, listener);
        }

        private ResSet(Drawable drawableNormal, Drawable drawableChecked, int checkValue, int displayMode, String descriptionText, int textColor, View.OnClickListener listener) {
            this.drawableNormal = drawableNormal;
            this.drawableChecked = drawableChecked;
            this.displayMode = displayMode;
            this.checkValue = checkValue;
            this.descriptionText = descriptionText;
            this.textColor = textColor;
            onClickListener = listener;
        }
    }

    public static class GroupViewData {
        int lineWidth;
        int lineHeight;
        int itemHeight;
        int itemWidth;
        int maxNumInPerLine;

        /**
         * All sizes are given in dp and stored in pixels using the context's density, so the sizes
         * depend on the screen density at construction time.
         */
        public GroupViewData(Context context, int lineWidthDP, int lineHeightDP, int itemWidthDP, int itemHeightDP, int maxNumInPerLine) {
            lineWidth = DisplayUtils.dip2px(context, lineWidthDP);
            lineHeight = DisplayUtils.dip2px(context, lineHeightDP);
            itemWidth = DisplayUtils.dip2px(context, itemWidthDP);
            itemHeight = DisplayUtils.dip2px(context, itemHeightDP);
            this.maxNumInPerLine = maxNumInPerLine;
        }
    }

}
