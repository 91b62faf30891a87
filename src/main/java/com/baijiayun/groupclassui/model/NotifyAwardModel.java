package com.baijiayun.groupclassui.model;

import com.baijiayun.livecore.models.imodels.IUserModel;

/**
 * What the award animation shows (ShowAward, ShowAwardTransfer): who gets it, where on the screen
 * it starts, and of which kind. type: 1 one user, 2 a group, 3 the whole class, 4 an answer-race
 * winner; an all-users refresh carries only isAll.
 */
public class NotifyAwardModel {
    public boolean isAll;
    public int type;
    public IUserModel user;
    public boolean isFromCache;
    public int count;
    public int[] location;
    public String awardType;

    public NotifyAwardModel(boolean isAll) {
        this.isAll = isAll;
    }

    public NotifyAwardModel(IUserModel user, boolean isFromCache, int[] location, String awardType) {
        this.type = 1;
        this.user = user;
        this.isFromCache = isFromCache;
        this.location = location;
        this.awardType = awardType;
    }

    public NotifyAwardModel(IUserModel user, int count, int[] location, String awardType) {
        this.type = 1;
        this.user = user;
        this.count = count;
        this.location = location;
        this.awardType = awardType;
    }

    public NotifyAwardModel(int type, IUserModel user, int[] location) {
        this.type = type;
        this.user = user;
        this.location = location;
    }
}
