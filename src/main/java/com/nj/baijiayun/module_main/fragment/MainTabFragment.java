/*
 * Shows the user centre tab. initView finds the name and avatar views and fills a fixed list of
 * six menu rows; initData asks the presenter for the head, and the presenter answers through
 * showUserCenter. The login_status_change bus event either runs that load again after a login or
 * resets the head to the not-logged-in text and icon. nameView and headView are set in initView
 * and used by both later paths, so initView must run before either of them.
 */
package com.nj.baijiayun.module_main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.imageloader.loader.ImageLoaderUtil;
import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.UserItemBean;
import com.nj.baijiayun.module_main.bean.wx.UserCenterBean;
import com.nj.baijiayun.module_main.mvp.contract.MainTabPresenter;
import com.nj.baijiayun.module_main.mvp.contract.MainTabView;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.processor.MainAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre tab: the user's name and avatar over the entries of the user centre.
 */
public class MainTabFragment extends BaseFragment<MainTabPresenter> implements MainTabView {
    private TextView nameView;
    private ImageView headView;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_tab;
    }

    @Override
    protected void initView(View view) {
        nameView = view.findViewById(R.id.tv_name);
        headView = view.findViewById(R.id.iv_head);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseMultipleTypeRvAdapter adapter = MainAdapterFactory.createUserAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Each row gets a route path, a null second argument, its label, a position from 0 to 5
        // and a boolean flag. The list order is the order handed to the adapter.
        List<Object> items = new ArrayList<>();
        items.add(new UserItemBean("/course/learn_calendar", null, getString(R.string.main_user_learn_calendar), 0, true));
        items.add(new UserItemBean("/course/search", null, getString(R.string.main_user_search), 1, false));
        items.add(new UserItemBean("/public/set_pwd", null, getString(R.string.main_user_set_pwd), 2, true));
        items.add(new UserItemBean("/public/settings", null, getString(R.string.public_activity_title_settings), 3, false));
        items.add(new UserItemBean("/download/my_download", null, getString(R.string.main_user_download), 4, false));
        items.add(new UserItemBean("/course/my_course", null, getString(R.string.course_my_course), 5, true));
        // The menu is handed over in one call, once per initView. Later loads change only the head
        // views and never these rows.
        adapter.addAll(items, true);
    }

    @Override
    public void initListener() {
        // Logging in loads the user again; logging out shows no user.
        LiveDataBus.get().with("login_status_change").observe(this, value -> {
            // The event's value is ignored, and UserManager's current state decides which branch
            // runs.
            if (UserManager.getInstance().isLogin()) {
                initData();
            } else {
                nameView.setText(R.string.main_user_not_login);
                headView.setImageResource(R.drawable.main_tab_icon_off);
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.loadUserCenter();
    }

    @Override
    public void showUserCenter(UserCenterBean bean) {
        // A null body leaves the previous name, avatar and loading state as they were.
        if (bean == null) return;
        showContent();
        nameView.setText(bean.getNickname());
        // The avatar URL is drawn into headView cropped to a circle.
        ImageLoaderUtil.with(getContext()).asCircle().load(bean.getAvatar()).into(headView);
    }
}
