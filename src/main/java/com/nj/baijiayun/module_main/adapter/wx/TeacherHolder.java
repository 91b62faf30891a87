/*
 * Renders a teacher list item with a circular avatar, name, introduction and level, and opens that
 * teacher's detail page when the row is tapped.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.loader.ImageLoaderUtil;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.module_public.helper.WebNavigator;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

public class TeacherHolder extends BaseViewHolder<PublicTeacherBean> {

    public TeacherHolder(ViewGroup parent) {
        super(parent);
        // The listener is set once here but reads the click model at tap time, so it follows
        // whichever teacher the recycled row was last bound to.
        getConvertView().setOnClickListener(view -> WebNavigator.openTeacherDetail(((PublicTeacherBean) getClickModel()).getTeacherId()));
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.public_item_teacher;
    }

    @Override
    public void bindData(PublicTeacherBean bean, int position, BaseRecyclerAdapter adapter) {
        ImageLoaderUtil.with(getContext())
                .asCircle()
                .load(bean.getAvatar())
                .into((ImageView) getView(R.id.iv_head));
        setText(R.id.tv_name, bean.getName());
        setText(R.id.tv_content, bean.getIntroduction());
        setText(R.id.tv_level, bean.getLevelName());
    }
}
