/*
 * Binds a lesson into a course_item_outline_section row: the lesson title goes into tv_title, and
 * the lesson's status code becomes the status text and color of tv_status. Tapping the row is left
 * to the page that hosts the list.
 */
package com.nj.baijiayun.module_course.adapter.outline_holder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.adapter.outline_holder.status.LiveOutlineStatus;
import com.nj.baijiayun.module_course.adapter.outline_holder.status.StatusInfo;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * 大纲中的课节行：标题与状态；点击由列表所在页面处理(播放)
 */
public class SectionHolder extends BaseViewHolder<SectionBean> {

    public SectionHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_item_outline_section;
    }

    @Override
    public void bindData(SectionBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, bean.getPeriodsTitle());
        // LiveOutlineStatus maps the lesson's status code to a StatusInfo holding text and a color
        // resource. A new mapper is created on every bind.
        StatusInfo status = new LiveOutlineStatus().statusOf(bean.getStatus());
        TextView statusView = getView(R.id.tv_status);
        statusView.setText(status.getText());
        // StatusInfo keeps a resource id, so the color value is looked up through the context
        // here.
        statusView.setTextColor(ContextCompat.getColor(getContext(), status.getColorRes()));
    }
}
