/*
 * Reacts to a course purchase succeeding. It broadcasts the course id on a bus channel and then
 * tells the web page through a JS call.
 */
package com.nj.baijiayun.module_public.temple;

import androidx.lifecycle.Observer;

import com.nj.baijiayun.basic.utils.LiveDataBus;

class CourseBuySuccessObserver implements Observer<Boolean> {
    final BaseWebFragment host;
    final int courseId;

    CourseBuySuccessObserver(BaseWebFragment host, int courseId) {
        this.host = host;
        this.courseId = courseId;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        // Acts only on a non-null true; the null check also avoids an unboxing exception.
        if(aBoolean!=null && aBoolean){
            LiveDataBus.get().with("course_has_buy_success_by_pay").postValue(courseId);
            host.getWebView().callJsFunction("functionInJs", "", null);
        }
    }
}
