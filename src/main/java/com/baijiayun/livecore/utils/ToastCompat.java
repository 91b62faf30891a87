/*
 * Shows toasts and, on API level 25 only, wraps the toast's internal handler so exceptions thrown
 * while that handler processes messages are swallowed instead of crashing the app. The static
 * block looks up the private mTN and mHandler fields once by reflection. hook then replaces the
 * handler with a SafeToastHandler that delegates to the original one.
 */
package com.baijiayun.livecore.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompat {
    private static Field toastTnField = null;
    private static Field toastTnHandlerField = null;

    static{
        if(Build.VERSION.SDK_INT==25) {
            try{
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                toastTnHandlerField =toastTnField.getType().getDeclaredField("mHandler");
                toastTnHandlerField.setAccessible(true);
            }catch(Exception ignored){/*ignore*/}

        }
    }

    /**
     * Any reflection failure, including fields left null when the lookup failed, is caught, and
     * the toast is then shown with its original handler.
     */
    public static void hook(Toast toast)  {
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) toastTnHandlerField.get(tn);
            toastTnHandlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception ignored) {/*ignore*/}
    }


    public static void showToast(Context context,CharSequence text,int duration){
        Toast t = Toast.makeText(context,text,duration);
        if(Build.VERSION.SDK_INT ==25){
            hook(t);
        }
        t.show();
    }

    public static void showToastCenter(Context context,CharSequence text,int duration){
        Toast t = Toast.makeText(context,text,duration);
        t.setGravity(Gravity.CENTER,0,0);
        if(Build.VERSION.SDK_INT ==25){
            hook(t);
        }
        t.show();
    }

     /**
      * dispatchMessage catches errors from the whole dispatch, while handleMessage forwards to the
      * original handler and prints its errors, so the toast behaves as before apart from not
      * crashing.
      */
     static class SafeToastHandler extends Handler {
        private Handler wrappedHandler;

        public SafeToastHandler(Handler wrappedHandler) {
            this.wrappedHandler = wrappedHandler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
                /*ignore*/
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                this.wrappedHandler.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
