/*
 * Shows a fixed-size titled window that animates a random pick of a name. initValues builds a name
 * list ending at the selected user and passes it to an AutoScrollAdapter. startMission then
 * scrolls to that entry and hides the operate button until the adapter's scroll-finished callback
 * clears the busy flag and shows the button again. Clicking the button does not start a pick here;
 * it emits an empty LPRandomSelectValueModel on the OpenRandomSelectWindow subject. initValues
 * must run before startMission, or the scroll targets index -1.
 */
package com.baijiayun.groupclassui.window.toolbox.randomselect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.widget.AutoScrollAdapter;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.LayerDrawableBuilder;

import java.util.ArrayList;
import java.util.List;

public class RandomSelectWindow extends BaseTitledWindow {
    private AutoScrollAdapter autoScrollAdapter;

    /**
     * True from startMission until the adapter reports the scroll is done; it blocks a second
     * start meanwhile.
     */
    private boolean isOnMission = false;

    /**
     * Index in the adapter's list where the scroll must stop; -1 means initValues has not set one.
     */
    private int targetIndex = -1;


    public RandomSelectWindow(Context context) {
        super(context);
        initUi(context);
    }


    private void initDrawable() {
        // Both layers share the 8dp corner radius; the 1px layer is added second, so it draws over
        // the inner edge of the 8dp ring.
        $.id(R.id.bjysc_random_select_border_container).view().setBackground(new LayerDrawableBuilder()
                .add(
                        new DrawableBuilder()
                                .solidColor(Color.TRANSPARENT)
                                .cornerRadius(DisplayUtils.dip2px(context, 8))
                                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                                .strokeWidth(DisplayUtils.dip2px(context, 8))
                                .build()
                ).add(
                        new DrawableBuilder()
                                .solidColor(Color.TRANSPARENT)
                                .cornerRadius(DisplayUtils.dip2px(context, 8))
                                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke))
                                .strokeWidth(1)
                                .build()
                ).build()
        ); // 外圈用来代替header的背景色, 内圈用来绘出边界线
    }

    private void initUi(Context context) {
        title(context.getResources().getString(R.string.bjysc_tool_box_random_select));


        autoScrollAdapter = AutoScrollAdapter.initListView((ListView) $.id(R.id.bjysc_random_select_names_container).view(), context);
        autoScrollAdapter.setMaxNum(3);
        autoScrollAdapter.setTextColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color),
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)
        );
        // Clearing the flag here is the only thing that lets startMission run again.
        autoScrollAdapter.setOnAutoScrollListener(() -> {
            isOnMission = false;
            $.id(R.id.bjysc_random_select_operate_btn).visible();
        });

        $.id(R.id.bjysc_random_select_operate_btn)
                .clicked(view ->
                        iRouter.getSubjectByKey(EventKey.OpenRandomSelectWindow)
                                .onNext(new LPRandomSelectValueModel())
                );

        // Hides the scale, close, full-screen and sync controls, so the user cannot resize or
        // dismiss the window.
        setCanScale(false);
        showScaleIcon(false);
        showClose(false);
        showFull(false);
        showSync(false);
        hideContentLayer();

        initDrawable();
    }

    public void initValues(LPRandomSelectValueModel data) {
        List<String> values = new ArrayList<>();
        targetIndex = -1;

        // Copies names up to and including the first match, so the list always ends at the target.
        // For names [A,B,C] with selected B, values become [A,B] and the index is 1.
        for (int i = 0; i < data.nameList.length; ++i) {
            values.add(data.nameList[i]);
            if (data.selectUser.name != null && data.selectUser.name.equals(data.nameList[i])) {
                targetIndex = i;
                break;
            }
        }
        // If nothing matched, the selected name is appended after all names. For selected D,
        // values become [A,B,C,D] and the index is 3. A null name is appended the same way.
        if (targetIndex == -1) {
            values.add(data.selectUser.name);
            targetIndex = values.size() - 1;
        }
        autoScrollAdapter.initValues(values);
    }

    @Override
    protected void onCreateContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bjysc_window_random_select, rlContentContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onRoomStatusChange(boolean isOnline) {
        // Acts only when the base class reports a handled change. Going offline destroys the
        // window. The result is true either way.
        if (super.onRoomStatusChange(isOnline)) {
            if (isOnline) {
                subscribe();
            } else {
                onDestroy();
            }
        }
        return true;
    }

    public void startMission() {
        if (!isOnMission) {
            $.id(R.id.bjysc_random_select_operate_btn).invisible();
            isOnMission = true;
            // The scroll to targetIndex is posted on the view with a 100 ms delay rather than run
            // at once.
            view.postDelayed(() -> autoScrollAdapter.updateSelect(targetIndex), 100);
        }
    }



    private void subscribe() {
    }

}
