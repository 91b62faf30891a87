/*
 * Pairs a user id with a volume level; both are public and stored unchecked.
 */
package org.jaltavia.sdk.model.output;

public class VolumeInfo {
    public String userId;
    public int volume;

    public VolumeInfo(String userId, int volume) {
        this.userId = userId;
        this.volume = volume;
    }
}
