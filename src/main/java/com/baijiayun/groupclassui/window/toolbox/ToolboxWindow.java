/*
 * Builds a popup grid of five tool buttons. Tapping a button first sends false on the router's
 * ToolBox subject. It then either posts a reminder that the class has not started, or sends true
 * on that tool's own event subject and dismisses the popup. The constructor reads the live room's
 * small-class template: the one-on-one template disables three entries, and initViewDataHashMap
 * then lays the grid out narrower. show anchors the popup with direction key -1, the same key the
 * layout data is stored under.
 */
package com.baijiayun.groupclassui.window.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.BasePopupWindow;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.HashMap;

/**
 * 工具箱的包裹类
 */
public class ToolboxWindow extends BasePopupWindow {
    /**
     * Reminder text posted instead of opening a tool while the class has not started; it is loaded
     * once in the constructor.
     */
    private String tipString;
    private boolean isOneOnOne;

    @SuppressLint("ClickableViewAccessibility")
    public ToolboxWindow(Context context, IRouter mRouter) {
        super(context);
        tipString = context.getString(R.string.bjysc_browser_class_not_start_tips);
        BaseAutoArrangePopupWindow.ResSet[] resSet =
                new BaseAutoArrangePopupWindow.ResSet[]{
                        new BaseAutoArrangePopupWindow.ResSet(getDrawable(R.drawable.ic_browser),
                                "打开网页", v -> sendEventKey(EventKey.OpenBrowserWindow, mRouter)),
                        new BaseAutoArrangePopupWindow.ResSet(getDrawable(R.drawable.ic_small_blackboard),
                                "小黑板", v -> sendEventKey(EventKey.SbbOpenWindow, mRouter)),
                        new BaseAutoArrangePopupWindow.ResSet(getDrawable(R.drawable.ic_answerer),
                                "答题器", v -> sendEventKey(EventKey.TeacherAnswererWindow, mRouter)),
                        new BaseAutoArrangePopupWindow.ResSet(getDrawable(R.drawable.ic_responder),
                                "抢答器", v -> sendEventKey(EventKey.Responder, mRouter)),
                        new BaseAutoArrangePopupWindow.ResSet(getDrawable(R.drawable.ic_timer),
                                "计时器", v -> sendEventKey(EventKey.TeacherTimerWindow, mRouter)),
                };
        // Set before createView runs so the layout sizing in initViewDataHashMap can read it; it
        // also decides which entries are disabled below.
        isOneOnOne = mRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE;
        if (isOneOnOne) {
            // These indexes follow the array order above (SbbOpenWindow, TeacherAnswererWindow,
            // Responder), so reordering the entries means updating the indexes too.
            resSet[1].isEnable = false;//小黑板
            resSet[2].isEnable = false;//答题器
            resSet[3].isEnable = false;//抢答器
        }
        setResSets(resSet);
        setContentPadding(0, 4, 0, 8);
        createView();
        setFocusable(true);
    }

    private void sendEventKey(EventKey eventKey, IRouter mRouter) {
        // The ToolBox subject gets false on every tap, even when the tool is not opened because
        // the class has not started.
        mRouter.getSubjectByKey(EventKey.ToolBox).onNext(false);
        if (!mRouter.getLiveRoom().isClassStarted()) {
            mRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(tipString);
        } else {
            mRouter.getSubjectByKey(eventKey).onNext(true);
            // Dismissal happens only on this branch, so the popup stays open while the reminder is
            // shown.
            dismiss();
        }
    }

    @Override
    protected void initViewDataHashMap() {
        HashMap<Integer, BaseAutoArrangePopupWindow.GroupViewData> hashMap = new HashMap<>();
        // 工具箱的宽是166，3列
        // 如果是1v1，宽是110，2列
        hashMap.put(-1, new BaseAutoArrangePopupWindow.GroupViewData(
                context, isOneOnOne ? 110 : 166, 70, 50, 70, isOneOnOne ? 2 : 3));
        // Key -1 matches the direction that show passes to showWithViewOfDirection.
        viewDataHashMap = hashMap;
    }

    @Override
    public void show(View anchorView) {
        showWithViewOfDirection(anchorView, -1);
    }
}
