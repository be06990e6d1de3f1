// Stand-in for the Tornerel SDK's LogUtil (an ad service, not rebuilt here): writes to android.util.Log.
package com.tornerel.tax.log;

import android.util.Log;

public class LogUtil {

    public static void iv(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** "Class.method" of the code that called the method calling this one. */
    public static String getCallClassAndMethod() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "";
        }
        return trace[2].getClassName() + "." + trace[2].getMethodName();
    }
}
