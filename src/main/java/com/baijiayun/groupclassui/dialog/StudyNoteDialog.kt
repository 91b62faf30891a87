/*
 * Shows a fixed-size dialog with the title and content of a study room note and a confirm button
 * that closes it. The caller sets studyRoomNote before the view is created, and onViewCreated
 * copies it into the views once; a null note leaves the layout's own text in place. onStart styles
 * the window, and setWindowParams fixes its size and position.
 */
package com.baijiayun.groupclassui.dialog

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.livecore.models.LPStudyRoomNote
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

class StudyNoteDialog : BaseDialogFragment() {

    var studyRoomNote: LPStudyRoomNote? = null

    override fun getLayout() = R.layout.bjysc_dialog_study_note

    override fun initView(view: View) {
    }

    override fun onStart() {
        super.onStart()
        // An outside tap does not close the dialog; only the confirm button does. The rounded
        // window background is rebuilt on every start, and this needs the fragment to be attached
        // because context is force-unwrapped.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(DrawableBuilder().rectangle()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context!!, R.attr.base_theme_window_bg_color))
                .cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvConfirm)!!.background = DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadius(view.context.resources.getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<TextView>(R.id.tvContent)!!.letterSpacing = 0.05f
        }
        // Dismisses even after state has been saved, so a tap while the activity is stopping does
        // not throw.
        requireView().findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener { dismissAllowingStateLoss() }
        studyRoomNote?.let {
            requireView().findViewById<TextView>(R.id.tvTitle)!!.text = it.title
            requireView().findViewById<TextView>(R.id.tvContent)!!.text = it.content
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // The size is 500 by 340 dp converted to pixels, centered on screen.
        windowParams.width = DisplayUtils.dip2px(context, 500f)
        windowParams.height = DisplayUtils.dip2px(context, 340f)
        windowParams.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
