/*
 * Hands the stored StatsReport2 to the forwarder's listener when run; the report is held by
 * reference, not copied.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.model.output.StatsReport2;

class StatisticsTask implements Runnable {
    final HandlerEventForwarder owner;
    final StatsReport2 stats;

    StatisticsTask(HandlerEventForwarder owner, StatsReport2 stats) {
        this.owner = owner;
        this.stats = stats;
    }

    public void run() {
        owner.listener.onStatistics(stats);
    }
}
