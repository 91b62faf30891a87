/*
 * Shows a square image button for an answer race that swaps its picture for each race state and
 * can jump to a random spot inside its parent. Its side length comes from a dip size set through
 * setDefaultSize and is applied in onMeasure.
 */
package com.baijiayun.groupclassui.window.toolbox.responder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;

import java.util.Random;

public class ResponderRobButton extends AppCompatImageView {
    /**
     * Side length in pixels, used for both the measured width and height. It stays 0 until
     * setDefaultSize is called.
     */
    private int widthAndHeight;

    public enum RobButtonState {
        NORMAL,//抢
        ROBED,//已抢
        READY_TO_SUBMIT,//提交
        ROB_FAIL//抢答失败
    }
    public ResponderRobButton(Context context) {
        super(context);
    }

    /***
     * 随机改变位置
     */
    public void changePositionRandom(View parent) {
        // The cast requires the button to sit in a FrameLayout, where the margins place it from
        // the parent's top-left corner.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        Random random = new Random();
        // nextInt needs a positive bound, so the parent must be laid out and larger than the
        // button. For example, a parent 500 px wide with a 120 px button gives a left margin from
        // 0 to 379, so the button stays fully inside.
        lp.leftMargin = random.nextInt(parent.getWidth()-widthAndHeight);
        lp.topMargin = random.nextInt(parent.getHeight()-widthAndHeight);
        setLayoutParams(lp);
    }

    /***
     * 更新抢答按钮状态
     */
    public void changeRobButtonStatus(RobButtonState state) {
        switch (state) {
            case READY_TO_SUBMIT:
                setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_responder_rob_submit));
                break;
            case ROB_FAIL:
                setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_responder_rob_lose));
                break;
            case ROBED:
                setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_responder_rob_win));
                break;
            case NORMAL:
                setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_responder_rob_normal));

                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size the parent spec asked for with a fixed square.
        setMeasuredDimension(widthAndHeight, widthAndHeight);
    }

    public void setDefaultSize(int size) {
        // Converts dip to pixels. Call this before layout, because onMeasure reads the value.
        widthAndHeight = DisplayUtils.dip2px(getContext(), size);
    }
}
