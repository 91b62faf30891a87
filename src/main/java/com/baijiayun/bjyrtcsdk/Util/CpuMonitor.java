/*
 * Reads the aggregate cpu line of /proc/stat on each query and turns the change in busy and total
 * ticks since the previous read into a percentage. Each valid sample updates the current value and
 * a running sum and count for the average. While paused, queries return the last values; resume
 * zeroes the baseline, so the next query only re-primes it.
 */
package com.baijiayun.bjyrtcsdk.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU load of the device from /proc/stat: the share of busy time since the previous sample, and
 * its average over the samples taken while not paused.
 */
public class CpuMonitor {
    private long lastBusy;
    private long lastTotal;
    private int current;
    private long sum;
    private int samples;
    private boolean paused;

    public synchronized int getCpuUsageCurrent() {
        sample();
        return current;
    }

    public synchronized int getCpuUsageAverage() {
        sample();
        return samples == 0 ? 0 : (int) (sum / samples);
    }

    // The frequency scale is not readable without root on most devices: full speed is assumed.
    public int getFrequencyScaleAverage() {
        return 100;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        lastBusy = 0;
        lastTotal = 0;
    }

    private void sample() {
        if (paused) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu ")) {
                return;
            }
            // The fields after the cpu label are tick counters (user, nice, system, idle, iowait,
            // ...), and the total is their sum.
            String[] f = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < f.length; i++) {
                total += Long.parseLong(f[i]);
            }
            // Idle time is the idle field plus iowait when that field is present.
            long idle = Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0);
            long busy = total - idle;
            // A sample needs a baseline and a growing total; the first read after start or resume
            // only stores the baseline. Example: busy going from 300 to 350 while the total goes
            // from 1000 to 1200 gives 100*50/200 = 25.
            if (lastTotal > 0 && total > lastTotal) {
                current = (int) (100 * (busy - lastBusy) / (total - lastTotal));
                sum += current;
                samples++;
            }
            lastBusy = busy;
            lastTotal = total;
        } catch (IOException | NumberFormatException ignored) {
        }
    }
}
