/*
 * Builds a popup menu that lets the user pick a study room mode: tutor, discuss or self study. The
 * constructor reads studyRoomVM through the router once. It adds a tutor row and a discuss row
 * only when the view model enables them, always adds a self study row, and stacks the rows
 * vertically in that order. The row matching the mode current at construction is highlighted, and
 * that highlight is not refreshed afterwards. Tapping a row passes the chosen mode to
 * itemClickListener only if it differs from the current mode, then dismisses the popup.
 */
package com.baijiayun.groupclassui.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.util.Utils
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

/**
 * 学习舱模式切换弹窗
 */
class StudyModeWindow(context: Context, val router: IRouter) : BaseAutoArrangePopupWindow(context) {

    /**
     * Callback that receives the mode the user picked; it is never invoked for the mode that is
     * already active.
     */
    interface OnItemClickListener {
        fun onItemClick(mode: LPConstants.StudyRoomMode)
    }

    /**
     * Optional receiver for mode picks, read at tap time; while it is null, tapping a row only
     * closes the popup.
     */
    var itemClickListener: OnItemClickListener? = null

    init {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        directionMode = 1

        container.background = DrawableBuilder()
            .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.base_common_bg_radius))
            .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10)).strokeWidth(1)
            .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
            .build()
        Utils.setRoundCorner(container, context.resources.getDimension(R.dimen.base_common_bg_radius))

        // Each of the three mode blocks below follows one pattern: add a row, wire its click, and,
        // if it is the current mode, tint the icon and text with the positive text color and fill
        // the row with the product color. For example, with mode Discuss only the discuss row is
        // highlighted.
        if (router.liveRoom.studyRoomVM.enableTutorMode()) {
            val tutorMode = context.getString(R.string.bjysc_study_room_mode_tutor)
            val tutorView = addViews(container, tutorMode, R.drawable.bjysc_ic_mode_tutor)
            tutorView.setOnClickListener {
                // The comparison uses the live mode at tap time, not the mode at construction, so
                // picking the already active mode just closes the popup without a callback.
                if (router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.Tutor) {
                    itemClickListener?.onItemClick(LPConstants.StudyRoomMode.Tutor)
                }
                dismiss()
            }
            if (router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.Tutor) {
                // The icon tint and text color are applied only on API 21 and above; older devices
                // still get the highlighted row background set below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tutorView.findViewById<AppCompatImageView>(R.id.ivMode)!!.imageTintList = ColorStateList.valueOf(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            context,
                            R.attr.base_theme_dialog_positive_text_color
                        )
                    )
                    tutorView.findViewById<TextView>(R.id.tvMode)!!.setTextColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            context,
                            R.attr.base_theme_dialog_positive_text_color
                        )
                    )
                }
                tutorView.setBackgroundColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_live_product_color
                    )
                )
            }
        }

        if (router.liveRoom.studyRoomVM.enableDiscussMode()) {
            val discussMode = context.getString(R.string.bjysc_study_room_mode_discuss)
            val discussView = addViews(container, discussMode, R.drawable.bjysc_ic_mode_discuss)
            discussView.setOnClickListener {
                if (router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.Discuss) {
                    itemClickListener?.onItemClick(LPConstants.StudyRoomMode.Discuss)
                }
                dismiss()
            }
            if (router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.Discuss) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    discussView.findViewById<AppCompatImageView>(R.id.ivMode)!!.imageTintList = ColorStateList.valueOf(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            context,
                            R.attr.base_theme_dialog_positive_text_color
                        )
                    )
                    discussView.findViewById<TextView>(R.id.tvMode)!!.setTextColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            context,
                            R.attr.base_theme_dialog_positive_text_color
                        )
                    )
                }
                discussView.setBackgroundColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_live_product_color
                    )
                )
            }
        }

        // The self study row has no enable check, so the menu always offers at least this entry.
        val studyMode = context.getString(R.string.bjysc_study_room_mode_study)
        val studyView = addViews(container, studyMode, R.drawable.bjysc_ic_mode_study)
        studyView.setOnClickListener {
            if (router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.SelfStudy) {
                itemClickListener?.onItemClick(LPConstants.StudyRoomMode.SelfStudy)
            }
            dismiss()
        }
        if (router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.SelfStudy) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                studyView.findViewById<AppCompatImageView>(R.id.ivMode)!!.imageTintList = ColorStateList.valueOf(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_dialog_positive_text_color
                    )
                )
                studyView.findViewById<TextView>(R.id.tvMode)!!.setTextColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_dialog_positive_text_color
                    )
                )
            }
            studyView.setBackgroundColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context,
                    R.attr.base_theme_live_product_color
                )
            )
        }
        // Called after all rows are appended, so the container handed over is complete.
        createView(container, false)
    }

    /**
     * Inflates one row from the shared item layout, sets its icon and label, and appends it to the
     * container. When showLine is true, which it is for every call here, a 1 dp divider in the
     * divider color follows the row, so the last row also gets one. Returns the row itself so
     * callers can attach click handling and a highlight.
     */
    private fun addViews(container: LinearLayout, mode: String, modeIcon: Int, showLine: Boolean = true): View {
        val itemView = View.inflate(context, R.layout.bjysc_window_study_mode, null)
        itemView.findViewById<AppCompatImageView>(R.id.ivMode)!!.setImageResource(modeIcon)
        itemView.findViewById<TextView>(R.id.tvMode)!!.text = mode
        container.addView(itemView)
        if (showLine) {
            val lineView = TextView(context)
            lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.base_divider_line))
            container.addView(
                lineView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(context, 1f)
                )
            )
        }
        return itemView
    }

    override fun show(view: View) {
        // Anchors the popup to view with direction value 1, the same value assigned to
        // directionMode in init.
        showWithViewOfDirection(view, 1)
    }

    override fun initViewDataHashMap() {
    }
}
