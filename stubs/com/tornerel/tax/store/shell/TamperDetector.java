// Stand-in for the Tornerel SDK's TamperDetector (an ad service, not rebuilt here): signs of an altered device (app
// debugging allowed in the settings, an emulator's device files); its result is cached by DeviceInfo.
package com.tornerel.tax.store.shell;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import java.io.File;

public class TamperDetector {
    public static Boolean cachedResult;

    public static boolean checkApps(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean checkSettings(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public static boolean checkSystem() {
        return new File("/dev/qemu_pipe").exists() || new File("/dev/socket/qemud").exists();
    }
}
