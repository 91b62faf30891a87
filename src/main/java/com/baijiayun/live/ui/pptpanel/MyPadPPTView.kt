package com.baijiayun.live.ui.pptpanel

import android.content.Context
import com.baijiayun.live.ui.base.RouterViewModel
import com.baijiayun.livecore.ppt.PPTView

/**
 * The pad room's document view; its H5 document authorisation dialog asks the room through the
 * router's room.
 */
class MyPadPPTView(context: Context, val routerViewModel: RouterViewModel) : PPTView(context)
