/*
 * Holds the tab's questions and the two flags QuestionListObserver reads; needScroll takes
 * precedence, and showNewReminder is checked only when no scroll is wanted. Both flags start
 * false.
 */
package com.baijiayun.live.ui.toolbox.questionanswer

import androidx.lifecycle.MutableLiveData
import com.baijiayun.live.ui.base.BaseViewModel
import com.baijiayun.live.ui.base.RouterViewModel
import com.baijiayun.livecore.models.LPQuestionPullResItem

/**
 * The questions of one question tab and how the list reacts to new ones: scroll to the last, or show
 * the new-question reminder.
 */
class QAViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    val questionList = MutableLiveData<List<LPQuestionPullResItem>>()
    var needScroll = false
    var showNewReminder = false

    override fun subscribe() {
    }
}
