/*
 * Both getters return the same number and toString gives its decimal form, so UserId(42) reports
 * 42 as id and index and prints "42".
 */
package org.jaltavia.sdk.model;

/**
 * A numeric user id; it is also the user's index in the engine.
 */
public class UserId implements UserProvider {
    private final int userId;

    public UserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public int getUserIndex() {
        return userId;
    }

    @Override
    public String toString() {
        return String.valueOf(userId);
    }
}
