/*
 * Contract for the online user list: a stream of the list, a stream of the count, lookups by
 * position or id, and destroy to release it.
 */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.bean.models.imodels.IUserModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * 在线用户的ViewModel
 */
public interface OnlineUserVM {
    Observable<List<IUserModel>> getObservableOfOnlineUser();

    Observable<Integer> getPublishSubjectUserCount();

    IUserModel getUser(int pos);

    IUserModel getUserById(String userId);

    int getUserCount();

    void destroy();
}
