/*
 * Course detail screen. It shows the title, an outline list and a join button, and it handles
 * comments and sharing. Loading, joining, playing and sharing go through the base presenter.
 * Commenting goes through a second, separately injected CourseCommentPresenter, which this
 * activity attaches and detaches itself. The course type from the loaded detail is kept here and
 * passed back to both presenters on join and comment.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.CourseDetailWrapperBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.helper.share_login.ShareHelper;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;
import com.nj.baijiayun.processor.CourseAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * 课程详情：课程信息、大纲(点击课节播放，点击体系课的课程打开其详情)、加入学习、评价、分享
 */
@Route(path = "/course/detail")
public class WxCourseDetailActivity extends BaseAppActivity<CourseDetailPresenter>
        implements CourseDetailPresenter.View, CourseCommentPresenter.View {
    /**
     * Package-visible so the members injector can assign it. It must be set before initView runs,
     * because initView attaches this view to it.
     */
    CourseCommentPresenter commentPresenter;
    private TextView tvTitle;
    private TextView tvJoin;
    private EditText etComment;
    private TextView tvComment;
    private BaseMultipleTypeRvAdapter outlineAdapter;
    /**
     * Zero until showDetail runs. A join or comment tapped before the detail arrives sends 0.
     */
    private int courseType;

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.course_detail);
        tvTitle = findViewById(R.id.tv_title);
        tvJoin = findViewById(R.id.tv_join);
        etComment = findViewById(R.id.et_comment);
        tvComment = findViewById(R.id.tv_comment);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        outlineAdapter = CourseAdapterFactory.createOutlineAdapter(this);
        rvList.setAdapter(outlineAdapter);
        // Without this attach the comment presenter has no view to call back, so onCommented would
        // not reach this screen.
        commentPresenter.attachView(this);
    }

    @Override
    protected void initListener() {
        // The outline mixes several item types. Lessons are played, and a course inside a course
        // series opens its own detail screen. Any other item type is ignored.
        outlineAdapter.setOnItemClickListener((holder, position, view, item) -> {
            if (item instanceof SectionBean) {
                mPresenter.playSection((SectionBean) item);
            } else if (item instanceof PublicCourseBean) {
                // Opens this same route again with the nested course's id, so a new instance of
                // this screen is started. The id is read back from the "courseId" extra.
                ARouter.getInstance().build("/course/detail").withInt("courseId", ((PublicCourseBean) item).getId()).navigation();
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(v -> mPresenter.loadShareInfo());
        tvJoin.setOnClickListener(v -> mPresenter.joinCourse(courseType));
        // Sends a fixed rate of 5 with the typed text and the current course type.
        tvComment.setOnClickListener(v -> commentPresenter.comment(5, etComment.getText().toString(), courseType));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        mPresenter.loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Detached before super so the presenter stops calling into a view that is being torn
        // down.
        commentPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showDetail(CourseDetailWrapperBean detail) {
        tvTitle.setText(detail.getInfo().getTitle());
        courseType = detail.getInfo().getCourseType();
        // A course already bought goes straight to the joined state, reusing the same method the
        // presenter calls after a successful join.
        if (detail.getInfo().isHasBuy()) {
            onJoined();
        }
    }

    @Override
    public void showOutline(List<Object> items) {
        outlineAdapter.addAll(items, true);
    }

    @Override
    public void onJoined() {
        // Disabled so the join request can't be sent again from this screen.
        tvJoin.setEnabled(false);
        tvJoin.setText(R.string.course_joined);
    }

    @Override
    public void showShare(ShareInfo shareInfo) {
        ShareHelper.showShareDialog(this, shareInfo, null);
    }

    @Override
    public void onCommented() {
        etComment.setText("");
        showToastMsg(getString(R.string.course_commented));
    }
}
