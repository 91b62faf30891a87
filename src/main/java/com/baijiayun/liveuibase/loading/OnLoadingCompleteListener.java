/*
 * Steps arrive as index out of max, followed by an error or by completion.
 */
package com.baijiayun.liveuibase.loading;

import com.baijiayun.livecore.context.LPError;

/**
 * Progress and outcome of a room entry shown by LoadingWindow.
 */
public interface OnLoadingCompleteListener {
    void onLoadingSteps(int index, int max);

    void onLoadingError(LPError e);

    void onLoadingComplete();
}
