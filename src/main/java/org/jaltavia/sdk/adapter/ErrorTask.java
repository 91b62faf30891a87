/*
 * Holds an error code and delivers it to the forwarder's listener onError when run.
 */
package org.jaltavia.sdk.adapter;

class ErrorTask implements Runnable {
    final HandlerEventForwarder owner;
    final int code;

    ErrorTask(HandlerEventForwarder owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public void run() {
        owner.listener.onError(code);
    }
}
