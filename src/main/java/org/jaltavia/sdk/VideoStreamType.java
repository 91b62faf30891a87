/*
 * Which of a user's video streams to receive: big, small or sub.
 */
package org.jaltavia.sdk;

public enum VideoStreamType {
    BRTCVideoStreamTypeBig,
    BRTCVideoStreamTypeSmall,
    BRTCVideoStreamTypeSub
}
