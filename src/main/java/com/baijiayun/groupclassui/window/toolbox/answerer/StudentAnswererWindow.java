/*
 * Shows a student's answer-sheet window for a quiz, lets the student pick options and submit them
 * through a presenter, and later replaces the form with a summary of chosen and correct answers.
 * The constructor builds a StudentAnswererPresenter with this window as its view, and the
 * contract's view methods here do the work: initView builds the form, timeDown and timeDownClose
 * update tips, doOnClose and onReset lock or rebuild it, and onShowAnswer shows results. Option
 * taps flip the isActive flags on the shared LPAnswerSheetOptionModel list and push that list
 * through an Rx emitter, whose filter decides whether the submit button is enabled. The submit
 * button switches between submitting and modifying using the canSubmit flag. All Rx subscriptions
 * live in one CompositeDisposable released in onDestroy.
 */
package com.baijiayun.groupclassui.window.toolbox.answerer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StudentAnswererWindow extends BaseWindow implements StudentAnswererContract.View {

    /**
     * True while the button acts as "submit"; false after a successful submit, when the same
     * button acts as "modify" and the options are locked.
     */
    private boolean canSubmit = true;
    private Context context;
    private StudentAnswererContract.Presenter presenter;
    private TextView tvSubmit;
    private TextView tvRemark;
    private QueryPlus answererQuery;
    private QueryPlus showAnswerQuery;
    private TextView tvEndTimeTip;
    /**
     * Marker of the currently chosen option in single-answer mode, shared by all ClickListener
     * instances; its tag holds the option model so the previous choice can be cleared when another
     * is tapped.
     */
    private ImageView singleCheckedImageView;
    /**
     * Only the most recently created listener is kept here; each option view holds its own
     * instance.
     */
    private ClickListener clickListener;
    /**
     * Holds the submit-click subscription and the option-change stream so both are disposed
     * together in onDestroy.
     */
    private CompositeDisposable disposables;
    /**
     * Captured when the option-change Observable is subscribed; ClickListener pushes the option
     * list through it after each tap so the submit button state is recomputed.
     */
    private ObservableEmitter<List<LPAnswerSheetOptionModel>> emitter;

    /**
     * The presenter is created here with this window as its view and fed the answer data before
     * being registered with the base window, which is why setPresenter below ignores its argument.
     */
    public StudentAnswererWindow(Context context, LPAnswerModel answerModel) {
        super(context);
        this.context = context;
        disposables = new CompositeDisposable();

        presenter = new StudentAnswererPresenter(this);
        presenter.setAnswererDatas(answerModel);
        setBasePresenter(presenter);
        setAllowTouch(true);
    }

    @Override
    protected View onCreateView(Context context) {
        setNeedShowShadow(true);
        View rootView = View.inflate(context, R.layout.bjy_group_window_answerer, null);
        // The background is a rounded rectangle in the theme's window color, so it follows the
        // active theme.
        rootView.setBackground(new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)).cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius)).build());

        return rootView;
    }

    /**
     * Ignored because the presenter is already created and registered in the constructor.
     */
    @Override
    public void setPresenter(StudentAnswererContract.Presenter presenter) {
        //do nothing
    }

    @Override
    public void initView(LPAnswerModel answerModel) {

        // Each build starts in submit mode, whatever state a previous build left behind.
        canSubmit = true;

        // The close icon stays hidden while answering; onShowAnswer makes it visible and wires it
        // to close the window.
        $.id(R.id.iv_close).invisible();

        TextView tvName = (TextView) $.id(R.id.tv_name).view();
        tvName.setTextSize(12);

        LinearLayout llContainer = (LinearLayout) $.id(R.id.ll_container).view();
        // Removing old children lets initView run more than once without stacking forms.
        llContainer.removeAllViews();
        View answerView = View.inflate(context, R.layout.window_answerer_student, null);
        answererQuery = QueryPlus.with(answerView);

        llContainer.addView(answerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout llOptionsContainer = (LinearLayout) answererQuery.id(R.id.ll_options_container).view();
        tvSubmit = (TextView) answererQuery.id(R.id.tv_submit).view();
        tvSubmit.setBackground(getSubmitDrawable(context));
        // throttleFirst keeps only the first tap in any 500 ms window, so a double tap cannot
        // submit and immediately switch back to modify mode.
        disposables.add(answererQuery.id(R.id.tv_submit).clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v->{
                    if (canSubmit) {
                        // submitAnswers reports success as a boolean; on success the button
                        // becomes "modify" and the whole option subtree is disabled so selections
                        // cannot change after submitting.
                        if (presenter.submitAnswers()) {
                            showToastMessage( getString(R.string.bjysc_answerer_submit_success));
                            tvSubmit.setText(getString(R.string.bjysc_answerer_modify));
                            canSubmit = false;
                            setClickable(llOptionsContainer, false);
                        } else {
                            // On failure the window stays in submit mode so the student can retry.
                            showToastMessage(getString(R.string.bjysc_answerer_submit_fail));
                            LPLogger.w("submit onError");
                        }
                    } else {
                        // Modify mode: pressing again calls presenter.reset, re-enables the
                        // options and relabels the button, so the next press submits again.
                        canSubmit = true;
                        presenter.reset();
                        setClickable(llOptionsContainer, true);
                        tvSubmit.setText(getString(R.string.bjysc_answerer_submit));
                    }
                }));

        // The source emits the initial option list once on subscription and afterwards whatever
        // ClickListener pushes through the stored emitter; observeOn moves the checks to the main
        // thread because they touch views.
        disposables.add(Observable.create((ObservableEmitter<List<LPAnswerSheetOptionModel>> e) -> {
                    emitter = e;
                    e.onNext(answerModel.options);
                }).observeOn(AndroidSchedulers.mainThread())
                .filter(lpAnswerSheetOptionModels -> {
                    // If any option is active, the event passes only while the button is still
                    // disabled, and the subscriber then enables it; an already enabled button is
                    // left alone.
                    for (LPAnswerSheetOptionModel item : lpAnswerSheetOptionModels) {
                        if (item.isActive) {
                            return !tvSubmit.isEnabled();
                        }
                    }
                    // With nothing selected the button is enabled only in modify mode; in submit
                    // mode it is disabled, so an empty answer cannot be submitted. Example: fresh
                    // form, canSubmit true, no active option, so setEnabled(false).
                    tvSubmit.setEnabled(!canSubmit);
                    return false;
                })
                .subscribe(lpAnswerSheetOptionModels -> tvSubmit.setEnabled(true)));

        tvEndTimeTip = (TextView) answerView.findViewById(R.id.tv_endtime_tip);
        tvRemark = (TextView) answerView.findViewById(R.id.tv_remark);
        // TextUtils.isEmpty treats null and "" alike, so the remark line is hidden when there is
        // no description.
        tvRemark.setVisibility(TextUtils.isEmpty(answerModel.getDescription()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(answerModel.getDescription());
        // Shows the starting countdown from the model's duration, which getTimeString treats as
        // seconds.
        timeDown(answerModel.duration);

        List<LPAnswerSheetOptionModel> options = answerModel.options;
        // True/false questions get the two-button layout; every other type gets the grid of
        // options.
        if (answerModel.isJudgement()) {
            generateJudgementView(llOptionsContainer, options);
        } else {
            generateOptionsView(llOptionsContainer, options);
        }
    }

    /**
     * Handles taps on option views in two modes chosen by the constructor used: with an ImageView
     * it is a grid option (single or multiple choice); with a LinearLayout and index it is one
     * side of a true/false pair. The options field must be assigned after construction, as both
     * generate methods do, before any tap arrives.
     */
    class ClickListener implements View.OnClickListener {
        private ImageView imageView;
        private LPAnswerSheetOptionModel optionModel;

        private LinearLayout linearLayout;
        private int index;

        private List<LPAnswerSheetOptionModel> options;

        /**
         * Grid mode: the option model and its check mark.
         */
        public ClickListener(LPAnswerSheetOptionModel optionModel, ImageView imageView) {
            this.optionModel = optionModel;
            this.imageView = imageView;
        }

        /**
         * True/false mode: the row holding both choices and this choice's position, 0 or 1.
         */
        public ClickListener(LinearLayout linearLayout, int index) {
            this.linearLayout = linearLayout;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (imageView != null) {

                // When at most one option is flagged correct the question is single choice: the
                // previous mark is hidden and its model deactivated via the tag, then this option
                // becomes the only active one. Tapping the same option again keeps it active.
                if (checkSingleOption(options)) {
                    if (singleCheckedImageView != null) {
                        singleCheckedImageView.setVisibility(View.INVISIBLE);
                        Object tag = singleCheckedImageView.getTag();
                        if (tag instanceof LPAnswerSheetOptionModel) {
                            ((LPAnswerSheetOptionModel) tag).isActive = false;
                        }
                    }
                    singleCheckedImageView = imageView;
                    singleCheckedImageView.setTag(optionModel);
                    optionModel.isActive = true;
                } else {
                    // Multiple choice: each tap toggles this option alone.
                    optionModel.isActive = !optionModel.isActive;
                }
                imageView.setVisibility(optionModel.isActive ? View.VISIBLE :
                        View.INVISIBLE);
            }

            if (linearLayout != null) {
                // With exactly two choices, 1 - index gives the partner: index 0 gives 1, index 1
                // gives 0.
                int otherIndex = 1 - index;
                // Selecting this side activates it and deactivates the other; tapping an already
                // active side changes nothing, so the pair cannot be cleared back to no choice.
                if (!options.get(index).isActive) {
                    options.get(index).isActive = true;
                    options.get(otherIndex).isActive = false;
                    linearLayout.getChildAt(index).findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
                    linearLayout.getChildAt(otherIndex).findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
                }
            }

            // Pushes the updated list into the submit-button stream; the emitter is null until
            // that stream has been subscribed in initView.
            if (emitter != null) {
                emitter.onNext(options);
            }
        }
    }

    /**
     * Counts options flagged isCorrect or isRight and returns false as soon as two are found, so
     * single choice means zero or one flagged option. Example: flags on B and D give false at D; a
     * flag only on C gives true.
     */
    private boolean checkSingleOption(List<LPAnswerSheetOptionModel> options) {
        int checkCount = 0;
        for (LPAnswerSheetOptionModel item : options) {
            if (item.isCorrect || item.isRight) {
                checkCount++;
            }
            if (checkCount >= 2) {
                return false;
            }
        }
        return true;
    }


    private void generateJudgementView(LinearLayout llOptionsContainer, List<LPAnswerSheetOptionModel> options) {
        // The true/false layout needs exactly two choices; any other count shows an error toast
        // and adds no views.
        if (options.size() != 2) {  // exception
            LPLogger.w("judgement size more than 2 ,onError");
            showToastMessage(getString(R.string.bjysc_answerer_judgement_error));
            return;
        }

        int size = options.size();
        for (int i = 0; i < size; i++) {
            LPAnswerSheetOptionModel answerOption = options.get(i);
            View optionView = View.inflate(context, R.layout.item_answerer_judgement, null);
            TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);
            ImageView ivJudge = (ImageView) optionView.findViewById(R.id.iv_option);
            Drawable oval_red = new DrawableBuilder()
                    .oval()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .build();
            ivJudge.setBackground(oval_red);
            ImageView ivCheck = (ImageView) optionView.findViewById(R.id.iv_check);
            // The first choice always gets the right icon and the second the wrong icon,
            // regardless of option text.
            ivJudge.setImageResource(i == 0 ? R.drawable.ic_answer_judgement_right : R.drawable.ic_answer_judgement_wrong);
            tvOption.setText(answerOption.text);
            ivCheck.setVisibility(answerOption.isActive ? View.VISIBLE : View.INVISIBLE);

            // Listeners go on the icon and the check mark; taps on the text alone are not handled
            // here.
            clickListener = new ClickListener(llOptionsContainer, i);
            clickListener.options = options;
            ivJudge.setOnClickListener(clickListener);
            ivCheck.setOnClickListener(clickListener);

            // Both choices sit side by side and centered, with 12 dp horizontal margins between
            // them.
            llOptionsContainer.setOrientation(LinearLayout.HORIZONTAL);
            llOptionsContainer.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtils.dip2px(context, 12);
            layoutParams.rightMargin = DisplayUtils.dip2px(context, 12);
            layoutParams.topMargin = DisplayUtils.dip2px(context, 8);
            llOptionsContainer.addView(optionView, layoutParams);
        }
    }

    /**
     * Lays options out in centered rows of four: a new horizontal row is added to the vertical
     * container whenever i is a multiple of 4. Example: six options give rows A to D and E to F.
     */
    private void generateOptionsView(LinearLayout llOptionsContainer, List<LPAnswerSheetOptionModel> options) {
        int size = options.size();
        LinearLayout linearLayout = null;
        for (int i = 0; i < size; i++) {
            LPAnswerSheetOptionModel answerOption = options.get(i);
            View optionView = View.inflate(context, R.layout.item_answerer_check_option, null);
            TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);
            tvOption.setBackground(getStateListDrawable(context));
            ImageView ivCheck = (ImageView) optionView.findViewById(R.id.iv_check);

            // Each option gets its own listener tied to its model and check mark, sharing the full
            // list for the single-choice check.
            clickListener = new ClickListener(answerOption, ivCheck);
            clickListener.options = options;
            tvOption.setOnClickListener(clickListener);
            ivCheck.setOnClickListener(clickListener);

            // Check marks reflect the current isActive flags, so a rebuild after onReset shows
            // existing selections.
            ivCheck.setVisibility(answerOption.isActive ? View.VISIBLE : View.INVISIBLE);
            tvOption.setText(answerOption.text);

            if (i % 4 == 0) {
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams container = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                container.gravity = Gravity.CENTER_HORIZONTAL;
                llOptionsContainer.setGravity(Gravity.CENTER);
                llOptionsContainer.setOrientation(LinearLayout.VERTICAL);
                llOptionsContainer.addView(linearLayout, container);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtils.dip2px(context, 8);
            layoutParams.rightMargin = DisplayUtils.dip2px(context, 8);
            layoutParams.topMargin = DisplayUtils.dip2px(context, 8);
            // linearLayout is never null here because i = 0 always creates the first row.
            linearLayout.addView(optionView, layoutParams);
        }
    }

    /**
     * Oval background with the theme color normally and red when selected; only the answer summary
     * sets the selected state, to mark chosen options that are not correct.
     */
    private Drawable getStateListDrawable(Context context) {
        Drawable normal = new DrawableBuilder()
                .oval()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build();
        Drawable selected = new DrawableBuilder()
                .oval()
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_red))
                .build();
        return new StateListDrawableBuilder()
                .normal(normal)
                .selected(selected)
                .build();
    }

    /**
     * Rounded submit background: theme color when enabled, grey when disabled, driven by the
     * enabled flag the option stream sets.
     */
    private Drawable getSubmitDrawable(Context context) {
        Drawable normal = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build();
        Drawable disabled = new DrawableBuilder()
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_grey_text))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build();
        return new StateListDrawableBuilder()
                .normal(normal)
                .disabled(disabled)
                .build();
    }

    /**
     * Locks the form: shows the close tip and disables every option view and the submit button.
     */
    @Override
    public void doOnClose() {
        answererQuery.id(R.id.tv_close_tip).visible();
        View llOptionsContainer = answererQuery.id(R.id.ll_options_container).view();
        setClickable(llOptionsContainer, false);
        tvSubmit.setEnabled(false);
    }

    /**
     * Shows an end-of-answering toast and asks the presenter to close the window.
     */
    @Override
    public void endAnswer() {
        showToastMessage(getString(R.string.bjysc_answerer_end));
        presenter.closeWindow();
    }

    /**
     * Rebuilds the options from a new model inside the same form: submit starts disabled until the
     * option stream sees an active choice, options are re-enabled and the close tip is hidden.
     */
    @Override
    public void onReset(LPAnswerModel lpAnswerModel) {
        LinearLayout llOptionsContainer = (LinearLayout) answererQuery.id(R.id.ll_options_container).view();
        tvSubmit.setEnabled(false);
        setClickable(llOptionsContainer, true);

        tvRemark.setVisibility(TextUtils.isEmpty(lpAnswerModel.getDescription()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(lpAnswerModel.getDescription());

        answererQuery.id(R.id.tv_close_tip).gone();
        // Old option views are removed first so the new layout does not append to the previous
        // one.
        llOptionsContainer.removeAllViews();
        if (lpAnswerModel.isJudgement()) {
            generateJudgementView(llOptionsContainer, lpAnswerModel.options);
        } else {
            generateOptionsView(llOptionsContainer, lpAnswerModel.options);
        }

        llOptionsContainer.requestLayout();
    }

    /**
     * Recursively sets enabled on the view and every descendant, since disabling a parent alone
     * does not stop its children from taking taps.
     */
    private void setClickable(View v, boolean clickable) {
        v.setEnabled(clickable);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                setClickable(vg.getChildAt(i), clickable);
            }
        }
    }

    /**
     * Replaces the answering form with a result view and makes the close icon close the window.
     */
    @Override
    public void onShowAnswer(LPAnswerModel answerEndModel) {
        showToastMessage(getString(R.string.bjysc_answerer_end));
        $.id(R.id.iv_close).visible();
        $.id(R.id.iv_close).clicked(v -> presenter.closeWindow());

        TextView tvName = (TextView) $.id(R.id.tv_name).view();
        tvName.setTextSize(12);
        tvName.setText("答题器");

        LinearLayout llContainer = (LinearLayout) $.id(R.id.ll_container).view();
        llContainer.removeAllViews();
        View answerView = View.inflate(context, R.layout.bjy_group_view_show_answer, null);
        showAnswerQuery = QueryPlus.with(answerView);

        llContainer.addView(answerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout llAnswerContainer = (LinearLayout) showAnswerQuery.id(R.id.ll_answer_container).view();

        List<LPAnswerSheetOptionModel> options = answerEndModel.options;
        List<String> showAnswer = new ArrayList<>();
        List<String> rightAnswer = new ArrayList<>();

        // builder collects the correct option texts for the "right answer" line: grid questions
        // separate them with spaces, true/false appends the text alone. Example: correct A and C
        // give "A C ".
        StringBuilder builder = new StringBuilder();
        int size = options.size();
        int checkedIndex = -1;
        int rightIndex = -1;
        // One pass gathers chosen texts (isActive) and correct texts (isRight); for true/false the
        // last correct and last chosen positions are also recorded, staying -1 if none.
        for (int i = 0; i < size; i++) {
            LPAnswerSheetOptionModel item = options.get(i);
            if (item.isRight) {
                rightAnswer.add(item.text);
                builder.append(item.text);
                if (!answerEndModel.isJudgement()) {
                    builder.append(" ");
                } else {
                    rightIndex = i;
                }
            }
            if (item.isActive) {
                showAnswer.add(item.text);
                if (answerEndModel.isJudgement()) {
                    checkedIndex = i;
                }
            }
        }
        if (answerEndModel.isJudgement()) {
            showAnswerJudgement(llAnswerContainer, showAnswer, checkedIndex, rightIndex);
        } else {
            showAnswerOption(llAnswerContainer, showAnswer, rightAnswer);
        }

        // The correct-answer text is formatted into a resource template and set for both question
        // types.
        String ansStr = context.getString(R.string.bjysc_answerer_right, builder.toString());
        showAnswerQuery.id(R.id.tv_standard_answer).text(ansStr);
    }

    /**
     * With no chosen answer only the no-answer tip is shown; a row is drawn only when exactly one
     * choice was made, and any other count leaves the visible container empty.
     */
    private void showAnswerJudgement(LinearLayout llOptionsContainer, List<String> showAnswer, int answerIndex, int rightIndex) {
        View optionView;
        int size = showAnswer.size();
        showAnswerQuery.id(R.id.tv_no_answer).visibility(size == 0 ? View.VISIBLE : View.GONE);
        llOptionsContainer.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        if (size == 1) {
            String options = showAnswer.get(0);
            // The flag is true when the chosen index differs from the correct index; when true the
            // checked icon variant is drawn on the drawable background, otherwise the plain icon
            // on a theme-colored oval, with index 0 picking the right-style icon and 1 the
            // wrong-style one.
            boolean isRight = answerIndex != rightIndex;
            optionView = View.inflate(context, R.layout.item_answerer_judgement, null);
            TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);
            ImageView ivJudge = (ImageView) optionView.findViewById(R.id.iv_option);
            ImageView ivCheck = (ImageView) optionView.findViewById(R.id.iv_check);
            tvOption.setText(options);
            // Result rows hide the check mark; the icon itself shows the outcome.
            ivCheck.setVisibility(View.GONE);
            int padding = DisplayUtils.dip2px(context, 4);
            ivJudge.setPadding(padding, padding, padding, padding);
            ivJudge.setImageResource(isRight ? answerIndex == 0 ? R.drawable.ic_show_answer_right_checked : R.drawable.ic_show_answer_wrong_checked : answerIndex == 0 ? R.drawable.ic_answer_judgement_right : R.drawable.ic_answer_judgement_wrong);
            Drawable oval_red = ContextCompat.getDrawable(context, R.drawable.bg_check_answerer_option_checked);
            Drawable oval_green = new DrawableBuilder()
                    .oval()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .build();
            ivJudge.setBackground(isRight ? oval_red : oval_green);

            llOptionsContainer.setOrientation(LinearLayout.HORIZONTAL);
            llOptionsContainer.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtils.dip2px(context, 12);
            layoutParams.rightMargin = DisplayUtils.dip2px(context, 12);
            layoutParams.topMargin = DisplayUtils.dip2px(context, 12);
            layoutParams.bottomMargin = DisplayUtils.dip2px(context, 12);
            llOptionsContainer.addView(optionView, layoutParams);
        }
    }

    /**
     * Shows each chosen option in rows of four like the form; an option is drawn selected, with
     * the red background, when its text is not in the correct list, so wrong picks stand out.
     * Matching is by text, so options with equal texts count as the same.
     */
    private void showAnswerOption(LinearLayout llOptionsContainer, List<String> showAnswer, List<String> rightAnswer) {
        View optionView;
        int size = showAnswer.size();
        showAnswerQuery.id(R.id.tv_no_answer).visibility(size == 0 ? View.VISIBLE : View.GONE);
        llOptionsContainer.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        LinearLayout linearLayout = null;
        for (int i = 0; i < size; i++) {
            String options = showAnswer.get(i);
            optionView = View.inflate(context, R.layout.item_answerer_check_option, null);
            TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);
            tvOption.setBackground(getStateListDrawable(context));
            optionView.findViewById(R.id.iv_check).setVisibility(View.GONE);
            tvOption.setText(options);
            tvOption.setSelected(!rightAnswer.contains(options));
            if (i % 4 == 0) {
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams container = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                container.gravity = Gravity.CENTER_HORIZONTAL;
                llOptionsContainer.setGravity(Gravity.CENTER);
                llOptionsContainer.setOrientation(LinearLayout.VERTICAL);
                llOptionsContainer.addView(linearLayout, container);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtils.dip2px(context, 8);
            layoutParams.rightMargin = DisplayUtils.dip2px(context, 8);
            layoutParams.topMargin = DisplayUtils.dip2px(context, 8);
            layoutParams.bottomMargin = DisplayUtils.dip2px(context, 8);
            // linearLayout is set at i = 0, so it is never null here.
            linearLayout.addView(optionView, layoutParams);
        }
    }

    /**
     * Updates the countdown only once initView has found the tip view.
     */
    @Override
    public void timeDown(long time) {
        if (tvEndTimeTip != null) {
            tvEndTimeTip.setText(context.getString(R.string.bjysc_answerer_endtime_countdown, getTimeString(time)));
        }
    }

    /**
     * Formats seconds as mm:ss, zero-padding each part below 10. Example: 125 gives m=2, s=5,
     * "02:05"; minutes are not capped, so 6000 gives "100:00".
     */
    private String getTimeString(long l) {
        long m = l / 60;
        long s = l % 60;
        StringBuilder builder = new StringBuilder();
        if (m < 10) {
            builder.append("0");
        }
        builder.append(m);
        builder.append(":");
        if (s < 10) {
            builder.append("0");
        }
        builder.append(s);
        return builder.toString();
    }

    /**
     * Fills the close tip with the remaining seconds l; that tip is made visible by doOnClose.
     */
    @Override
    public void timeDownClose(long l) {
        answererQuery.id(R.id.tv_close_tip).text(context.getString(R.string.bjysc_answerer_endtime_close, l));
    }

    /**
     * Disposing the composite stops the submit-click and option streams before the base window
     * tears down.
     */
    @Override
    public void onDestroy() {
        LPRxUtils.dispose(disposables);
        super.onDestroy();
    }
}
