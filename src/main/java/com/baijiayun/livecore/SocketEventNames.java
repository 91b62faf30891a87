/*
 * Holds the socket event names for user-count changes and received commands.
 */
package com.baijiayun.livecore;

public class SocketEventNames {
    public static String userCountChangeEvent = "user_count_change";//用户数变化事件名称
    public static String commandReceiveEvent = "command_receive";//收到指令事件名称
}
