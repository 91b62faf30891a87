/*
 * Shows a centered dialog ranking study-room users, with a close button and an empty-state layout;
 * touching outside does not close it. A list handed in through setStudyRankList before the view
 * exists is shown on creation. After that, each non-empty list published on the router's
 * StudyRankList subject replaces it while the view is alive. StudyRankAdapter turns each
 * LPStudyUserStatus into a row showing seat status, name, study duration and a rank badge. The
 * subscription is made in onViewCreated and disposed in onDestroyView, so updates stop with the
 * view.
 */
package com.baijiayun.groupclassui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.groupclassui.base.CommonAdapter
import com.baijiayun.groupclassui.base.ViewHolder
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.global.RouterListener
import com.baijiayun.groupclassui.util.KUtils
import com.baijiayun.groupclassui.util.Utils
import com.baijiayun.livecore.models.LPStudyUserStatus
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.common.StateTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class StudyRankDialog : BaseDialogFragment() {

    /**
     * Latest list to show: set by callers before the view exists, and by each non-empty emission
     * afterwards; may stay null.
     */
    private var lpStudyTimeRanks: List<LPStudyUserStatus>? = null
    /**
     * Held so onDestroyView can dispose the subscription; stays null when the host context is not
     * a RouterListener, and then no live updates arrive.
     */
    private var disposableOfTimeRank: Disposable? = null
    private var studyRankAdapter: StudyRankAdapter? = null

    override fun getLayout(): Int = R.layout.bjysc_dialog_study_rank
    override fun initView(view: View?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        LPRxUtils.dispose(disposableOfTimeRank)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        view?.apply {
            Utils.setRoundCorner(this, DisplayUtils.dip2px(context, 4f))
        }
    }

    /**
     * The subscription is made before the adapter exists, but observeOn posts each list to the
     * main thread, so handlers run after this method has returned and the adapter below is in
     * place.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context is RouterListener) {
            disposableOfTimeRank =
                ((context as RouterListener).router.getSubjectByKey<Any>(EventKey.StudyRankList) as Observable<List<LPStudyUserStatus>>)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // A null or empty list only shows the empty layout; the adapter keeps
                        // whatever rows it already had.
                        if (it.isNullOrEmpty()) {
                            requireView().findViewById<View>(R.id.layoutEmpty)!!.visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.layoutEmpty)!!.visibility = View.GONE
                            // Stored first because setNewData below reads the field rather than
                            // the emitted list.
                            setStudyRankList(it)
                            //更新
                            studyRankAdapter?.setNewData(lpStudyTimeRanks)
                        }
                    }
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivClose)!!.apply {
            setOnClickListener {
                // dismissAllowingStateLoss lets the close button work even after the host's state
                // has been saved.
                dismissAllowingStateLoss()
            }
        }

        // Divider and adapter are set up whether or not data exists at creation time, so a list
        // that arrives later has rows to show.
        if (lpStudyTimeRanks.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.layoutEmpty)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.layoutEmpty)!!.visibility = View.GONE
        }

        //添加分割线
        requireView().findViewById<ListView>(R.id.listView)!!.apply {
            setDivider(DrawableBuilder().solidColor(ContextCompat.getColor(view.context, R.color.base_divider_line)).build())
            dividerHeight = DisplayUtils.dip2px(context, 1f)
        }
        // CommonAdapter starts with null data; setNewData below then loads the pre-set list, which
        // may still be null.
        studyRankAdapter = StudyRankAdapter(context, R.layout.bjysc_item_study_rank)
        requireView().findViewById<ListView>(R.id.listView)!!.adapter = studyRankAdapter

        studyRankAdapter?.setNewData(lpStudyTimeRanks)
    }

    fun setStudyRankList(lpStudyTimeRanks: List<LPStudyUserStatus>) {
        this.lpStudyTimeRanks = lpStudyTimeRanks
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Height is 330/376 of the screen height, for example 1080 × 330 / 376 = 947.9, truncated
        // to 947 pixels; width is a fixed 320 dp.
        windowParams.height = (DisplayUtils.getScreenHeightPixels(context) * 330f / 376).toInt()
        windowParams.width = DisplayUtils.dip2px(context, 320f)
        windowParams.gravity = Gravity.CENTER
    }

    /**
     * Every branch sets both the background and the text of the rank view, and the enabled state
     * of the status and duration views, because ListView reuses row views and stale values would
     * otherwise show.
     */
    class StudyRankAdapter(context: Context?, layoutId: Int) : CommonAdapter<LPStudyUserStatus>(context, layoutId, null) {

        @SuppressLint("SetTextI18n")
        override fun convert(helper: ViewHolder, item: LPStudyUserStatus) {

            // Leave or hang-up outranks isActive: a user with isLeave = 1 and isActive = 1 still
            // gets the leave text, and the status and duration views are disabled.
            val studyStatus = if (item.isLeave == 1 || item.isHangUp == 1) {
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyStatus)!!.isEnabled = false
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyDuration)!!.isEnabled = false
                mContext.getString(R.string.bjysc_study_room_study_seat_leave)
            } else {
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyStatus)!!.isEnabled = true
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyDuration)!!.isEnabled = true
                if (item.isActive == 1) {
                    mContext.getString(R.string.bjysc_study_room_study_seat_up)
                } else {
                    mContext.getString(R.string.bjysc_study_room_study_seat_down)
                }
            }

            helper.convertView.findViewById<StateTextView>(R.id.tvStudyStatus)!!.text = studyStatus
            helper.convertView.findViewById<TextView>(R.id.tvStudyUserName)!!.text = item.userName
            helper.convertView.findViewById<StateTextView>(R.id.tvStudyDuration)!!.text = KUtils.convertTime(item.duration)

            // Ranks 1 to 3 show a badge drawable with empty text; any other rank, including 0 or a
            // negative value, shows its number with the background cleared.
            when (item.rank) {
                1 -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank)!!.setBackgroundResource(R.drawable.bjysc_ic_study_rank_1)
                    helper.convertView.findViewById<TextView>(R.id.tvRank)!!.text = ""
                }
                2 -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank)!!.setBackgroundResource(R.drawable.bjysc_ic_study_rank_2)
                    helper.convertView.findViewById<TextView>(R.id.tvRank)!!.text = ""
                }
                3 -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank)!!.setBackgroundResource(R.drawable.bjysc_ic_study_rank_3)
                    helper.convertView.findViewById<TextView>(R.id.tvRank)!!.text = ""
                }
                else -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank)!!.background = null
                    helper.convertView.findViewById<TextView>(R.id.tvRank)!!.text = item.rank.toString()

                }
            }
        }
    }
}
