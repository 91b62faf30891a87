/*
 * Popup for the shape tool, with three groups: nine shapes, four line widths and merged colors.
 * The constructor lists the shape items first, then the dotted width and three solid widths, and
 * passes them with the color group to the base popup. It preselects the straight line and the 2
 * width, and gives the subclass a default straight-line model. Every click goes through
 * onItemClick, which picks the subclass callback by group number and casts the payload to match.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 绘图形的设置弹窗
 */
public abstract class BaseGraphMenuWindow extends BaseAutoArrangePopupWindow {
    /**
     * These ids key both the item sets and the layout data in initViewDataHashMap.
     */
    private final int

            imgGroupId = 1,
            widthGroupId = 2,
            colorGroupId = 3;

    /**
     * This field initializer runs after super(context) returns, so the base class is fully
     * constructed before getDrawable is called. The array order sets the shape items' positions 0
     * to 8.
     */
    private final OnShapeChangeModel[] models = new OnShapeChangeModel[]{
            new OnShapeChangeModel(LPConstants.ShapeType.StraightLine, R.drawable.base_ic_graph_line_unpress, R.drawable.base_ic_graph_line_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Arrow, R.drawable.base_ic_graph_arrow_unpress, R.drawable.base_ic_graph_arrow_press),
            new OnShapeChangeModel(LPConstants.ShapeType.DoubleArrow, R.drawable.base_ic_graph_doublearrow_unpress, R.drawable.base_ic_graph_doublearrow_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Rect, R.drawable.base_ic_graph_rect_unpress, R.drawable.base_ic_graph_rect_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Oval, R.drawable.base_ic_graph_oval_unpress, R.drawable.base_ic_graph_oval_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Triangle, R.drawable.base_ic_graph_triangle_unpress, R.drawable.base_ic_graph_triangle_press),
            new OnShapeChangeModel(LPConstants.ShapeType.RectSolid, R.drawable.base_ic_graph_solid_rect_unpress, R.drawable.base_ic_graph_solid_rect_press),
            new OnShapeChangeModel(LPConstants.ShapeType.OvalSolid, R.drawable.base_ic_graph_solid_oval_unpress, R.drawable.base_ic_graph_solid_oval_press),
            new OnShapeChangeModel(LPConstants.ShapeType.TriangleSolid, R.drawable.base_ic_graph_solid_triangle_unpress, R.drawable.base_ic_graph_solid_triangle_press),
    };

    private final float paintSizeTiny = 2f;
    private final float paintSizeSmall = 4f;
    private final float paintSizeMedium = 6f;
    /**
     * Sent as the width when the dotted item is clicked.
     */
    private final float paintSizeDotted = 0f;

    public BaseGraphMenuWindow(Context context) {
        super(context);

        List<ResSet> resSets = new ArrayList<>();
        for (int i = 0; i < models.length; i++) {
            int finalI1 = i;
            // Each shape item's click passes its model to group 1.
            resSets.add(new ResSet(models[i].normalDrawable, models[i].selectDrawable, imgGroupId, null, v -> onItemClick(1, models[finalI1])));
        }
        // The width items follow the shapes at positions 9 to 12: dotted, then 2, 4 and 6.
        resSets.add(new ResSet(getDrawable(R.drawable.base_iv_graph_group_dotted_nor), getDrawable(R.drawable.base_iv_graph_group_dotted_select, true), widthGroupId, null, v -> {
            onItemClick(2, paintSizeDotted);
        }));
        resSets.add(new ResSet(getDrawable(R.drawable.base_draw_graph_width_1_unpress), getDrawable(R.drawable.base_draw_graph_width_1_press, true), widthGroupId, null, v -> {
            onItemClick(2, paintSizeTiny);
        }));
        resSets.add(new ResSet(getDrawable(R.drawable.base_draw_graph_width_2_unpress), getDrawable(R.drawable.base_draw_graph_width_2_press, true), widthGroupId, null, v -> {
            onItemClick(2, paintSizeSmall);
        }));
        resSets.add(new ResSet(getDrawable(R.drawable.base_draw_graph_width_3_unpress), getDrawable(R.drawable.base_draw_graph_width_3_press, true), widthGroupId, null, v -> {
            onItemClick(2, paintSizeMedium);
        }));
        setResSetsMergeColors(
                resSets,
                colorGroupId,
                colorHex -> onItemClick(3, colorHex)
        );

        setSelectMode(3);
        setContentPadding(0, 0, 0, 4);
        createView();
        // In that order, position 0 is the straight line and position 10 is the 2 width, so these
        // two start checked.
        updateCheckedIndex(0);
        updateCheckedIndex(10);
        // Only this model has isInitDrawable set; the models in the array keep false, so the
        // subclass can tell the startup call from a user pick.
        OnShapeChangeModel innerModel = new OnShapeChangeModel(LPConstants.ShapeType.StraightLine, R.drawable.base_ic_graph_line_unpress, R.drawable.base_ic_graph_line_press);
        innerModel.setInitDrawable(true);
        initDefaultDrawable(innerModel);
    }


    /**
     * 按分组分发点击：1 图形，2 线宽，其余为颜色
     *
     * @param group
     * @param obj
     */
    private void onItemClick(int group, Object obj) {
        // Payloads are autoboxed at the call sites, a float into Float for group 2; the group 3
        // payload must be an Integer, and any other type would fail these casts with
        // ClassCastException.
        if (group == 1) {
            onChangeShape((OnShapeChangeModel) obj);
        } else if (group == 2) {
            onChangeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Graph, (Float) obj));
        } else {
            onChangeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Graph, (Integer) obj));
        }
    }

    @Override
    protected void initViewDataHashMap() {
        this.viewDataHashMap = new HashMap<Integer, GroupViewData>() {{
            put(imgGroupId, new GroupViewData(context, 140, 38, 32, 32, 3));
            put(widthGroupId, new GroupViewData(context, 130, 32, 24, 32, 4));
            put(colorGroupId, new GroupViewData(context, 130, 32, 24, 24, 4));
        }};
    }

    @Override
    public void show(View anchor) {
        showWithViewOfDirection(anchor, -1);
    }

    /**
     * 绘图形修改回调
     *
     * @param shapeModel 修改后的绘图形
     */
    protected abstract void onChangeShape(OnShapeChangeModel shapeModel);

    /**
     * 绘图形修改回调
     *
     * @param widthSelectData 修改后的图形宽
     */
    protected abstract void onChangeWidth(WidthSelectData widthSelectData);

    /**
     * 绘图形修改回调
     *
     * @param colorSelectData 修改后的图形颜色
     */
    protected abstract void onChangeColor(ColorSelectData colorSelectData);

    /**
     * 设置默认Drawable
     *
     * @param defaultModel 默认的绘图形
     */
    protected abstract void initDefaultDrawable(OnShapeChangeModel defaultModel);

    /**
     * Non-static inner class, because its constructor loads drawables through the enclosing
     * window's getDrawable.
     */
    public class OnShapeChangeModel {
        /**
         * False for every model except the one built for initDefaultDrawable.
         */
        boolean isInitDrawable = false;
        LPConstants.ShapeType shapeType;
        Drawable selectDrawable;
        Drawable normalDrawable;

        public Drawable getNormalDrawable() {
            return normalDrawable;
        }

        public Drawable getSelectDrawable() {
            return selectDrawable;
        }

        public LPConstants.ShapeType getShapeType() {
            return shapeType;
        }

        public boolean isInitDrawable() {
            return isInitDrawable;
        }

        public void setInitDrawable(boolean initDrawable) {
            isInitDrawable = initDrawable;
        }

        /**
         * The selected drawable is loaded with the true flag and the normal one without it, the
         * same way the window loads its other pressed icons.
         */
        public OnShapeChangeModel(LPConstants.ShapeType shapeType, int normalDrawableID, int selectDrawableID) {
            this.shapeType = shapeType;
            this.selectDrawable = getDrawable(selectDrawableID, true);
            this.normalDrawable = getDrawable(normalDrawableID);
        }
    }
}
