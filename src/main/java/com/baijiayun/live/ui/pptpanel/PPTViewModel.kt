/*
 * Menu state and the start-class action for the document panel; both room calls reach the room
 * through the shared router, whose liveRoom must be set first.
 */
package com.baijiayun.live.ui.pptpanel

import androidx.lifecycle.MutableLiveData
import com.baijiayun.live.ui.base.BaseViewModel
import com.baijiayun.live.ui.base.RouterViewModel
import com.baijiayun.live.ui.isAdmin
import com.baijiayun.livecore.models.imodels.IUserModel

/**
 * State of the document panel's menu: the raised hands (and whether they were seen) and whether
 * this user may start the class.
 */
class PPTViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    val handsupList = MutableLiveData<List<IUserModel>>()
    val hasRead = MutableLiveData<Boolean>()

    /**
     * True for a teacher or an assistant, as isAdmin decides.
     */
    fun canStartClass(): Boolean = isAdmin(routerViewModel.liveRoom)

    fun startClass() {
        routerViewModel.liveRoom.requestClassStart()
    }

    override fun subscribe() {
    }
}
