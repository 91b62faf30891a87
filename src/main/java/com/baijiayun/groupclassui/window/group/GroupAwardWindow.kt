/*
 * Shows a group's award count in a window, and a tap toggles a detail panel with the group's name,
 * colour, member count, award count and rank. The panel, contentView, is added to the window
 * view's own parent, not into the window, and sits beside the window at one of four corners.
 * onRoomStatusChange(true) must run first to capture that parent and inflate the panel. When the
 * panel opens, its corner is chosen from the window's distance to the parent's edges. While the
 * window is dragged, onWindowMove flips the corner near an edge and moves the panel along.
 */
package com.baijiayun.groupclassui.window.group

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baijiahulian.common.cropperv2.uikit.CircleColorView
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.model.GroupAwardInfoModel
import com.baijiayun.groupclassui.window.BaseWindow
import com.baijiayun.livecore.models.LPGroupItem
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

class GroupAwardWindow(context: Context) : BaseWindow(context) {

    /**
     * The sign gives top (positive) or bottom (negative) and the magnitude gives left (1) or right
     * (2). Negating therefore swaps top and bottom, and multiplying or dividing by 2 swaps left
     * and right; for example, LEFT_BOTTOM * 2 is RIGHT_BOTTOM.
     */
    private val LEFT_TOP = 1
    private val RIGHT_TOP = 2
    private val LEFT_BOTTOM = -1
    private val RIGHT_BOTTOM = -2

    private var contentView: View? = null
    private var parentView: ViewGroup? = null
    private var groupPopupState = LEFT_TOP
    init {
        allowTouch = true

        /*
        * 单击展示组奖状信息
        * */
        onSingleTapListener = object : OnSingleTapListener {
            override fun onSingleTapUp(event: MotionEvent) {
                if (isShowInfoWindow()) {
                    parentView?.removeView(contentView)
                } else {
                    showGroupInfoPopupWindow()
                }
            }
        }

        /*
        * 组奖状信息布局跟随拖动下的小组奖状移动
        * */
        onWindowRepositionListener = object : OnWindowRepositionListener {
            override fun onWindowMove(x: Int, y: Int) {
                if (!isShowInfoWindow())
                    return
                val parent = view.parent
                if (parent !is ViewGroup) return
                val contentWidth = context.resources.getDimensionPixelSize(R.dimen.bjysc_award_info_width)
                val contentHeight = context.resources.getDimensionPixelSize(R.dimen.bjysc_award_info_height)
                val left = view.left
                val top = view.top
                val right = view.right
                // Top states hang the panel down from the window's top edge; when it would reach
                // the parent's bottom, negation switches to the matching bottom state.
                if (top + contentHeight >= parent.measuredHeight && isStateTop()) {
                    groupPopupState = -groupPopupState
                }
                // A bottom state puts the panel's top at top + window height - contentHeight, so
                // it flips back when that is 0 or less. Example: contentHeight 300, window height
                // 100 and top 150 give 150 <= 200, so the panel returns to top.
                if (top <= contentHeight - view.measuredHeight && !isStateTop()) {
                    groupPopupState = -groupPopupState
                }
                // Dividing by 2 turns 2 into 1 and -2 into -1, moving a right-side panel to the
                // left before it crosses the parent's right edge.
                if (right + contentWidth >= parent.measuredWidth && !isStateLeft()) {
                    groupPopupState /= 2
                }
                // Left states start the panel at view.left - contentWidth, so once that is 0 or
                // less, doubling moves it to the right side.
                if (left <= contentWidth && isStateLeft()) {
                    groupPopupState *= 2
                }
                val layoutParams = contentView?.layoutParams
                if (layoutParams !is FrameLayout.LayoutParams) return
                // Left states end the panel at the window's left edge, and right states start it
                // at the window's right edge; top states align top edges, and bottom states align
                // bottom edges.
                when (groupPopupState) {
                    LEFT_TOP -> {
                        layoutParams.topMargin = view.top
                        layoutParams.leftMargin = view.left - contentWidth
                    }
                    LEFT_BOTTOM -> {
                        layoutParams.topMargin = view.bottom - contentHeight
                        layoutParams.leftMargin = view.left - contentWidth
                    }
                    RIGHT_TOP -> {
                        layoutParams.topMargin = view.top
                        layoutParams.leftMargin = view.right
                    }
                    RIGHT_BOTTOM -> {
                        layoutParams.topMargin = view.bottom - contentHeight
                        layoutParams.leftMargin = view.right
                    }
                }
            }

            override fun OnWindowScale(scaleX: Int, scaleY: Int) {
            }
        }
    }

    /**
     * 获取奖状信息
     */
    private fun getGroupAwardInfoModel(): GroupAwardInfoModel {
        // Names and member counts come from onlineUserVM.groupMap, and awards come from
        // toolBoxVM.awardGroupMap, using 0 when the group has no entry there.
        val awardInfoModel = GroupAwardInfoModel()
        val groupId = iRouter.liveRoom.groupId
        // The current group must be in groupMap; a missing entry is null, and the cast to non-null
        // LPGroupItem throws.
        val groupItem = iRouter.liveRoom.onlineUserVM.groupMap[groupId] as LPGroupItem
        val myGroupAwardCount = iRouter.liveRoom.toolBoxVM.awardGroupMap[groupId] ?: 0
        awardInfoModel.groupId = groupId
        awardInfoModel.groupName = groupItem.groupItemModel.name
        awardInfoModel.groupCount = groupItem.count
        awardInfoModel.groupAwardCount = myGroupAwardCount
        try {
            awardInfoModel.groupColor = Color.parseColor(groupItem.groupItemModel.color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        awardInfoModel.groupRank = getGroupRank(groupId)
        return awardInfoModel
    }

    /**
     * 获取该组名次
     */
    private fun getGroupRank(groupId: Int): Int {
        // Tied counts share a rank, and the next rank skips the tied places. Counts 5, 3, 3, 1
        // give ranks 1, 2, 2, 4, because adding same + 1 jumps past both groups at 3.
        val map = iRouter.liveRoom.toolBoxVM.awardGroupMap
        val list = ArrayList<LPGroupItem>()
        for (key in map.keys) {
            val item = LPGroupItem(key)
            item.count = map[key] ?: throw NullPointerException()
            list.add(item)
        }
        list.sortWith { o1, o2 -> o2.count - o1.count }
        var rank = 0
        var same = 0
        var lastCount = -1
        for (groupItem in list) {
            if (groupItem.count == lastCount) {
                same++
            } else {
                rank += (same + 1)
                same = 0
                lastCount = groupItem.count
            }
            // If groupId is not in the map, the loop runs to the end and returns the last rank
            // reached; an empty map returns 0.
            if (groupItem.id == groupId) {
                break
            }
        }
        return rank
    }

    /**
     * 判断组奖状明细窗口是否显示
     */
    private fun isShowInfoWindow(): Boolean {
        return parentView == null || parentView?.indexOfChild(contentView) != -1
    }

    /**
     * 判断当前组信息是否在左边
     */
    private fun isStateLeft(): Boolean {
        return groupPopupState == LEFT_TOP || groupPopupState == LEFT_BOTTOM
    }

    /**
     * 判断当前组信息是否在上边
     */
    private fun isStateTop(): Boolean {
        return groupPopupState == LEFT_TOP || groupPopupState == RIGHT_TOP
    }

    /**
     * 显示组信息内容
     */
    private fun setGroupAwardContent(model: GroupAwardInfoModel?) {
        // Before the room is active there is no panel, so nothing is filled. With a null model,
        // member count and rank fall back to 0 and 1.
        contentView?.let {
            val tvGroupName = it.findViewById<TextView>(R.id.tv_group_name)!!
            val viewGroupColor = it.findViewById<CircleColorView>(R.id.view_group_color)!!
            val tvGroupAwardCount = it.findViewById<TextView>(R.id.tv_group_award_count)!!
            val tvGroupMemberCount = it.findViewById<TextView>(R.id.tv_group_count)!!
            val tvGroupRank = it.findViewById<TextView>(R.id.tv_group_rank)!!
            tvGroupName.text = model?.groupName
            model?.let { m ->
                viewGroupColor.setColor(m.groupColor)
            }
            tvGroupAwardCount.text = model?.groupAwardCount.toString()
            tvGroupMemberCount.text = context.getString(R.string.bjysc_group_count, model?.groupCount ?: 0)
            tvGroupRank.text = context.getString(R.string.bjysc_group_rank, model?.groupRank ?: 1)
        }
    }

    /**
     * 展示组信息
     */
    private fun showGroupInfoPopupWindow() {
        val measuredWidth = context.resources.getDimensionPixelSize(R.dimen.bjysc_award_info_width)
        val measuredHeight = context.resources.getDimensionPixelSize(R.dimen.bjysc_award_info_height)
        val right = view.findViewById<ImageView>(R.id.ivAward)!!.right
        val top = view.findViewById<ImageView>(R.id.ivAward)!!.top
        val parent = parentView
        if (parent !is ViewGroup)
            return
        val atBottom = top + measuredHeight >= (parent as ViewGroup).measuredHeight
        val atRight = right + measuredWidth >= parent.measuredWidth
        val layoutParams = FrameLayout.LayoutParams(measuredWidth, measuredHeight)
        // The default is right of the window with tops aligned; the panel moves left when it would
        // reach the parent's right edge and aligns bottoms near the bottom edge. Example: parent
        // width 1000, panel 300 and right 800 give 1100 >= 1000, so it goes left.
        when {
            atBottom && atRight -> {
                groupPopupState = LEFT_BOTTOM
                layoutParams.topMargin = view.bottom - measuredHeight
                layoutParams.leftMargin = view.left - measuredWidth
            }
            atBottom -> {
                groupPopupState = RIGHT_BOTTOM
                layoutParams.topMargin = view.bottom - measuredHeight
                layoutParams.leftMargin = view.right
            }
            atRight -> {
                groupPopupState = LEFT_TOP
                layoutParams.topMargin = view.top
                layoutParams.leftMargin = view.left - measuredWidth
            }
            else -> {
                groupPopupState = RIGHT_TOP
                layoutParams.topMargin = view.top
                layoutParams.leftMargin = view.right
            }
        }
        // The tap handler calls this only when the panel is not shown; Android throws
        // IllegalStateException when adding a view that already has a parent.
        parent.addView(contentView, layoutParams)
        setGroupAwardContent(getGroupAwardInfoModel())
    }

    /**
     * 移除数据详情浮窗
     */
    fun dismissInfoWindow() {
        if (isShowInfoWindow()) {
            parentView?.removeView(contentView)
        }
    }

    override fun onCreateView(context: Context?): View {
        return View.inflate(context, R.layout.bjy_window_group_award, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissInfoWindow()
    }

    override fun onRoomStatusChange(active: Boolean): Boolean {
        if (active) {
            // The view must be attached by now; otherwise parentView keeps its earlier value, null
            // at first, and showing returns early.
            val parent = view.parent
            if (parent is ViewGroup)
                parentView = parent
            contentView = View.inflate(context, R.layout.bjy_layout_award_group_info, null)
            contentView?.background =
                    DrawableBuilder().cornerRadius(DisplayUtils.dip2px(context, 4f))
                            .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)).build()
        }
        return super.onRoomStatusChange(active)
    }

    /**
     * Updates the badge on the window itself; the panel's copy changes only through
     * updateGroupAwardContent, which reloads only while the panel is shown.
     */
    fun setGroupAwardCount(count: Int) {
        view.findViewById<TextView>(R.id.tvAwardCount)!!.text = count.toString()
    }

    fun updateGroupAwardContent() {
        if (isShowInfoWindow()) {
            val awardInfoModel = getGroupAwardInfoModel()
            setGroupAwardContent(awardInfoModel)
        }
    }
}
