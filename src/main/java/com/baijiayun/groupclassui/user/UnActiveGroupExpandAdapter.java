package com.baijiayun.groupclassui.user;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livecore.models.imodels.IUserModel;

/**
 * The users off the seats, by group: a teacher or assistant can forbid their chat, take them up
 * to a seat, or put them out of the room.
 */
public class UnActiveGroupExpandAdapter extends ActiveGroupExpandAdapter {

    public UnActiveGroupExpandAdapter(OnlineUserPresenter presenter, IUserContract contract) {
        super(presenter, contract);
    }

    @Override
    protected void addControls(LinearLayout row, IUserModel user, boolean controls) {
        addChatControl(row, user, controls);
        if (controls) {
            TextView seat = cell(row.getContext(), "上台");
            seat.setOnClickListener(v -> contract.upOrDownSeatContainer(user, true));
            row.addView(seat);
            TextView kick = cell(row.getContext(), "移出");
            kick.setTextColor(0xFFE53935);
            kick.setOnClickListener(v -> contract.kickUserOut(user));
            row.addView(kick);
        }
    }
}
