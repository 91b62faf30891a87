/*
 * Shows short-lived reminder labels in a stacked container, a start-class button for teachers and
 * for assistants allowed to start class, and a blackboard page indicator that appears briefly.
 * init inflates the reminder window and adds the page indicator. When the room connects,
 * onRoomStatusChange runs initListener once, guarded by isInit, and calls subscribe on every
 * successful connection. Router message subjects and live-room observables feed addMessage and
 * addErrorMessage, which build labels through newLabel; each label has its own 3-second removal
 * timer. onDestroy cancels all subscriptions and timers through unSubscribe, then detaches the
 * views.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.RxUtil;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReminderLayer extends BaseLayer {


    // 课程开始按钮容器
    private LinearLayout containerClassStart;
    private LinearLayout interactiveClassStartClass;
    // 新消息的容器
    private LinearLayout reminderContainer;

    private FrameLayout bbPage;
    private TextView pageText;

    private Disposable disposableOfUserIn;
    private Disposable disposableOfUserOut;
    private Disposable disposableOfMessage;
    private Disposable disposableOfErrorMessage;
    private Disposable disposableOfUpdateBlackboardPage;
    /**
     * One-second timer that hides bbPage. It is replaced on every page update, so only the most
     * recent update decides when the indicator hides.
     */
    private Disposable BBPageShowTimer;
    private Disposable disposableOfClassStart;
    private Disposable disposableOfSpeakApplyResResult;
    // 存储计时器
    private List<Disposable> disposableOfTimers = new ArrayList<>();

    /**
     * When true, new normal messages go in at index 1, so the label in the top slot stays first.
     */
    private boolean isShowWeakNetworkReminder = false; //是否显示弱网提示

    public ReminderLayer(Context context) {
        super(context);
    }

    public ReminderLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReminderLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReminderLayer(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //step1 初始化窗口
    @Override
    public void init() {
        super.init();
        LinearLayout containerWindow =
                (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bjy_group_window_reminder, null);
        // Labels are added to this container, not to the layer itself. Index 0 is the top of the
        // stack.
        reminderContainer = containerWindow.findViewById(R.id.window_reminder_content);
        addView(containerWindow);
        // Added after the reminder window, so the page indicator is drawn above it.
        addBlackboardPageView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are cancelled before the views are removed, so a pending timer callback cannot
        // run against detached labels.
        unSubscribe();
        removeAllViews();
        if (bbPage != null) {
            bbPage.removeAllViews();
            bbPage = null;
        }
    }

    //step2 当房间连接成功后初始化数据
    @Override
    public boolean onRoomStatusChange(boolean isSuccessful) {
        // Acts only when the base class accepts the change. The method returns true whether or not
        // it acted.
        if (super.onRoomStatusChange(isSuccessful)) {
            if (isSuccessful) {
                // initListener runs only once. subscribe runs on every success because it disposes
                // its previous subscriptions first, so a reconnect does not produce duplicate
                // enter, leave or class-start handling.
                if (!isInit) {
                    initListener();
                }
                subscribe();
            }
        }
        return true;
    }

    /**
     * Set at the start of initListener, so the router message subscriptions are created only once
     * per layer.
     */
    private boolean isInit = false;

    private void initListener() {
        isInit = true;
        // The button is inflated only for users allowed to start class. Otherwise
        // containerClassStart stays null and showStartClassButton returns early.
        if (isShowClassStart()) {
            containerClassStart = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bjy_group_item_start_class, null);
            interactiveClassStartClass = containerClassStart.findViewById(R.id.bjysc_start_class);
            Context context = interactiveClassStartClass.getContext();
            interactiveClassStartClass.setBackground(new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)).cornerRadius(DisplayUtils.dip2px(context, 4)).build());
            interactiveClassStartClass.setOnClickListener(v -> {
                // Clicks are ignored until both the recorder and the player exist.
                if (router.getLiveRoom().getRecorder() == null || router.getLiveRoom().getPlayer() == null) {
                    return;
                }
                router.getLiveRoom().requestClassStart();
                // The button is removed as soon as the request is sent. The class-start
                // subscription in subscribe also removes it if it is still attached.
                if (containerClassStart.getParent() != null) {
                    if (containerClassStart.getParent() instanceof ViewGroup) {
                        ((ViewGroup) containerClassStart.getParent()).removeView(containerClassStart);
                    }
                }
            });
        }
        if (isShowClassStart() && !router.getLiveRoom().isClassStarted()) {
            showStartClassButton();
        }
        // Both message streams are observed on the main thread, because addMessage and
        // addErrorMessage change views.
        disposableOfMessage = router.getSubjectByKey(EventKey.ReminderMessage).ofType(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(message -> addMessage(message));
        disposableOfErrorMessage = router.getSubjectByKey(EventKey.ReminderErrorMessage).ofType(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(message -> addErrorMessage(message));
        // The event value is a page fraction. Example: with 5 pages, 0.5 gives 0.5*4+1 = 3 and
        // shows "3/5"; 0 gives "1/5"; 0.1 gives 1.4 and shows "1.4/5", since at most one fraction
        // digit is kept.
        disposableOfUpdateBlackboardPage = router.getSubjectByKey(EventKey.ReminderBlackboardPage).ofType(Float.class).subscribe(integer -> {
            NumberFormat nbFormat = NumberFormat.getNumberInstance();
            nbFormat.setMaximumFractionDigits(1);
            int totalPage;
            // One-on-one rooms take their page count from live1v1BlackboardPages; all other
            // templates use liveBlackboardPages.
            if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                totalPage = router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages;
            } else {
                totalPage = router.getLiveRoom().getPartnerConfig().liveBlackboardPages;
            }
            String pageTextValue = nbFormat.format(integer * (totalPage - 1) + 1) + "/" + totalPage;
            pageText.setText(pageTextValue);
            bbPage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_view_blackboard_page));
            // After the branch below runs, the result is: in one-on-one rooms the indicator shows
            // only when there is more than one page; in all other rooms it always shows.
            bbPage.setVisibility(router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE ? GONE : VISIBLE);
            if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                bbPage.setVisibility(GONE);
                if (router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages > 1) {
                    bbPage.setVisibility(VISIBLE);
                }
            } else {
                bbPage.setVisibility(VISIBLE);
            }
            //发送延时
            RxUtil.dispose(BBPageShowTimer);
            // Hides the indicator one second after the latest update. Disposing the previous timer
            // first restarts the countdown on each update.
            BBPageShowTimer = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> bbPage.setVisibility(GONE));
        });
    }

    /**
     * True only outside study-room mode, and only for a teacher or for an assistant when
     * enableAssistantStartClass equals 1.
     */
    private boolean isShowClassStart() {
        // 老师，或允许开课的助教，非学习间模式，显示按钮
        if (!router.getLiveRoom().getStudyRoomVM().isStudyRoom() &&
                (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                        || (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant
                        && router.getLiveRoom().getPartnerConfig().enableAssistantStartClass == 1))) {
            return true;
        }
        return false;
    }

    /**
     * Detaches a view from its current parent so it can be added again; a view that already has a
     * parent cannot be added to another ViewGroup. Does nothing for a null view or a view with no
     * parent.
     */
    private void removeSwitchableFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        ((ViewGroup) parent).removeView(view);
    }

    /**
     * Text of the last reconnect reminder. Once it is non-empty, a new reconnect message replaces
     * the label at index 0 instead of stacking a new one.
     */
    String preReconnectMessage = null;

    private void addMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Reconnect messages skip the three-label cap. They always go on top with error styling.
        if (message.startsWith("正在尝试重新连接...")) {
            // Removes the top label, treating it as the earlier reconnect label.
            if (!TextUtils.isEmpty(preReconnectMessage) && reminderContainer.getChildCount() > 0) {
                reminderContainer.removeViewAt(0);
            }
            reminderContainer.addView(newLabel(message, true), 0);
            preReconnectMessage = message;
            return;
        }
        // Keeps about three labels by dropping the bottom one first. Example: with A, B, C shown,
        // C is removed and the new label goes to index 0, giving new, A, B.
        if (reminderContainer.getChildCount() >= 3) {
            reminderContainer.removeViewAt(reminderContainer.getChildCount() - 1);
        }
        //弱网用户提示置顶
        if (isShowWeakNetworkReminder) {
            // Index 1 needs at least one existing child; this keeps the label at index 0 in place.
            reminderContainer.addView(newLabel(message, false), 1);
        } else {
            reminderContainer.addView(newLabel(message, false), 0);
        }
    }

    private void addErrorMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Uses the same three-label cap as addMessage. Error labels always go on top.
        if (reminderContainer.getChildCount() >= 3) {
            reminderContainer.removeViewAt(reminderContainer.getChildCount() - 1);
        }
        reminderContainer.addView(newLabel(message, true), 0);

    }

    /**
     * Builds a fixed-size label: a red background with white text for errors, or themed colours
     * otherwise. A click or the 3-second timer removes it, except when its text equals the
     * bjysc_network_reminder string; that label stays until something else removes it.
     */
    private RelativeLayout newLabel(String msgText, boolean isErrorMsg) {
        RelativeLayout rlMsg = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_remind_label_width),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_remind_label_height));
        // The 8 px bottom margin is in raw pixels, not converted from dp.
        layoutParams.setMargins(0, 0, 0, 8);
        rlMsg.setLayoutParams(layoutParams);
        if (isErrorMsg) {
            rlMsg.setBackground(getContext().getResources().getDrawable(R.drawable.ic_window_reminder_red_bg));
        } else {
            rlMsg.setBackground(new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_brand_container_color)).cornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius)).build());
        }
        rlMsg.setOnClickListener(v -> {
            if (rlMsg.getParent() != null) {
                if (rlMsg.getParent() instanceof ViewGroup && !getContext().getString(R.string.bjysc_network_reminder).equals(msgText)) {
                    ((ViewGroup) rlMsg.getParent()).removeView(rlMsg);
                }
            }
        });

        TextView tvMsg = new TextView(getContext());
        tvMsg.setText(msgText);
        tvMsg.setTextSize(12);
        tvMsg.setTextColor(isErrorMsg ? Color.WHITE : ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_main_text_color));
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvMsg.setLayoutParams(rlLayoutParams);
        // The margins are set on the same params object after setLayoutParams, so they still apply
        // at layout.
        rlLayoutParams.setMarginStart(DisplayUtils.dip2px(getContext(), 10));
        rlLayoutParams.setMarginEnd(DisplayUtils.dip2px(getContext(), 10));
        tvMsg.setSingleLine(true);
        // Long text stays on one line and is shortened in the middle with an ellipsis.
        tvMsg.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        rlMsg.addView(tvMsg);
        // Each label's timer is kept in disposableOfTimers so that unSubscribe can cancel every
        // pending removal.
        Disposable disposableOfTimer = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (rlMsg.getParent() != null) {
                if (rlMsg.getParent() instanceof ViewGroup && !getContext().getString(R.string.bjysc_network_reminder).equals(msgText)) {
                    ((ViewGroup) rlMsg.getParent()).removeView(rlMsg);
                }
            }
        });
        disposableOfTimers.add(disposableOfTimer);
        ShadowUtil.setViewBoundShadow(rlMsg);
        return rlMsg;
    }

    /**
     * Creates the page indicator as a 60x20 dp box centred at the top with a 24 dp top margin,
     * hidden at first. Existing bbPage and pageText instances are reused when they are not null.
     */
    private void addBlackboardPageView() {
        if (bbPage == null) {
            bbPage = new FrameLayout(getContext());
        }
        if (pageText == null) {
            pageText = new TextView(getContext());
        }
        LayoutParams layoutParams = new LayoutParams(DisplayUtils.dip2px(getContext(), 60), DisplayUtils.dip2px(getContext(), 20));
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        bbPage.setVisibility(GONE);
        layoutParams.topMargin = DisplayUtils.dip2px(getContext(), 24);
        bbPage.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flParams.gravity = Gravity.CENTER;
        pageText.setTextSize(12);
        pageText.setTextColor(Color.WHITE);
        bbPage.addView(pageText, flParams);
        addView(bbPage);
    }

    /**
     * Disposes the four live-room subscriptions before creating them again, so repeated successful
     * connections keep exactly one of each.
     */
    private void subscribe() {
        RxUtil.dispose(disposableOfSpeakApplyResResult);
        RxUtil.dispose(disposableOfClassStart);
        RxUtil.dispose(disposableOfUserIn);
        RxUtil.dispose(disposableOfUserOut);
        if (router.getLiveRoom().isTeacherOrAssistant()) {
            // Only teachers and assistants get a reminder when a speak application is answered
            // without being agreed.
            disposableOfSpeakApplyResResult = router.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakApplyResResult()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(applyResResultModel -> {
                        if (!applyResResultModel.isApplyAgreed()) {
                            addMessage(getContext().getString(R.string.bjysc_speak_apply_res_result));
                        }
                    });

        }
        // For teachers and assistants, removes the start button once the room reports that class
        // has started. "maybe fail" is logged when the button was never created or was already
        // detached, for example by its own click handler.
        disposableOfClassStart = router.getLiveRoom().getObservableOfClassStart()
                .filter(o -> {
                    return router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher || router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
                })
                .subscribe(ignore -> {
                    if (containerClassStart != null && containerClassStart.getParent() != null) {
                        AliYunLogHelper.getInstance().addDebugLog("class start success");
                        ((ViewGroup) containerClassStart.getParent()).removeView(containerClassStart);
                    } else {
                        AliYunLogHelper.getInstance().addDebugLog("class start maybe fail");
                    }
                });
        // Only teachers see the enter and leave reminders; other user types are filtered out
        // before the message is built.
        disposableOfUserIn = router.getLiveRoom().getObservableOfUserIn()
                .filter(iUserInModel -> router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher)
                .subscribe(iUserInModel -> {
                    addMessage(iUserInModel.getUser().getName() + "  进入教室");
                });
        disposableOfUserOut = router.getLiveRoom().getObservableOfUserOutWithUserModel()
                .filter(iUserModel -> router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher)
                .subscribe(iUserModel -> {
                    addMessage(iUserModel.getName() + "  离开教室");
                });
    }

    /**
     * Cancels every subscription and every label timer. Called from onDestroy.
     */
    private void unSubscribe() {
        RxUtil.dispose(disposableOfUserIn);
        RxUtil.dispose(disposableOfUserOut);
        RxUtil.dispose(disposableOfMessage);
        RxUtil.dispose(disposableOfErrorMessage);
        RxUtil.dispose(disposableOfUpdateBlackboardPage);
        RxUtil.dispose(BBPageShowTimer);
        RxUtil.dispose(disposableOfClassStart);
        RxUtil.dispose(disposableOfSpeakApplyResResult);
        for (Disposable disposableOfTimer : disposableOfTimers) {
            RxUtil.dispose(disposableOfTimer);
        }
    }

    /**
     * Adds the start button again as the last child, so it is drawn on top. It is detached first,
     * so calling this repeatedly does not throw. Does nothing in study-room mode or when the
     * button was never inflated.
     */
    public void showStartClassButton() {
        // 学习间模式，隐藏按钮
        if (router.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return;
        }
        if (containerClassStart == null) {
            return;
        }
        removeSwitchableFromParent(containerClassStart);
        addView(containerClassStart);
    }
}
