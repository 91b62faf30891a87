/*
 * Shows a filterable course list: a toolbar with a search icon, a drop-down filter menu, and a
 * refreshable list from the base fragment. Two presenters serve it. The base mPresenter takes the
 * chosen filters and reloads the list, while the injected SelectCoursePresenter fetches course
 * types, which come back through showCourseTypes into the menu. Both presenters are attached to
 * and detached from this view together.
 */
package com.nj.baijiayun.module_main.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.temple.BaseMvpFragment;
import com.nj.baijiayun.module_common.utils.ToolbarUtils;
import com.nj.baijiayun.module_common.widget.dropdownmenu.DropDownMenu;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.CourseTypeBean;
import com.nj.baijiayun.module_main.menu.CourseFilterMenu;
import com.nj.baijiayun.module_main.mvp.contract.SelectCoursePresenter;
import com.nj.baijiayun.module_main.mvp.contract.SelectCourseView;
import com.nj.baijiayun.module_public.bean.PublicAttrClassifyBean;
import com.nj.baijiayun.module_public.helper.FragmentHelper;
import com.nj.baijiayun.module_public.mvp.contract.CourseListPresenter;
import com.nj.baijiayun.processor.MainAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;
import com.nj.baijiayun.refresh.smartrv.NxRefreshView;

import java.util.List;

import javax.inject.Inject;

public class CourseListFragment extends BaseMvpFragment<CourseListPresenter>
        implements SelectCourseView {
    private Toolbar toolbar;
    private DropDownMenu dropDownMenu;
    /**
     * Created in initData before any loadCourseTypes call, so showCourseTypes has a menu to fill
     * when the requested types arrive.
     */
    private CourseFilterMenu menuAdapter;
    /**
     * Set by CourseListMembersInjector. It is separate from mPresenter and, apart from attach and
     * detach, is used only to load course types.
     */
    @Inject
    SelectCoursePresenter presenter;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Views are looked up on mRootView, so the root view must already be inflated when
        // initData runs.
        toolbar = mRootView.findViewById(R.id.toolbar);
        dropDownMenu = mRootView.findViewById(R.id.dropDownMenu);
        ToolbarUtils.setTitle(toolbar, getActivity().getString(R.string.main_course_list));
        menuAdapter = new CourseFilterMenu();
        dropDownMenu.setMenuAdapter(
                menuAdapter.createMenuAdapter(state -> {
                    mPresenter.search(state.getTitle());
                    mPresenter.loadCourses(state.getIndex());
                    mPresenter.setSortType(state.getLevel());
                    mPresenter.selectCategory(state.getStatus());
                    mPresenter.loadData(true);
                    dropDownMenu.closeMenu();
                }));
        // Course types are requested again each time the menu reports a true state, in addition to
        // the first request at the end of initData.
        dropDownMenu.setStateChangeListener(b -> {
            if (b) presenter.loadCourseTypes();
        });
        ToolbarUtils.setRightIcon(toolbar, R.drawable.public_ic_search, v ->
                ARouter.getInstance().build("/course/search")
                        .navigation());
        NxRefreshView refreshView = getRefreshView();
        SpaceItemDecoration itemDecoration = SpaceItemDecoration.create();
        // List items are spaced by 15 through a decoration added to the refresh view.
        itemDecoration.setSpace(15);
        refreshView.addItemDecoration(itemDecoration);
        presenter.loadCourseTypes();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.main_fragment_select_course;
    }

    @Override
    public void initListener() {
        super.initListener();
        FragmentHelper.bindAdapter(this, getAdapter());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    /**
     * Detaches the base presenter first and then the injected one, mirroring attachPresenter so
     * both presenters stop using this view together.
     */
    @Override
    public void detachPresenter() {
        super.detachPresenter();
        presenter.detachView();
    }

    @Override
    public void attachPresenter() {
        super.attachPresenter();
        presenter.attachView(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Receives the result of presenter.loadCourseTypes and passes the list straight to the filter
     * menu.
     */
    @Override
    public void showCourseTypes(List<CourseTypeBean> list) {
        menuAdapter.setCourseTypes(list);
    }

    @Override
    public BaseMultipleTypeRvAdapter createAdapter() {
        return MainAdapterFactory.createDefaultAdapter(getContext());
    }

    @Override
    public void showClassifyList(List<PublicAttrClassifyBean> categoryList) {
        // Classify categories go unchanged to the filter menu.
        this.menuAdapter.setClassifyList(categoryList);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, View item, Object data) {

    }

    @Override
    public void hideLoading() {

    }
}
