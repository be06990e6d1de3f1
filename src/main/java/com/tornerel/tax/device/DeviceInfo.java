/*
 * Collects device, app and environment signals through static helpers, each querying one Android
 * service, package data or detector class. Values that stay fixed for the process, such as ABIs,
 * install time, operator, light sensor, root, emulator and signature hashes, are computed on the
 * first call and kept in static fields, so later calls reuse them. Service names, permissions and
 * algorithm names come from StringCrypto.decrypt, either where they are used or once in the static
 * initializer. Many failures become fallback values such as 0, -2, false or an empty string
 * instead of exceptions.
 */
package com.tornerel.tax.device;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tornerel.tax.store.shell.DebugDetector;
import com.tornerel.tax.store.shell.EmulatorDetector;
import com.tornerel.tax.analytics.device.detect.HookDetector;
import com.tornerel.tax.store.shell.RootDetector;
import com.tornerel.tax.store.shell.TamperDetector;
import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.util.PrefsStore;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 设备信息采集控制器
 */
public class DeviceInfo {

    public static final String sharedPrefsKey;
    public static String supportedAbis;
    public static String networkOperator;
    public static Boolean appOpsAllowed;
    public static long firstInstallTime;
    public static String carrierInfo;
    public static Boolean hasLightSensor;
    public static Boolean rootedFlag;
    public static Boolean emulatorFlag;
    /**
     * The three algorithm names are decrypted once when the class loads, and getSignatureHash
     * compares against them with equals to choose the digest passed to MessageDigest.
     */
    public static final String hashAlgorithm1;
    public static final String hashAlgorithm2;
    public static final String hashAlgorithm3;
    /**
     * Maps an algorithm name to the hex hashes of the app's signatures. An empty list is stored as
     * well, so a lookup that failed is not retried.
     */
    public static HashMap<String, ArrayList<String>> signatureCache;

    static {
        byte[] bytes = new byte[]{};
        sharedPrefsKey = StringCrypto.decrypt(bytes, new byte[]{});
        bytes = new byte[]{};
        hashAlgorithm1 = StringCrypto.decrypt(bytes, new byte[]{});
        bytes = new byte[]{};
        hashAlgorithm2 = StringCrypto.decrypt(bytes, new byte[]{15, 100});
        bytes = new byte[]{};
        hashAlgorithm3 = StringCrypto.decrypt(bytes, new byte[]{});
        signatureCache = new HashMap<>();
    }

    /**
     * Puts a comma after every entry of Build.SUPPORTED_ABIS, so {"arm64-v8a","armeabi-v7a"}
     * becomes "arm64-v8a,armeabi-v7a," with a trailing comma. The string is built once and then
     * reused.
     */
    public static String getAbis() {
        if (supportedAbis == null) {
            String[] abis = Build.SUPPORTED_ABIS;
            StringBuilder sb = new StringBuilder();
            for (String abi : abis) {
                sb.append(abi);
                sb.append(',');
            }
            supportedAbis = sb.toString();
        }
        return supportedAbis;
    }

    /**
     * Returns the package's first install time in milliseconds and caches it once it is positive.
     * A null context, a missing PackageManager or PackageInfo, or any exception gives 0, which is
     * not cached, so the next call tries again.
     */
    public static long getFirstInstallTime(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            if (firstInstallTime > 0) {
                return firstInstallTime;
            }
            String pkgName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return 0;
            }
            PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_GIDS);
            if (pi == null) {
                return 0;
            }
            firstInstallTime = pi.firstInstallTime;
            return firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gathers the names of interfaces that report up and returns true if either of two decrypted
     * names is among them. If enumeration throws partway, only the names gathered so far are
     * checked.
     */
    public static boolean isNetworkInterfaceUp() {
        List<String> ifaces = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp()) {
                    ifaces.add(ni.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = new byte[]{};
        if (!ifaces.contains(StringCrypto.decrypt(bytes, new byte[]{}))) {
            bytes = new byte[]{};
            if (!ifaces.contains(StringCrypto.decrypt(bytes, new byte[]{}))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the operator code and the operator name with no separator and keeps the result for the
     * rest of the process. The decrypted service name must resolve to a TelephonyManager for the
     * cast to succeed.
     */
    public static String getNetworkOperator(Context context) {
        if (networkOperator == null) {
            byte[] bytes = new byte[]{};
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringCrypto.decrypt(bytes, new byte[]{-101, 121})
            );
            networkOperator = tm.getNetworkOperator() + tm.getNetworkOperatorName();
        }
        return networkOperator;
    }

    /**
     * Returns the number of active subscriptions when the decrypted permission is granted, and -2
     * otherwise, which keeps a denied permission apart from a real count of 0.
     */
    public static int getSimCount(Context context) {
        byte[] bytes = new byte[]{};
        String perm = StringCrypto.decrypt(bytes, new byte[]{-43, 113});
        int result = ContextCompat.checkSelfPermission(context, perm);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
        }
        return -2;
    }

    /**
     * A null or empty TYPE_LIGHT list counts as no sensor. The answer is stored in the Boolean
     * field, which stays null until the first call.
     */
    public static boolean hasLightSensor(Context context) {
        if (hasLightSensor == null) {
            byte[] bytes = new byte[]{};
            SensorManager sm = (SensorManager) context.getSystemService(
                    StringCrypto.decrypt(bytes, new byte[]{-99, 33})
            );
            List<Sensor> list = sm.getSensorList(Sensor.TYPE_LIGHT);
            hasLightSensor = (list != null && list.size() > 0);
        }
        return hasLightSensor;
    }

    /**
     * Any one positive signal gives true: a secure setting above 0 (read as 0 when absent), the
     * FLAG_DEBUGGABLE bit, either HookDetector check, or an attached debugger. The || chain stops
     * at the first true, so later checks are skipped.
     */
    public static boolean isDebuggable(Context context) {
        ContentResolver resolver = context.getContentResolver();
        byte[] bytes = new byte[]{};
        boolean enabled = Settings.Secure.getInt(
                resolver,
                StringCrypto.decrypt(bytes, new byte[]{-97, 12}),
                0
        ) > 0;
        boolean debugFlag = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return enabled
                || debugFlag
                || HookDetector.isHooked()
                || Debug.isDebuggerConnected()
                || HookDetector.hasBreakpoint();
    }

    public static boolean isRooted(Context context) {
        if (rootedFlag == null) {
            rootedFlag = RootDetector.check(context);
        }
        return rootedFlag;
    }

    /**
     * Returns true whenever checkAppOps passes. Otherwise it falls back to the public
     * appOpsAllowed field, which is set to false the first time it is found null, so the result is
     * false unless that field was already set to true.
     */
    public static boolean isAppOpsAllowed(Context context) {
        if (!checkAppOps(context)) {
            if (appOpsAllowed == null) {
                appOpsAllowed = false;
            }
            if (!appOpsAllowed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Locks on TamperDetector.class so only one thread computes the result, which is stored in
     * TamperDetector.cachedResult. The checks short-circuit, so checkSettings and checkSystem run
     * only after the earlier checks return false.
     */
    public static boolean isSimulator(Context context) {
        synchronized (TamperDetector.class) {
            if (TamperDetector.cachedResult == null) {
                TamperDetector.cachedResult =
                        TamperDetector.checkApps(context) ||
                        TamperDetector.checkSettings(context) ||
                        TamperDetector.checkSystem();
            }
            return TamperDetector.cachedResult;
        }
    }

    /**
     * True only when checkOp returns MODE_ALLOWED for this uid and package. Any other mode, and
     * any Exception or Error raised inside the try, including a null manager, gives false.
     */
    public static boolean checkAppOps(Context context) {
        byte[] bytes = new byte[]{};
        AppOpsManager am = (AppOpsManager) context.getSystemService(
                StringCrypto.decrypt(bytes, new byte[]{-122, -34})
        );
        try {
            bytes = new byte[]{};
            if (am.checkOp(
                    StringCrypto.decrypt(bytes, new byte[]{-70, -25}),
                    android.os.Process.myUid(),
                    context.getPackageName()
            ) == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception | Error e) {
            return false;
        }
        return false;
    }

    /**
     * Reads two JVM system properties and parses the second as an int, using a decrypted fallback
     * string when it is absent. The method is true only when the first property is non-empty and
     * the parsed number is not -1.
     */
    public static boolean hasSystemPropertySet(Context context) {
        byte[] bytes = new byte[]{};
        String property = System.getProperty(StringCrypto.decrypt(bytes, new byte[]{69, 96}));
        bytes = new byte[]{};
        String numericProperty = System.getProperty(
                StringCrypto.decrypt(bytes, new byte[]{-98, -78})
        );
        if (numericProperty == null) {
            numericProperty = StringCrypto.decrypt(new byte[]{-121, -84}, new byte[]{});
        }
        int number = Integer.parseInt(numericProperty);
        return !TextUtils.isEmpty(property) && number != -1;
    }

    public static boolean isEmulator() {
        if (emulatorFlag == null) {
            emulatorFlag = EmulatorDetector.check();
        }
        return emulatorFlag;
    }

    /**
     * Always uses hashAlgorithm2 and returns only the first signature's hash, or "" when there is
     * none. If getPackageInfo throws, sigs stays null, the loop's NullPointerException is caught
     * and the empty list is cached, so every later call also returns "".
     */
    public static String getSignatureHash(Context context) {
        String algorithm = hashAlgorithm2;
        if (algorithm != null) {
            String pkgName = context.getPackageName();
            if (pkgName != null) {
                ArrayList<String> hashes;
                if (signatureCache.get(algorithm) != null) {
                    hashes = signatureCache.get(algorithm);
                } else {
                    hashes = new ArrayList<>();
                    Signature[] sigs = null;
                    try {
                        PackageManager pm = context.getPackageManager();
                        sigs = pm.getPackageInfo(
                                pkgName,
                                PackageManager.GET_SIGNATURES
                        ).signatures;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        for (Signature sig : sigs) {
                            String h = StringCrypto.decrypt(new byte[]{}, new byte[]{-100, -86});
                            if (hashAlgorithm1.equals(algorithm)) {
                                h = hashSignature(sig, hashAlgorithm1);
                            } else if (hashAlgorithm2.equals(algorithm)) {
                                h = hashSignature(sig, hashAlgorithm2);
                            } else if (hashAlgorithm3.equals(algorithm)) {
                                h = hashSignature(sig, hashAlgorithm3);
                            }
                            hashes.add(h);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    signatureCache.put(algorithm, hashes);
                }
                if (hashes != null && hashes.size() != 0) {
                    return hashes.get(0);
                }
                return "";
            }
        }
        return "";
    }

    /**
     * Calls DebugDetector.check on every call; unlike isRooted, the result is not cached.
     */
    public static boolean isDeviceRooted() {
        return DebugDetector.check();
    }

    /**
     * Returns the adapter name when the decrypted permission is granted and an adapter exists.
     * Otherwise it returns a decrypted fallback string.
     */
    public static String getBluetoothName(Context context) {
        byte[] bytes = new byte[]{};
        String perm = StringCrypto.decrypt(bytes, new byte[]{-105, -56});
        int result = ActivityCompat.checkSelfPermission(context, perm);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (result == PackageManager.PERMISSION_GRANTED && adapter != null) {
            return adapter.getName();
        }
        bytes = new byte[]{-2, -21};
        return StringCrypto.decrypt(bytes, new byte[]{-45, -39});
    }

    /**
     * Splits the stored string into one JSONArray element per part. String.split treats the
     * decrypted separator as a regular expression and drops trailing empty parts. When nothing is
     * stored, the method returns null rather than an empty array.
     */
    public static JSONArray getCachedArray(Context context) {
        PrefsStore store = PrefsStore.getInstance();
        byte[] bytes = new byte[]{};
        String raw = store.getString(context, StringCrypto.decrypt(bytes, new byte[]{}));
        JSONArray arr = new JSONArray();
        if (!TextUtils.isEmpty(raw)) {
            bytes = new byte[]{52};
            String[] parts = raw.split(StringCrypto.decrypt(bytes, new byte[]{}));
            if (parts != null) {
                for (String p : parts) {
                    arr.put(p);
                }
            }
            return arr;
        }
        return null;
    }

    /**
     * Writes each digest byte as two upper-case hex digits followed by a decrypted separator, then
     * drops the final character. OR-ing with 0x100 keeps the leading zero: 0x0A becomes 0x10A,
     * then "10a", then "0a", then "0A", and -1 becomes 0x1FF, then "FF". If the algorithm is
     * unknown, the decrypted initial value is returned.
     */
    public static String hashSignature(Signature sig, String algorithm) {
        byte[] bytes = sig.toByteArray();
        String result = StringCrypto.decrypt(new byte[]{}, new byte[]{});
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            if (md != null) {
                byte[] digest = md.digest(bytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(Integer.toHexString(
                            (b & 0xFF) | 0x100
                    ).substring(1, 3).toUpperCase());
                    sb.append(
                            StringCrypto.decrypt(
                                    new byte[]{-93},
                                    new byte[]{-103, 54}
                            )
                    );
                }
                result = sb.toString().substring(
                        0,
                        sb.length() - 1
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only NameNotFoundException maps to false; any other exception from getApplicationInfo
     * reaches the caller.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
