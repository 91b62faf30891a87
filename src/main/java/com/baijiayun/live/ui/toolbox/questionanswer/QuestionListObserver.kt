/*
 * On each non-null question list it stops the refresh spinner, shows or hides the empty view,
 * redraws the whole adapter, and then either scrolls to the last row or may show the new-question
 * reminder. It reads the fragment's view, lateinit fields and view model, so all of them must be
 * in place before a list arrives.
 */
package com.baijiayun.live.ui.toolbox.questionanswer

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.isAdmin
import com.baijiayun.groupclassui.util.LinearLayoutWrapManager
import com.baijiayun.livecore.models.LPQuestionPullResItem

internal class QuestionListObserver<T>(private val fragment: QADetailFragment): Observer<List<LPQuestionPullResItem>> {

    /**
     * A null list is ignored, so the spinner keeps running until real data arrives.
     */
    override fun onChanged(t: List<LPQuestionPullResItem>?) {
        t?.let {
            // Looked up again on every change; throws if the fragment has no view or the layout
            // lacks this id.
            val refreshLayout = fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)!!
            refreshLayout.isRefreshing = false
            val empty = it.isEmpty()
            fragment.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
            fragment.adapter.notifyDataSetChanged()
            // Scrolling to itemCount - 1 would be -1 on an empty adapter, so this guard is needed.
            if (fragment.adapter.itemCount >= 1) {
                if (fragment.qaViewModel.needScroll) {
                    // Posted so the scroll runs after the layout picks up notifyDataSetChanged.
                    fragment.recyclerView.post {
                        fragment.recyclerView.scrollToPosition(fragment.adapter.itemCount - 1)
                    }
                }else {
                    // The cast throws unless the list uses LinearLayoutWrapManager.
                    val linearLayoutWrapManager = fragment.recyclerView.layoutManager as LinearLayoutWrapManager
                    // Inside run, this is the last visible position: with 10 items and row 7 last
                    // visible, 7 < 9 allows the reminder.
                    linearLayoutWrapManager.findLastVisibleItemPosition().run {
                        // The reminder is shown only to non-admins whose last visible row is above
                        // the final item, meaning new items arrived off screen.
                        if (fragment.qaViewModel.showNewReminder && !isAdmin(fragment.routerViewModel.liveRoom) && this < linearLayoutWrapManager.itemCount - 1) {
                            // This path only ever shows the reminder; it never hides it.
                            fragment.view!!.findViewById<LinearLayout>(R.id.qa_new_reminder_container)!!.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
