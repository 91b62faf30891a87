/*
 * Binds each answer-record row of a list. A row shows the user's group tag when one is present,
 * the user's name passed through CommonUtils.getEncodePhoneNumber, the time used as minutes and
 * seconds, and the chosen options joined by spaces. convert drives the two private formatters,
 * which turn null, empty or zero input into placeholder text.
 */
package com.baijiayun.groupclassui.window.toolbox.answerer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.CommonAdapter;
import com.baijiayun.groupclassui.base.ViewHolder;
import com.baijiayun.livecore.models.LPUserAnswerDetail;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.utils.CommonUtils;

import java.util.List;

public class AnswererDetailAdapter extends CommonAdapter<LPUserAnswerDetail> {

    public AnswererDetailAdapter(Context context, List<LPUserAnswerDetail> data) {
        super(context, R.layout.bjy_group_item_answerer_record, data);
    }

    /**
     * Null or empty choices yield the fixed placeholder; otherwise each choice is followed by one
     * space, so {"A","C"} gives "A C " with a trailing space.
     */
    private String getChoices(String[] choices) {
        String result = "未选择";
        if (choices == null || choices.length == 0) {
            return result;
        } else {
            StringBuilder sb = new StringBuilder();
            for (String i : choices) {
                sb.append(i).append(" ");
            }
            return sb.toString();
        }
    }

    /**
     * time is split into whole minutes and leftover seconds. Zero omits the prefix label and gives
     * "00:00", while 754 gives the label followed by "12:34".
     */
    private String getTimeString(long time) {
        StringBuilder sb = new StringBuilder();
        long min = time / 60;
        long second = time % 60;
        if (time != 0)
            sb.append("用时：");
        sb.append(min).append(min > 9 ? ":" : "0:").append(second > 9 ? "" : "0").append(second);
        return sb.toString();
    }

    @Override
    public void convert(ViewHolder holder, LPUserAnswerDetail item) {

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvSelected = (TextView) holder.getView(R.id.tv_selected);
        View layoutGroup = holder.getView(R.id.rl_layout_group);
        TextView mGroupName = (TextView) holder.getView(R.id.tv_group_name);
        CircleColorView mGroupColor = (CircleColorView) holder.getView(R.id.view_group_color);


        LPUserModel userModel = item.user;
        // The group block is shown only when a group item exists and groupId is nonzero;
        // Color.parseColor throws IllegalArgumentException if the group color string is not a
        // recognized color.
        if (userModel.groupItem != null && userModel.groupId != 0) {
            layoutGroup.setVisibility(View.VISIBLE);
            mGroupName.setText(item.user.groupItem.name);
            mGroupColor.setColor(Color.parseColor(item.user.groupItem.color));
        } else {
            layoutGroup.setVisibility(View.GONE);
        }

        tvTitle.setText(CommonUtils.getEncodePhoneNumber(item.user.name));

        tvTime.setText(getTimeString(item.timeUsed));

        tvSelected.setText(getChoices(item.choices));
    }
}
