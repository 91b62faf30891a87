/*
 * Shows a confirmation dialog with a main message, a check box that carries the secondary text,
 * and negative and positive buttons. The caller sets the public properties before the view is
 * created, and onViewCreated copies each one onto its view only when it differs from its default;
 * otherwise the layout's own text, color or background stays. Either button first calls its
 * listener and then dismisses the dialog. onStart applies a themed rounded, stroked window
 * background, and setWindowParams fixes a centered size from dimension resources.
 */
package com.baijiayun.groupclassui.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.groupclassui.widget.StateTextView
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

class NoteDialog : BaseDialogFragment() {
    override fun getLayout(): Int {
        return R.layout.bjysc_dialog_note
    }
    /**
     * checked is null when the negative button calls it and holds the check box state when the
     * positive button calls it.
     */
    interface OnClickListener {
        fun onClick(dialog: NoteDialog,checked:Boolean? = null)
    }

    /**
     * Listeners are read at click time, so they can be set or replaced up to the click; when null,
     * the click only dismisses the dialog.
     */
    var onNegativeClickListener: OnClickListener? = null
    var onPositiveClickListener: OnClickListener? = null

    var negativeBackgroundDrawable: Drawable? = null
    var positiveBackgroundDrawable: Drawable? = null

    /**
     * A value of 0 means keep the layout's color, so fully transparent black can never be applied
     * through these fields.
     */
    var negativeTextColor: Int = 0
    var positiveTextColor: Int = 0

    var hideCheckBox = false
    var hideNegativeButton = false

    var mainTextColor: Int = 0
    var assistantTextColor: Int = 0

    /**
     * An empty string means keep the layout's text; these fields are read only in onViewCreated,
     * so changes made after the view exists are not shown.
     */
    var mainText: String = ""
    var assistantText: String = ""
    var negativeText: String = ""
    var positiveText: String = ""

    override fun onStart() {
        super.onStart()
        // Taps outside the dialog do not close it; the buttons are the way out, though nothing
        // here blocks the back key.
        dialog?.setCanceledOnTouchOutside(false)
        // The background is rebuilt on every onStart from the theme's window color, the common
        // corner radius and a 1dp stroke.
        val background = DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context!!.resources
                        .getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context!!, 1f))
                .strokeColor(ContextCompat.getColor(context!!,R.color.bjysc_bg_stroke_10))
                .build()

        dialog?.window?.setBackgroundDrawable(background)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<StateTextView>(R.id.tvNegative)!!.setOnClickListener {
            onNegativeClickListener?.onClick(this)
            // dismissAllowingStateLoss lets the click close the dialog even if the fragment state
            // was already saved, where dismiss would throw.
            dismissAllowingStateLoss()
        }
        requireView().findViewById<StateTextView>(R.id.tvPositive)!!.setOnClickListener {
            // The check box state is read at the moment of the click, and is still reported when
            // hideCheckBox is set.
            onPositiveClickListener?.onClick(this,requireView().findViewById<CheckBox>(R.id.checkbox)!!.isChecked)
            dismissAllowingStateLoss()
        }
        if (!TextUtils.isEmpty(negativeText)){
            requireView().findViewById<StateTextView>(R.id.tvNegative)!!.text = negativeText
        }
        if (!TextUtils.isEmpty(positiveText)){
            requireView().findViewById<StateTextView>(R.id.tvPositive)!!.text = positiveText
        }
        if(negativeTextColor != 0){
            requireView().findViewById<StateTextView>(R.id.tvNegative)!!.setTextColor(negativeTextColor)
        }
        if(positiveTextColor != 0){
            requireView().findViewById<StateTextView>(R.id.tvPositive)!!.setTextColor(positiveTextColor)
        }

        // Hiding the check box only removes its button; its text stays visible
        if(hideCheckBox){
            requireView().findViewById<CheckBox>(R.id.checkbox)!!.buttonDrawable = null
        }
        if(hideNegativeButton){
            // GONE also frees the button's layout space, unlike INVISIBLE.
            requireView().findViewById<StateTextView>(R.id.tvNegative)!!.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(mainText)){
            requireView().findViewById<TextView>(R.id.tvMainText)!!.text = mainText
        }
        if (!TextUtils.isEmpty(assistantText)){
            requireView().findViewById<CheckBox>(R.id.checkbox)!!.text = assistantText
        }

        if (mainTextColor != 0){
            requireView().findViewById<TextView>(R.id.tvMainText)!!.setTextColor(mainTextColor)
        }
        if (assistantTextColor != 0){
            requireView().findViewById<CheckBox>(R.id.checkbox)!!.setTextColor(assistantTextColor)
        }
        if(positiveBackgroundDrawable != null){
            requireView().findViewById<StateTextView>(R.id.tvPositive)!!.background = positiveBackgroundDrawable
        }
        if(negativeBackgroundDrawable != null){
            requireView().findViewById<StateTextView>(R.id.tvNegative)!!.background = negativeBackgroundDrawable
        }

    }
    override fun initView(view: View) {

    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Width and height both come from shared dialog dimensions, so every NoteDialog has the
        // same size whatever its text length.
        windowParams.width = context!!.resources
            .getDimensionPixelSize(R.dimen.base_common_dialog_container_width)
        windowParams.height = context!!.resources
            .getDimensionPixelSize(R.dimen.base_common_dialog_container_height)
        windowParams.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
