/*
 * Stand-in for the WebRTC class EglBase (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

public class EglBase {
    public interface Context {
        long getNativeEglContext();
    }

    /**
     * The native context is zero here, because no EGL context is made.
     */
    private final Context context = () -> 0L;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
