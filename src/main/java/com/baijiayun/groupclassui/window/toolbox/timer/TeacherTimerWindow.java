/*
 * Lets a teacher or assistant set a countdown in four digit fields (minute tens, minute units,
 * second tens, second units), publish it to the room, revoke it, and mirror timers that other
 * users start or revoke. The selected state of tvPublish works as the mode flag: selected means
 * the next click publishes, and unselected means it revokes. publish and revoke move the fields,
 * the button and the local one-second ticker between these two modes. The isPublish flag stops the
 * text watcher from reacting while the ticker rewrites the fields. onDestroy disposes the room
 * subscriptions, the click subscription and the ticker.
 */
package com.baijiayun.groupclassui.window.toolbox.timer;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 查看、发布倒计时
 */
public class TeacherTimerWindow extends BaseTitledWindow {

    private TextView tvPublish;
    private EditText etMinHigh, etMinLow, etSecondHigh, etSecondLow;

    private boolean isPublish;
    private long remainSeconds, timeDuration;

    private Disposable timeDisposable;
    private CompositeDisposable disposables;

    public TeacherTimerWindow(Context context) {
        super(context);
        init(context);
    }

    public TeacherTimerWindow(Context context, LPTimerModel model) {
        super(context);
        // A positive duration here makes init end by calling publish, so the window opens already
        // counting down.
        timeDuration = model.value.duration;
        init(context);
    }

    private void closeSelf(){
        // Emits false on the router's TeacherTimerWindow subject. Whatever listens there does the
        // actual closing.
        iRouter.getSubjectByKey(EventKey.TeacherTimerWindow).onNext(false);
    }

    private long getTimerSeconds(){
        long minuteUnit = 0;
        long secondUnit = 0;
        // If a minute field cannot be parsed, both parts stay 0. If only a second field fails, the
        // minutes are kept and the seconds count as 0. For example, fields 1, 2, 3, 0 give 12*60 +
        // 30 = 750 seconds.
        try {
            minuteUnit = Long.parseLong(etMinHigh.getText().toString()) * 10 + Long.parseLong(etMinLow.getText().toString());
            secondUnit = Long.parseLong(etSecondHigh.getText().toString()) * 10 + Long.parseLong(etSecondLow.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return minuteUnit * 60 + secondUnit;
    }

    private void init(final Context context){
        title(context.getResources().getString(R.string.bjysc_tool_box_timer))
                .showClose(true)
                .showFull(false)
                .showSync(false)
                .showScaleIcon(false);

        disposables = new CompositeDisposable();
        tvPublish = (TextView) $.id(R.id.tv_publish).view();
        // Selected means publish mode.
        tvPublish.setSelected(true);
        etMinHigh = (EditText) $.id(R.id.et_min_high).view();
        etMinLow = (EditText) $.id(R.id.et_min_low).view();
        etSecondHigh = (EditText) $.id(R.id.et_second_high).view();
        etSecondLow = (EditText) $.id(R.id.et_second_low).view();
        // This is set before the watchers are attached, so the default of 5 minutes does not run
        // the watcher's checks.
        etMinLow.setText(String.valueOf(5));
        etMinHigh.addTextChangedListener(textWatcher);
        etMinLow.addTextChangedListener(textWatcher);
        etSecondHigh.addTextChangedListener(textWatcher);
        etSecondLow.addTextChangedListener(textWatcher);

        disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfTimerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpTimerModel->{
                    // Remote starts are mirrored only for teachers or assistants. They are skipped
                    // when this user published, because the click handler already called publish
                    // locally.
                    if (!iRouter.getLiveRoom().isTeacherOrAssistant()){
                        return;
                    }
                    if (isSelf(lpTimerModel.userId)){
                        return;
                    }
                    timeDuration = remainSeconds = lpTimerModel.value.duration;
                    publish(timeDuration);
                }));

        disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfTimerRevoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpTimerModel->{
                    if (!iRouter.getLiveRoom().isTeacherOrAssistant()){
                        return;
                    }
                    // This user's own revocations were already applied locally by the click
                    // handler.
                    if (isSelf(lpTimerModel.userId)){
                        return;
                    }

                    revoke();
                }));

        // Closing sends component destroy and timer revoke to the room, then asks the router to
        // close the window.
        ivClose.setOnClickListener((v)->{
            sendRequestComponentDestory();
            sendRequestTimerRevoke();
            closeSelf();
        });
        disposables.add($.id(R.id.tv_publish)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click->{
                    // The watcher disables the button when a field is empty or the total is zero.
                    if (!tvPublish.isEnabled()){
                        showToastMessage("请填入时间，时间不能为空");
                        return;
                    }
                    if (tvPublish.isSelected()) {
                        // publish sets remainSeconds to this duration, so the start request below
                        // sends the same value. Swapping these calls would send the old
                        // remainSeconds.
                        timeDuration = getTimerSeconds();
                        publish(timeDuration);
                        sendRequestTimerStart(remainSeconds);
                    }
                    //撤回
                    else {
                        sendRequestTimerRevoke();
                        revoke();
                    }
                }));

        // Only the constructor that takes a model can make this positive.
        if (timeDuration > 0){
            publish(timeDuration);
        }

    }

    private boolean isLegal() {
        long time = getTimerSeconds();
        return time > 0;
    }

    /**
     * 发布者是否是自己
     */
    private boolean isSelf(String userId) {
        boolean res = TextUtils.equals(iRouter.getLiveRoom().getCurrentUser().getUserId(), userId);
        return res;
    }

    private void publish(long duration) {
        timeDuration = duration;
        remainSeconds = timeDuration;
        // Only a duration of exactly 60 starts in the warning state. Shorter timers never enter
        // it.
        showViewState(remainSeconds != 60);
        // isPublish is set before setTimer so that the watcher ignores the four setText calls and
        // leaves the button in revoke mode.
        isPublish = true;
        setTimer(timeDuration);
        showEditable(false);
        tvPublish.setSelected(false);
        tvPublish.setText(getString(R.string.bjysc_timer_revoke));

        startTime();
    }

    private void revoke() {
        //撤回时停止计时
        LPRxUtils.dispose(timeDisposable);

        isPublish = false;
        // isPublish is already false, so each setText here runs the watcher. The fields go back to
        // the full duration, not the remaining seconds, and the selected state the watcher
        // computes is then overwritten below.
        setTimer(timeDuration);
        showEditable(true);
        //显示可以编辑
        showViewState(true);
        tvPublish.setSelected(true);
        tvPublish.setText(getString(R.string.bjysc_timer_publish));
    }

    //发送请求
    private void sendRequestComponentDestory(){
        iRouter.getLiveRoom().getToolBoxVM().requestComponentDestroy(LPConstants.ComponentType.Timer);
    }
    private void sendRequestTimerRevoke() {
        iRouter.getLiveRoom().getToolBoxVM().requestTimerRevoke();
    }

    private void sendRequestTimerStart(long duration) {
        // Only value.duration is filled in before the request is sent.
        LPTimerModel lpTimerModel = new LPTimerModel();
        LPTimerModel.ValueBean valueModel = new LPTimerModel.ValueBean();
        valueModel.duration = duration;
        lpTimerModel.value = valueModel;
        iRouter.getLiveRoom().getToolBoxVM().requestTimerStart(lpTimerModel);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // While a timer is published, setTimer rewrites the fields every second, and those
            // writes must not change the button.
            if (isPublish) {
                return;
            }

            // s holds only the field that changed. An empty field both disables the button and
            // clears publish mode.
            if (TextUtils.isEmpty(s)) {
                tvPublish.setSelected(false);
                tvPublish.setEnabled(false);
            } else {
                boolean setEnabled = true;
                // True when any one of the four fields is empty, not only when all of them are.
                boolean etAllIsEmpty =
                        TextUtils.isEmpty(etMinHigh.getText())
                                || TextUtils.isEmpty(etMinLow.getText())
                                || TextUtils.isEmpty(etSecondHigh.getText())
                                || TextUtils.isEmpty(etSecondLow.getText());
                if (etAllIsEmpty){
                    setEnabled = false;
                }
                //时间是否合法
                else if (!isLegal()){
                    setEnabled = false;
                }

                // The button becomes publishable only when all four fields have text and the
                // parsed total is above zero.
                tvPublish.setSelected(setEnabled);
                tvPublish.setEnabled(setEnabled);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreateContentView(Context context) {
        View.inflate(context, R.layout.bjy_group_window_timer_teacher_content, rlContentContainer);
        View.inflate(context, R.layout.bjy_group_window_timer_teacher_foot, rlFooterContainer);
    }

    @Override
    public void onDestroy() {
        if (disposables != null)
            disposables.dispose();
        //停止计时
        LPRxUtils.dispose(timeDisposable);
        // Detaches the watcher so that it no longer runs against the fields and the button.
        etMinHigh.removeTextChangedListener(textWatcher);
        etMinLow.removeTextChangedListener(textWatcher);
        etSecondHigh.removeTextChangedListener(textWatcher);
        etSecondLow.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    /**
     * Splits seconds into four digits. For example, 750 gives 12 minutes and 30 seconds, so the
     * fields show 1, 2, 3, 0. From 100 minutes on, the tens field gets two digits.
     */
    private void setTimer(long seconds) {
        long min = seconds / 60;
        long minTen = min/10;
        long minUnit = min%10;
        long sec = seconds % 60;
        long secTen = sec/10;
        long secUnit = sec % 10;

        etMinHigh.setText(String.valueOf(minTen));
        etMinLow.setText(String.valueOf(minUnit));
        etSecondHigh.setText(String.valueOf(secTen));
        etSecondLow.setText(String.valueOf(secUnit));
    }

    /**
     * Blocks or allows typing through focus and cursor only. The fields' enabled state is left to
     * showViewState.
     */
    private void showEditable(boolean showEdit) {
        etMinHigh.setFocusable(showEdit);
        etMinLow.setFocusable(showEdit);
        etSecondHigh.setFocusable(showEdit);
        etSecondLow.setFocusable(showEdit);

        etMinHigh.setFocusableInTouchMode(showEdit);
        etMinLow.setFocusableInTouchMode(showEdit);
        etSecondHigh.setFocusableInTouchMode(showEdit);
        etSecondLow.setFocusableInTouchMode(showEdit);

        etMinHigh.setCursorVisible(showEdit);
        etMinLow.setCursorVisible(showEdit);
        etSecondHigh.setCursorVisible(showEdit);
        etSecondLow.setCursorVisible(showEdit);
    }

    /**
     * false is the warning state, which disables the four digit fields and the tv_risk view.
     */
    private void showViewState(boolean isNormal){

        etMinHigh.setEnabled(isNormal);
        etMinLow.setEnabled(isNormal);
        etSecondHigh.setEnabled(isNormal);
        etSecondLow.setEnabled(isNormal);

        $.id(R.id.tv_risk).view().setEnabled(isNormal);
    }

    private void startTime() {
        // Disposes any earlier ticker, so publishing again never leaves two tickers running.
        LPRxUtils.dispose(timeDisposable);
        timeDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The tick that finds zero disposes the ticker, one second after the display
                    // reached 0.
                    if (remainSeconds == 0)
                        LPRxUtils.dispose(timeDisposable);
                    if (remainSeconds <= 0)
                        return;
                    remainSeconds--;
                    setTimer(remainSeconds);

                    //显示警告状态
                    if (remainSeconds <= 60 && timeDuration >= 60) {
                        showViewState(false);
                    }
                });
    }

}
