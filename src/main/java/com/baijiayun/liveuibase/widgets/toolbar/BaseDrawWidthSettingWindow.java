/*
 * Popup for choosing pen width and color, for either the marker or the brush as fixed once by
 * isMarker. The constructor builds four width items, followed by the merged color group. It then
 * creates the view and preselects the second width. Each choice is reported to the subclass tagged
 * as Marker or Brush.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.view.View;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 绘制笔宽度设置弹窗
 */
public abstract class BaseDrawWidthSettingWindow extends BaseAutoArrangePopupWindow {
    /**
     * Pencil and marker widths, index-aligned with the four width icons; at every index the marker
     * width is the larger one.
     */
    public static final float[] pencilPaintSize = new float[]{2f, 4f, 6f, 8f};
    public static final float[] markerPaintSize = new float[]{8f, 12f, 14f, 24f};

    private final int widthGroupId = 1;
    private final int colorGroupId = 2;

    public BaseDrawWidthSettingWindow(boolean isMarker, Context context) {
        super(context);

        float[] paintSizes = isMarker ? markerPaintSize : pencilPaintSize;
        int[] selectIcons = new int[]{R.drawable.base_ic_marker_width_1_press, R.drawable.base_ic_marker_width_2_press, R.drawable.base_ic_marker_width_3_press, R.drawable.base_ic_marker_width_4_press};
        int[] markerPressIcons = new int[]{R.drawable.base_ic_brush_width_1_press, R.drawable.base_ic_brush_width_2_press, R.drawable.base_ic_brush_width_3_press, R.drawable.base_ic_brush_width_4_press};
        // The marker keeps the marker_width icons; otherwise the brush_width icons are used, for
        // both the pressed and unpressed sets.
        selectIcons = isMarker ? selectIcons : markerPressIcons;
        int[] unselectIcons = new int[]{R.drawable.base_ic_marker_width_1_unpress, R.drawable.base_ic_marker_width_2_unpress, R.drawable.base_ic_marker_width_3_unpress, R.drawable.base_ic_marker_width_4_unpress};
        int[] markerUnPressIcons = new int[]{R.drawable.base_ic_brush_width_1_unpress, R.drawable.base_ic_brush_width_2_unpress, R.drawable.base_ic_brush_width_3_unpress, R.drawable.base_ic_brush_width_4_unpress};
        unselectIcons = isMarker ? unselectIcons : markerUnPressIcons;
        List<ResSet> resSets = new ArrayList<>();
        // The bound is pencilPaintSize.length even for the marker; this works because both size
        // arrays and all icon arrays hold four entries.
        for (int i = 0; i < pencilPaintSize.length; i++) {
            // Copied into an effectively final local so that each lambda captures its own index.
            int finalI = i;
            resSets.add(new ResSet(getDrawable(unselectIcons[i]), getDrawable(selectIcons[i], true), widthGroupId, "", v -> {
                onChangeWidth(new WidthSelectData(isMarker ? BaseUIConstant.SelectSrc.Marker : BaseUIConstant.SelectSrc.Brush, paintSizes[finalI]));
            }));
        }
        setResSetsMergeColors(
                resSets,
                colorGroupId,
                colorHex -> {
                    onChangeColor(new ColorSelectData(isMarker ? BaseUIConstant.SelectSrc.Marker : BaseUIConstant.SelectSrc.Brush, colorHex));
                }
        );
        setSelectMode(3);
        setContentPadding(0, 0, 0, 4);
        createView();
        // Position 1 in the list built above is the second width: 4 for the pencil or 12 for the
        // marker.
        updateCheckedIndex(1);

    }

    @Override
    protected void initViewDataHashMap() {
        this.viewDataHashMap = new HashMap<Integer, GroupViewData>() {{
            put(widthGroupId, new GroupViewData(context, 130, 35, 32, 32, 4));
            put(colorGroupId, new GroupViewData(context, 130, 35, 24, 24, 4));
        }};
    }

    @Override
    public void show(View anchor) {
        showWithViewOfDirection(anchor, -1);
    }

    /**
     * 笔宽修改回调
     *
     * @param widthSelectData
     */
    protected abstract void onChangeWidth(WidthSelectData widthSelectData);

    protected abstract void onChangeColor(ColorSelectData colorSelectData);
}
