/*
 * A single public field, elapsed, which is 0 until something sets it.
 */
package org.jaltavia.sdk.model.output;

/**
 * What onJoinedRoom reports besides the room and the user.
 */
public class JoinInfo {
    public long elapsed;
}
