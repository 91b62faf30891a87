/*
 * Calls the listener's onTokenExpire with the value kept in the token field, which the forwarder
 * fills with the room id.
 */
package org.jaltavia.sdk.adapter;

class TokenExpireTask implements Runnable {
    final HandlerEventForwarder owner;
    final String token;

    TokenExpireTask(HandlerEventForwarder owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    public void run() {
        owner.listener.onTokenExpire(token);
    }
}
