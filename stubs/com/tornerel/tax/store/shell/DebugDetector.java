// Stand-in for the Tornerel SDK's DebugDetector (an ad service, not rebuilt here): whether a debugger is attached.
package com.tornerel.tax.store.shell;

import android.os.Debug;

public class DebugDetector {

    public static boolean check() {
        return Debug.isDebuggerConnected();
    }
}
