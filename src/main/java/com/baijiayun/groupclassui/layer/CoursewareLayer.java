/*
 * Shows or hides a course management fragment in this layer when the router's
 * CoursewareManageEnable subject emits a Boolean. The layer's own visibility changes with it. The
 * subscription is made each time the room becomes active and the status is handled. The base class
 * clears it when the room goes inactive.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.coursewaremanage.CourseManageWindow;

public class CoursewareLayer extends BaseLayer {

    private CourseManageWindow courseManageWindow;

    public CoursewareLayer(Context context) {
        super(context);
    }

    private void hideCoursewareWindow() {
        // The context must be an AppCompatActivity; the transaction is committed even when nothing
        // was hidden.
        FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        if (courseManageWindow != null && courseManageWindow.isVisible()) {
            transaction.hide(courseManageWindow);
        }
        transaction.commit();
    }

    private void showCoursewareWindow() {
        if (courseManageWindow == null) {
            courseManageWindow = new CourseManageWindow();
        }
        FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        if (!courseManageWindow.isAdded()) {
            // The fragment goes into the container whose id is this layer's, so the layer needs a
            // view id.
            transaction.add(getId(), courseManageWindow);
        }
        if (courseManageWindow.isHidden()) {
            transaction.show(courseManageWindow);
        }
        transaction.commit();
    }

    private void subscribe() {
        // A BehaviorSubject replays its last value, so a new subscription shows or hides the
        // fragment at once; values other than Boolean are filtered out.
        compositeDisposable.add(router.getSubjectByKey(EventKey.CoursewareManageEnable)
                .ofType(Boolean.class)
                .subscribe(display -> {
                    if (display) {
                        showCoursewareWindow();
                        setVisibility(VISIBLE);
                    } else {
                        hideCoursewareWindow();
                        setVisibility(GONE);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // A later show builds a new fragment because the reference is dropped here.
        if (courseManageWindow != null) {
            courseManageWindow.onDestroy();
        }
        courseManageWindow = null;
        super.onDestroy();
    }

    @Override
    public boolean onRoomStatusChange(boolean isActive) {
        boolean layerCreate = super.onRoomStatusChange(isActive);
        // A deferred active status is replayed here on attach, so the subscription is still made
        // then.
        if (layerCreate && isActive) {
            subscribe();
        }
        return layerCreate;
    }

    public CoursewareLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoursewareLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CoursewareLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
