package com.baijiayun.live.ui

import com.baijiayun.livecore.context.LiveRoom

/** A teacher or an assistant runs the room. */
fun isAdmin(liveRoom: LiveRoom): Boolean = liveRoom.isTeacherOrAssistant
