/*
 * Listens to the platform's call-state changes and reports each real transition once. Repeated
 * states are dropped, ringing and off-hook are passed on directly, and idle counts as a hang-up
 * only after ringing or off-hook. The last seen state lives in mLastState, which starts idle, so
 * the first idle report is ignored.
 */
package com.baijiayun.bjyrtcengine.Tools;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Turns the telephony call states into the engine's phone states: ringing, a call taken or made
 * (off hook), and hang-up (idle after a call).
 */
public class AppRTCPhoneListener extends android.telephony.PhoneStateListener {

    public enum PHONESTATE {
        PHONE_STATE_RINGING,
        PHONE_STATE_CONNECT,
        PHONE_STATE_HANGUP
    }

    public interface PhoneStateListener {
        void onPhoneStateChanged(PHONESTATE state);
    }

    private final Context mContext;
    private final PhoneStateListener mListener;
    private int mLastState = TelephonyManager.CALL_STATE_IDLE;

    public AppRTCPhoneListener(Context context, PhoneStateListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // This returns before mLastState is updated, so while the listener is null no transition
        // is remembered.
        if (mListener == null || state == mLastState) {
            return;
        }
        int last = mLastState;
        mLastState = state;
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                mListener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_RINGING);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                mListener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_CONNECT);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Example: idle, then ringing, then idle (a missed or rejected call) gives RINGING
                // then HANGUP; idle, then off-hook, then idle gives CONNECT then HANGUP.
                if (last == TelephonyManager.CALL_STATE_OFFHOOK || last == TelephonyManager.CALL_STATE_RINGING) {
                    mListener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_HANGUP);
                }
                break;
            default:
                break;
        }
    }
}
