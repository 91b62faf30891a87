/*
 * Helper that pulls the pointer index out of a MotionEvent action value.
 */
package com.baijiayun.livecore.ppt.photoview;

import android.view.MotionEvent;

class MotionEventUtils {
    /**
     * 从 action 中取出 POINTER_UP/POINTER_DOWN 对应的手指下标
     */
    static int getPointerIndex(int action) {
        // The index sits in the second byte, so action 0x0105 (ACTION_POINTER_DOWN for pointer 1)
        // masks to 0x0100 and shifts to 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
