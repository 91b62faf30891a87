/*
 * Shows the room background as one image view that fills the frame. setBgUrl either loads an image
 * from a URL or falls back to a solid theme color, then attaches the view if it has no parent yet.
 */
package com.baijiayun.groupclassui.container;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

public class RoomBackgroundContainer extends FrameLayout {
    private ImageView ivBg;

    public RoomBackgroundContainer(Context context) {
        this(context, null);
    }

    public RoomBackgroundContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomBackgroundContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomBackgroundContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The router must be non-null and have a live room, because its whiteboard flag is read
     * directly.
     */
    public void setBgUrl(IRouter router, String url) {
        // The image view is made once and reused, and it is added only while it has no parent.
        if (ivBg == null) {
            ivBg = new ImageView(getContext());
        }
        // The URL is used only when the room does not use the default whiteboard and the URL is
        // non-empty; a null or empty URL falls through to the theme color.
        if (!router.getLiveRoom().getIsDefaultWhiteBoard() && !TextUtils.isEmpty(url)) {
            ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loading with the application context ties the request to the app's lifetime rather
            // than to the screen that hosts it.
            Glide.with(getContext().getApplicationContext()).load(url).into(ivBg);
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_room_bg_color));
            ivBg.setImageDrawable(colorDrawable);
        }
        if (ivBg.getParent() == null) {
            addView(ivBg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
