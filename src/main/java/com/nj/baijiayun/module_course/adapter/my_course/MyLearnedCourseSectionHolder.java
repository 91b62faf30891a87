/*
 * Binds a lesson row as SectionHolder does, then adds a download icon. The icon's image shows
 * whether a local download record marks the lesson as done, and a tap on it asks the host activity
 * to download the lesson.
 */
package com.nj.baijiayun.module_course.adapter.my_course;

import android.view.ViewGroup;

import com.nj.baijiayun.downloader.RealmProvider;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.adapter.outline_holder.SectionHolder;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;

/**
 * 已学课程详情中的课节行，与大纲中相同，另有下载图标：点击下载本课节，下载完成后显示已下载
 */
public class MyLearnedCourseSectionHolder extends SectionHolder {

    public MyLearnedCourseSectionHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bindData(SectionBean bean, int position, BaseRecyclerAdapter adapter) {
        super.bindData(bean, position, adapter);
        // Looks in Realm for a DownloadItem whose itemId is the lesson id as a string and whose
        // downloadStatus is 1. Any match counts as downloaded. The query runs again on every bind,
        // so the icon follows the stored state each time a row is reused.
        boolean downloaded = RealmProvider.getRealm().where(DownloadItem.class).equalTo("itemId", String.valueOf(bean.getId()))
                .in("downloadStatus", new Integer[]{1}).findFirst() != null;
        // Set on every bind, whatever visibility a reused view had before.
        setVisible(R.id.iv_download_status, true);
        setImageResource(R.id.iv_download_status, downloaded ? R.drawable.course_ic_learned_download_complete : R.drawable.course_ic_learned_download);
        // The cast requires the holder's context to be a MyLearnedCourseDetailActivity; in any
        // other host the tap throws ClassCastException.
        setOnClickListener(R.id.iv_download_status, v -> ((MyLearnedCourseDetailActivity) getContext()).downloadSection(bean));
    }
}
