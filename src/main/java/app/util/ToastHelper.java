/*
 * Wraps the handler inside a Toast so that exceptions thrown while it processes messages are
 * caught, on API 25 only. The static block looks up the private fields once by reflection.
 * patchToastHandler swaps in the wrapper, and both show methods call it on every toast they create
 * before showing it.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast helper that swallows exceptions from the toast's handler on API level 25.
 */
public class ToastHelper {
    /**
     * Both fields stay null if the reflective lookup fails; patchToastHandler then throws inside
     * its try, and the catch leaves the toast unpatched.
     */
    private static Field toastTnField;
    private static Field handlerField;
    private static class SafeToastHandler extends Handler {
        private Handler target;
        SafeToastHandler(Handler target) {this.target = target;}

        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage routes the message to handleMessage below, which forwards it
            // to the original handler, so any exception from that handler ends here.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                // Ignored.
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }
    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            // Ignored.
        }
    }
    public static void patchToastHandler(final Toast toast) {
        // On every other API level the toast keeps its own handler.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            final Object tn = toastTnField.get(toast);
            final Handler preHandler = (Handler) handlerField.get(tn);
            // The wrapper is built with Handler's no-argument constructor, so it uses the calling
            // thread's looper while still running the original handler's message logic.
            handlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception e) {
            // Ignored.
        }
    }
    public static void showToast(final Context context, final int resId, final int duration) {
        final Toast toast = Toast.makeText(context, resId, duration);
        patchToastHandler(toast);
        toast.show();
    }
    public static void showText(final Context context, final CharSequence text, final int duration) {
        final Toast toast = Toast.makeText(context, text, duration);
        patchToastHandler(toast);
        toast.show();
    }
}
