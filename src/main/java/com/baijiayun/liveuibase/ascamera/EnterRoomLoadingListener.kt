/*
 * Reacts to the outcome of room-entry loading. On both error and completion it first hides the
 * loading window's view through the activity. It then shows the error or reports a successful
 * entry. Step progress is ignored.
 */
package com.baijiayun.liveuibase.ascamera

import com.baijiayun.livecore.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.loading.LoadingWindow
import com.baijiayun.liveuibase.loading.OnLoadingCompleteListener

internal class EnterRoomLoadingListener(private val loadingWindow: LoadingWindow, private val activity : AsCameraActivity, private val liveRoom: LiveRoom) : OnLoadingCompleteListener {

    override fun onLoadingError(e: LPError?) {
        activity.hideLoading(loadingWindow.view)
        activity.showError(e)
    }

    override fun onLoadingComplete() {
        activity.hideLoading(loadingWindow.view)
        activity.enterRoomSuccess()
    }

    override fun onLoadingSteps(index: Int, max: Int) {}
}
