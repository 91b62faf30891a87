/*
 * Both actions pass the user id unchanged to the speak queue of the router's room, so liveRoom
 * must already be set.
 */
package com.baijiayun.live.ui.pptpanel.handsuplist

import androidx.lifecycle.MutableLiveData
import com.baijiayun.live.ui.base.BaseViewModel
import com.baijiayun.live.ui.base.RouterViewModel
import com.baijiayun.livecore.models.imodels.IUserModel

/**
 * The raised hands of the room; a teacher lets a user speak or turns the hand down.
 */
class HandsUpViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    /**
     * The raised-hand users, held as LiveData that the list can observe.
     */
    val handsupList = MutableLiveData<List<IUserModel>>()

    fun agree(userId: String) {
        routerViewModel.liveRoom.speakQueueVM.agreeSpeakApply(userId)
    }

    fun disagree(userId: String) {
        routerViewModel.liveRoom.speakQueueVM.disagreeSpeakApply(userId)
    }

    override fun subscribe() {
    }
}
