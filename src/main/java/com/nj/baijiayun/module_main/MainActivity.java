/*
 * Builds the five pages once and gives them to a pager whose adapter hands back those same
 * instances. MainTabView gets one tab per page, and selecting a tab moves the pager without
 * animation. The bus observer and a deferred update check are set up after the views.
 */
package com.nj.baijiayun.module_main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.widget.MainTabView;
import com.nj.baijiayun.module_main.fragment.MainTabFragment;
import com.nj.baijiayun.module_main.ui.CourseListFragment;
import com.nj.baijiayun.module_main.ui.HomeFragment;
import com.nj.baijiayun.module_main.ui.PayWebFragment;
import com.nj.baijiayun.module_main.ui.WebFragment;

/**
 * The main screen: five pages (home, course list, two web pages, user centre) under a bottom tab
 * bar; "main_tab_switch" on the LiveDataBus selects a tab by index.
 */
@Route(path = "/main/home")
public class MainActivity extends BaseAppActivity {
    /**
     * Indexed alongside ICONS and the pages array, so all three must hold the same number of
     * entries; fewer titles or icons than pages would throw in the tab loop.
     */
    private static final int[] TITLES = {R.string.main_tab_1, R.string.main_tab_2, R.string.main_tab_3,
            R.string.main_tab_4, R.string.main_tab_5};
    private static final int[] ICONS = {R.drawable.main_bottom_tab_home, R.drawable.main_bottom_tab_select_course,
            R.drawable.main_bottom_tab_appoint_course, R.drawable.main_bottom_tab_practise, R.drawable.main_bottom_tab_user};
    int tabCount;
    MainTabView mainTabView;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getToolBar().setVisibility(View.GONE);
        viewPager = findViewById(R.id.main_vp);
        mainTabView = findViewById(R.id.bottom_bar);
        // Created once per initView; getItem returns these objects rather than new fragments.
        Fragment[] pages = {new HomeFragment(), new CourseListFragment(), new WebFragment(), new PayWebFragment(),
                new MainTabFragment()};
        tabCount = pages.length;
        // A limit equal to the page count keeps every created page alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(tabCount);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return tabCount;
            }
        });
        for (int i = 0; i < tabCount; i++) {
            mainTabView.addTab(getString(TITLES[i]), ICONS[i]);
        }
        mainTabView.setOnTabSelectedListener(index -> viewPager.setCurrentItem(index, false));
        // Starts on the home tab, index 0.
        mainTabView.setSelectTab(0);
    }

    @Override
    protected void initListener() {
        // The observation is tied to this activity's lifecycle and stops when the activity is
        // destroyed.
        LiveDataBus.get().with("main_tab_switch", Integer.class).observe(this, new TabSelectedObserver(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Posting defers the task until the current main-thread work is done, after initData has
        // returned.
        getWindow().getDecorView().post(new UpdateCheckTask(this));
    }
}
