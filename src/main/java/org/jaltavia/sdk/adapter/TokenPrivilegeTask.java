/*
 * Carries the room id, kept in the token field, and the remaining seconds, and passes both in that
 * order to the listener's onTokenPrivilegeWillExpire when run.
 */
package org.jaltavia.sdk.adapter;

class TokenPrivilegeTask implements Runnable {
    final HandlerEventForwarder owner;
    final String token;
    final int remainingSeconds;

    TokenPrivilegeTask(HandlerEventForwarder owner, String token, int remainingSeconds) {
        this.owner = owner;
        this.token = token;
        this.remainingSeconds = remainingSeconds;
    }

    public void run() {
        owner.listener.onTokenPrivilegeWillExpire(token, remainingSeconds);
    }
}
