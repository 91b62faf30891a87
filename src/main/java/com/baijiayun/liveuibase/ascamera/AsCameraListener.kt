/*
 * Declares the operations for reconnecting to the room, showing and dismissing errors, and reading
 * or toggling the tech-support flag and the error suggestion text.
 */
package com.baijiayun.liveuibase.ascamera

import com.baijiayun.livecore.context.LPError

interface AsCameraListener {
    fun isReconnect(): Boolean

    fun reEnterRoom(isForceReconnect: Boolean, isUserTimeoutReconnect: Boolean)

    fun showError(e: LPError?)

    fun dismissErrorDlg()

    fun getShowTechSupport(): Boolean

    fun setShowTechSupport(isShow: Boolean)

    fun getErrorSuggestion(): String?
}
