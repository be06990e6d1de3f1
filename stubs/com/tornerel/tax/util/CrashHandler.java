// Stand-in for the Tornerel SDK's CrashHandler (an ad service, not rebuilt here): logs an uncaught exception and
// hands it on to the handler that was installed before it.
package com.tornerel.tax.util;

import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "uncaught in " + t.getName(), e);
        if (previous != null && previous != this) {
            previous.uncaughtException(t, e);
        }
    }
}
