/*
 * Shows a student a countdown that cannot be edited. The duration from the timer model drops by
 * one each second on the main thread and is shown as minutes and seconds. A second subscription
 * restarts the countdown whenever a timer start arrives from the room's toolbox view model. The
 * text switches to the warning look, a warning-colored background with white text, once 60 or
 * fewer seconds remain of a timer that was at least 60 seconds long.
 */
package com.baijiayun.groupclassui.window.toolbox.timer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

/**
 * 显示计时器
 * 分为两种样式：
 * 1、正常样式
 * 2、倒计时样式（计时剩余60S时）
 */
public class StudentTimerWindow extends BaseWindow {

    private TextView tvTimer;
    private Drawable normalDrawable, warningDrawable;
    private long remainSeconds, timeDuration;
    private CompositeDisposable disposables;

    public StudentTimerWindow(Context context, LPTimerModel model) {
        super(context);
        // Both start at the full duration. remainSeconds counts down, while timeDuration stays
        // fixed and decides whether the warning look may apply.
        timeDuration = remainSeconds = model.value.duration;

        tvTimer = (TextView) $.id(R.id.student_timer_main_text).view();

        // initDrawable must run before init, because showViewState in init reads both drawables.
        initDrawable();
        init();
    }

    private void init() {
        setAllowTouch(true);
        setTimer(remainSeconds);
        // At start the warning look is used only for a duration of exactly 60. A shorter duration
        // starts in the normal look and, since timeDuration is below 60, never switches.
        showViewState(remainSeconds != 60);
        disposables = new CompositeDisposable();
        disposables.add(Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Stops at zero without disposing, so later ticks still arrive but change
                    // nothing.
                    if (remainSeconds <= 0)
                        return;
                    remainSeconds--;
                    setTimer(remainSeconds);

                    //显示警告样式
                    if (remainSeconds <= 60 && timeDuration >= 60) {
                        showViewState(false);
                    }

                }));

        disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfTimerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpTimerModel -> {
                    // A new start replaces both values in place, so the same running interval
                    // counts on from the new duration instead of a second interval being created.
                    timeDuration = remainSeconds = lpTimerModel.value.duration;
                    setTimer(remainSeconds);
                    showViewState(remainSeconds != 60);
                }));
    }

    /**
     * Both backgrounds use the same corner radius. Only the fill differs: the theme window color
     * or the warning color.
     */
    private void initDrawable() {
        normalDrawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build();

        warningDrawable = new DrawableBuilder()
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_warning_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build();

        tvTimer.setBackground(normalDrawable);
    }

    /**
     * Formats seconds as zero-padded "mm : ss". For example, 125 gives min 2 and sec 5, so "02 :
     * 05". Minutes above 99 print all their digits, so 6000 gives "100 : 00".
     */
    private void setTimer(long seconds) {
        long min = seconds / 60;
        long sec = seconds % 60;
        String timeText;
        if (min > 9) {
            timeText = String.valueOf(min);
        } else {
            timeText = "0" + min;
        }
        if (sec > 9) {
            timeText = timeText + " : " + sec;
        } else {
            timeText = timeText + " : " + "0" + sec;
        }
        tvTimer.setText(timeText);
    }

    private void showViewState(boolean isNormal){
        tvTimer.setBackground(isNormal ? normalDrawable : warningDrawable);
        int color = isNormal ? ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color) : ContextCompat.getColor(context, R.color.bjysc_live_white);
        tvTimer.setTextColor(color);
    }

    @Override
    protected View onCreateView(Context context) {
        setNeedShowShadow(true);
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_timer_student, null);
    }

    @Override
    public void onDestroy() {
        // Disposes both the tick subscription and the timer-start subscription before the base
        // teardown.
        if (disposables != null)
            disposables.dispose();
        super.onDestroy();
    }
}
