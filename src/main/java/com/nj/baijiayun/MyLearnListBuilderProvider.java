/*
 * Supplies a new MyLearnListModuleApi.Builder on every get call, built as an inner instance of the
 * held AppModule.MyLearnComponent so that each builder is tied to that component.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyLearnListModuleApi;

import javax.inject.Provider;

class MyLearnListBuilderProvider implements Provider<MyLearnListModuleApi.Builder> {
    final AppModule.MyLearnComponent component;
    MyLearnListBuilderProvider(AppModule.MyLearnComponent component){
        this.component = component;
    }
    @Override
    public MyLearnListModuleApi.Builder get() {
        return component.new MyLearnListBuilder();
    }
}
