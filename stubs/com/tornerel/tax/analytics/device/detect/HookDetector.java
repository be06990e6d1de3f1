// Stand-in for the Tornerel SDK's HookDetector (an ad service, not rebuilt here): looks for a method-hooking
// framework on the class path and for a waiting debugger.
package com.tornerel.tax.analytics.device.detect;

import android.os.Debug;

public class HookDetector {

    public static boolean isHooked() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasBreakpoint() {
        return Debug.waitingForDebugger();
    }
}
