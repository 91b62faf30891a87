/*
 * Binds the home-page header row, which holds an auto-playing image carousel above four tappable
 * shortcut tiles. bindData feeds the banner list into the carousel and also stores it as the
 * view's tag. The click listener set up in the constructor reads that tag back and builds a
 * BannerLink for WebNavigator. Each tile's touch listener calls handleTouch, which shows the
 * pressed look on press, restores the tile on release or cancel, and runs the tile's action on
 * release.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.DensityUtil;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.NewBannerBean;
import com.nj.baijiayun.module_main.bean.WxBannerItemBean;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.BannerLink;
import com.nj.baijiayun.module_public.helper.WebNavigator;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

@Deprecated
public class BannerWxHolder extends BaseViewHolder<WxBannerItemBean> {
    /**
     * The three arrays are parallel: one index picks the background, icon and label of the same
     * tile, and handleTouch positions 0 to 3 index them in this order.
     */
    private int[] bgArray = {R.id.view_bg_select_course, R.id.view_bg_one_to_one, R.id.view_bg_learn, R.id.view_bg_about};
    private int[] icArrAy = {R.id.img_ic_select_course, R.id.img_ic_one_to_one, R.id.img_ic_learn, R.id.img_ic_about};
    private int[] tvArrAy = {R.id.tv_select_course, R.id.tv_one_to_one, R.id.tv_learn, R.id.tv_about};

    @SuppressLint("ClickableViewAccessibility")
    public BannerWxHolder(ViewGroup parent) {
        super(parent);
        Banner view = (Banner) getView(R.id.main_banner);
        view.setOnBannerListener(i -> {
            // The banner list comes from the tag that bindData sets alongside setImages.
            List<NewBannerBean> bannerBeans = (List<NewBannerBean>) view.getTag();
            NewBannerBean bannerBean = bannerBeans.get(i - 1);
            BannerLink bannerLink = new BannerLink();
            bannerLink.setLinkContent(bannerBean.getLinkContent());
            bannerLink.setLinkType(bannerBean.getLinkType());
            WebNavigator.openBanner(bannerLink);
        });
        // The carousel is configured once per holder: BannerImageLoader draws the pages, and
        // auto-play advances them with a 2000 delay.
        view.setBannerStyle(0)
                .setImageLoader(new BannerImageLoader(this))
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setIndicatorGravity(6)
                .setDelayTime(2000);
        setOnTouchListener(R.id.view_bg_select_course, (v, event) -> {
            handleTouch(event, 0);
            // Returning true consumes the gesture, so the later UP or CANCEL events still reach
            // this listener and the tile can leave its pressed look.
            return true;
        });
        setOnTouchListener(R.id.view_bg_one_to_one, (v, event) -> {
            handleTouch(event, 1);
            return true;
        });
        setOnTouchListener(R.id.view_bg_learn, (v, event) -> {
            handleTouch(event, 2);
            return true;
        });
        setOnTouchListener(R.id.view_bg_about, (v, event) -> {
            handleTouch(event, 3);
            return true;
        });
    }

    private void handleTouch(MotionEvent event, int position) {
        // A press only shows the highlight and actions fire on release, so a gesture that ends in
        // CANCEL just restores the tile.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedUi(position);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            normalUi(position);
            if (position == 0) {
                // The course tile switches tabs inside the app by posting 1 on the main_tab_switch
                // bus instead of opening a page.
                LiveDataBus.get().with("main_tab_switch").postValue(1);
            } else if (position == 1) {
                WebNavigator.openWeb(UrlConfig.getOneToOneUrl());
            } else if (position == 2) {
                // The learn tile needs a logged-in user, and navigation is skipped when the check
                // reports otherwise. Position 3 has no release action.
                if (WebNavigator.checkNotLogin()) return;
                ARouter.getInstance().build("/course/learn_calendar").navigation();
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            normalUi(position);
        }
    }

    /**
     * Restores a tile's resting look: the icon tint is cleared, the label turns grey and the
     * background returns to normal.
     */
    private void normalUi(int position) {
        ((ImageView) getView(icArrAy[position])).setColorFilter(null);
        ((TextView) getView(tvArrAy[position])).setTextColor(ContextCompat.getColor(getContext(), R.color.public_FF8C8C8C));
        getView(bgArray[position]).setBackgroundResource(R.drawable.main_shap_home_top_tab_normal);
    }

    /**
     * Pressed look, with a white icon tint and white label on the pressed background; position
     * must be 0 to 3 to index the arrays.
     */
    private void pressedUi(int position) {
        ((ImageView) getView(icArrAy[position])).setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        ((TextView) getView(tvArrAy[position])).setTextColor(Color.WHITE);
        getView(bgArray[position]).setBackgroundResource(R.drawable.main_shap_home_top_tab_pressed);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_wx_banner;
    }

    @Override
    public void bindData(WxBannerItemBean bean, int position, BaseRecyclerAdapter adapter) {
        Banner view = (Banner) getView(R.id.main_banner);
        View view1 = getView(R.id.main_banner);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view1.getLayoutParams();
        // With banners, the carousel restarts and the tag is refreshed so clicks map to the
        // current list; a height of 0 lets the ConstraintLayout constraints size the view.
        if (bean.getData() != null && bean.getData().size() > 0) {
            view.setImages(bean.getData()).start();
            view.setTag(bean.getData());
            view1.setVisibility(View.VISIBLE);
            layoutParams.height = 0;
        } else {
            // Keep a fixed placeholder height while there are no banners
            view1.setVisibility(View.INVISIBLE);
            layoutParams.height = DensityUtil.dp2px(60.0F);
        }
        // The height change takes effect only once the params are applied again here.
        view1.setLayoutParams(layoutParams);
    }
}
