/*
 * The lateinit views and adapter must be assigned before the question list first changes after
 * initSuccess, or QuestionListObserver throws when it reads them.
 */
package com.baijiayun.live.ui.toolbox.questionanswer

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.live.ui.base.RouterViewModel

/**
 * One question tab: its list, the empty view and the new-question reminder follow the view
 * model's questions once the room is entered.
 */
class QADetailFragment(val routerViewModel: RouterViewModel, val qaViewModel: QAViewModel) : Fragment() {
    lateinit var emptyView: View
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: RecyclerView.Adapter<*>

    fun initSuccess() {
        // Observes with this fragment's lifecycle; each call adds another observer.
        qaViewModel.questionList.observe(this, QuestionListObserver<Any>(this))
    }
}
