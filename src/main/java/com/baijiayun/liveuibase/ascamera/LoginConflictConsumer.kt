/*
 * Handles a login-conflict event by releasing the activity first. It then passes the conflict's
 * end type to the static conflict listener on AsCameraActivity, whose exit and cancel callbacks
 * both finish the activity. If no listener is set, it finishes the activity at once.
 */
package com.baijiayun.liveuibase.ascamera

import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.ILoginConflictModel
import com.baijiayun.liveuibase.LiveCameraWithUI

import io.reactivex.functions.Consumer

internal class LoginConflictConsumer(private val activity: AsCameraActivity, private val liveRoom: LiveRoom) : Consumer<ILoginConflictModel> {

    override fun accept(iLoginConflictModel: ILoginConflictModel?) {
        activity.release()
        if (AsCameraActivity.enterRoomConflictListener != null) {
            // The model is read only when a listener is registered, and then a null model throws
            // here.
            AsCameraActivity.enterRoomConflictListener!!.onConflict(activity, iLoginConflictModel!!.conflictEndType, object : LiveCameraWithUI.LPRoomExitCallback {
                override fun exit() {
                    activity.finish()
                }

                override fun cancel() {
                    activity.finish()
                }
            })
        } else {
            activity.finish()
        }
    }
}
