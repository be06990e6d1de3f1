// Stand-in for the Tornerel SDK's EmulatorDetector (an ad service, not rebuilt here): whether the build looks like
// an emulator's.
package com.tornerel.tax.store.shell;

import android.os.Build;

public class EmulatorDetector {

    public static boolean check() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || String.valueOf(Build.HARDWARE).contains("goldfish")
                || String.valueOf(Build.HARDWARE).contains("ranchu");
    }
}
