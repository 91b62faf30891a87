/*
 * Builds the study-room video area as a stack of views: placeholder seats at the bottom, the
 * StudyRoomLayer with its VideoDragLayer over them, and a grab-seat button plus a tip banner on
 * top. initVideo must run first, because it creates the layers and starts the subscriptions that
 * the other methods touch. switchStudyRoomMode then shows or hides the views, re-anchors the
 * container in its ConstraintLayout parent and shows a tip for 15 seconds. A router subject tells
 * it whether the seats are full. Ranking updates are sorted here and pushed back to the router,
 * and release drops the timers, the views and both layers.
 */
package com.baijiayun.groupclassui.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.layer.BaseLayer
import com.baijiayun.groupclassui.layer.StudyRoomLayer
import com.baijiayun.groupclassui.layer.StudyRoomPlaceholderLayer
import com.baijiayun.groupclassui.layer.VideoDragLayer
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPStudyUserStatus
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Collections
import java.util.Comparator
import java.util.concurrent.TimeUnit

class StudyRoomContainer : BaseLayer, VideoContainerListener {

    private val TAG = "StudyRoomContainer"
    private var studyRoomLayer: StudyRoomLayer? = null
    private var videoDragLayer: VideoDragLayer? = null
    private var imgBtn: ImageView? = null
    private var text: TextView? = null
    private var placeholderContainer: ViewGroup? = null
    private var studyRoomMode = LPConstants.StudyRoomMode.SelfStudy
    private var disposableOfTimer: Disposable? = null
    /**
     * Set in subscribe and disposed in release; it updates isFullSeat from the router.
     */
    private var disposableOfFullSeat: Disposable? = null

    /**
     * Reset in initVideo and set by the NoteSelfActive subject; when it is true, the grab-seat
     * button stays hidden.
     */
    private var isFullSeat = false


    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    /**
     * Adds the top-most views, so it must run after the placeholders and the StudyRoomLayer have
     * been added.
     */
    private fun addOuterLayer() {
        val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        imgBtn = ImageView(context)
        imgBtn!!.setImageResource(R.drawable.sel_grab_seat)
        addView(imgBtn, layoutParams)
        // A tap asks the online-user view model to add the current user as an active user; the
        // button's visibility is then driven by NoteSelfActive.
        imgBtn?.setOnClickListener { v ->
            router.liveRoom.onlineUserVM.requestAddActiveUser(router.liveRoom.currentUser)
        }


        // 提示
        val layoutParams1 = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        text = TextView(context)
        layoutParams1.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        layoutParams1.topMargin = DisplayUtils.dip2px(context, 8f)
        // The banner is fixed at 300dp wide, with an 8dp top margin and 10dp vertical padding.
        layoutParams1.width = DisplayUtils.dip2px(context, 300f)
        val padding = DisplayUtils.dip2px(context, 10f)
        text?.let {
            it.setTextColor(Color.WHITE)
            it.setPadding(0, padding, 0, padding)
            it.gravity = Gravity.CENTER
            addView(it, layoutParams1)
            it.visibility = View.GONE

            // The background uses the theme's product colour with 4dp rounded corners; the banner
            // starts hidden until a mode switch shows it.
            it.background = DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(it.context, R.attr.base_theme_live_product_color))
                .cornerRadius(DisplayUtils.dip2px(it.context, 4f)).build()
        }

    }

    /**
     * Adds one empty-seat view per allowed active user; if maxActiveUsers is 0, the container is
     * added with no children.
     */
    private fun addPlaceholderViews() {

        placeholderContainer = StudyRoomPlaceholderLayer(context)

        for (i in 0 until router.liveRoom.maxActiveUsers) {

            val view = View.inflate(context, R.layout.bjysc_layout_video_empty, null)
            view.findViewById<AppCompatImageView>(R.id.window_video_container_to_seat_placeholder)!!
                .setImageResource(R.drawable.base_ic_video_default_head)
            val tvName =
                view.findViewById<TextView>(R.id.window_video_container_seat_name)!!
            tvName.text = context.getString(R.string.bjysc_study_room_video_empty)

            placeholderContainer?.addView(view)
        }

        // Index 0 puts the placeholders beneath every other child, so real video drawn by
        // StudyRoomLayer covers them.
        addView(placeholderContainer, 0, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

    }


    override fun initVideo() {

        // Clears the full-seat flag on every initialisation, so the grab button can show again
        // until the subject reports otherwise.
        isFullSeat = false

        studyRoomLayer = StudyRoomLayer(context)
        studyRoomLayer?.lisenter = this
        videoDragLayer = VideoDragLayer(context)
        studyRoomLayer?.setVideoDragLayer(videoDragLayer)
        // Posted so it runs after layout, when measuredHeight is known; the height is what gets
        // passed as the seat container width.
        this.post(object : Runnable {
            override fun run() {
                videoDragLayer?.setSeatContainerWidth(measuredHeight)
            }
        })
        // The order of adds sets the z-order: placeholders, then the StudyRoomLayer, then the
        // button and banner.
        addPlaceholderViews()
        addView(studyRoomLayer, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addOuterLayer()

        subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()

        release()
    }

    override fun onRoomInActive() {
        super.onRoomInActive()
        release()
    }

    /**
     * Called from both onDestroy and onRoomInActive; after this, the view is empty until initVideo
     * builds it again.
     */
    override fun release() {
        LPRxUtils.dispose(disposableOfFullSeat)
        LPRxUtils.dispose(disposableOfTimer)

        removeAllViews()
        videoDragLayer?.onDestroy()
        studyRoomLayer?.onDestroy()
    }

    override fun switchStudyRoomMode(roomMode: LPConstants.StudyRoomMode) {

        studyRoomMode = roomMode

        // The local name holds the negation of roomMode.isGalleryLayout, so the button and
        // placeholders show only in gallery layout.
        val isGalleryLayout = !roomMode.isGalleryLayout

        // In gallery layout the button is also hidden while the seats are full, matching the rule
        // in subscribe.
        imgBtn?.visibility = if (isGalleryLayout) GONE else if (isFullSeat) GONE else VISIBLE
        placeholderContainer?.visibility = if (isGalleryLayout) GONE else VISIBLE
        studyRoomLayer?.switchStudyRoomMode(roomMode)

        // The cast assumes the parent is a ConstraintLayout, and it mutates the existing params in
        // place.
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        if (roomMode.isGalleryLayout) {
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            // In gallery layout the bottom is anchored to the parent (id 0); otherwise it sits
            // above the sync container.
            layoutParams.bottomToBottom = 0

            setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_blackboard_color))
        } else {
            layoutParams.bottomToTop = R.id.activity_group_class_sync_container
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET

            setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_room_bg_color))
        }


        // Cancels any pending hide, so a quick second switch gets its own full 15 seconds.
        LPRxUtils.dispose(disposableOfTimer)

        when (roomMode) {
            LPConstants.StudyRoomMode.Discuss -> {
                val view = text
                if (view != null) {
                    view.visibility = VISIBLE
                    view.text = view.context.getString(R.string.bjysc_study_room_switch_tutor_tip)
                    startTimer()
                }

            }
            LPConstants.StudyRoomMode.SelfStudy -> {
                val view = text
                if (view != null) {
                    view.visibility = VISIBLE
                    view.text = view.context.getString(R.string.bjysc_study_room_switch_self_study_tip)
                    startTimer()
                }
            }
            else -> {
                val view = text
                if (view != null) {
                    view.visibility = GONE
                }
            }
        }
    }

    override fun switchLayoutMode(flag: Boolean) {

    }

    override fun getVideoDragLayer(): VideoDragLayer? {
        return videoDragLayer
    }

    /**
     * Hides the tip banner 15 seconds after a Discuss or SelfStudy switch; the result is delivered
     * on the main thread.
     */
    private fun startTimer() {
        disposableOfTimer = Observable.timer(15, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                //提示消失
                val view = text
                if (view != null) {
                    view.visibility = GONE
                }
            }
    }


    private fun subscribe() {
        // Each emission stores the full-seat flag and recomputes the button visibility from the
        // current mode.
        disposableOfFullSeat = router.getSubjectByKey<Boolean>(EventKey.NoteSelfActive).subscribe(Consumer<Boolean> { b ->
            isFullSeat = b
            val view = imgBtn
            if (view != null) {
                view.visibility = if (studyRoomMode.isGalleryLayout && !isFullSeat) VISIBLE else GONE
            }

        })

        // Each ranking list is sorted and ranked in place on the main thread, then re-emitted
        // through the StudyRankList subject.
        compositeDisposable.add(router.liveRoom.studyRoomVM.observableOfTimeRank
            .observeOn(AndroidSchedulers.mainThread())
            .map { list ->
                sortList(list)
                list
            }
            .subscribe { list -> router.getSubjectByKey<List<LPStudyUserStatus>>(EventKey.StudyRankList).onNext(list) })

    }

    /**
     * 按学习时长由大到小排序，时长相同的名次相同
     */
    private fun sortList(list: List<LPStudyUserStatus>?): List<LPStudyUserStatus>? {


        // A null or empty list is returned as-is, which keeps list[0] below from failing.
        if (list == null || list.isEmpty()) {
            return list
        }

        // The comparator puts longer durations first.
        Collections.sort(list, object : Comparator<LPStudyUserStatus> {
            override fun compare(o1: LPStudyUserStatus, o2: LPStudyUserStatus): Int {
                return (o2.duration - o1.duration).toInt()
            }

        })

        // Starts as the first element, so that element keeps rank 1.
        var lastBean = list[0]

        var i = 0

        for (bean in list) {
            // Each element first gets its 1-based position and then takes the rank of the last
            // distinct duration if it ties. For example, durations 50, 50, 30 get ranks 1, 1, 3.
            bean.rank = ++i + 0
            if (bean.duration == lastBean.duration) {
                bean.rank = lastBean.rank
            } else {
                lastBean = bean
            }
        }


        return list
    }

}
