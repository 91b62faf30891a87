/*
 * Builds its content in code: a white vertical layout with two padded text options, the first
 * calling onChooseAnim and the second onChooseStatic.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.utils.DisplayUtils;

/**
 * Asks how a courseware file goes up: as an animated document (kept with its animations) or as
 * static pages; the choice closes the dialog.
 */
public class BaseCourseWareUploadDialog extends Dialog {
    private final IOnChooseUploadTypeListener listener;

    public BaseCourseWareUploadDialog(Context context, IOnChooseUploadTypeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // Each choice is passed to option as a Runnable, so one builder serves both entries.
        layout.addView(option("动态课件", () -> listener.onChooseAnim()));
        layout.addView(option("静态课件", () -> listener.onChooseStatic()));
        setContentView(layout);
    }

    private TextView option(String text, Runnable choice) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFF333333);
        // 16 dp is converted to pixels, so the touch area scales with screen density.
        int padding = DisplayUtils.dip2px(getContext(), 16);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            // The dialog closes before the choice runs. It also closes when there is no listener,
            // and then nothing else happens.
            dismiss();
            if (listener != null) choice.run();
        });
        return view;
    }

    public interface IOnChooseUploadTypeListener {
        void onChooseAnim();

        void onChooseStatic();
    }
}
