/*
 * Keeps a sliding window over the last mSize integer samples with a running sum. getAverage
 * reports -1 until the window is full, then the truncated mean. For example, size 3 after 10, 20,
 * 30 gives 20, and adding 40 drops 10 for a sum of 90 and an average of 30.
 */
package com.baijiayun.bjyrtcengine.Tools;

import android.util.Log;

import java.util.ArrayList;

public class QualityInspectionArray {
    private int mSize;
    private ArrayList<Integer> mContainer;
    private int mSum;
    private int mCurAverage =0;

    public QualityInspectionArray(int size) {
        mSize = size;
        mSum = 0;
        mContainer = new ArrayList<>(size);
    }

    public void add(int code) {
        if (mContainer.size() < mSize) {
            Log.i("q","QualityInspectionArray mContainer add: "+mContainer.size()+" mSize: "+mSize);
            mContainer.add(code);
            mSum += code;
        } else {
            int dif = mContainer.get(0);
            mContainer.remove(0);
            mContainer.add(code);
            mSum = mSum + code - dif;
        }

        // A negative sum empties the window, so averaging restarts from scratch.
        if (mSum < 0) {
            Log.i("q","QualityInspectionArray mSum: "+mSum+" statsCode: " +code);
            mSum = 0;
            mContainer.clear();
        }
    }

    public void clear() {
        if (mContainer != null) {
            mContainer.clear();
            mSum = 0;
        }
    }

    int getAverage() {
        if (mContainer.size() < mSize) {
            Log.i("q","QualityInspectionArray mContainer: "+mContainer.size()+" mSize: "+mSize);
            return -1;
        } else {
            return mSum / mContainer.size();
        }
    }
}
