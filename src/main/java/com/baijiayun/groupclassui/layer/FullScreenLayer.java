/*
 * Shows one window full screen over the room, alongside an optional full-screen browser window,
 * and reacts to router events to place, raise and remove them. When the room status change reports
 * an add, subscribe() runs once: it creates the toolbar and registers every event handler. A
 * SetFullScreenWindowOn event fills the layer with the given window. For a user who is not a
 * teacher or assistant it also adds a hand-raise button, and for a user with drawing rights it
 * adds the toolbar. Any laser layer is kept on top. The handlers share fullScreenWindow,
 * fullBrowserWindow and isNeedRemoveSwitchWindow, which the On handler sets for the next Off
 * handler to read.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.bottommenu.SpeakApplyStatus;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.setting.SettingWindow;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 进行全屏显示的layer
 */
public class FullScreenLayer extends BaseLayer {
    /**
     * The non-browser window now filling the layer, or null when none is shown; close and remove
     * events compare against it.
     */
    private BaseTitledWindow fullScreenWindow;
    /**
     * Browser window shown full screen; after a SetFullScreenWindowOff it is put back unless the
     * flag below says otherwise.
     */
    private BaseTitledWindow fullBrowserWindow;
    /**
     * External listener that receives onActionDown forwarded from toolbar drags by initListener.
     */
    private DragRelativeLayout.OnUpdateLayoutParamsListener listener;
    private ToolbarWindow toolbarWindow;
    /**
     * Last laser layer received; it is raised after every window change so drawings stay visible
     * above the window.
     */
    private LaserShapeLayer laserShapeLayer;
    private SettingWindow settingWindow;
    /**
     * Container holding the hand-raise icon and countdown ring; null whenever the button is not
     * shown.
     */
    private FrameLayout handsUpContainer;
    /**
     * Hand-raise state: None, then Applying after a request, then Speaking on agreement; a
     * timeout, a cancel or a refusal returns it to None.
     */
    SpeakApplyStatus speakApplyStatus = SpeakApplyStatus.None;
    /**
     * Written only from a Boolean On event and read by the next Off event, which then resets it to
     * true; when false, Off does not put the browser window back.
     */
    private boolean isNeedRemoveSwitchWindow = true;

    public FullScreenLayer(Context context) {
        super(context);
    }

    public ToolbarWindow getToolBarVindow() {
        return toolbarWindow;
    }

    /**
     * Builds a fresh 40dp button at the bottom-right corner with 15dp margins, the icon stacked
     * under a countdown ring; hideHansUp runs first so only one container is ever attached.
     */
    private void showHansUp() {
        hideHansUp();
        final ImageView ivHandsUp = new ImageView(getContext());
        ivHandsUp.setImageResource(R.drawable.ic_interactive_hand_up);
        ivHandsUp.setSelected(false);
        // The button starts enabled only when no apply is in progress.
        ivHandsUp.setEnabled(speakApplyStatus == SpeakApplyStatus.None);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivHandsUp.setLayoutParams(params);
        ProgressCircleView progressCountdown = new ProgressCircleView(getContext());  // 显示倒计时控件
        // Hidden until the first countdown tick arrives.
        progressCountdown.setVisibility(View.INVISIBLE);
        handsUpContainer = new FrameLayout(getContext());
        handsUpContainer.addView(ivHandsUp, params);
        handsUpContainer.addView(progressCountdown, params);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 40), DisplayUtils.dip2px(getContext(), 40));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.rightMargin = DisplayUtils.dip2px(getContext(), 15);
        layoutParams.bottomMargin = DisplayUtils.dip2px(getContext(), 15);
        addView(handsUpContainer, layoutParams);
        ivHandsUp.setOnClickListener(v -> {
            // Before the class starts a click only posts a reminder, and the status is left
            // unchanged.
            if (!router.getLiveRoom().isClassStarted()) {
                router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_closed_class_not_start_error));
                return;
            }
            if (speakApplyStatus == SpeakApplyStatus.None) {
                // A forbidden raise-hand state blocks only new requests; cancelling an Applying
                // request is still possible.
                if (router.getLiveRoom().getForbidRaiseHandStatus()) {
                    router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_forbid_send_message));
                    return;
                }
                router.getLiveRoom().getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
                    @Override
                    public void onTimeCountDown(int countDownSecond, int maxCountDownTime) {
                        progressCountdown.setVisibility(View.VISIBLE);
                        // The ring fills as countDownSecond falls: with max 30 and countDownSecond
                        // 20 the ratio is (30-20)/30 ≈ 0.33, and at 0 it reaches 1.
                        progressCountdown.setRatio((float) (maxCountDownTime - countDownSecond) / maxCountDownTime);
                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout cancels the request and posts the disagree reminder; it
                        // changes the status only, not the icon or the ring.
                        speakApplyStatus = SpeakApplyStatus.None;
                        router.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                        router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_speak_apply_disagree));
                    }
                });
                // Set right after the request is issued, so a second click before any tick already
                // takes the cancel branch.
                speakApplyStatus = SpeakApplyStatus.Applying;
            } else if (speakApplyStatus == SpeakApplyStatus.Applying) {
                // A second click while applying withdraws the request and restores the idle
                // button.
                speakApplyStatus = SpeakApplyStatus.None;
                router.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                ivHandsUp.setSelected(false);
                ivHandsUp.setEnabled(true);
                progressCountdown.setVisibility(View.INVISIBLE);
            } else if (speakApplyStatus == SpeakApplyStatus.Speaking) {

            }
        });
        // Registered each time the button is shown, and kept only for responses about the current
        // user when that user is not a teacher or assistant; it switches to the main thread
        // because it updates views.
        compositeDisposable.add(router.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .filter(speakApplyBack -> speakApplyBack.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())
                        && !router.getLiveRoom().isTeacherOrAssistant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(speakApplyBack -> {
                    // On agreement the button is disabled and the ring hidden while the user
                    // speaks.
                    if (speakApplyBack.isApplyAgreed()) {
                        ivHandsUp.setEnabled(false);
                        progressCountdown.setVisibility(View.INVISIBLE);
                        speakApplyStatus = SpeakApplyStatus.Speaking;
                    } else {
                        speakApplyStatus = SpeakApplyStatus.None;
                        // On refusal the status always returns to None, but the button is reset
                        // only when someone other than the current user sent the response.
                        if (!speakApplyBack.getSenderUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())) {
                            ivHandsUp.setEnabled(true);
                            ivHandsUp.setSelected(false);
                            progressCountdown.setVisibility(View.INVISIBLE);
                        }
                    }
                }));
    }

    /**
     * Can be called when nothing is shown; the reference is always cleared so showHansUp starts
     * fresh.
     */
    private void hideHansUp() {
        if (handsUpContainer != null) {
            removeView(handsUpContainer);
        }
        handsUpContainer = null;
    }

    /**
     * Recreates the settings window centred at a fixed dimension width, seeded with the current
     * mirror mode and PPT definition; students get the student variant, and a later false on the
     * SettingWindow subject closes it.
     */
    private void showSettingWindow() {
        hideSettingWindow();
        settingWindow = new SettingWindow(getContext(), router.getLiveRoom().getRecorder().getVideoMirrorMode(), router.getLiveRoom().isPPTDefinitionOriginal());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.bjysc_setting_window_width), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        if (!router.getLiveRoom().isTeacherOrAssistant()) {
            settingWindow.setStudentSetting();
        }
        addWindow(settingWindow, layoutParams);
        router.getLiveRoom().setIsShowSettingWindow(true);
        compositeDisposable.add(router.getSubjectByKey(EventKey.SettingWindow).ofType(Boolean.class).subscribe(isShow -> {
            if (!isShow) {
                hideSettingWindow();
            }
        }));
    }

    /**
     * Clears the room's show-setting flag even if no window existed, so a later PPT full-screen
     * does not reopen it.
     */
    private void hideSettingWindow() {
        if (settingWindow != null) {
            removeWindow(settingWindow);
        }
        router.getLiveRoom().setIsShowSettingWindow(false);
        settingWindow = null;
    }

    private void subscribe() {
        // The toolbar survives repeated subscribe() calls and is created only the first time.
        if (toolbarWindow == null) {
            toolbarWindow = new ToolbarWindow(getContext(), true);
            addOnLayoutChangeListener(onLayoutChangeListener);
            // The size may still be zero before the first layout; the layout listener below keeps
            // the drag bounds equal to the layer size.
            toolbarWindow.setDragParam(getWidth(), getHeight());
        }
        // The event object selects the case: a BrowserWindow, any other titled window, or anything
        // else, which closes the current full-screen window.
        compositeDisposable.add(router.getSubjectByKey(EventKey.SetFullScreenWindowOn).observeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
            // This check must come before the general titled-window case because a BrowserWindow
            // is also cast to BaseTitledWindow and would otherwise be stored as fullScreenWindow.
            if (object instanceof BrowserWindow) {
                fullBrowserWindow = (BaseTitledWindow) object;
                // An Android view can have only one parent, so each window is detached from its
                // old container before it is added here.
                CommonUtils.removeSelfFromParent(fullBrowserWindow.getView());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addWindow(fullBrowserWindow, params);
                if (!router.getLiveRoom().isTeacherOrAssistant()) {
                    showHansUp();
                }
            } else if (object instanceof BaseTitledWindow) {
                // The previous full-screen window is detached before it is replaced, so two never
                // stack in this layer.
                if (fullScreenWindow != null) {
                    CommonUtils.removeSelfFromParent(fullScreenWindow.getView());
                }
                fullScreenWindow = (BaseTitledWindow) object;
                CommonUtils.removeSelfFromParent(fullScreenWindow.getView());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addWindow(fullScreenWindow, params);
                if (!router.getLiveRoom().isTeacherOrAssistant()) {
                    showHansUp();
                }
                // Drawing rights: a teacher or assistant, or a student whose number is in the
                // drawing-auth list; a null list means no rights.
                boolean hasAuth = router.getLiveRoom().isTeacherOrAssistant();
                if (!hasAuth) {
                    List<String> authList = router.getLiveRoom().getSpeakQueueVM().getStudentsDrawingAuthList();
                    if (authList != null) {
                        hasAuth = authList.contains(router.getLiveRoom().getCurrentUser().getNumber());
                    }
                }
                if (hasAuth) {
                    initListener();
                    // The toolbar is added once, and later windows only raise it above themselves.
                    if (toolbarWindow.getView().getParent() == null) {
                        addView(toolbarWindow.getView());
                    } else {
                        toolbarWindow.getView().bringToFront();
                    }
                }
                if (object instanceof PPTWindow) {
                    if (laserShapeLayer != null) {
                        laserShapeLayer.bringToFront();
                    }
                    // Reopens the settings window if the room flag says it was showing.
                    if (router.getLiveRoom().isShowSettingWindow()) {
                        showSettingWindow();
                    }
                }
            } else {
                if (fullScreenWindow != null) {
                    // For example, On(false) followed by Off leaves the browser window off the
                    // layer after the Off clears it.
                    if (object instanceof Boolean) {
                        isNeedRemoveSwitchWindow = (boolean) object;
                    }
                    removeWindow(fullScreenWindow);
                    if (fullScreenWindow instanceof PPTWindow) {
                        ((PPTWindow) fullScreenWindow).resetInFull(false);
                    }
                    fullScreenWindow = null;
                }
            }
            // Raised last so the laser layer ends above whatever this event added.
            if (laserShapeLayer != null) laserShapeLayer.bringToFront();
        }));

        compositeDisposable.add(router.getSubjectByKey(EventKey.PPTWindowBringToFront).ofType(String.class).subscribe(event -> {
            if (toolbarWindow != null) {
                // Raised only while the toolbar is attached to this layer, so a detached toolbar
                // is not touched.
                if (toolbarWindow.getView().getParent() instanceof FullScreenLayer) {
                    toolbarWindow.getView().bringToFront();
                }
            }
        }));


        compositeDisposable.add(router.getSubjectByKey(EventKey.SetFullScreenWindowOff).subscribe(o -> {
            if (o == fullBrowserWindow) {
                fullBrowserWindow = null;
            }
            // Matched by identity, so only the reference to the window being switched off is
            // dropped.
            if (o == fullScreenWindow) {
                fullScreenWindow = null;
            }
            // This clears every child, the browser window included, before it is added back below.
            removeAllViews();
            if (isNeedRemoveSwitchWindow && fullBrowserWindow != null) {
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addWindow(fullBrowserWindow, params2);
            }
            isNeedRemoveSwitchWindow = true;
        }));
        // Clears all children but keeps both window references set.
        compositeDisposable.add(router.getSubjectByKey(EventKey.RemoveFullScreenWindow).subscribe(o -> {
            removeAllViews();
        }));
        compositeDisposable.add(router.getLiveRoom().getObservableOfPlayerViewUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe(lpPlayerViewUpdateModel -> {
            // When a player view is removed, the hand-raise button and settings window go too.
            if (lpPlayerViewUpdateModel.action == LPConstants.LPPlayerAction.REMOVE) {
                hideHansUp();
                hideSettingWindow();
            }
        }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.LaserLayerFullScreen).ofType(LaserShapeLayer.class).subscribe(laserShapeLayer -> {
            CommonUtils.removeSelfFromParent(laserShapeLayer);
            // The laser goes right above the full-screen window when that window is in this layer:
            // at child index 2 it is inserted at 3; otherwise it goes to index 0, under
            // everything.
            int index = (fullScreenWindow != null && fullScreenWindow.getParentViewGroup() == this) ? indexOfChild(fullScreenWindow.getView()) + 1 : 0;
            if (fullScreenWindow != null) {
                // A PPT window gives the laser its document id and current page.
                if (fullScreenWindow instanceof PPTWindow && ((PPTWindow) fullScreenWindow).getPPTView() != null) {
                    laserShapeLayer.setDocInfo(((PPTWindow) fullScreenWindow).getRealDocId(), ((PPTWindow) fullScreenWindow).getPPTView().getCurrentPageIndex());
                }
            }
            this.addView(laserShapeLayer, index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.laserShapeLayer = laserShapeLayer;
        }));

        compositeDisposable.add(router.getSubjectByKey(EventKey.ClosePPTWindow).ofType(PPTWindow.Tuple.class).subscribe(tuple -> {
            if (fullScreenWindow == null) return;
            // Only a full-screen PPT window whose id matches the closed document is cleared.
            if (fullScreenWindow instanceof PPTWindow && tuple.docId.equals(fullScreenWindow.getId())) {
                removeAllViews();
                fullScreenWindow = null;
            }
        }));
        compositeDisposable.add(router.getLiveRoom().getObservableOfDocViewUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe(lpDocViewUpdateModel -> {
            if ("remove".equals(lpDocViewUpdateModel.action)) {
                // A remote document removal clears the layer in the same way when it matches the
                // full-screen PPT.
                if (fullScreenWindow instanceof PPTWindow && lpDocViewUpdateModel.docId.equals(fullScreenWindow.getId())) {
                    removeAllViews();
                    fullScreenWindow = null;
                }
            }
        }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.OpenBrowserWindow).ofType(Boolean.class).subscribe(isopen -> {
            if (fullBrowserWindow == null) return;
            // Only a close request matters; true leaves the browser window as it is.
            if (!isopen) {
                removeWindow(fullBrowserWindow);
                fullBrowserWindow = null;
            }
        }));
        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(lpWebPageInfoModel -> {
            if (fullBrowserWindow == null) return;
            // A closed web page removes the browser window and also hides the hand-raise button
            // and the settings window.
            if (!lpWebPageInfoModel.isOpenStatus()) {
                removeWindow(fullBrowserWindow);
                fullBrowserWindow = null;
                hideHansUp();
                hideSettingWindow();
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the full-screen reference is cleared here; the browser, toolbar and laser
        // references are kept.
        fullScreenWindow = null;
    }

    @Override
    public boolean onRoomStatusChange(boolean add) {
        // subscribe() runs on add and every child is removed otherwise, but only when the base
        // call returns true; this method itself always returns true.
        if (super.onRoomStatusChange(add)) {
            if (add) {
                subscribe();
            } else {
                removeAllViews();
            }
        }
        return true;
    }

    private OnLayoutChangeListener onLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        if (toolbarWindow != null) {
            // The drag bounds follow the layer's new width and height on each layout pass.
            toolbarWindow.setDragParam(right - left, bottom - top);
        }
    };

    /**
     * Only touch-down is forwarded to the external listener; position updates from the toolbar are
     * ignored. The listener is reinstalled each time an authorised window is shown.
     */
    private void initListener() {
        toolbarWindow.setOnUpdateLayoutParamsListener(new DragRelativeLayout.OnUpdateLayoutParamsListener() {
            @Override
            public void onUpdateLayoutParams(int x, int y, int windowWidth, int windowHeight) {
            }

            @Override
            public void onActionDown() {
                if (listener != null) {
                    listener.onActionDown();
                }
            }
        });
    }

    public void setOnUpdateLayoutParamsListener(DragRelativeLayout.OnUpdateLayoutParamsListener listener) {
        this.listener = listener;
    }
}
