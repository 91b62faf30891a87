/*
 * Binds one course row in a recycler list: title badges, prices, schedule, sign-up count and up to
 * three teacher avatars. Tapping the row either requests a playback token or opens the course
 * detail page. Which one depends on whether the course type is playable. The token request shows a
 * loading dialog and subscribes a PlayTokenCallback. That callback dismisses the dialog and starts
 * playback or shows the error. The request is bound to the lifecycle of the hosting context.
 */
package com.nj.baijiayun.module_public.holder;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.nj.baijiayun.basic.rxlife.RxLifeUtil;
import com.nj.baijiayun.imageloader.loader.ImageLoaderUtil;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.helper.LoadingDialogFactory;
import com.nj.baijiayun.module_common.widget.dialog.IosLoadingDialog;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.course.CourseTypeUtils;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.module_public.helper.PriceFormatter;
import com.nj.baijiayun.module_public.widget.CourseTitleView;
import com.nj.baijiayun.module_public.widget.PriceTextView;
import com.nj.baijiayun.module_public.widget.TimeRangeAndPeriodsView;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PublicCourseHolder extends BaseViewHolder<PublicCourseBean> {
    /**
     * Parallel slot arrays: index i of each names the teacher label and avatar of the same slot.
     * They must stay the same length, since showTeacherHead indexes both with one position.
     */
    private int[] tvArrAy = {R.id.tv_name_1, R.id.tv_name_2, R.id.tv_name_3};
    private int[] ivArrAy = {R.id.img_head_1, R.id.img_head_2, R.id.img_head_3};

    public PublicCourseHolder(ViewGroup parent) {
        super(parent);
        getConvertView().setOnClickListener(v -> {
            // Reads the row's model at click time, so it always matches the latest bind rather
            // than the first.
            PublicCourseBean course = (PublicCourseBean) getClickModel();
            // Playable types skip the detail page and go straight to fetching a token.
            if (CourseTypeUtils.isPlayable(course.getCourseType())) {
                getTokenForPlay(course.getPlayId(), course.getCourseType());
            } else {
                // Non-playable courses open the detail route, keyed by course id.
                Postcard postcard = ARouter.getInstance().build("/course/detail");
                postcard.withInt("courseId", course.getId());
                postcard.navigation();
            }
        });
        ((TextView)getView(R.id.tv_price_unline)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void getTokenForPlay(int playId, int courseType) {
        // The dialog is shown before the request and dismissed by PlayTokenCallback on success or
        // error.
        IosLoadingDialog loadingDialog = LoadingDialogFactory.with(getContext()).create("");
        loadingDialog.show();
        // The context must be a LifecycleOwner, or the cast below throws. The binding ties the
        // subscription to that owner's lifecycle.
        HttpManager.getInstance().getApiClient().create(ApiService.class).getPlayToken("", String.valueOf(playId))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .as(RxLifeUtil.bindLifecycle((LifecycleOwner) getContext()))
            .subscribe(new PlayTokenCallback(this, loadingDialog, courseType));
    }

    @Override
    public int bindLayout() {
        return R.layout.public_item_course_v2_1;
    }

    @Override
    public void bindData(PublicCourseBean data, int pos, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_course_name, data.getTitle());
        ((CourseTitleView)getView(R.id.tv_course_name)).setVipVisible(data.isVipCourse());
        ((CourseTitleView)getView(R.id.tv_course_name)).setCouponVisible(data.isHasCoupon());
        ((PriceTextView)getView(R.id.tv_price_discount)).setPrice(data.getPrice());
        ((PriceTextView)getView(R.id.tv_price_unline)).setPriceDefaultAttr(data.getUnderlinedPrice());
        // The underlined price is hidden when its parsed integer part is 0.
        setVisible(R.id.tv_price_unline, PriceFormatter.parseIntegerPart(data.getUnderlinedPrice()) != 0);
        setVisible(R.id.iv_sign_up, data.isHasBuy());
        ((TimeRangeAndPeriodsView)getView(R.id.tv_date)).setClockIcon((ImageView)getView(R.id.iv_clock)).setTotalPeriods(data.getTotalPeriods())
            .setStartTime(data.getStartPlayDate()).setEndTime(data.getEndPlayDate()).setUnpurchased(!data.isHasBuy()).show();
        // When the flag is off, the text is cleared rather than left over from a recycled row.
        if (data.isShowNumber()) {
            // Appends a fixed label to the sales count.
            setText(R.id.public_tv_sign_up_num, data.getSalesNum() + "人已报名");
        } else {
            setText(R.id.public_tv_sign_up_num, "");
        }
        setHeadInfo(data.getTeacherList());
    }

    /**
     * Fills the three teacher slots from the list. A null list hides all three. With two teachers,
     * slots 0 and 1 get a name and a circular avatar and slot 2 is hidden. An empty list hides
     * every slot, because size() - 1 is -1. Teachers past the third are ignored.
     */
    private void setHeadInfo(List<PublicTeacherBean> teacherBeans) {
        if (teacherBeans == null){
            for (int i = 0; i <  tvArrAy.length; i++) {
                showTeacherHead(i,false);
            }
            return ;
        }
        for (int i = 0; i <  tvArrAy.length; i++) {
            // Equivalent to i < size(), so i never runs past the list.
            if(i <= teacherBeans.size() - 1){
                setText(tvArrAy[i], teacherBeans.get(i).getName());
                ImageLoaderUtil.with(getContext()).load(teacherBeans.get(i).getAvatar()).asCircle().into((ImageView)getView(ivArrAy[i]));
                showTeacherHead(i,true);
            }else{
                showTeacherHead(i,false);
            }
        }
    }

    /**
     * Toggles the label and avatar of one slot together.
     */
    private void showTeacherHead(int pos, boolean isShow) {
        setVisible(tvArrAy[pos],isShow);
        setVisible(ivArrAy[pos],isShow);
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
