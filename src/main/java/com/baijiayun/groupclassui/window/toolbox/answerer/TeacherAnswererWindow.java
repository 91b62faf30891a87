package com.baijiayun.groupclassui.window.toolbox.answerer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.widget.barchart.AnswererBarChart;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPUserAnswerDetail;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Extends BaseWindow, which supplies the $ root query, iRouter, view and toast helpers used here,
 * since none of them is declared in this class; onCreateView supplies the root layout that init
 * then fills with the four pages.
 */
public class TeacherAnswererWindow extends BaseWindow {

    /**
     * Choice questions keep between 2 and 8 options; one row holds 4, so the default count is also
     * the point past which the second row is shown.
     */
    private static final int OPTIONS_COUNT_MIN = 2;
    private static final int OPTIONS_COUNT_MAX = 8;
    private static final int OPTIONS_COUNT_DEFAULT = 4;
    /**
     * The countdown is edited in whole minutes; these bounds only decide when the add and subtract
     * buttons are enabled and what an invalid entry falls back to.
     */
    private static final int TIME_MINUTE_MAX = 999;
    private static final int TIME_MINUTE_MIN = 1;

    /**
     * Each status value is also a child index in ll_container, because init adds the setup,
     * answering, result and detail pages at positions 0 to 3 in exactly this order.
     */
    public static final int STATUS_ANSWER_BEFORE = 0;
    public static final int STATUS_ANSWERING = 1;
    public static final int STATUS_ANSWERED = 2;
    public static final int STATUS_ANSWER_DETAIL = 3;

    /**
     * Marker annotation kept only in source, used to tag int parameters that should hold one of
     * the STATUS values; the shown code attaches no range check to it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WindowStatus {
    }

    /**
     * Wraps the setup page; its add and subtract ids refer to the countdown buttons, while
     * optionsQuery's ids of the same names refer to the option-count buttons.
     */
    private QueryPlus rootQuery;
    /**
     * Wraps the inflated choice-options layout, created once in generateOptionsView and reused by
     * reset.
     */
    private QueryPlus optionsQuery;
    /**
     * Wraps the judgement editor layout created once in generateJudgementView; reset and the menu
     * handlers all act on this single view.
     */
    private QueryPlus judgementQuery;
    /**
     * Rebuilt on every initAnsweringView and read by the countdown ticker and changeAnsweringView,
     * so both see the current answering page.
     */
    private QueryPlus answeringQuery;
    /**
     * Collects every click and stream subscription so onDestroy can release them in one call.
     */
    private CompositeDisposable disposables;
    /**
     * The countdown ticker; disposed before a new one starts and on end, close, answer-end events
     * and destroy.
     */
    private Disposable timeDisposable;
    /**
     * Null until the detail page is first opened; pull results refresh it only when it exists.
     */
    private AnswererDetailAdapter detailAdapter;
    /**
     * Latest pulled answer records, keyed by answer id and replaced wholesale on each pull result.
     */
    private Map<Object, LPAnswerRecordModel> recordMap;

    /**
     * Number of visible choice options, kept within the min and max constants by the enabled state
     * of the add and subtract buttons.
     */
    private int optionsCount;
    /**
     * Index of the page currently visible in ll_container; changeWindow hides the child at this
     * index before showing the new one.
     */
    private int currentWindowStatus;
    private boolean isJudgement;
    /**
     * True when at least one choice option is checked; publish refuses choice questions while it
     * is false.
     */
    private boolean hasSetRightAnswer;
    /**
     * Marks for the judgement question; each click handler clears the other flag, so at most one
     * of the two is true.
     */
    private boolean isRight;
    private boolean isWrong;
    /**
     * True while the custom edit boxes replace the two judgement option labels; publish is blocked
     * until the custom pair is committed.
     */
    private boolean isCustomEdit;
    /**
     * Overwritten for every option in initItemView, so it only ends up holding the listener of the
     * last option.
     */
    private ClickListener clickListener;
    /**
     * End time from the answer-end event, used with the model's start time to show the elapsed
     * time on the result page.
     */
    private long endTimeMillis;
    /**
     * Guards the one-time binding of the end and revoke buttons, because the answering page is
     * reused for every answer.
     */
    private boolean isFirstInit;
    /**
     * One flag per possible option, index i standing for letter 'A' + i; it always has eight
     * entries, including hidden options.
     */
    private List<Boolean> checkList;
    private LPAnswerModel lpAnswerModel;
    private Context context;
    /**
     * Full judgement type menu: the resource array with stored custom types inserted after its
     * first entry; the last entry is the one that opens custom editing.
     */
    private List<String> judgementTypes;
    /**
     * The popup's list: judgementTypes minus the type currently shown, rebuilt after each menu
     * choice.
     */
    private List<String> activeJudegementTypes;
    private EditText etRemark;
    private EditText etCountDown;
    /**
     * Seconds left in the running answer, decremented by the ticker once a second.
     */
    private long duration;


    /**
     * Opens on the setup page. Field initializers such as the two text watchers run after super
     * returns and before this body, so they already exist when init registers them.
     */
    public TeacherAnswererWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * The model is stored before init, so init sees it and opens straight onto the answering page
     * for that model.
     */
    public TeacherAnswererWindow(Context context, LPAnswerModel lpAnswerModel) {
        super(context);
        this.context = context;
        this.lpAnswerModel = lpAnswerModel;
        init();
    }

    /**
     * Updates only the count labels on the answering page built by initAnsweringView, so it
     * depends on that layout: one child for a judgement question, one or two rows of option views
     * for a choice question.
     */
    private void changeAnsweringView(LPAnswerModel model) {
        this.lpAnswerModel = model;
        answeringQuery.id(R.id.tv_submit_count)
                .text(context.getString(R.string.bjysc_answerer_publish_submit_count, model.userParticipateCount, model.userSubmitCount));
        ViewGroup optionsContainer = answeringQuery.id(R.id.ll_options_container).view();

        // Uses the model just stored, so the layout check follows the updated model's type.
        if (lpAnswerModel.isJudgement()) {
            // A judgement question is built as a single child view; any other shape means the page
            // does not match this model.
            if (optionsContainer.getChildCount() != 1) {
                LPLogger.w("changeAnsweringView parentView childCount onError");
                return;
            }
            QueryPlus itemQuery = QueryPlus.with(optionsContainer.getChildAt(0));
            itemQuery.id(R.id.tv_count_right)
                    .text(context.getString(R.string.bjysc_answerer_count, model.options.get(0).selectedCount));
            itemQuery.id(R.id.tv_count_wrong)
                    .text(context.getString(R.string.bjysc_answerer_count, model.options.get(1).selectedCount));

        } else {
            // An empty container means the answering view was never built for a choice question.
            if (optionsContainer.getChildCount() <= 0) {
                LPLogger.w("changeAnsweringView parentView childCount onError");
                return;
            }
            List<LPAnswerSheetOptionModel> options = model.options;
            int rowCount = optionsContainer.getChildCount();
            // Rows hold at most four options and there are at most eight, so more than two rows
            // cannot match this model.
            if (rowCount > 2) {
                LPLogger.w("changeAnsweringView parentView childCount onError");
                return;
            }
            // Row 0 covers options 0 up to its child count, one count label per option view.
            ViewGroup rowView0 = (ViewGroup) optionsContainer.getChildAt(0);
            int childCount = rowView0.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = rowView0.getChildAt(i);
                TextView tvCount = child.findViewById(R.id.tv_count);
                LPAnswerSheetOptionModel lpAnswerSheetOptionModel = options.get(i);
                tvCount.setText(context.getString(R.string.bjysc_answerer_count, lpAnswerSheetOptionModel.selectedCount));
            }

            if (rowCount == 2) {
                ViewGroup rowView1 = (ViewGroup) optionsContainer.getChildAt(1);
                int childCount1 = rowView1.getChildCount();
                for (int i = 0; i < childCount1; i++) {
                    View child = rowView1.getChildAt(i);
                    TextView tvCount = child.findViewById(R.id.tv_count);
                    // Row 1 continues after row 0: with 6 options row 0 holds 4 views, so row 1
                    // child 1 maps to options.get(4 + 1), option F.
                    LPAnswerSheetOptionModel lpAnswerSheetOptionModel = options.get(childCount + i);
                    tvCount.setText(context.getString(R.string.bjysc_answerer_count, lpAnswerSheetOptionModel.selectedCount));
                }
            }
        }

    }

    /**
     * Steps the countdown minutes by one. Text that is not a number is treated as 1 before
     * stepping, and results below the minimum are clamped to it: "1" minus one gives 0, which
     * becomes 1 with subtract disabled.
     */
    private void changeCountDown(boolean isAdd) {
        String currentTimeStr = etCountDown.getText().toString();
        int currentMin = 1;
        try {
            currentMin = Integer.parseInt(currentTimeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (isAdd) {
            currentMin += 1;
        } else {
            currentMin -= 1;
        }
        if (currentMin <= TIME_MINUTE_MIN) {
            currentMin = TIME_MINUTE_MIN;
        }
        // Add is disabled exactly at the maximum, which is what stops further increments at 999.
        rootQuery.id(R.id.iv_add).enable(currentMin != TIME_MINUTE_MAX);
        rootQuery.id(R.id.iv_sub).enable(currentMin != TIME_MINUTE_MIN);

        // Setting the text also runs countDownWatcher, which re-evaluates the add and subtract
        // buttons for the new value.
        etCountDown.setText(String.valueOf(currentMin));
    }


    /**
     * Shows or hides one choice option. Options 1 to 4 live in row 0 and 5 to 8 in row 1, each row
     * pre-built with four views by initItemView; only visibility changes here, never the views
     * themselves.
     */
    private void changeItemView(LinearLayout container, boolean isAdd) {
        if (isAdd) {
            optionsCount = optionsCount + 1;
        } else {
            // Before shrinking, the last visible option is unchecked and the answer summary
            // recomputed, so an option that becomes hidden can never remain a right answer.
            checkList.set(optionsCount - 1, false);
            checkOptionsSettingAnswer();
            optionsCount = optionsCount - 1;
        }
        // The buttons are toggled at the exact bounds, which keeps optionsCount inside 2 to 8
        // without explicit clamping.
        optionsQuery.id(R.id.iv_add).enable(optionsCount != OPTIONS_COUNT_MAX);
        optionsQuery.id(R.id.iv_sub).enable(optionsCount != OPTIONS_COUNT_MIN);
        // More than four options need the second row visible.
        if (optionsCount > OPTIONS_COUNT_DEFAULT) {
            container.getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            // Dropping back to four or fewer hides the whole second row and its check marks.
            LinearLayout parentView = (LinearLayout) container.getChildAt(1);
            parentView.setVisibility(View.GONE);
            int childCount = parentView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View ll = parentView.getChildAt(i);
                ll.findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
            }
        }
        // Chooses the row holding the last visible option and how many of its views stay visible:
        // 6 options gives row 1 with 2 visible; 3 options gives row 0 with 3 visible.
        int parentPosition = optionsCount > OPTIONS_COUNT_DEFAULT ? 1 : 0;
        int childPosition = optionsCount > OPTIONS_COUNT_DEFAULT ? optionsCount - OPTIONS_COUNT_DEFAULT : optionsCount;
        LinearLayout parentView = (LinearLayout) container.getChildAt(parentPosition);
        int childCount = parentView.getChildCount();
        // Rows built by initItemView always hold four views; any other count means the layout
        // differs and nothing is touched.
        if (childCount != OPTIONS_COUNT_DEFAULT) {
            return;
        }
        // Only the chosen row is adjusted; the other row keeps the visibility it already had.
        for (int i = 0; i < childPosition; i++) {
            View ll = parentView.getChildAt(i);
            ll.setVisibility(View.VISIBLE);
        }
        // Hidden options also lose their check image, matching the flag cleared above when
        // shrinking.
        for (int i = childPosition; i < OPTIONS_COUNT_DEFAULT; i++) {
            View ll = parentView.getChildAt(i);
            ll.setVisibility(View.GONE);
            ll.findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches the visible page. Out-of-range and unchanged statuses are logged and ignored, and
     * the status field changes only after the new page is visible.
     */
    private void changeWindow(@WindowStatus int status) {
        if (status > STATUS_ANSWER_DETAIL || status < 0) {
            LPLogger.w("status onError");
            return;
        }
        if (status == currentWindowStatus) {
            LPLogger.w("currentWindowStatus is in effect");
            return;
        }
        // $ queries the window's own root layout, where init placed the four pages.
        LinearLayout llContainer = $.id(R.id.ll_container).view();
        // Guards against a status whose page was not added to the container.
        if (status >= llContainer.getChildCount()) {
            LPLogger.w("status onError");
            return;
        }

        llContainer.getChildAt(currentWindowStatus).setVisibility(View.GONE);
        llContainer.getChildAt(status).setVisibility(View.VISIBLE);
        currentWindowStatus = status;
        // Returning to setup always clears the previous question's inputs.
        if (status == STATUS_ANSWER_BEFORE) {
            reset();
        }
    }

    /**
     * Rebuilds the right-answer summary and publish button state from all eight check flags.
     * Checking A and C gives the answer text "A C " inside the formatted string and leaves publish
     * selected; no checks restores the prompt text.
     */
    private void checkOptionsSettingAnswer() {
        int size = checkList.size();
        StringBuilder sbAnswer = new StringBuilder();
        int rightSize = 0;
        for (int i = 0; i < size; i++) {
            if (checkList.get(i)) {
                hasSetRightAnswer = true;
                sbAnswer.append((char) ('A' + i)).append(" ");
            } else {
                // Despite its name, this counts unchecked options; when it equals the list size
                // nothing is checked.
                rightSize++;
            }
        }
        // Recomputed from the counts, so this line alone decides the flag whatever the loop set.
        hasSetRightAnswer = size != rightSize;
        TextView tvPublish = rootQuery.id(R.id.tv_publish).view();
        if (hasSetRightAnswer) {
            String string = context.getString(R.string.bjysc_timer_setted_answer, sbAnswer.toString());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color));
            // Colours only the text after the first full-width colon in the formatted string;
            // without that colon no span is applied.
            int index = string.indexOf("：");
            if (index != -1) {
                spannableStringBuilder.setSpan(foregroundColorSpan, index + 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            optionsQuery.id(R.id.tv_setting_answer).text(spannableStringBuilder);
            tvPublish.setSelected(true);
        } else {
            optionsQuery.id(R.id.tv_setting_answer).text(getString(R.string.bjysc_timer_setting_answer));
            tvPublish.setSelected(false);
        }

    }

    /**
     * 选择题和判断题之间切换UI
     */
    private void chooseQuestionContentView(boolean isJudgementCheck) {
        // Returns when the requested mode is already active, so repeated taps on the same tab
        // change nothing.
        if (isJudgement == isJudgementCheck) {
            return;
        }
        // The two editors share one slot; exactly one of them is visible after this.
        rootQuery.id(R.id.ll_options_container).visibility(isJudgementCheck ? View.GONE : View.VISIBLE);
        rootQuery.id(R.id.ll_judgement_container).visibility(isJudgementCheck ? View.VISIBLE : View.GONE);
        isJudgement = isJudgementCheck;

        TextView tvJudgement = rootQuery.id(R.id.tv_judgement).view();
        tvJudgement.setSelected(isJudgementCheck);
        TextView tvOptions = rootQuery.id(R.id.tv_options).view();
        tvOptions.setSelected(!isJudgementCheck);

        // A judgement question can be published without a marked answer, so publish looks enabled
        // there; choice mode restores the state from hasSetRightAnswer.
        TextView tvPublish = rootQuery.id(R.id.tv_publish).view();
        if (isJudgementCheck) {
            tvOptions.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color));
            tvPublish.setSelected(true);
        } else {
            tvOptions.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color));
            tvPublish.setSelected(hasSetRightAnswer);
        }
    }

    /**
     * Returns true when the touch lies outside v's rectangle in window coordinates, from
     * getLocationInWindow plus the view's size. The strict comparisons count a touch on the border
     * as outside.
     */
    private boolean clearEditTextFocus(View v, MotionEvent event) {
        int[] l = {0, 0};
        v.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
        // Written as a negated inside test: any coordinate failing one of the four strict bounds
        // makes the result true.
        return !(event.getX() > left) || !(event.getX() < right)
                || !(event.getY() > top) || !(event.getY() < bottom);
    }

    /**
     * Only emits false on the router subject for this window's key; it neither disposes
     * subscriptions nor ends the answer itself.
     */
    private void closeSelf() {
        iRouter.getSubjectByKey(EventKey.TeacherAnswererWindow).onNext(false);
    }

    /**
     * Stops the ticker, asks for a normal (non-revoke) end and the tool box component's
     * destruction, then emits the close signal, in that order.
     */
    private void closeWindow() {
        LPRxUtils.dispose(timeDisposable);
        iRouter.getLiveRoom().getToolBoxVM().requestAnswerEnd(false, 0);
        iRouter.getLiveRoom().getToolBoxVM().requestComponentDestroy(LPConstants.ComponentType.Answerer);
        closeSelf();
    }

    /**
     * Stops the local countdown and requests a normal end; the page change to results happens
     * later, when the answer-end event arrives.
     */
    private void end() {
        LPRxUtils.dispose(timeDisposable);
        iRouter.getLiveRoom().getToolBoxVM().requestAnswerEnd(false, 0);
    }

    /**
     * Asks the server for the current answer's records and at once fills the list from whatever
     * recordMap already holds; when the pull result arrives, its subscriber replaces the adapter's
     * data.
     */
    private void generateDetailView() {
        iRouter.getLiveRoom().getToolBoxVM().requestAnswerPullReq(lpAnswerModel.id);
        LinearLayout container = $.id(R.id.ll_container).view();
        View resultView = container.getChildAt(STATUS_ANSWER_DETAIL);
        QueryPlus resultViewQuery = QueryPlus.with(resultView);
        // Handlers are attached each time the detail page is generated, on the same reused page
        // view.
        resultViewQuery.id(R.id.tv_reedit).clicked(v -> reEdit());
        resultViewQuery.id(R.id.tv_return).clicked(v -> changeWindow(STATUS_ANSWERED));

        resultViewQuery.id(R.id.tv_right_answer)
                .text(context.getString(R.string.bjysc_answerer_right, getRightAnswer()));

        ListView listView = resultViewQuery.id(R.id.listView).view();
        listView.setDividerHeight(0);
        // A fresh adapter per visit, so the list always starts from the current model and records.
        detailAdapter = new AnswererDetailAdapter(context, getAllDetailDatas());
        listView.setAdapter(detailAdapter);
    }

    /**
     * Builds the judgement editor once. The first type is taken out of the active menu list while
     * it is shown as the current type, and the two edit boxes commit a custom type pair when they
     * lose focus with both filled.
     */
    private void generateJudgementView(LinearLayout container) {
        View judgementView = View.inflate(context, R.layout.layout_answerer_judgement, null);
        judgementQuery = QueryPlus.with(judgementView);
        judgementQuery.id(R.id.tv_judgement_type)
                .text(activeJudegementTypes.remove(0));
        CharSequence settingString = getJudgementSettingAnswer();
        judgementQuery.id(R.id.tv_setting_answer).text(settingString);

        Drawable customDrawable = getJudgementDrawable(context);
        judgementQuery.id(R.id.iv_option_right).view().setBackground(customDrawable);
        judgementQuery.id(R.id.iv_option_wrong).view().setBackground(customDrawable);

        EditText etRight = judgementQuery.id(R.id.et_option_right).view();
        EditText etWrong = judgementQuery.id(R.id.et_option_wrong).view();
        // Losing focus with only the wrong box filled shows a hint; when both are filled during
        // custom editing, the pair is committed as a new type.
        etRight.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(etWrong.getText()) && TextUtils.isEmpty(etRight.getText())) {
                    showToastMessage(getString(R.string.bjysc_answerer_setting_edit_tip));
                } else if (isCustomEdit && !TextUtils.isEmpty(etRight.getText()) && !TextUtils.isEmpty(etWrong.getText())) {
                    setCustomJudgementType(etRight, etWrong);
                }
            }
        });
        etWrong.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(etRight.getText()) && TextUtils.isEmpty(etWrong.getText())) {
                    showToastMessage(getString(R.string.bjysc_answerer_setting_edit_tip));
                } else if (!TextUtils.isEmpty(etRight.getText()) && !TextUtils.isEmpty(etWrong.getText())) {
                    setCustomJudgementType(etRight, etWrong);
                }
            }
        });
        // Taps within 200 ms of the first are dropped, so a double tap cannot open two menus.
        disposables.add(judgementQuery.id(R.id.ll_judgement_type).clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> showJudgementMenu()));

        // Judgement questions can be published without a marked answer, so publish starts selected
        // here.
        TextView tvPublish = rootQuery.id(R.id.tv_publish).view();
        tvPublish.setSelected(true);

        disposables.add(judgementQuery.id(R.id.iv_option_right).clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Tapping the right option toggles it and always clears the wrong mark, so a
                    // second tap leaves neither marked.
                    isRight = !isRight;
                    isWrong = false;
                    judgementQuery.id(R.id.iv_check_right).visibility(isRight ? View.VISIBLE : View.INVISIBLE);
                    judgementQuery.id(R.id.iv_check_wrong).invisible();
                    CharSequence settingStr = getJudgementSettingAnswer();
                    judgementQuery.id(R.id.tv_setting_answer).text(settingStr);
                }));
        disposables.add(judgementQuery.id(R.id.iv_option_wrong).clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Mirror of the right-option handler: toggles the wrong mark and clears the
                    // right one.
                    isWrong = !isWrong;
                    isRight = false;
                    judgementQuery.id(R.id.iv_check_wrong).visibility(isWrong ? View.VISIBLE : View.INVISIBLE);
                    judgementQuery.id(R.id.iv_check_right).invisible();
                    CharSequence settingStr = getJudgementSettingAnswer();
                    judgementQuery.id(R.id.tv_setting_answer).text(settingStr);
                }));

        container.addView(judgementView);
    }

    /**
     * Inflates the choice editor, wires its add and subtract buttons to changeItemView on the
     * inner option container, then builds the eight option views into it.
     */
    private void generateOptionsView(LinearLayout container) {
        ViewGroup optionsView = (ViewGroup) View.inflate(context, R.layout.layout_answerer_options, null);
        optionsQuery = QueryPlus.with(optionsView);
        optionsQuery.id(R.id.tv_setting_answer).text(getString(R.string.bjysc_timer_setting_answer));

        LinearLayout llContainer = optionsQuery.id(R.id.ll_options_container).view();
        // Throttled to one tap per 500 ms so a fast double tap cannot step the count twice at
        // once.
        disposables.add(optionsQuery.id(R.id.iv_add).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> changeItemView(llContainer, true)));
        disposables.add(optionsQuery.id(R.id.iv_sub).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> changeItemView(llContainer, false)));

        LinearLayout.LayoutParams lpMatch = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpMatch.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(optionsView, lpMatch);
        // Runs after the editor is added, filling the inner container with two rows of four
        // options and the matching check flags.
        initItemView(llContainer);
    }

    /**
     * Draws the result page from a model. Each bar is the option's share of submitted answers in
     * percent, e.g. 5 of 20 choosing B gives 25.0; with no submissions every bar and the correct
     * rate are 0.
     */
    private void generateResultView(LPAnswerModel model) {
        this.lpAnswerModel = model;
        LinearLayout container = $.id(R.id.ll_container).view();
        View resultView = container.getChildAt(STATUS_ANSWERED);
        QueryPlus resultViewQuery = QueryPlus.with(resultView);
        AnswererBarChart barChart = resultViewQuery.id(R.id.barChart).view();
        resultViewQuery.id(R.id.tv_remark).visibility(TextUtils.isEmpty(lpAnswerModel.getDescription()) ? View.GONE : View.VISIBLE);
        resultViewQuery.id(R.id.tv_remark).text(lpAnswerModel.getDescription());
        // Elapsed time is the event's end time minus the model's start, both in milliseconds,
        // converted to whole seconds for display.
        resultViewQuery.id(R.id.tv_use_time).text(getTimeStringZN(TimeUnit.MILLISECONDS.toSeconds(endTimeMillis - lpAnswerModel.timeStart)));
        resultViewQuery.id(R.id.tv_publish_count)
                .text(context.getString(R.string.bjysc_answerer_publish_count, lpAnswerModel.userParticipateCount));
        // The detail list is built, then shown, then refreshed, so the adapter exists before
        // notifyDataSetChanged.
        resultViewQuery.id(R.id.tv_detail).clicked(v -> {
            generateDetailView();
            changeWindow(STATUS_ANSWER_DETAIL);
            detailAdapter.notifyDataSetChanged();
        });
        resultViewQuery.id(R.id.tv_reedit).clicked(v -> reEdit());
        List<LPAnswerSheetOptionModel> options = lpAnswerModel.options;
        int size = options.size();
        String[] horizontalData = new String[size];
        float[] rateDatas = new float[size];
        List<String> rightList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LPAnswerSheetOptionModel option = options.get(i);
            horizontalData[i] = option.text;
            int userSubmitCount = lpAnswerModel.userSubmitCount;
            // Float arithmetic keeps fractions, e.g. 1 of 3 gives 33.33.
            rateDatas[i] = userSubmitCount == 0 ? 0 : (option.selectedCount * 100f / lpAnswerModel.userSubmitCount);
            if (option.isRight) {
                rightList.add(option.text);
            }
        }
        // Integer division truncates: 7 correct of 20 gives 35, 1 of 3 gives 33.
        int rate = lpAnswerModel.userSubmitCount != 0 ? lpAnswerModel.userCorrectCount * 100 / lpAnswerModel.userSubmitCount : 0;
        barChart.setHorizontalAxis(horizontalData);
        barChart.setDataList(rateDatas);
        // Right options are passed by their text so the chart can pick out their bars.
        barChart.setSelectedAxis(rightList);
        barChart.setCountString(context.getString(R.string.bjysc_answerer_submit_count, lpAnswerModel.userSubmitCount));
        barChart.setRateString(context.getString(R.string.bjysc_answerer_right_rate, rate));

        resultViewQuery.id(R.id.barChart).visible();
        barChart.requestLayout();
        barChart.invalidate();
    }


    /**
     * Returns only the custom types: a copy of judgementTypes without its first and last entries,
     * e.g. [t0, c1, c2, last] gives [c1, c2]. With two or fewer entries the copy is returned
     * whole.
     */
    private List<String> getAddTypes() {
        List<String> list = new ArrayList<>(judgementTypes);
        if (list.size() > 2) {
            list.remove(0);
            list.remove(list.size() - 1);
        }
        return list;
    }

    /**
     * Builds the detail rows for every online student. With no server details each student gets an
     * empty row; with equal counts the server list is used as is; otherwise empty rows are filled
     * in from server details with the same userId.
     */
    private List<LPUserAnswerDetail> getAllDetailDatas() {
        List<LPUserAnswerDetail> resultList = new ArrayList<>();
        List<LPUserAnswerDetail> serverList = getDetailDatas();
        Set<LPUserModel> allStudents = getStudentList();
        // Empty rows carry only the user, so students who never answered still appear.
        if (serverList.size() == 0) {
            for (LPUserModel user : allStudents) {
                LPUserAnswerDetail lpUserAnswerDetail = new LPUserAnswerDetail();
                lpUserAnswerDetail.user = user;
                resultList.add(lpUserAnswerDetail);
            }

        } else if (allStudents.size() == serverList.size()) {
            // This branch trusts the counts alone and does not check that the two lists hold the
            // same users.
            resultList.addAll(serverList);
        } else {
            for (LPUserModel user : allStudents) {
                LPUserAnswerDetail lpUserAnswerDetail = new LPUserAnswerDetail();
                lpUserAnswerDetail.user = user;
                resultList.add(lpUserAnswerDetail);
            }
            // Server details for users not currently online find no row and are dropped; each row
            // scans every server entry.
            for (LPUserAnswerDetail detail : resultList) {
                for (LPUserAnswerDetail serverDetail : serverList) {
                    if (detail.user.userId.equals(serverDetail.user.userId)) {
                        detail.copy(serverDetail);
                    }
                }
            }
        }

        return resultList;
    }

    /**
     * Collects the pulled details for the current answer id, giving each one the group data of the
     * matching online student; an empty list results when no records were pulled, no record exists
     * for the id, or it has no user details.
     */
    private List<LPUserAnswerDetail> getDetailDatas() {
        List<LPUserAnswerDetail> resultList = new LinkedList<>();
        if (null != recordMap) {
            // Records are keyed by answer id, so only the current model's answer is read.
            LPAnswerRecordModel recordModel = recordMap.get(lpAnswerModel.id);
            if (recordModel == null) {
                return resultList;
            }
            Map<Object, LPUserAnswerDetail> data = recordModel.userDetails;
            if (data != null) {
                Set<Object> set = data.keySet();
                for (Object userId : set) {
                    LPUserAnswerDetail detail = data.get(userId);
                    // Called once per detail, and each call rebuilds the online student set.
                    replaceUser(detail);
                    resultList.add(detail);
                }
            }
        }
        return resultList;
    }

    /**
     * Plain oval filled with the theme's product colour, used behind both judgement options.
     */
    private Drawable getJudgementDrawable(Context context) {
        return new DrawableBuilder()
                .oval()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build();
    }

    /**
     * Builds the two published judgement options from the current labels, right option first;
     * isRight and isCorrect are both taken from the flags, so nothing marked publishes two wrong
     * options.
     */
    private List<LPAnswerSheetOptionModel> getJudgementOptionList() {
        List<LPAnswerSheetOptionModel> resultList = new ArrayList<>();
        LPAnswerSheetOptionModel option1 = new LPAnswerSheetOptionModel();
        LPAnswerSheetOptionModel option2 = new LPAnswerSheetOptionModel();
        TextView tvRight = judgementQuery.id(R.id.tv_option_right).view();
        TextView tvWrong = judgementQuery.id(R.id.tv_option_wrong).view();
        option1.text = tvRight.getText().toString().trim();
        option1.isRight = isRight;
        option1.isCorrect = isRight;

        option2.text = tvWrong.getText().toString().trim();
        option2.isRight = isWrong;
        option2.isCorrect = isWrong;

        resultList.add(option1);
        resultList.add(option2);
        return resultList;
    }

    /**
     * Builds the answer summary for the judgement editor. The type label is split on "/" and the
     * first half is used for a right mark, the second for a wrong mark, e.g. "X/Y" with isWrong
     * gives "Y".
     */
    private CharSequence getJudgementSettingAnswer() {
        if (isRight || isWrong) {
            String type = "";
            try {
                TextView tvType = judgementQuery.id(R.id.tv_judgement_type).view();
                String str = tvType.getText().toString().trim();
                String[] split = str.split("/");
                // A label without "/" has no second part; the exception is caught and the summary
                // falls back to an empty answer.
                type = isRight ? split[0] : split[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            String text = context.getString(R.string.bjysc_timer_setted_answer, type);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color));
            // As in the choice summary, only text after the first full-width colon is coloured.
            int index = text.indexOf("：");
            if (index != -1) {
                spannableStringBuilder.setSpan(foregroundColorSpan, index + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableStringBuilder;

        } else {
            // With no mark, the plain prompt text is shown.
            return getString(R.string.bjysc_timer_setting_answer);
        }
    }

    /**
     * Option circle with two states: the theme product colour normally and red when the view is
     * selected.
     */
    private Drawable getOptionStateListDrawable(Context context) {
        Drawable checkedDrawable = new DrawableBuilder()
                .oval()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)).build();

        Drawable selectedDrawable = new DrawableBuilder()
                .oval()
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_red)).build();

        return new StateListDrawableBuilder()
                .normal(checkedDrawable)
                .selected(selectedDrawable).build();
    }

    /**
     * Joins the texts of the right options, each followed by a space, e.g. "A C "; it is empty
     * when none is marked right.
     */
    private String getRightAnswer() {
        StringBuilder sb = new StringBuilder();
        int size = lpAnswerModel.options.size();
        for (int i = 0; i < size; i++) {
            LPAnswerSheetOptionModel option = lpAnswerModel.options.get(i);
            if (option.isRight) {
                sb.append(option.text).append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Builds only the first optionsCount options, labelled from 'A'; with 3 options and only B
     * checked this gives A, B (right), C. Hidden options beyond the count are never published.
     */
    private List<LPAnswerSheetOptionModel> getSheetOptionList() {
        List<LPAnswerSheetOptionModel> resultList = new ArrayList<>();
        for (int i = 0; i < optionsCount; i++) {
            LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
            option.isRight = checkList.get(i);
            option.isCorrect = option.isRight;
            option.text = String.valueOf((char) ('A' + i));
            resultList.add(option);
        }
        return resultList;
    }

    /**
     * Gathers online users from every group except teachers and assistants. Each kept user model
     * is stamped with its group item, so the shared model objects are changed in place.
     */
    private Set<LPUserModel> getStudentList() {
        Set<LPUserModel> students = new HashSet<>();
        List<LPGroupItem> groupList = iRouter.getLiveRoom().getOnlineUserVM().getGroupList();
        for (LPGroupItem groupItem : groupList) {
            for (LPUserModel userModel : groupItem.userModelList) {
                if (userModel.getType() != LPConstants.LPUserType.Teacher && userModel.getType() != LPConstants.LPUserType.Assistant) {
                    userModel.groupItem = groupItem.groupItemModel;
                    // A HashSet drops duplicates only as far as LPUserModel's equals and hashCode
                    // allow, and its iteration order is unspecified.
                    students.add(userModel);
                }
            }
        }
        return students;
    }

    /**
     * Formats seconds as zero-padded minutes and seconds: 125 gives "02:05"; minutes are not
     * capped, so 6000 gives "100:00".
     */
    private String getTimeString(long second) {
        long min = second / 60;
        long sec = second % 60;
        StringBuilder builder = new StringBuilder();
        if (min < 10) {
            builder.append("0");
        }
        builder.append(min).append(":");
        if (sec < 10) {
            builder.append("0");
        }
        return builder.append(sec).toString();
    }

    /**
     * Formats elapsed seconds with a prefix label and minute and second units, leaving out zero
     * parts: 65 gives 1 minute 5 seconds, 120 gives only 2 minutes, and 0 gives an empty string.
     */
    private String getTimeStringZN(long second) {
        StringBuilder builder = new StringBuilder();
        long min = second / 60;
        long sec = second % 60;
        if (second != 0) {
            builder.append("用时：");
        }
        if (min != 0) {
            builder.append(min).append("分");
        }
        if (sec != 0) {
            builder.append(sec).append("秒");
        }
        return builder.toString();
    }

    /**
     * Static helper; it hides the soft keyboard for the window that holds the given view.
     */
    public static void hideInput(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sets up state, the judgement type lists and the four pages in status order, then subscribes
     * to the tool box streams. It runs from the constructors, so a model given to the constructor
     * is already stored here.
     */
    private void init() {
        disposables = new CompositeDisposable();
        isFirstInit = true;
        optionsCount = OPTIONS_COUNT_DEFAULT;

        // Wrapped in a new ArrayList because the array-backed list from Arrays.asList cannot grow,
        // and custom types are inserted into it.
        judgementTypes = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.judgementType)));
        //自定义题型
        try {
            // Any exception while reading the stored custom types leaves just the resource list.
            List<String> objectByKey = iRouter.getListByKey(EventKey.TeacherAnswererWindow, String.class);
            // Stored custom types go right after the first built-in entry, the same place
            // setCustomJudgementType keeps them.
            judgementTypes.addAll(1, objectByKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activeJudegementTypes = new ArrayList<>();
        activeJudegementTypes.addAll(judgementTypes);

        LinearLayout container = $.id(R.id.ll_container).view();

        disposables.add($.id(R.id.iv_close).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> closeWindow()));
        // The pages are added at explicit indices 0 to 3 so that child positions match the STATUS
        // constants used by changeWindow.
        View questionView = View.inflate(context, R.layout.bjysc_window_answerer_question, null);
        LinearLayout.LayoutParams lpMatch = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(questionView, 0, lpMatch);

        View answeringView = View.inflate(context, R.layout.window_answerer_answering, null);
        // The end button is shown selected from the start.
        answeringView.findViewById(R.id.tv_end).setSelected(true);
        answeringView.setVisibility(View.GONE);
        container.addView(answeringView, 1, lpMatch);

        View resultView = View.inflate(context, R.layout.window_answerer_result, null);
        resultView.setVisibility(View.GONE);
        container.addView(resultView, 2, lpMatch);

        View resultDetailView = View.inflate(context, R.layout.bjy_group_window_answerer_detail, null);
        resultDetailView.setVisibility(View.GONE);
        container.addView(resultDetailView, 3, lpMatch);
        // The setup page's controls and editors are wired only after all four pages exist.
        initQuestionView(questionView);

        // Set before any page switch, so changeWindow hides the setup page when moving to
        // answering.
        currentWindowStatus = STATUS_ANSWER_BEFORE;

        if (lpAnswerModel != null) {
            initAnsweringView(lpAnswerModel);
            changeWindow(STATUS_ANSWERING);
        }
        // Each start event rebuilds the answering page from the event's model and shows it.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM()
                .getObservableOfAnswerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // 答题开始
                    initAnsweringView(model);
                    changeWindow(STATUS_ANSWERING);
                }));

        // The ticker is stopped on every end event. A revoke while answering goes back to setup; a
        // normal end while answering stores the end time, shows the result page and draws it from
        // the model held since start or the last update. End events on other pages are ignored.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM()
                .getObservableOfAnswerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(end -> {
                    // 答题结束
                    LPRxUtils.dispose(timeDisposable);
                    if (end.isRevoke) {
                        if (currentWindowStatus == STATUS_ANSWERING) {
                            reEdit();
                        }
                    } else {
                        if (currentWindowStatus == STATUS_ANSWERING) {
                            endTimeMillis = end.timeEnd;
                            changeWindow(STATUS_ANSWERED);
                            generateResultView(lpAnswerModel);
                        }
                    }
                }));

        // Updates are applied only on the answering and result pages; on setup or detail they are
        // dropped.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM()
                .getObservableOfAnswerUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // 答题数据更新
                    if (currentWindowStatus == STATUS_ANSWERING) {
                        changeAnsweringView(model);
                    }
                    if (currentWindowStatus == STATUS_ANSWERED) {
                        generateResultView(model);
                    }
                }));
        disposables.add(iRouter.getLiveRoom().getToolBoxVM()
                .getObservableOfAnswerPullRes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Stored even when the detail page is not open, so a later visit reads the
                    // newest records.
                    recordMap = result;
                    if (detailAdapter != null) {
                        detailAdapter.setNewData(getAllDetailDatas());
                    }
                }));

    }

    /**
     * Builds the answering page for a model and restarts the countdown. The first tick comes after
     * one second; with a duration of 3 the display goes 2, 1, 0, and the next tick calls end,
     * which also disposes the ticker.
     */
    private void initAnsweringView(LPAnswerModel lpAnswerModel) {
        if (lpAnswerModel == null) {
            LPLogger.e("initAnsweringView lpAnswerModel is null");
            return;
        }
        this.duration = lpAnswerModel.duration;
        this.lpAnswerModel = lpAnswerModel;
        // Any previous ticker is stopped first, so only one countdown runs at a time.
        LPRxUtils.dispose(timeDisposable);
        timeDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long aLong) -> {
                    if (duration <= 0) {
                        end();
                    }
                    if (duration > 0) {
                        duration--;
                        answeringQuery.id(R.id.tv_endtime_tip)
                                .text(context.getString(R.string.bjysc_answerer_endtime_countdown, getTimeString(duration)));
                    }
                });
        LinearLayout container = $.id(R.id.ll_container).view();
        ViewGroup answeringView = (ViewGroup) container.getChildAt(STATUS_ANSWERING);
        answeringQuery = QueryPlus.with(answeringView);
        answeringQuery.id(R.id.tv_remark).text(this.lpAnswerModel.getDescription());
        answeringQuery.id(R.id.tv_remark).visibility(TextUtils.isEmpty(this.lpAnswerModel.getDescription()) ? View.GONE : View.VISIBLE);
        answeringQuery.id(R.id.tv_endtime_tip)
                .text(context.getString(R.string.bjysc_answerer_endtime_countdown, getTimeString(this.lpAnswerModel.duration)));
        answeringQuery.id(R.id.tv_submit_count)
                .text(context.getString(R.string.bjysc_answerer_publish_submit_count, this.lpAnswerModel.userParticipateCount, this.lpAnswerModel.userSubmitCount));

        ViewGroup optionsContainer = answeringQuery.id(R.id.ll_options_container).view();
        // The page is reused for each answer, so the option views of the previous answer are
        // removed.
        optionsContainer.removeAllViews();
        if (isFirstInit) {
            isFirstInit = false;
            // Bound only on the first build, because the end and revoke buttons belong to the
            // reused page and would otherwise gain extra subscriptions.
            disposables.add(answeringQuery.id(R.id.tv_end).clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(v -> end()));
            disposables.add(answeringQuery.id(R.id.tv_revoke).clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(v -> revoke()));
        }

        List<LPAnswerSheetOptionModel> options = lpAnswerModel.options;
        int size = options.size();
        // A judgement answer must carry exactly two options; otherwise the error is logged and the
        // option area stays empty.
        if (lpAnswerModel.isJudgement()) {
            if (lpAnswerModel.options == null || lpAnswerModel.options.size() != 2) {
                LPLogger.e("initAnsweringView options count onError");
                return;
            }
            View judgementView = View.inflate(context, R.layout.layout_answerer_judgement, null);
            QueryPlus itemQuery = QueryPlus.with(judgementView);
            // The editing parts of the judgement layout are hidden and the count labels shown,
            // turning it into a read-only tally.
            itemQuery.id(R.id.ll_judgement_type).gone();
            itemQuery.id(R.id.tv_setting_answer).gone();
            itemQuery.id(R.id.tv_count_right).visible();
            itemQuery.id(R.id.tv_count_wrong).visible();

            // The check mark shows which of the two options was published as right.
            if (lpAnswerModel.options.get(0).isRight) {
                itemQuery.id(R.id.iv_check_right).visible();
            }
            if (lpAnswerModel.options.get(1).isRight) {
                itemQuery.id(R.id.iv_check_wrong).visible();
            }
            itemQuery.id(R.id.tv_option_right)
                    .text(lpAnswerModel.options.get(0).text);
            itemQuery.id(R.id.tv_option_wrong)
                    .text(lpAnswerModel.options.get(1).text);
            itemQuery.id(R.id.tv_count_right)
                    .text(context.getString(R.string.bjysc_answerer_count, lpAnswerModel.options.get(0).selectedCount));
            itemQuery.id(R.id.tv_count_wrong)
                    .text(context.getString(R.string.bjysc_answerer_count, lpAnswerModel.options.get(1).selectedCount));

            Drawable customOvalDrawable = getJudgementDrawable(context);

            itemQuery.id(R.id.iv_option_wrong).view().setBackground(customOvalDrawable);
            itemQuery.id(R.id.iv_option_right).view().setBackground(customOvalDrawable);

            optionsContainer.addView(judgementView);
        } else {
            // Lays out options in rows of four, starting a new row at indices 0 and 4, so 6
            // options give a row of 4 and a row of 2, the shape changeAnsweringView reads.
            LinearLayout parentView = null;
            for (int i = 0; i < size; i++) {
                LPAnswerSheetOptionModel option = options.get(i);
                View view = View.inflate(context, R.layout.item_answerer_check_option, null);
                TextView optiontTextView = view.findViewById(R.id.tv_option);
                optiontTextView.setBackground(getOptionStateListDrawable(context));
                ImageView checkImageView = view.findViewById(R.id.iv_check);
                TextView tvCount = view.findViewById(R.id.tv_count);
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(context.getString(R.string.bjysc_answerer_count, option.selectedCount));
                checkImageView.setVisibility(option.isRight ? View.VISIBLE : View.INVISIBLE);
                optiontTextView.setText(option.text);

                if (i % 4 == 0) {
                    parentView = new LinearLayout(context);
                    parentView.setOrientation(LinearLayout.HORIZONTAL);
                    parentView.setGravity(Gravity.CENTER_HORIZONTAL);
                    LinearLayout.LayoutParams lpMatchLeft = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpMatchLeft.gravity = Gravity.CENTER_HORIZONTAL;
                    optionsContainer.addView(parentView, lpMatchLeft);
                }
                LinearLayout.LayoutParams lpWrapContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpWrapContent.leftMargin = DisplayUtils.dip2px(this.context, 8);
                lpWrapContent.rightMargin = DisplayUtils.dip2px(this.context, 8);
                lpWrapContent.topMargin = DisplayUtils.dip2px(this.context, 4);
                parentView.addView(view, lpWrapContent);
            }
        }
    }

    /**
     * Builds all eight option views A to H in two rows of four and resets checkList to eight false
     * flags; each option's letter and check image share one listener bound to its index.
     */
    private void initItemView(LinearLayout container) {
        checkList = new ArrayList<>();
        LinearLayout parentView = null;
        char c = 'A';
        // All eight are built up front so changing the count only toggles visibility.
        for (int i = 0; i < OPTIONS_COUNT_MAX; i++) {
            View view = View.inflate(context, R.layout.item_answerer_check_option, null);
            QueryPlus itemQuery = QueryPlus.with(view);
            itemQuery.id(R.id.tv_option).text(String.valueOf(c++));
            itemQuery.id(R.id.tv_option).view().setBackground(getOptionStateListDrawable(context));
            ImageView imageView = itemQuery.id(R.id.iv_check).view();
            // A separate listener per option keeps each one's index and check image.
            clickListener = new ClickListener(i, imageView);
            itemQuery.id(R.id.tv_option).clicked(clickListener);
            itemQuery.id(R.id.iv_check).clicked(clickListener);
            checkList.add(i, false);
            if (i % 4 == 0) {
                parentView = new LinearLayout(context);
                parentView.setOrientation(LinearLayout.HORIZONTAL);
                parentView.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams lpMatchLeft = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpMatchLeft.gravity = Gravity.CENTER_HORIZONTAL;
                container.addView(parentView, lpMatchLeft);
            }
            LinearLayout.LayoutParams lpWrapContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpWrapContent.leftMargin = DisplayUtils.dip2px(this.context, 8);
            lpWrapContent.rightMargin = DisplayUtils.dip2px(this.context, 8);
            lpWrapContent.topMargin = DisplayUtils.dip2px(this.context, 2);
            lpWrapContent.bottomMargin = DisplayUtils.dip2px(this.context, 2);
            parentView.addView(view, lpWrapContent);

        }
        // Starts with only the first row visible, matching the default count of four.
        container.getChildAt(1).setVisibility(View.GONE);
    }

    /**
     * Wires the setup page: remark counter, countdown spinner, show-answer switch, publish, reset
     * and the mode tabs, then builds both question editors.
     */
    private void initQuestionView(View questionView) {
        rootQuery = QueryPlus.with(questionView);
        etRemark = rootQuery.id(R.id.et_remark).view();
        etRemark.addTextChangedListener(remarkWatcher);
        etCountDown = rootQuery.id(R.id.et_countdown).view();
        // The initial text is set before the watcher is added, so this first value does not run
        // it.
        etCountDown.setText(String.valueOf(TIME_MINUTE_MIN));
        rootQuery.id(R.id.iv_sub).enable(false);
        etCountDown.addTextChangedListener(countDownWatcher);
        Switch swShowAnswer = rootQuery.id(R.id.sw_show_answer).view();
        TextView optionView = rootQuery.id(R.id.tv_options).view();
        optionView.setSelected(true);

        TextView tvShowAnswer = rootQuery.id(R.id.tv_show_answer).view();
        // The label's selected state simply mirrors the switch.
        swShowAnswer.setOnCheckedChangeListener((buttonView, isChecked) -> tvShowAnswer.setSelected(isChecked));


        disposables.add(rootQuery.id(R.id.iv_add).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> changeCountDown(true)));
        disposables.add(rootQuery.id(R.id.iv_sub).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> changeCountDown(false)));
        disposables.add(rootQuery.id(R.id.tv_publish).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> publish()));
        disposables.add(rootQuery.id(R.id.tv_reset).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> reset()));
        disposables.add(rootQuery.id(R.id.tv_options).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> chooseQuestionContentView(false)));
        disposables.add(rootQuery.id(R.id.tv_judgement).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> chooseQuestionContentView(true)));

        LinearLayout optionsContainer = rootQuery.id(R.id.ll_options_container).view();
        LinearLayout judgementContainer = rootQuery.id(R.id.ll_judgement_container).view();
        // Both editors are built once here; later resets only rebuild the choice items and clear
        // the judgement marks.
        generateOptionsView(optionsContainer);
        generateJudgementView(judgementContainer);
    }

    /**
     * True when the given id equals the current user's id; absent ids on either side compare
     * through TextUtils.equals.
     */
    private boolean isSelf(String linkMicId) {
        return TextUtils.equals(iRouter.getLiveRoom().getCurrentUser().getUserId(), linkMicId);
    }

    /**
     * Validates the setup and requests an answer start; the page only switches when the
     * answer-start event comes back. A choice question needs a checked option, and a judgement
     * question must not be in unsaved custom editing.
     */
    private void publish() {
        if (!hasSetRightAnswer && !isJudgement) {
            showToastMessage(getString(R.string.bjysc_timer_setting_answer));
            return;
        }
        if (isJudgement) {
            if (!isWrong && !isRight) {
            }
        }
        if (isJudgement && isCustomEdit) {
            showToastMessage(getString(R.string.bjysc_answerer_setting_edit_tip));
            return;
        }

        LPAnswerModel answerModel = new LPAnswerModel();
        answerModel.setType(isJudgement);

        try {
            // The minutes entered are sent as seconds, e.g. 3 becomes 180; text that is not a
            // number falls back to 60 seconds.
            answerModel.duration = Integer.parseInt(etCountDown.getText().toString()) * 60;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            answerModel.duration = 60;
        }
        // Line breaks in the remark are replaced with spaces so the description stays on one line.
        answerModel.setDescription(etRemark.getText().toString().trim().replaceAll("\n", " "));
        // Start time comes from this device's clock and is later subtracted from the end event's
        // time on the result page.
        answerModel.timeStart = System.currentTimeMillis();
        if (isJudgement) {
            answerModel.options = getJudgementOptionList();
        } else {
            answerModel.options = getSheetOptionList();
        }
        Switch swShowAnswer = rootQuery.id(R.id.sw_show_answer).view();
        // Whether students see the answer is read from the switch at publish time.
        answerModel.isShowAnswer = swShowAnswer.isChecked();

        iRouter.getLiveRoom().getToolBoxVM().requestAnswerStart(answerModel);
    }

    /**
     * Shows the remark's current length against 50; nothing here truncates the text.
     */
    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            rootQuery.id(R.id.tv_remark_count).text(String.valueOf(s.length()).concat("/50"));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Keeps the countdown field numeric and at least the minimum. Empty or non-numeric text is
     * replaced with 1, and values below 1 are raised to 1; calling setText here runs this watcher
     * again with the new text.
     */
    private TextWatcher countDownWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                etCountDown.setText(String.valueOf(TIME_MINUTE_MIN));
            }
            try {
                int progress = Integer.parseInt(s.toString().trim());
                if (progress < TIME_MINUTE_MIN) {
                    etCountDown.setText(String.valueOf(TIME_MINUTE_MIN));
                }
                // Buttons are disabled exactly at the bounds, e.g. "999" disables add and "1"
                // disables subtract.
                rootQuery.id(R.id.iv_sub).enable(progress != TIME_MINUTE_MIN);
                rootQuery.id(R.id.iv_add).enable(progress != TIME_MINUTE_MAX);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                etCountDown.setText(String.valueOf(TIME_MINUTE_MIN));
                rootQuery.id(R.id.iv_sub).enable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Goes back to the setup page and clears it for a new question.
     */
    private void reEdit() {
        changeWindow(STATUS_ANSWER_BEFORE);
        reset();
    }

    /**
     * Copies group id and group item from the online student whose number matches the detail's
     * user; the detail is changed in place and returned, and stays unchanged when nobody matches.
     */
    private LPUserAnswerDetail replaceUser(LPUserAnswerDetail detail) {
        Set<LPUserModel> studentList = getStudentList();
        for (LPUserModel user : studentList) {
            // Only the first match is used.
            if (user.number.equals(detail.user.number)) {
                detail.user.groupId = user.groupId;
                detail.user.groupItem = user.groupItem;
                break;
            }
        }
        return detail;
    }

    /**
     * Clears the setup page: rebuilds the eight choice items and their flags, resets the count to
     * four, clears both judgement marks, the remark and the countdown. The judgement type, custom
     * type list and current mode are kept.
     */
    private void reset() {
        LinearLayout parentLayout = optionsQuery.id(R.id.ll_options_container).view();
        // Old option views are removed first, since initItemView only adds rows.
        parentLayout.removeAllViews();
        initItemView(parentLayout);
        optionsCount = 4;
        optionsQuery.id(R.id.iv_add).enable(true);
        optionsQuery.id(R.id.iv_sub).enable(true);
        optionsQuery.id(R.id.tv_setting_answer).text(getString(R.string.bjysc_timer_setting_answer));

        isRight = false;
        isWrong = false;

        judgementQuery.id(R.id.iv_check_right).invisible();
        judgementQuery.id(R.id.iv_check_wrong).invisible();
        CharSequence settingStr = getJudgementSettingAnswer();
        judgementQuery.id(R.id.tv_setting_answer).text(settingStr);

        etRemark.setText("");
        // Setting the text runs countDownWatcher, which disables subtract for the minimum value.
        etCountDown.setText(String.valueOf(TIME_MINUTE_MIN));

        TextView tvPublish = rootQuery.id(R.id.tv_publish).view();
        // In judgement mode publish stays selected, since a judgement question needs no marked
        // answer.
        if (!isJudgement) {
            tvPublish.setSelected(false);
        }
        hasSetRightAnswer = false;
    }

    /**
     * Asks for an end with the revoke flag; the answer-end subscriber then returns to setup when
     * the answering page is shown.
     */
    private void revoke() {
        iRouter.getLiveRoom().getToolBoxVM().requestAnswerEnd(true, 0);
    }

    /**
     * Commits the two edited labels as a custom judgement type "right/wrong". Identical texts are
     * rejected with a message; otherwise the labels replace the edit boxes and the summary is
     * refreshed.
     */
    private void setCustomJudgementType(EditText etRight, EditText etWrong) {
        if (etRight.getText().toString().equals(etWrong.getText().toString())) {
            showToastMessage("两个选项不能相同");
            return;
        }
        judgementQuery.id(R.id.tv_option_right).text(etRight.getText());
        judgementQuery.id(R.id.tv_option_wrong).text(etWrong.getText());
        judgementQuery.id(R.id.tv_option_right).visible();
        judgementQuery.id(R.id.tv_option_wrong).visible();
        judgementQuery.id(R.id.et_option_right).invisible();
        judgementQuery.id(R.id.et_option_wrong).invisible();

        String str = etRight.getText().toString().trim().concat("/").concat(etWrong.getText().toString().trim());
        judgementQuery.id(R.id.tv_judgement_type).text(str);
        CharSequence settingStr = getJudgementSettingAnswer();
        judgementQuery.id(R.id.tv_setting_answer).text(settingStr);

        // At size 5 the oldest custom entry at index 1 is dropped and the new one inserted before
        // the last entry, e.g. [t0, u1, u2, u3, last] becomes [t0, u2, u3, new, last]; smaller
        // lists just gain the new entry before the last.
        int size = judgementTypes.size();
        if (size == 5) {
            //已经存满，需要删除第一个自定义选项
            judgementTypes.remove(1);
            //在最后一个前面增加
            judgementTypes.add(judgementTypes.size() - 1, str);
            //ActiveList中自定义也需要删除
            activeJudegementTypes.remove(1);
        } else {
            //未存满，需要增加自定义选项
            judgementTypes.add(size - 1, str);
        }
        // Stores only the custom entries, which the next window's init reads back and inserts
        // after the first built-in type.
        iRouter.setObjectByKey(EventKey.TeacherAnswererWindow, getAddTypes());
        // Clearing the boxes and leaving edit mode means a later focus loss does not commit the
        // pair again.
        etRight.setText("");
        etWrong.setText("");
        isCustomEdit = false;
    }

    /**
     * Shows the judgement type menu under the type row, at that row's width, listing
     * activeJudegementTypes. The arrow is rotated while the popup is open and turned back when it
     * is dismissed.
     */
    private void showJudgementMenu() {
        // The keyboard is hidden first, so it does not cover the popup when a label is being
        // edited.
        hideInput(context, view);
        View tvJudgementType = judgementQuery.id(R.id.iv_judgement_type).view();
        tvJudgementType.animate().rotation(180);
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(judgementQuery.id(R.id.ll_judgement_type).view().getWidth());
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bjysc_common_stronger_layer_bg_with_stroke));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.item_judgement_menu, activeJudegementTypes);
        ListView listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The last entry opens custom editing: edit boxes replace the option labels, and the
            // active list is refilled from the full list because no preset type is selected now.
            if (position == activeJudegementTypes.size() - 1) {
                //自定义控件
                judgementQuery.id(R.id.tv_option_right).invisible();
                judgementQuery.id(R.id.tv_option_wrong).invisible();
                judgementQuery.id(R.id.et_option_right).visible();
                judgementQuery.id(R.id.et_option_wrong).visible();
                isCustomEdit = true;
                judgementQuery.id(R.id.tv_judgement_type).text(activeJudegementTypes.get(position));

                activeJudegementTypes.clear();
                activeJudegementTypes.addAll(judgementTypes);
            } else {
                // A preset is split on "/" into the right and wrong option labels, e.g. "X/Y"
                // gives X and Y, and the summary is refreshed for the new labels.
                String currentStr = activeJudegementTypes.get(position);
                judgementQuery.id(R.id.tv_judgement_type).text(currentStr);
                String[] option = new String[2];
                try {
                    option = currentStr.split("/");

                } catch (Exception e) {
                    e.printStackTrace();
                    option[0] = "";
                    option[1] = "";
                }
                judgementQuery.id(R.id.tv_option_right).text(option[0]);
                judgementQuery.id(R.id.tv_option_wrong).text(option[1]);
                CharSequence settingStr = getJudgementSettingAnswer();
                judgementQuery.id(R.id.tv_setting_answer).text(settingStr);

                // The active list becomes the full list minus the chosen entry, so the menu never
                // offers the type already shown.
                activeJudegementTypes.clear();
                activeJudegementTypes.addAll(judgementTypes);
                activeJudegementTypes.remove(currentStr);
                // Picking a preset ends any custom editing in progress.
                if (isCustomEdit) {
                    judgementQuery.id(R.id.tv_option_right).visible();
                    judgementQuery.id(R.id.tv_option_wrong).visible();
                    judgementQuery.id(R.id.et_option_right).invisible();
                    judgementQuery.id(R.id.et_option_wrong).invisible();
                    isCustomEdit = false;
                }
            }

            // The adapter is backed by activeJudegementTypes itself, so the list is changed just
            // before the popup is dismissed.
            popupWindow.dismiss();
        });
        popupWindow.setContentView(listView);
        popupWindow.setOnDismissListener(() -> tvJudgementType.animate().rotation(0));
        popupWindow.showAsDropDown(judgementQuery.id(R.id.ll_judgement_type).view());
    }

    /**
     * Click handler shared by an option's letter and its check image; it toggles that option's
     * flag, shows or hides the check image to match, and recomputes the answer summary.
     */
    class ClickListener implements View.OnClickListener {

        private int index;
        private ImageView imageView;

        public ClickListener(int index, ImageView imageView) {
            this.index = index;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            boolean checked = !checkList.get(index);
            checkList.set(index, checked);
            imageView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            checkOptionsSettingAnswer();

        }
    }

    /**
     * Inflates the window root with a shadow and a rounded background in the theme's window
     * colour; init later fills its ll_container.
     */
    @Override
    protected View onCreateView(Context context) {
        setNeedShowShadow(true);
        View view = View.inflate(context, R.layout.bjy_group_window_answerer, null);
        view.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build());
        return view;
    }

    /**
     * Releases every subscription and the ticker and detaches both text watchers before the base
     * window is destroyed.
     */
    @Override
    public void onDestroy() {
        LPRxUtils.dispose(disposables);
        LPRxUtils.dispose(timeDisposable);
        etRemark.removeTextChangedListener(remarkWatcher);
        etCountDown.removeTextChangedListener(countDownWatcher);
        super.onDestroy();
    }

    /**
     * In custom editing, a press outside both edit boxes while both are filled clears their focus,
     * which runs the focus listeners that commit the custom pair. The event is always passed on to
     * the base window.
     */
    @Override
    protected boolean onTouchEvent(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isCustomEdit) {
                EditText etRight = judgementQuery.id(R.id.et_option_right).view();
                EditText etWrong = judgementQuery.id(R.id.et_option_wrong).view();
                // Both checks must report outside, so a press on either box keeps its focus.
                if (clearEditTextFocus(etRight, event) && clearEditTextFocus(etWrong, event)) {
                    if (!TextUtils.isEmpty(etRight.getText()) && !TextUtils.isEmpty(etWrong.getText())) {
                        etRight.clearFocus();
                        etWrong.clearFocus();
                    }
                }
            }

        }
        return super.onTouchEvent(view, event);
    }

}
