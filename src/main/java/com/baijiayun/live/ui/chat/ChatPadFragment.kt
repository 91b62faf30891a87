/*
 * Formatting helpers for one chat row, each reading only the message it is given.
 */
package com.baijiayun.live.ui.chat

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.baijiayun.live.ui.R
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.livecore.utils.CommonUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The pad room's chat list; a row shows its sender's name, role and client, and the time sent.
 */
class ChatPadFragment : Fragment() {
    /**
     * A new formatter is built on each call and uses the 24-hour clock, so a message sent at 9:05
     * pm shows 21:05.
     */
    fun getMessageTime(message: IMessageModel): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.time)

    /** No client icon ships with the pad chat. */
    fun getClientTypeRes(message: IMessageModel): Drawable? = null

    /**
     * Teacher gets a fixed label and assistant a string resource, which needs an attached
     * fragment; any other user type gets an empty string.
     */
    fun getRoleFromMessage(message: IMessageModel): String = when (message.from.type) {
        LPConstants.LPUserType.Teacher -> "老师"
        LPConstants.LPUserType.Assistant -> getString(R.string.bjysc_role_assistant)
        else -> ""
    }

    fun getNameFromMessage(message: IMessageModel): String = CommonUtils.getEncodePhoneNumber(message.from.name)
}
