/*
 * Builds and shows a centred custom toast with an optional icon, a text, a rounded background in
 * the themed brand container color, and a ShadowUtil shadow. The setters only record values;
 * create() reads them while inflating the layout, so they must be called before create(). show()
 * does nothing until create() has run. Each create() builds a new Toast and replaces the one this
 * object held before.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baijiayun.livecore.utils.ToastCompat;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

public class ToastUtil {

    private @NonNull Context context;
    private int duration;
    private Drawable icon;
    private String mainText;
    private Toast toast;

    /**
     * A duration of 0 is the value of Toast.LENGTH_SHORT.
     */
    public ToastUtil(@NonNull Context context) {
        this.duration = 0;
        this.context = context;
    }

    public ToastUtil create(){
        toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(R.layout.uibase_common_toast_layout,null);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(duration);
        ImageView iconView = toastView.findViewById(R.id.base_common_toast_icon);
        // A null icon sets the icon view to GONE, taking it out of the layout.
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        iconView.setImageDrawable(icon);
        TextView contentText = toastView.findViewById(R.id.base_common_toast_text);
        contentText.setText(mainText);
        toastView.findViewById(R.id.base_common_toast_main_container).setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius)).build());
        // The returned ShadowUtil is not kept here; it stays reachable through the layout listener
        // it registers on the view's ViewTreeObserver.
        ShadowUtil.setViewBoundShadow(toastView.findViewById(R.id.base_common_toast_shadow_container));
        return this;
    }

    /**
     * 显示的时长，传{@link Toast}中的duration常量
     */
    public ToastUtil setDuration(int duration){
        // Any other value, such as a count of milliseconds, becomes LENGTH_SHORT.
        if(duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) this.duration = duration;
        else this.duration = Toast.LENGTH_SHORT;
        return this;
    }

    /**
     * 显示的图标样式
     * @param icon 传{@code null}, 即不显示图标
     */
    public ToastUtil setIcon(Drawable icon){
        this.icon = icon;
        return this;
    }

    /**
     * 主文案
     */
    public ToastUtil setText(String mainText){
        this.mainText = mainText;
        return this;
    }

    /**
     * 显示UI
     */
    public void show(){
        // A show() call made before create() is silently ignored.
        if(toast != null) {
            if (Build.VERSION.SDK_INT == 25) ToastCompat.hook(toast);//Android 7.1（API 25）上通过 ToastCompat 处理 Toast
            toast.show();
        }
    }

}
