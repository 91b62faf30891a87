/*
 * Detail screen for a course the user already studies. It reuses the course-detail layout with the
 * join button hidden, lists lessons and files, plays a lesson on tap, and sends comments. It
 * subscribes to download status changes so the list redraws whenever a download in the watched
 * status appears, and it disposes that subscription on destroy.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.processor.CourseAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 已学课程详情：课节(点击播放)、资料、评价
 */
@Route(path = "/course/learned_detail")
public class MyLearnedCourseDetailActivity extends BaseAppActivity<MyLearnedCourseDetailPresenter>
        implements MyLearnedCourseDetailPresenter.View {
    /**
     * Package-visible so the members injector can set these from the launching intent's extras.
     */
    int courseId;
    int courseType;
    private TextView tvTitle;
    private EditText etComment;
    private TextView tvComment;
    private BaseMultipleTypeRvAdapter adapter;
    private Disposable downloaded;

    @Override
    protected int getLayoutId() {
        // Same layout as the course detail screen, so the join view exists and is hidden below.
        return R.layout.course_activity_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.course_learned_detail);
        tvTitle = findViewById(R.id.tv_title);
        // No join action here, since the course is already being studied.
        findViewById(R.id.tv_join).setVisibility(android.view.View.GONE);
        etComment = findViewById(R.id.et_comment);
        tvComment = findViewById(R.id.tv_comment);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = CourseAdapterFactory.createLearnedDetailAdapter(this);
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((holder, position, view, item) -> {
            if (item instanceof SectionBean) {
                mPresenter.playSection((SectionBean) item);
            }
        });
        // Fixed rate of 5 with the typed text; the course id and type come from the presenter's
        // own fields.
        tvComment.setOnClickListener(v -> mPresenter.comment(5, etComment.getText().toString()));
        // a lesson's download icon shows it complete once its download finishes
        downloaded = DownloadManager2.observeByStatus(this, new Integer[]{1}).asFlowable()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(items -> adapter.notifyDataSetChanged());
    }

    /**
     * The download icon of a lesson's row.
     */
    public void downloadSection(SectionBean section) {
        // Delegates to the presenter, which fetches a play token and records the item before
        // downloading.
        mPresenter.downloadSection(section);
    }

    @Override
    protected void onDestroy() {
        // Ends the download-status subscription so it stops redrawing this activity's adapter
        // after destroy.
        downloaded.dispose();
        super.onDestroy();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        mPresenter.loadDetail();
    }

    @Override
    public void showDetail(MyLearnedDetailWrapperBean.Course course, List<Object> items) {
        tvTitle.setText(course.getTitle());
        // Receives the already flattened list of chapters, lessons and files from the presenter.
        adapter.addAll(items, true);
    }

    @Override
    public void onCommented() {
        etComment.setText("");
        showToastMsg(getString(R.string.course_commented));
    }
}
