/*
 * Places study-room seat videos on top of SeatLayer in one of two arrangements picked by the
 * study-room mode: a single centered row (board layout) or a grid sized by maxSpeakers (gallery
 * layout). switchStudyRoomMode sets the mode, adds or removes the teacher placeholder and switches
 * the parent's layout mode. onMeasure and onLayout then read studyRoomMode, hasPlaceHolder and
 * mSpeakVideos to size and place the children. Adding and removing videos posts NoteSelfActive on
 * the router, and each layout pass posts RepositionVideoMenu. When the current user's seat request
 * is denied, a NoteDialog explains it in place of the parent's handling.
 */
package com.baijiayun.groupclassui.layer

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.container.VideoContainerListener
import com.baijiayun.groupclassui.dialog.NoteDialog
import com.baijiayun.groupclassui.dialog.QRcodeDialog
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.util.LayoutUtils
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel
import kotlin.math.ceil

class StudyRoomLayer : SeatLayer {
    /**
     * Last denial dialog, kept so a new denial can replace it and onDestroy can dismiss it.
     */
    private var noteDialog: NoteDialog? = null

    var lisenter: VideoContainerListener? = null


    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    override fun handsAutoAttachAudio(): Boolean {
        //自习室关闭音视频时不自动连麦
        return router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.SelfStudy
    }

    override fun autoOnStage(): Boolean {
        // Always false, so this layer never puts users on stage automatically.
        return false
    }

    // 仅在辅导模式下显示老师占位
    override fun showTeacherPlaceholder(): Boolean {
        return super.showTeacherPlaceholder() && router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.Tutor
    }

    /**
     * True only if some speak-list entry belongs to a Teacher; a null or empty list gives false.
     */
    private fun hasTeacherSpeaker(): Boolean {
        if (mSpeakList.isNullOrEmpty()) {
            return false
        }

        for (model in mSpeakList) {
            if (model.user.type == LPConstants.LPUserType.Teacher) {
                return true
            }
        }

        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        noteDialog?.dismiss()
    }

    override fun addVideo(iMediaModel: IMediaModel, playImmediately: Boolean) {
        super.addVideo(iMediaModel, playImmediately)
        // Posts true when the added video is the current user's, matched by user number, or when
        // speaking videos now fill maxSpeakers; with maxSpeakers 6, the sixth video triggers it.
        if (TextUtils.equals(iMediaModel.user.number, mLiveRoom.currentUser.number) || mSpeakVideos.size >= maxSpeakers) {
            router.getSubjectByKey<Any>(EventKey.NoteSelfActive).onNext(true)
        }
    }

    override fun removeVideo(iMediaModel: IMediaModel) {
        super.removeVideo(iMediaModel)
        // Posts false only when a seat is free and no speaking video is keyed by the current
        // user's id; both checks run after super has removed the video.
        if (mSpeakVideos.size < maxSpeakers && !mSpeakVideos.containsKey(mLiveRoom.currentUser.userId)) {
            router.getSubjectByKey<Any>(EventKey.NoteSelfActive).onNext(false)
        }
    }

    fun switchStudyRoomMode(roomMode: LPConstants.StudyRoomMode) {
        this.studyRoomMode = roomMode
        // Gallery layout never shows the placeholder. Board layout adds it only while no teacher
        // is speaking, and when a teacher is speaking nothing is added or removed.
        if (studyRoomMode.isGalleryLayout()) {
            removeEmptyView()
        } else if (!hasTeacherSpeaker()) {
            addEmptyView()
        }
        // Board layout is requested exactly when the mode is not a gallery one, matching
        // isBoardLayout.
        switchLayoutMode(!(roomMode.isGalleryLayout()))
    }

    override fun isBoardLayout(): Boolean {
        return !(studyRoomMode.isGalleryLayout())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val originWidth = MeasureSpec.getSize(widthMeasureSpec)
        val originHeight = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(originWidth, originHeight)

        // With no seats the view keeps its own size but leaves its children unmeasured.
        if (maxSpeakers <= 0) {
            return
        }

        var childrenWidth = 0
        var childrenHeight = originHeight
        var childCount = mSpeakVideos.size

        if (!studyRoomMode.isGalleryLayout()) {
            // 讲台模式处理，等宽
            val aspectRatio: Float
            val videoCount: Int
            // 占位数量
            val placeholderCount = if (hasPlaceHolder) 1 else 0

            // Tile shape follows the configured video height: below 720 the row uses 4:3 tiles and
            // fits up to 7 before shrinking, while 720 or more uses 16:9 and fits 6. Without a
            // configured resolution, the 720 height is used.
            val videoHeight = if (mLiveRoom.partnerConfig.smallCourseResolution != null) {
                mLiveRoom.partnerConfig.smallCourseResolution.height
            } else {
                LPConstants.LPResolutionType._720.getResolutionHeight()
            }
            // 区分不同尺寸处理
            when {
                videoHeight < 720 -> {
                    aspectRatio = 4.0f / 3
                    videoCount = 7
                }
                // 720 包含 720 以上
                else -> {
                    aspectRatio = 16.0f / 9
                    videoCount = 6
                }
            }

            // Example: a height of 180 at 16:9 gives 320-pixel tiles while the count fits; 8 tiles
            // in a 1200-pixel-wide view exceed 6, so each gets 1200 / 8 = 150.
            childrenWidth = if (placeholderCount + childCount <= videoCount) {
                // 根据高度、比例 计算出宽度
                (originHeight * aspectRatio).toInt()
            } else {
                // 用满计算宽度
                val count = placeholderCount + childCount
                originWidth / count
            }
            // 占位也需要测量
            childCount += placeholderCount
        } else {
            // 均分处理
            // 按照可 空格 的个数来均分
            childrenWidth = originWidth / LayoutUtils.getMaxNumPerLine(maxSpeakers)
            // 按照可 行 的数量来计算高度
            childrenHeight = originHeight / LayoutUtils.getLineCount(maxSpeakers)
        }

        // Children are forced to exactly the computed size; in gallery mode only mSpeakVideos.size
        // children are measured, so the placeholder is not counted there.
        val wms = MeasureSpec.makeMeasureSpec(childrenWidth, MeasureSpec.EXACTLY)
        val hms = MeasureSpec.makeMeasureSpec(childrenHeight, MeasureSpec.EXACTLY)

        for (i in 0 until childCount) {
            getChildAt(i).measure(wms, hms)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = l
        var top = t
        var right = r
        var bottom = b
        // 占位数量
        val placeholderCount = if (hasPlaceHolder) 1 else 0
        val childCount = mSpeakVideos.size + placeholderCount

        // All board children share one measured width, so half the leftover space centers the row:
        // 3 tiles of 320 in 1200 pixels give space 120 and lefts of 120, 440 and 760.
        if (!studyRoomMode.isGalleryLayout()) {
            var positionIndex = 0
            for (i in 0 until childCount) {
                val v = getChildAt(i)

                //计算左侧留白，使子view居中显示
                val space = (measuredWidth - v.measuredWidth * childCount) / 2

                left = v.measuredWidth * positionIndex + space
                right = left + v.measuredWidth
                //讲台模式 上下不变
                top = t
                bottom = b
                v.layout(left, top, right, bottom)
                positionIndex += 1
            }
        } else {
            // 均分处理
            for (i in 0 until childCount) {
                val v = getChildAt(i)

                // 按照可 空格 的个数来均分
                val averageNum = LayoutUtils.getMaxNumPerLine(maxSpeakers)
                // Rows and centering follow maxSpeakers, not the number of videos present. With 5
                // seats and 3 per line, rows hold 3 and 2 seats, and seat index 3 starts row 1.
                // That short row is shifted right by (3 − 2) × singleViewWidth / 2, which is half
                // a tile.
                val rowIndex = i / averageNum

                // 按照可 行 的数量来计算高度
                val averageHeight = (measuredHeight / ceil(maxSpeakers / averageNum.toDouble())).toInt()

                top = t + rowIndex * averageHeight
                // 前x-1排，高度要各个减少1，
                bottom = top + averageHeight - if ((rowIndex + 1) * averageNum >= maxSpeakers) 0 else 1
                // 子view宽度
                val singleViewWidth = measuredWidth / averageNum

                // 开始位置
                val startIndex = averageNum * rowIndex

                // 计算 居中偏移
                val xOffset = (averageNum - Math.min(maxSpeakers - startIndex, averageNum)) * singleViewWidth / 2


                // 非每行最后一个，宽度减少1
                left = xOffset + (i - startIndex) * singleViewWidth
                // (i + 1) / averageNum differs from rowIndex only in a row's last column: with 3
                // per line, i = 2 gives 1 ≠ 0 and keeps full width, while i = 0 and 1 lose a
                // pixel.
                right = left + singleViewWidth - if ((i + 1) / averageNum != rowIndex) 0 else 1

                v.layout(left, top, right, bottom)
            }
        }

        // 重新定位菜单
        router.getSubjectByKey<Any>(EventKey.RepositionVideoMenu).onNext(0)
    }

    /**
     * For the current user the parent's handling is skipped entirely. A NoteDialog is shown only
     * when the context is a FragmentActivity; otherwise nothing happens.
     */
    override fun onActiveUserDeny(lpResRoomUserInModel: LPResRoomUserInModel) {
        // 非当前用户 走父类的
        if (!TextUtils.equals(router.liveRoom.currentUser.userId, lpResRoomUserInModel.user.userId)) {
            super.onActiveUserDeny(lpResRoomUserInModel)
            return
        }
        val activity = context
        if (activity is FragmentActivity) {
            // 手动关闭之前的对话框
            noteDialog?.let {
                // The isAdded check skips a previous dialog that is no longer attached; the field
                // is then overwritten either way.
                if (it.isAdded) {
                    it.dismissAllowingStateLoss()
                }
            }
            noteDialog = NoteDialog().apply {
                mainText = activity.getString(R.string.bjysc_study_room_grab_seat_fail_main_tip)
                assistantText = activity.getString(R.string.bjysc_study_room_grab_seat_fail_assistant_tip)
                // The checkbox and the negative button are hidden, so the dialog centers on the
                // two tip texts.
                hideCheckBox = true
                hideNegativeButton = true
                show(activity.supportFragmentManager, QRcodeDialog::class.java.simpleName)
            }
        }
    }
}
