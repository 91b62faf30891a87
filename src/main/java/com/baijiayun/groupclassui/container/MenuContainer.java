/*
 * A layer that holds the class menu window and builds it when the room becomes active.
 * initTemplate picks a LeftMenuWindow for the one-on-one template and a BottomMenuWindow for any
 * other, using the router and live room from BaseLayer. release clears the disposables from the
 * base class and destroys the window; it runs on destroy and when the room goes inactive.
 */
package com.baijiayun.groupclassui.container;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.groupclassui.window.bottommenu.BottomMenuWindow;
import com.baijiayun.groupclassui.window.bottommenu.LeftMenuWindow;
import com.baijiayun.livecore.context.LPConstants;

public class MenuContainer extends BaseLayer {
    private final String TAG = MenuContainer.class.getCanonicalName();
    private BaseWindow bottomMenuWindow;

    public MenuContainer(Context context) {
        this(context, null);
    }

    public MenuContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MenuContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing while the router or its live room is missing. Each call makes a new window and
     * adds its view.
     */
    public void initTemplate(){
        IRouter router = this.router;
        if(router != null && router.getLiveRoom() != null){
            if(router.getLiveRoom().getSmallClassTemplateType()
                    == LPConstants.SmallClassTemplateType.ONEONONE){
                // The side menu takes only the width it needs and the full height of the
                // container.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                bottomMenuWindow = new LeftMenuWindow(getContext());
                addView(bottomMenuWindow.getView(), layoutParams);
                return;
            }
            bottomMenuWindow = new BottomMenuWindow(getContext());
            addView(bottomMenuWindow.getView());
        }
    }
    private void release() {
        compositeDisposable.clear();
        if (bottomMenuWindow != null) {
            bottomMenuWindow.onDestroy();
        }
        bottomMenuWindow = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public boolean onRoomStatusChange(boolean roomStatus) {
        if (super.onRoomStatusChange(roomStatus)) {
            if (roomStatus) {
                initTemplate();
            } else {
                release();
            }
        }
        return true;
    }
}
