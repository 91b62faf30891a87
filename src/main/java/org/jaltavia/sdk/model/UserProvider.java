/*
 * UserId implements this by returning its id for both methods.
 */
package org.jaltavia.sdk.model;

/**
 * The local user of a room: its numeric id and its index, the id the engine joins under.
 */
public interface UserProvider {
    int getUserId();

    int getUserIndex();
}
