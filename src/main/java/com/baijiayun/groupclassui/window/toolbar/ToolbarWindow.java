/*
 * Builds a draggable floating whiteboard toolbar and hides items according to user role,
 * full-screen mode, class template and study-room state. Click handlers publish events on router
 * subjects such as ResetToolbarStatus and the draw-mode keys, and send a single-entry map on
 * ToolbarItemSelected. The subscriptions made in subscribe() read these same events back and
 * update checked states, highlights, colour swatches, laser visibility and the eraser icon.
 * lastImageId records the one pressed item, and the static preColorCache keeps per-tool colours
 * until onDestroy clears it.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolbarWindow extends ToolbarBaseWindow implements ToolbarContract.ToolbarView {

    /**
     * When true, the constructor hides several items and LaserShowState events are ignored.
     */
    private boolean isFullScreen;

    private ToolbarContract.ToolbarPresenter presenter;

    /**
     * Top margins in dp: the small one is used for teachers and assistants on non-pad devices, the
     * big one for everyone else.
     */
    static final int TOOL_WINDOW_TOP_MARGIN_BIG = 40;
    static final int TOOL_WINDOW_TOP_MARGIN_SMALL = 4;

    /**
     * Set from Action2ShapeSelected. While true, the eraser shows delete icons and an eraser click
     * publishes GraphSelectEraseMode instead of toggling erase mode.
     */
    private boolean isSelectEraseMode = false;
    private CheckImageView eraseIv;
    /**
     * Id of the currently pressed item, or -1 for none; updateChecked keeps it, and
     * ResetToolbarStatus clears that item's visuals.
     */
    private int lastImageId = -1;

    /**
     * Static, so every ToolbarWindow shares it. It holds the last colour chosen per source, so a
     * later all-colour reset reapplies those colours on top of the common one.
     */
    public static Map<BaseUIConstant.SelectSrc, Integer> preColorCache = new HashMap<>();

    public ToolbarWindow(Context context, boolean isFullScreen) {
        super(context);
        this.isFullScreen = isFullScreen;
        presenter = new ToolbarPresenter(this);
        presenter.setRouter(iRouter);
        initDrawable();
        ShadowUtil.setViewBoundShadow(view.findViewById(R.id.bjysc_toolbar_root_container), ShadowUtil.Create(DisplayUtils.dip2px(context, 2), DisplayUtils.dip2px(context, 20)));
        // Students and full-screen windows lose the split line, courseware and box items;
        // assistants lose only the box item.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student || isFullScreen) {
            $.id(R.id.activity_toolbar_split_line).view().setVisibility(View.GONE);
            $.id(R.id.activity_toolbar_courseware_image).view().setVisibility(View.GONE);
            $.id(R.id.activity_toolbar_box_image).view().setVisibility(View.GONE);
        } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            $.id(R.id.activity_toolbar_box_image).view().setVisibility(View.GONE);
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student  || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
            $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
        }
        // 全屏时老师、助教都不显示激光笔
        if (isFullScreen && (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant)) {
            $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
        }

        // Must be assigned before setEraseMode below, which dereferences it.
        eraseIv = $.id(R.id.activity_toolbar_eraser_image).view();
        // Uses the selected flag rather than a checked state, and publishes that current flag on
        // ResetToolbarStatus before marking the item.
        $.id(R.id.toolbar_ppt_auth_img).clicked(v -> {
            boolean isChecked = $.id(R.id.toolbar_ppt_auth_img).view().isSelected();
            iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(isChecked);
            notifyItemSelected(R.id.toolbar_ppt_auth_img, isChecked);
        });
        setEraseMode(false);
        $.id(R.id.activity_toolbar_selector_image).clicked((v -> {
            // isChecked is taken as the state before this click. If it is checked, the click turns
            // the tool off through ResetToolbarStatus; otherwise the mode is enabled.
            // notifyItemSelected then lets updateChecked set the view to !isChecked.
            boolean isChecked = $.id(R.id.activity_toolbar_selector_image).<CheckImageView>view().isChecked();
            if (isChecked) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                presenter.selectMode(true);
            }
            notifyItemSelected(R.id.activity_toolbar_selector_image, isChecked);
        }));
        $.id(R.id.activity_toolbar_brush_image).clicked(v -> {
            boolean isChecked = $.id(R.id.activity_toolbar_brush_image).<CheckImageView>view().isChecked();
            if (isChecked) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                // The list carries the line mode first and the button view second; the presenter
                // forwards it unchanged on DrawLineModeEnable.
                List<Object> objects = new ArrayList<>();
                objects.add(DrawLineMode.LINE_MODE);
                objects.add($.id(R.id.activity_toolbar_brush_image).view());
                presenter.lineDrawMode(objects);
            }
            notifyItemSelected(R.id.activity_toolbar_brush_image, isChecked);
        });
        $.id(R.id.activity_toolbar_marker_image).clicked(v -> {
            boolean isChecked = $.id(R.id.activity_toolbar_marker_image).<CheckImageView>view().isChecked();
            if (isChecked) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                List<Object> objects = new ArrayList<>();
                objects.add(DrawLineMode.MARKER_MODE);
                objects.add($.id(R.id.activity_toolbar_marker_image).view());
                presenter.lineDrawMode(objects);
            }
            notifyItemSelected(R.id.activity_toolbar_marker_image, isChecked);

        });
        $.id(R.id.activity_toolbar_graph_image).clicked(v -> {
            boolean isChecked = $.id(R.id.activity_toolbar_graph_image).<CheckImageView>view().isChecked();
            if (isChecked) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                // Publishes the clicked view itself on GraphMenuEnable.
                iRouter.getSubjectByKey(EventKey.GraphMenuEnable).onNext(v);
            }
            notifyItemSelected(R.id.activity_toolbar_graph_image, isChecked);

        });
        $.id(R.id.activity_toolbar_laser_image).clicked(v -> {
            boolean isChecked = $.id(R.id.activity_toolbar_laser_image).<CheckImageView>view().isChecked();
            // Only the turn-off path is handled here; enabling goes through the checked-change
            // listener below.
            if (isChecked) {
               iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            }
            notifyItemSelected(R.id.activity_toolbar_laser_image, isChecked);
        });

        // Publishes LaserDrawEnable with the new value whenever the view reports a change in its
        // checked state.
        $.id(R.id.activity_toolbar_laser_image)
                .<CheckImageView>view().setOnCheckedChangeListener(isChecked -> iRouter.getSubjectByKey(EventKey.LaserDrawEnable).onNext(isChecked));

        $.id(R.id.activity_toolbar_word_image).clicked(v -> {
            boolean isChecked = $.id(R.id.activity_toolbar_word_image).<CheckImageView>view().isChecked();
            if (isChecked) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext($.id(R.id.activity_toolbar_word_image).view());
            }
            notifyItemSelected(R.id.activity_toolbar_word_image, isChecked);

        });
        $.id(R.id.activity_toolbar_eraser_image).clicked(v -> {
            boolean isChecked = $.id(R.id.activity_toolbar_eraser_image).<CheckImageView>view().isChecked();
            // In select-erase mode a click publishes GraphSelectEraseMode once and restores the
            // normal eraser icons without calling notifyItemSelected.
            if (isSelectEraseMode) {
                iRouter.getSubjectByKey(EventKey.GraphSelectEraseMode).onNext(true);
                isSelectEraseMode = false;
                setEraseMode(false);
            } else {
                // Requests erase mode as the opposite of the pre-click state. setEraseMode
                // unchecks the view, so it is checked again, and updateChecked then sets the final
                // state from isChecked.
                iRouter.getSubjectByKey(EventKey.GraphEraseMode).onNext(!isChecked);
                setEraseMode(false);
                eraseIv.setChecked(true);
                notifyItemSelected(R.id.activity_toolbar_eraser_image, isChecked);

            }
        });
        // Courseware and box clicks only publish TRUE; they never go through notifyItemSelected
        // and so never become lastImageId.
        $.id(R.id.activity_toolbar_courseware_image).clicked((v) -> iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true));
        $.id(R.id.activity_toolbar_box_image).clicked((v) -> iRouter.getSubjectByKey(EventKey.ToolBox).onNext(true));
    }

    /**
     * Rounded colour swatch; setCornerRadius takes pixels, so the radius is 3 px.
     */
    private GradientDrawable getDrawable(int preColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(3);
        gradientDrawable.setColor(preColor);
        return gradientDrawable;
    }

    private void initDrawable() {
        view.findViewById(R.id.bjysc_toolbar_root_container).setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .build());
    }

    /**
     * Paints all four swatches with one colour and then reapplies each cached per-source colour.
     * For example, with Brush cached as red and an all-colour change to blue, the brush swatch
     * stays red and the other three turn blue.
     */
    private void initToolbarItemBackgroundColor(int color) {
        $.id(R.id.activity_toolbar_word_color).view().setBackground(getDrawable(color));
        $.id(R.id.activity_toolbar_brush_color).view().setBackground(getDrawable(color));
        $.id(R.id.activity_toolbar_graph_color).view().setBackground(getDrawable(color));
        $.id(R.id.activity_toolbar_marker_color).view().setBackground(getDrawable(color));
        for (BaseUIConstant.SelectSrc key : preColorCache.keySet()) {
            updatePreColor(key, preColorCache.get(key));
        }
    }

    /**
     * Goes through the router rather than calling updateChecked directly, so the
     * ToolbarItemSelected subscriber applies the change on the main thread.
     */
    private void notifyItemSelected(int id, boolean isChecked) {
        Map<Integer, Boolean> map = new HashMap<>();
        map.put(id, isChecked);
        iRouter.getSubjectByKey(EventKey.ToolbarItemSelected).onNext(map);
    }

    /**
     * true switches the eraser to delete icons and false to eraser icons; both paths leave the
     * view unchecked.
     */
    private void setEraseMode(boolean isClear) {
        if (isClear) {
            eraseIv.setCheckedDrawable(context.getResources().getDrawable(R.drawable.window_toolbar_delete_selected));
            eraseIv.setUnCheckedDrawable(context.getResources().getDrawable(R.drawable.window_toolbar_delete));
        } else {
            eraseIv.setCheckedDrawable(context.getResources().getDrawable(R.drawable.window_toolbar_erase_selected));
            eraseIv.setUnCheckedDrawable(context.getResources().getDrawable(R.drawable.window_toolbar_erase));
        }
        eraseIv.setChecked(false);
    }

    @Override
    protected View onCreateView(Context context) {
        // The DEFAULT template pins the toolbar to the top end of the screen. Other templates
        // centre it vertically and hide the courseware, split line and box items.
        view = new DragRelativeLayout(context);
        LayoutInflater.from(context).inflate(R.layout.bjy_group_activity_brush_toolbar, (ViewGroup) view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            layoutParams.gravity = Gravity.END;
        } else {
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            view.findViewById(R.id.activity_toolbar_courseware_image).setVisibility(View.GONE);
            view.findViewById(R.id.activity_toolbar_split_line).setVisibility(View.GONE);
            view.findViewById(R.id.activity_toolbar_box_image).setVisibility(View.GONE);
        }
        // 自习室隐藏
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            view.findViewById(R.id.activity_toolbar_box_image).setVisibility(View.GONE);
        }
            // For teachers and assistants on a phone, the top margin is 4 dp; everyone else gets
            // 40 dp.
            layoutParams.rightMargin = DisplayUtils.dip2px(context,4);
            if (iRouter.getLiveRoom().isTeacherOrAssistant() && !DisplayUtils.isPad(context)) {
                layoutParams.topMargin = DisplayUtils.dip2px(context, TOOL_WINDOW_TOP_MARGIN_SMALL);
            }else {
                layoutParams.topMargin = DisplayUtils.dip2px(context, TOOL_WINDOW_TOP_MARGIN_BIG);

            }
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static cache also wipes the colours held for any other toolbar instance.
        compositeDisposable.clear();
        preColorCache.clear();
    }

    @Override
    public boolean onRoomStatusChange(final boolean prepared) {
        // Works only when the superclass accepts the change. subscribe() adds new subscriptions on
        // each call, so clearing them when the room is not prepared stops handlers from piling up.
        if (super.onRoomStatusChange(prepared)) {
            if (prepared) {
                subscribe();
            } else {
                compositeDisposable.clear();
            }
        }
        // Always reports the change as handled, whatever the superclass returned.
        return true;
    }

    public void setDragParam(int left, int top) {
        ((DragRelativeLayout) view).setDragParams(left, top);
    }

    public void setOnUpdateLayoutParamsListener(DragRelativeLayout.OnUpdateLayoutParamsListener listener) {
        ((DragRelativeLayout) view).setOnUpdateLayoutParamsListener(listener);
    }

    private void subscribe() {
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.DrawColorChange)
                        .ofType(ColorSelectData.class)
                        .subscribe(colorSelectData -> {
                            // Null data is dropped before it can reach the cache or
                            // updatePreColor.
                            if (colorSelectData == null) {
                                return;
                            }
                            // Cached before painting, so a later all-colour change keeps this
                            // source's colour.
                            preColorCache.put(colorSelectData.getSelectSrc(), colorSelectData.getSelectColor());
                            updatePreColor(colorSelectData.getSelectSrc(), colorSelectData.getSelectColor());
                        })
        );

        // Reads the current all-colour value once. Only an Integer is used; any other value, or
        // none, falls back to the fixed default colour.
        Object drawAllObject = iRouter.getValueByKey(EventKey.DrawColorAllChange, Object.class);
        if (drawAllObject instanceof Integer) {
            initToolbarItemBackgroundColor((Integer) drawAllObject);
        } else {
            initToolbarItemBackgroundColor(Color.parseColor("#1795FF"));
        }
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                        .ofType(String.class)
                        .subscribe(color -> {
                            // Color.parseColor throws on a string it cannot parse, and that
                            // exception would be raised inside this subscriber.
                            initToolbarItemBackgroundColor(Color.parseColor(color));
                        })
        );
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.GraphDrawEnable)
                        .ofType(BaseGraphMenuWindow.OnShapeChangeModel.class)
                        .subscribe(graphModel -> view.post(() -> {
                            CheckImageView iv = $.id(R.id.activity_toolbar_graph_image).<CheckImageView>view();
                            iv.setCheckedDrawable(graphModel.getSelectDrawable());
                            iv.setUnCheckedDrawable(graphModel.getNormalDrawable());
                            updateChecked(R.id.activity_toolbar_graph_image, graphModel.isInitDrawable());
                            // Forces the graph item as the last item even when updateChecked just
                            // reset it to -1, so that a later ResetToolbarStatus still unchecks
                            // it.
                            lastImageId = R.id.activity_toolbar_graph_image;
                        }))
        );
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.EditTextShape)
                        .ofType(String.class)
                        .subscribe((v) -> {
                            // Editing an existing text shape re-enables text drawing and marks the
                            // word item pressed (press false means checked).
                            iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext(true);
                            notifyItemSelected(R.id.activity_toolbar_word_image, false);
                        })
        );
        compositeDisposable.add(
        iRouter.getSubjectByKey(EventKey.ResetToolbarStatus)
                .subscribe(o -> {
                    // Unchecks the last item and removes its highlight but leaves lastImageId
                    // unchanged. There is no observeOn here, so this runs on the emitting thread.
                    if (lastImageId != -1) {
                        if ($.id(lastImageId).view() instanceof CheckImageView) {
                            $.id(lastImageId).<CheckImageView>view().setChecked(false);
                        } else {
                            $.id(lastImageId).view().setSelected(false);
                        }
                        $.id(lastImageId).view().setBackground(null);
                    }
                }));
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.LaserShowState)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (isFullScreen) {
                        return;
                    }
                    // Captured before visibility changes, so hiding the laser can tell whether it
                    // was the active tool.
                    boolean preLaserActive = lastImageId == R.id.activity_toolbar_laser_image;

                    if (aBoolean) {
                        $.id(R.id.activity_toolbar_laser_image).visibility(View.VISIBLE);
                        $.id(R.id.activity_toolbar_laser_image).<CheckImageView>view().setChecked(false);
                    } else {
                        $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
                        if (preLaserActive) {
                            // Hiding an active laser resets the toolbar so no tool stays stuck on.
                            iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                        }
                    }
                }));
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.Action2ShapeSelected)
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(Boolean.class)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        isSelectEraseMode = aBoolean;
                        // Swaps the eraser icons and unchecks the eraser whenever the
                        // shape-selected state changes.
                        setEraseMode(isSelectEraseMode);

                    }
                }));


        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.ToolbarItemSelected)
                        .observeOn(AndroidSchedulers.mainThread())
                        .ofType(HashMap.class)
                        .subscribe(map -> {
                            // Reads only the first entry; maps sent by notifyItemSelected hold
                            // exactly one.
                            Map.Entry<Integer, Boolean> next = (Map.Entry<Integer, Boolean>) map.entrySet().iterator().next();
                            updateChecked(next.getKey(), next.getValue());
                        })
        );
    }

    /**
     * press is the pre-click state. With true, the item is unchecked, loses its highlight and
     * lastImageId becomes -1. With false, the item is checked and highlighted (except the graph
     * item), the previous item is turned off and the item becomes lastImageId. For example, with
     * brush active, a marker click where press is false checks the marker, unchecks the brush and
     * sets lastImageId to the marker id.
     */
    private void updateChecked(int id, boolean press) {
        if ($.id(id).view() instanceof CheckImageView) {
            $.id(id).<CheckImageView>view().setChecked(!press);
        } else {
            $.id(id).view().setSelected(!press);
        }
        boolean showBg = !press && id != R.id.activity_toolbar_graph_image;
        $.id(id).view().setBackground(showBg ? ContextCompat.getDrawable(context, R.drawable.tool_bar_check_layer_bg): null);
        if (lastImageId != id && $.id(lastImageId).view() != null) {
            if ($.id(lastImageId).view() instanceof CheckImageView && lastImageId != id) {
                $.id(lastImageId).<CheckImageView>view().setChecked(false);
            } else {
                // Views that are not CheckImageView have their selected flag toggled rather than
                // cleared.
                $.id(lastImageId).view().setSelected(!$.id(lastImageId).view().isSelected());
            }
        }
        // The previous item loses its highlight only when it exists and differs from the current
        // one, so re-clicking the same item does not touch it here.
        if (lastImageId != -1 && lastImageId != id) {
            $.id(lastImageId).view().setBackground(null);
        }
        lastImageId = press ? -1 : id;
    }

    private void updatePreColor(BaseUIConstant.SelectSrc selectSrc, int selectColor) {
        GradientDrawable gradientDrawable = getDrawable(selectColor);
        // The switch has no default, so sources other than these four change no swatch.
        switch (selectSrc) {
            case Text:
                $.id(R.id.activity_toolbar_word_color).view().setBackground(gradientDrawable);
                break;
            case Brush:
                $.id(R.id.activity_toolbar_brush_color).view().setBackground(gradientDrawable);
                break;
            case Graph:
                $.id(R.id.activity_toolbar_graph_color).view().setBackground(gradientDrawable);
                break;
            case Marker:
                $.id(R.id.activity_toolbar_marker_color).view().setBackground(gradientDrawable);
                break;
        }
    }


    /**
     * Shows or hides the ppt-auth and brush containers separately.
     */
    public void updateView(boolean pptAuth, boolean brush) {
        $.id(R.id.toolbar_ppt_auth).visibility(pptAuth ? View.VISIBLE : View.GONE);
        $.id(R.id.brush_container).visibility(brush ? View.VISIBLE : View.GONE);
    }

    public FrameLayout.LayoutParams getParams() {
        // Returns null before the view exists, so callers must check for null.
        if (view == null) {
            return null;
        }
        return (FrameLayout.LayoutParams)view.getLayoutParams();
    }
}
