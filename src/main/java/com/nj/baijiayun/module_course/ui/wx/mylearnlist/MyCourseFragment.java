/*
 * List of the user's courses. It loads the courses through an injected MyCoursePresenter, shows
 * them or an empty state, opens the learned-course screen on tap, and deletes a course on long
 * press. The fragment attaches itself to the presenter in initView and detaches in onDestroyView.
 * Deleting triggers a reload with the same type, so the list refreshes through showCourses.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;
import com.nj.baijiayun.processor.CourseAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * 我的课程列表：点击进入已学课程详情，长按删除
 */
public class MyCourseFragment extends BaseFragment implements MyCoursePresenter.View {
    /**
     * Package-visible so the members injector can set it. It must be set before initView, which
     * attaches to it.
     */
    MyCoursePresenter coursePresenter;
    private BaseMultipleTypeRvAdapter adapter;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_my_course;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = CourseAdapterFactory.createMyLearnedAdapter(getActivity());
        rvList.setAdapter(adapter);
        // Attached after the adapter is set, so callbacks from the presenter always find a ready
        // adapter.
        coursePresenter.attachView(this);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((holder, position, view, item) -> {
            // The cast assumes every row of this adapter is a MyCourseBean.
            MyCourseBean course = (MyCourseBean) item;
            Postcard postcard = ARouter.getInstance().build("/course/learned_detail");
            // Both extras are read by the learned-course screen's id and type factories. A missing
            // one falls back to 0 there.
            postcard.withInt("courseId", course.getCourseId());
            postcard.withInt("courseType", course.getCourseType());
            postcard.navigation();
        });
        // Passes the list type along so the presenter reloads the same list after deleting.
        adapter.setOnItemLongClickListener((holder, position, view, item) ->
                coursePresenter.deleteCourse(((MyCourseBean) item).getCourseId(), type));
    }

    @Override
    public void loadData() {
        coursePresenter.loadCourses(type);
    }

    @Override
    public void onDestroyView() {
        // Detached before the view is destroyed so a late response doesn't touch a dead view.
        coursePresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showCourses(List<MyCourseBean> courses) {
        // Null and empty both show the empty state. Otherwise the content view is shown and the
        // list filled.
        if (courses == null || courses.isEmpty()) {
            showNoDataView(getString(R.string.course_no_course));
        } else {
            showContent();
            adapter.addAll(courses, true);
        }
    }
}
