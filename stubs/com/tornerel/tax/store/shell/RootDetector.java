// Stand-in for the Tornerel SDK's RootDetector (an ad service, not rebuilt here): whether an su binary is present.
package com.tornerel.tax.store.shell;

import android.content.Context;

import java.io.File;

public class RootDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    public static boolean check(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
