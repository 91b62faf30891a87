/*
 * Base for dialog fragments shown as a 330dp-wide panel pinned to the top-left of the screen.
 * Subclasses supply `getLayout` and `initView`; `onCreateView` inflates the layout and hands the
 * view to `initView`. `onStart` sizes the window: its height is the screen height minus an offset
 * read from the arguments, and it sits that offset down from the top. It then calls
 * `setWindowParams` so subclasses can adjust the values before they are applied. `show` sets
 * DialogFragment's private shown/dismissed fields by reflection and commits an add transaction,
 * logging any failure instead of throwing.
 */
package com.baijiayun.groupclassui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback;
import com.baijiayun.groupclassui.util.Preconditions;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ToastUtil;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Argument key for a vertical offset in pixels, used both as the window's y position and as
     * the amount taken off its height.
     */
    protected static final String OFFSET_Y = "offsetY";

    private int offsetY;
    /**
     * White acts as a marker: while the color is white, `onStart` uses the half-black resource as
     * the window background instead of white.
     */
    private int contentBackgroundColor = Color.WHITE;
    protected IChatMessageCallback callback;

    protected BaseDialogFragment contentBackgroundColor(int color) {
        this.contentBackgroundColor = color;
        return this;
    }

    protected int getContentBackgroundColor() {
        return contentBackgroundColor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated before `initView`, so subclasses can look up their children there.
        View view = inflater.inflate(getLayout(), container);
        initView(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback = null;
        }
    }

    protected abstract int getLayout();

    protected abstract void initView(View contentView);

    @Override
    public void onStart() {
        super.onStart();
        // Assumes `getDialog()` is non-null, which holds only once the dialog has been created.
        Window window = getDialog().getWindow();
        if (window != null) {
            //隐藏多余的UI
            DisplayUtils.hideBottomUIMenu(window);
        }
        Preconditions.checkNotNull(window, "window is null");
        Preconditions.checkNotNull(getContext(), "context is null");
        WindowManager.LayoutParams params = window.getAttributes();
        // Worked example: offsetY 100 on a 1080-pixel-high screen gives height 980 and y 100; the
        // width is 330dp converted to pixels.
        params.width = DisplayUtils.dip2px(getContext(), 330);
        if (getArguments() != null) {
            // Without arguments, offsetY keeps its previous value, which starts at 0.
            offsetY = getArguments().getInt(OFFSET_Y);
        }
        params.height = DisplayUtils.getScreenHeightPixels(getActivity()) - offsetY;
        params.y = offsetY;
        // Compared by value, so explicitly choosing `Color.WHITE` also produces the half-black
        // background.
        if (getContentBackgroundColor() == Color.WHITE) {
            window.setBackgroundDrawableResource(R.color.bjysc_half_black);
        } else {
            window.setBackgroundDrawable(new ColorDrawable(getContentBackgroundColor()));
        }
        window.setGravity(Gravity.START | Gravity.TOP);
        // The hook runs after the defaults are computed and before `setAttributes`, so subclass
        // changes to width, height or y win.
        setWindowParams(params);
        window.setAttributes(params);
    }

    protected void setWindowParams(WindowManager.LayoutParams params) {
    }

    public void setChatMsgCallback(IChatMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets the private fields that the stock show sets, then adds the fragment under the
            // tag with a plain commit. If a field is absent or the commit throws, the error is
            // logged and the dialog does not appear.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (Exception e) {
            AliYunLogHelper.getInstance().addErrorLog("dialogFragment显示出错：" + e.getMessage());
            e.printStackTrace();
        }
    }

    protected void showToast(String message) {
        // Builds a new `ToastUtil` on each call from the current context.
        new ToastUtil(getContext()).setText(message).create().show();
    }


}
