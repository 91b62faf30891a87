/*
 * Drives a student's answer sheet. setRouter and setAnswererDatas must come before subscribe,
 * which draws the sheet and listens on the main thread for two room streams. An update replaces
 * the held model and redraws, and an end either shows the right answer or starts a close
 * countdown. submitAnswers and reset work on that same held model, whose options carry the
 * student's picks. destroy disposes every subscription, a running countdown included, and drops
 * the router.
 */
package com.baijiayun.groupclassui.window.toolbox.answerer;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.models.LPAnswerModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

/**
 * A student's answer sheet: shows the question the teacher started, hands in the chosen options,
 * takes the teacher's changes, and at the end shows the right answer (when the teacher shows it)
 * or closes the sheet a few seconds later.
 */
public class StudentAnswererPresenter implements StudentAnswererContract.Presenter {
    /**
     * Seconds shown before the sheet closes itself.
     */
    private static final int CLOSE_DELAY_SECONDS = 3;
    private final StudentAnswererContract.View view;
    private IRouter router;
    private LPAnswerModel answerModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StudentAnswererPresenter(StudentAnswererContract.View view) {
        this.view = view;
    }

    @Override
    public void setAnswererDatas(LPAnswerModel answerModel) {
        this.answerModel = answerModel;
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    @Override
    public void subscribe() {
        view.initView(answerModel);
        view.onReset(answerModel);
        disposables.add(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updated -> {
                    // Later calls to submit, reset and the end handler all use this newest model.
                    answerModel = updated;
                    view.onReset(updated);
                }));
        disposables.add(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(end -> {
                    // The answer is shown only when the end is not revoked and the model asks for
                    // it. A revoke always leads to closing.
                    if (!end.isRevoke && answerModel.isShowAnswer) {
                        view.onShowAnswer(answerModel);
                    } else {
                        closeLater();
                    }
                }));
    }

    /** Counts the last seconds down on the sheet, then closes it. */
    private void closeLater() {
        view.doOnClose();
        // Emits 0..3 one second apart, the first at once, so left goes 3, 2, 1, 0 and the sheet
        // ends at 0. That is CLOSE_DELAY_SECONDS + 1 ticks.
        disposables.add(Observable.intervalRange(0, CLOSE_DELAY_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long left = CLOSE_DELAY_SECONDS - tick;
                    view.timeDownClose(left);
                    if (left == 0) view.endAnswer();
                }));
    }

    @Override
    public boolean submitAnswers() {
        // Sends the held model as it is; the options whose isActive is set are the student's
        // picks.
        return router.getLiveRoom().getToolBoxVM().submitAnswers(answerModel);
    }

    /** Clears the choices, to answer again. */
    @Override
    public void reset() {
        // Clears the picks in place on the held model, which the next submit sends.
        for (int i = 0; i < answerModel.options.size(); i++) {
            answerModel.options.get(i).isActive = false;
        }
        view.onReset(answerModel);
    }

    @Override
    public void closeWindow() {
        router.getSubjectByKey(EventKey.StudentAnswererWindow).onNext(false);
    }

    @Override
    public void destroy() {
        disposables.dispose();
        router = null;
    }
}
