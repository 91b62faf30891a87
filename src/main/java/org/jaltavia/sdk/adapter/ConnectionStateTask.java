/*
 * Carries a connection state int and, when the handler runs it, hands it to the forwarder's
 * listener.
 */
package org.jaltavia.sdk.adapter;

class ConnectionStateTask implements Runnable {
    final HandlerEventForwarder owner;
    final int state;

    ConnectionStateTask(HandlerEventForwarder owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    public void run() {
        owner.listener.onConnectionChangedToState(state);
    }
}
