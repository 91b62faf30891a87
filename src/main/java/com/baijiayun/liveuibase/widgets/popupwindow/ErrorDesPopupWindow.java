/*
 * Shows a small popup with an error message beside an anchor view. The constructor builds the
 * content once: it inflates the layout into a wrap-content LinearLayout, gives the container a
 * rounded brand-colored background, and hands the layout to the base popup. Callers then set the
 * text with updateErrorMsg and display the popup with show.
 */
package com.baijiayun.liveuibase.widgets.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

public class ErrorDesPopupWindow extends BaseAutoArrangePopupWindow {

    TextView tvErrorMsg;
    View errorContainer;

    public ErrorDesPopupWindow(Context context) {
        super(context);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutLp = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutLp);
        // With a non-null parent, inflate attaches the layout to linearLayout and returns
        // linearLayout itself, so the lookups below search its new children.
        View root = LayoutInflater.from(context).inflate(R.layout.uibase_file_translate_error_des_pop_window, linearLayout);
        tvErrorMsg = root.findViewById(R.id.base_file_translate_error_msg);
        errorContainer = root.findViewById(R.id.base_file_translate_error_container);
        root.findViewById(R.id.base_file_translate_error_container).setBackground(
                new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                        .cornerRadius((DisplayUtils.dip2px(context, 4)))
                        .build()
        );
        this.setDirectionMode(1);
        createView(linearLayout, false);
        this.setFocusable(true);
    }

    @Override
    public void show(View anchor) {
        // Uses the same direction value, 1, that the constructor passed to setDirectionMode.
        showWithViewOfDirection(anchor, 1);
    }

    @Override
    protected void initViewDataHashMap() {

    }

    public void updateErrorMsg(String errorMsg) {
        tvErrorMsg.setText(errorMsg);
    }
}
