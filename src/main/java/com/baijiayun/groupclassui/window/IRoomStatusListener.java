package com.baijiayun.groupclassui.window;

/**
 * 教室状态变化回调
 * 实现该接口需要调用 context 的 RouterListener#addRoomStatusListener 注册
 */

public interface IRoomStatusListener {
    /**
     * BaseWindow returns false when it defers handling until its view attaches.
     */
    boolean onRoomStatusChange(boolean isActive);
}
