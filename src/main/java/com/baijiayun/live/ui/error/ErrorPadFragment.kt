/*
 * Both actions act on the hosting activity; retry needs that activity to implement
 * AsCameraListener.
 */
package com.baijiayun.live.ui.error

import androidx.fragment.app.Fragment
import com.baijiayun.liveuibase.ascamera.AsCameraListener

/**
 * The pad room's error page: back leaves the room, retry enters it again unless the error only
 * closes it.
 */
class ErrorPadFragment(private val errorModel: ErrorFragmentModel = ErrorFragmentModel()) : Fragment() {
    fun onBack() {
        activity?.finish()
    }

    fun retry() {
        val listener = activity as? AsCameraListener
        // With no listener host, or with a finish-only error, retry just closes the activity.
        if (listener == null || errorModel.showFinish()) {
            onBack()
            return
        }
        listener.dismissErrorDlg()
        listener.reEnterRoom(false, false)
    }

    /**
     * False whenever the host is missing or is not a listener.
     */
    fun showTechSupport(): Boolean = (activity as? AsCameraListener)?.getShowTechSupport() == true
}
