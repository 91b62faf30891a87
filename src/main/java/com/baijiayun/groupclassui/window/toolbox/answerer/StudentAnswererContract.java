/*
 * Declares the answer sheet's view and presenter. The presenter takes the LPAnswerModel, submits,
 * resets and closes; the view is told to set up, redraw, show the right answer, count down and
 * close.
 */
package com.baijiayun.groupclassui.window.toolbox.answerer;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.base.BaseView;
import com.baijiayun.livecore.models.LPAnswerModel;

/**
 * A student's answer sheet and its presenter.
 */
public interface StudentAnswererContract {

    interface View extends BaseView<Presenter> {
        void initView(LPAnswerModel answerModel);

        void doOnClose();

        void endAnswer();

        void onReset(LPAnswerModel answerModel);

        void onShowAnswer(LPAnswerModel answerModel);

        void timeDown(long time);

        /**
         * StudentAnswererPresenter passes the seconds left before the sheet closes, counting from
         * 3 to 0.
         */
        void timeDownClose(long time);
    }

    interface Presenter extends BasePresenter {
        void setAnswererDatas(LPAnswerModel answerModel);

        boolean submitAnswers();

        void reset();

        void closeWindow();
    }
}
