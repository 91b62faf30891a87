/*
 * Two reasons, quit or dropped, passed to onLeaveRoom and onUserLeave.
 */
package org.jaltavia.sdk;

// Why a user left the room.
public enum UserOfflineReason {
    BRtcUserOfflineReasonQuit,
    BRtcUserOfflineReasonDropped
}
