// Stand-in for the Tornerel SDK's ThreadUtil (an ad service, not rebuilt here): runs work on the main thread.
package com.tornerel.tax.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static Handler handler;

    private static synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }
}
