/*
 * Learning calendar screen. Whenever a day is chosen, and once for today at start, it turns that
 * day into a month string and a seconds timestamp. It passes them to the presenter, which answers
 * through showLessonDays (the month's lesson days) and showDayCourses (that day's lessons).
 */
package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 学习日历：本月有课的日期，以及所选日期的课程
 */
@Route(path = "/course/learn_calendar")
public class LearnCalendarActivity extends BaseAppActivity<LearnCalendarPresenter> implements LearnCalendarPresenter.View {
    private CalendarView calendarView;
    private TextView tvDays;
    private TextView tvCourses;

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_learn_calendar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.course_learn_calendar);
        calendarView = findViewById(R.id.calendar_view);
        tvDays = findViewById(R.id.tv_days);
        tvCourses = findViewById(R.id.tv_courses);
    }

    @Override
    protected void initListener() {
        // The listener gives a 0-based month, and Calendar.set also takes a 0-based month, so no
        // offset is needed.
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar day = Calendar.getInstance();
            // clear resets the time fields to zero, so the chosen day is midnight. That matches
            // what loadData builds for today.
            day.clear();
            day.set(year, month, dayOfMonth);
            load(day);
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Today's date is kept and the clock fields are zeroed, so the start-up request uses the
        // same midnight timestamp as a tapped day.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        load(today);
    }

    private void load(Calendar day) {
        // The pattern prints the month 1-based: a Calendar month of 8 becomes "-09". Locale.US
        // keeps the digits ASCII whatever the device language is.
        mPresenter.loadCalendar(new SimpleDateFormat("yyyy-MM", Locale.US).format(day.getTime()));
        // Milliseconds are divided down to whole seconds, the unit loadDay expects.
        mPresenter.loadDay(day.getTimeInMillis() / 1000);
    }

    @Override
    public void showLessonDays(List<String> days) {
        // A null list still fills the string with an empty part. A list ["3", "15"] becomes "3,
        // 15".
        tvDays.setText(getString(R.string.course_lesson_days, days == null ? "" : android.text.TextUtils.join(", ", days)));
    }

    @Override
    public void showDayCourses(List<CalendarCourseBean> courses) {
        StringBuilder text = new StringBuilder();
        if (courses != null) {
            for (CalendarCourseBean course : courses) {
                text.append(course.getStartTime()).append(' ').append(course.getTitle()).append(' ')
                        .append(course.getPeriodsTitle()).append('\n');
            }
        }
        // trim drops the final newline. A null or empty list leaves the builder empty and shows
        // the no-lesson text instead.
        tvCourses.setText(text.length() == 0 ? getString(R.string.course_no_lesson) : text.toString().trim());
    }
}
