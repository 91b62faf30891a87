/*
 * Created by the adapter on the first progress report for a homework. update records the state and
 * progress and, when a row is attached, pushes them straight to it, so the row changes without the
 * adapter rebinding.
 */
package com.baijiayun.liveuibase.widgets.courseware.models;

import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareFileViewHolder;

/**
 * A homework download: its state and progress, and the row that shows it while the row is
 * bound to this homework (rows are recycled, so the row is let go when it is bound again).
 */
public class DownloadHomeworkModel {
    private final String homeworkId;
    /**
     * Starts as NotExit until the first update.
     */
    private BaseUIConstant.HomeworkDownloadState state = BaseUIConstant.HomeworkDownloadState.NotExit;
    private float progress;
    /**
     * Null when no row is bound; set by the adapter while binding and cleared on its destroy.
     */
    private BaseCourseWareFileViewHolder itemView;

    public DownloadHomeworkModel(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setItemView(BaseCourseWareFileViewHolder itemView) {
        this.itemView = itemView;
    }

    public BaseUIConstant.HomeworkDownloadState getState() {
        return state;
    }

    /** Keeps the state and shows the progress on the bound row, if any. */
    public void update(BaseUIConstant.HomeworkDownloadState state, float progress) {
        this.state = state;
        this.progress = progress;
        if (itemView == null) return;
        // A failure shows the failed look; any other state, a finished one included, shows the
        // progress value.
        if (state == BaseUIConstant.HomeworkDownloadState.DownloadFailed) {
            itemView.showDownLoadFailed();
        } else {
            itemView.updateDownloadProgress(progress);
        }
    }

    public float getProgress() {
        return progress;
    }
}
