/*
 * A layer that hosts the seat area for video. initVideo creates a SeatLayer and a VideoDragLayer,
 * links them and adds the seat layer at full size; the drag layer learns the measured width in the
 * one-on-one template and the measured height otherwise. switchLayoutMode moves the container
 * inside its ConstraintLayout parent. release removes the views and destroys both layers, on
 * destroy or when the room goes inactive.
 */
package com.baijiayun.groupclassui.container;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.layer.SeatLayer;
import com.baijiayun.groupclassui.layer.VideoDragLayer;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.utils.LPLogger;

public class SeatContainer extends BaseLayer implements VideoContainerListener {
    private final String TAG = SeatContainer.class.getCanonicalName();

    private SeatLayer seatLayer;
    private VideoDragLayer videoDragLayer;

    public SeatContainer(Context context) {
        super(context);
    }

    public SeatContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public VideoDragLayer getVideoDragLayer() {
        return videoDragLayer;
    }

    /**
     * The inherited router must have a live room before this is called. The drag layer is not
     * added as a child here; it is only handed to the seat layer.
     */
    @Override
    public void initVideo() {
        seatLayer = new SeatLayer(getContext());
        videoDragLayer = new VideoDragLayer(getContext());
        seatLayer.setVideoDragLayer(videoDragLayer);

        if (router.getLiveRoom().getSmallClassTemplateType()
                == LPConstants.SmallClassTemplateType.ONEONONE) {
            // Posting delays the read of the measured size to a later pass of the message queue,
            // after layout has had a chance to size the container; read now, it could still be
            // zero.
            post(() -> {
                if (videoDragLayer != null) {
                    videoDragLayer.setSeatContainerWidth(getMeasuredWidth());
                }
            });

        } else {
            post(() -> {
                if (videoDragLayer != null) {
                    videoDragLayer.setSeatContainerHeight(getMeasuredHeight());
                }
            });
        }
        addView(seatLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public boolean onRoomStatusChange(boolean roomStatus) {
        if (super.onRoomStatusChange(roomStatus)) {
            LPLogger.d(TAG, "onRoomStatusChange isRoomActive=" + roomStatus);
            if (!roomStatus) {
                release();
            }
        }
        return true;
    }

    @Override
    public void switchStudyRoomMode(LPConstants.StudyRoomMode mode) {

    }

    /**
     * Removes all children first, then destroys each layer that exists; the fields keep their
     * references afterwards.
     */
    @Override
    public void release() {
        removeAllViews();
        if (videoDragLayer != null) {
            videoDragLayer.onDestroy();
        }
        if (seatLayer != null) {
            seatLayer.onDestroy();
        }
    }

    @Override
    public void switchLayoutMode(boolean horizontal) {
        seatLayer.switchLayoutMode(horizontal);
        // The cast requires the parent to be a ConstraintLayout, and seatLayer must already exist,
        // so initVideo has to run first.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        if (horizontal) {
            if (router.getLiveRoom().getSmallClassTemplateType()
                    == LPConstants.SmallClassTemplateType.DEFAULT) {
                // The constraint fields are changed directly, then applied with setLayoutParams.
                layoutParams.bottomToTop = R.id.activity_group_class_sync_container;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            } else {
                // In horizontal mode, other templates sit below the status bar, stretch to the
                // parent's bottom and end edges, and get a transparent background.
                layoutParams.topToBottom = R.id.activity_group_class_status_bar_container;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            if (router.getLiveRoom().getSmallClassTemplateType()
                    == LPConstants.SmallClassTemplateType.DEFAULT) {
                // In vertical mode, the default template's bottom is freed from the sync container
                // and pinned to the parent's bottom.
                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }
        setLayoutParams(layoutParams);
    }
}
