/*
 * Shows a QR code for the string passed as the "url" argument, with a close button. onViewCreated
 * builds the square bitmap on an IO thread and posts it to the image view on the main thread. The
 * subscription is kept in qrCodeDispose so onDestroyView can stop it. onStart sets a rounded
 * themed background and blocks outside taps, and setWindowParams centers the window at a size from
 * dimension resources.
 */
package com.baijiayun.groupclassui.dialog

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.zxing.ZxingUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QRcodeDialog : BaseDialogFragment() {
    override fun getLayout(): Int {
        return R.layout.bjy_group_qrcode_dialog
    }

    /**
     * Holds the bitmap generation stream so onDestroyView can cancel it if the dialog closes
     * before the bitmap arrives.
     */
    private var qrCodeDispose: Disposable? = null
    override fun initView(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        LPRxUtils.dispose(qrCodeDispose)
    }

    override fun onStart() {
        super.onStart()

        dialog?.setCanceledOnTouchOutside(false)
        val background = DrawableBuilder().rectangle()
        dialog?.window?.setBackgroundDrawable(background
            .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                context!!, R.attr.base_theme_window_bg_color))
            .cornerRadius(DisplayUtils.dip2px(context!!, 4f))
            .build())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "url" argument no QR code is generated and the image keeps its layout content;
        // the close button still works.
        val url = arguments?.getString("url")
        url?.let {
            // Width and height are both this one dimension, so the generated bitmap is square.
            val size = view.resources.getDimensionPixelSize(R.dimen.base_ascamera_qrcode_size)
            // Generate the QR code off the main thread, then show it
            qrCodeDispose = Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
                val qrCode = ZxingUtils.generateQRCodeBitmap(it, size, size)
                // A null result emits nothing, so the image stays as it was; the stream never
                // completes, so only disposal ends it.
                if (qrCode != null)
                    emitter.onNext(qrCode)
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread; disposal in onDestroyView stops delivery once the
                    // view is destroyed.
                    requireView().findViewById<AppCompatImageView>(R.id.ivQRcode)!!
                        .setImageBitmap(it)
                }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivClose)!!.setOnClickListener {
            dismiss()
        }

        // imageTintList exists only from API 21, so older devices show the close icon untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<AppCompatImageView>(R.id.ivClose)!!.imageTintList =
                ColorStateList.valueOf(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context, R.attr.base_theme_bottom_menu_text_color))
        }

    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.width = resources
            .getDimensionPixelSize(R.dimen.base_zxing_qrcode_container_width)
        windowParams.height = resources
            .getDimensionPixelSize(R.dimen.base_zxing_qrcode_container_height)
        windowParams.gravity = Gravity.CENTER
    }
}
