/*
 * Hosts the blackboard: a background ImageView under a BlackImageWindow, both full size. initView
 * rebuilds both and gives the window a height of the layer height times the configured page count.
 * It then posts initWhiteboardBackground, which reapplies the sizes and sets either a tiled image
 * loaded through Glide or the theme blackboard color. The last shape paint is cached so a rebuilt
 * window gets it. Going inactive or being destroyed removes the pending post, destroys the window
 * and clears the Glide target.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.window.blackboard.BlackImageWindow;
import com.baijiayun.groupclassui.window.blackboard.BlackboardListener;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

public class BlackboardLayer extends BaseLayer implements BlackboardListener {

    private BlackImageWindow blackImageWindow;
    private ImageView bgLayout;
    /**
     * Kept so unSubscribe can clear this Glide load.
     */
    private SimpleTarget<Bitmap> simpleTarget;
    /**
     * Layer height in pixels times the blackboard page count.
     */
    private int whiteboardHeight = 0;
    /**
     * Last paint set; initView applies it to each new window.
     */
    private ShapePaint shapePaint;
    /**
     * Pending background setup; unSubscribe removes it.
     */
    private Runnable runnable;

    public BlackboardLayer(Context context) {
        super(context);
    }

    private void initWhiteboardBackground() {
        // router is null after onDestroy or with a non-RouterListener context, so a late post
        // returns early.
        if (router == null) {
            return;
        }
        String url = router.getLiveRoom().getWhiteboardBackgroundUrl();
        // One-on-one rooms use live1v1BlackboardPages; e.g. a 600 px layer with 3 pages gives
        // 1800.
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages;
        } else {
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().liveBlackboardPages;
        }
        // The background covers one page height, not the whole whiteboard.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getMeasuredHeight()));
        blackImageWindow.initWhiteBoardHeight(whiteboardHeight);
        // A custom image is used only when the room is not on the default whiteboard and a URL is
        // set; otherwise the theme color fills in.
        if (!router.getLiveRoom().getIsDefaultWhiteBoard() && !TextUtils.isEmpty(url)) {
            simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                    // Repeats the bitmap along both axes.
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bgLayout.setImageDrawable(drawable);
                }
            };
            Glide.with(getContext()).asBitmap().load(url).into(simpleTarget);
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), com.baijiayun.groupclassui.R.attr.base_theme_blackboard_color));
            bgLayout.setImageDrawable(colorDrawable);
        }
    }

    private void initWhiteboardViewHeight() {
        // router is not null-checked here, so initView needs a live router.
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages;
        } else {
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().liveBlackboardPages;
        }
        blackImageWindow.initWhiteBoardHeight(whiteboardHeight);
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getMeasuredHeight()));
        // Posting reruns the sizing later on the UI thread, with whatever height has been measured
        // by then.
        runnable = () -> initWhiteboardBackground();
        post(runnable);
    }

    private void unSubscribe() {
        LPLogger.d("wtf", "blackboardLayer unSubscribe");
        // Removing the pending setup keeps it from running once blackImageWindow is null.
        removeCallbacks(runnable);
        if (blackImageWindow != null) {
            blackImageWindow.onDestroy();
        }
        blackImageWindow = null;
        Glide.with(getContext().getApplicationContext()).clear(simpleTarget);
    }

    @Override
    public BlackImageWindow getBlackImageWindow() {
        return blackImageWindow;
    }

    public void initView() {
        // Drops the old children and window first, so repeated calls do not stack views.
        removeAllViews();
        if (blackImageWindow != null) {
            blackImageWindow.onDestroy();
        }
        blackImageWindow = new BlackImageWindow(getContext());
        blackImageWindow.initListener();
        bgLayout = new ImageView(getContext());
        bgLayout.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added before the window, so the background draws beneath it.
        addView(bgLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(blackImageWindow.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initWhiteboardViewHeight();
        if (shapePaint != null) {
            blackImageWindow.setShapePaint(shapePaint);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public boolean onRoomStatusChange(boolean isActive) {
        // A status deferred before attach comes back through this override on attach, so the
        // teardown still runs then.
        if (super.onRoomStatusChange(isActive)) {
            if (!isActive) {
                unSubscribe();
            }
        }
        // Always reports true, while the base returns false for a deferred status.
        return true;
    }

    @Override
    public void scrollTo(float x) {
        // Needs the window from initView; blackImageWindow is null before that and after
        // unSubscribe.
        blackImageWindow.scrollTo(x);
    }

    @Override
    public void setShapePaint(ShapePaint shapePaint) {
        this.shapePaint = shapePaint;
        if (blackImageWindow != null) {
            blackImageWindow.setShapePaint(shapePaint);
        }
    }

}
