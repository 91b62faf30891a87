/*
 * LiveData observer that moves MainActivity's tab bar to the emitted tab index.
 */
package com.nj.baijiayun.module_main;

import androidx.lifecycle.Observer;

import com.nj.baijiayun.module_common.widget.MainTabView;

class TabSelectedObserver implements Observer<Integer> {
    final MainActivity mainActivity;

    TabSelectedObserver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onChanged(Integer selectTab) {
        // Values that are null or outside 0 to tabCount-1 are ignored; with tabCount 4, an emitted
        // 4 or -1 leaves the selection unchanged.
        if (selectTab == null || selectTab < 0 || selectTab >= mainActivity.tabCount) {
            return;
        }
        MainTabView mainTabView = mainActivity.mainTabView;
        mainTabView.setSelectTab(selectTab);
    }
}
