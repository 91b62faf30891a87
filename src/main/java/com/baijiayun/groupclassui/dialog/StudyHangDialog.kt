/*
 * Shows a hang screen with a running duration, and detaches the local microphone and camera when
 * it opens. A one-second interval timer updates the duration text until onDestroyView disposes it.
 * The dialog cannot be cancelled by outside taps or the back key, and its end button only calls
 * endHangListener, so closing it is up to the caller. setWindowParams sizes the window in
 * proportion to the screen height.
 */
package com.baijiayun.groupclassui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.groupclassui.global.EventCode
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.util.KUtils
import com.baijiayun.groupclassui.util.Utils
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.livecore.wrapper.LPRecorder
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class StudyHangDialog : BaseDialogFragment() {
    override fun getLayout(): Int {
        return R.layout.bjysc_dialog_study_hang
    }

    /**
     * When null, the attach checks in onViewCreated are skipped and the microphone and camera are
     * left as they are.
     */
    var router:IRouter? = null
    /**
     * Receives the dialog's root view; the dialog does not dismiss itself on this click.
     */
    var endHangListener: View.OnClickListener? = null
    private var standardTimer: Disposable? = null

    @SuppressLint("DefaultLocale")
    private fun startTimer(){
        // Disposing any earlier timer first keeps a single timer running if this is called again.
        LPRxUtils.dispose(standardTimer)

        // interval emits 0 at once and then 1, 2, … each second, so the text starts at zero and
        // counts the seconds since the view was created.
        standardTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { i: Long ->
                    requireView().findViewById<TextView>(R.id.tvHangDruation)!!.text = KUtils
                        .convertTime(i)
                }
    }

    override fun initView(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        LPRxUtils.dispose(standardTimer)
    }

    override fun onStart() {
        super.onStart()

        dialog?.setCanceledOnTouchOutside(false)
        // Together with the previous line, this leaves the end button as the only way to act on
        // the dialog.
        dialog?.setCancelable(false)
        with(view){
            this?.let {
                Utils.setRoundCorner(it,DisplayUtils.dip2px(it.context,4f))
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvEndHang)!!.let {
            it.background = DrawableBuilder().solidColor(ContextCompat.getColor(view.context,R.color.base_warning_color))
                .cornerRadius(view.context.resources
                    .getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build()
        }
        startTimer()

        // Turn off the local microphone and camera while hanging
        router?.let {
            // Each publish is sent only if that device is currently attached, so devices already
            // off get no event.
            if(it.liveRoom.getRecorder<LPRecorder>().isAudioAttached){
                it.getPublishSubjectByKey<Boolean>(EventCode.AttachAudio).onNext(false)
            }
            if(it.liveRoom.getRecorder<LPRecorder>().isVideoAttached){
                it.getPublishSubjectByKey<Boolean>(EventCode.AttachVideo).onNext(false)
            }
        }

        requireView().findViewById<TextView>(R.id.tvEndHang)!!.setOnClickListener{
            endHangListener?.onClick(view)
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Height is 300/376 of the screen height and width keeps a 440:300 ratio; a 752px tall
        // screen gives a height of 600 and a width of 880.
        windowParams.height = (DisplayUtils.getScreenHeightPixels(context) *300.0f /  376).toInt()
        windowParams.width = (windowParams.height * 440.0f /  300).toInt()
        windowParams.gravity = Gravity.CENTER
    }
}
