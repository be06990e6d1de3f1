/*
 * Robolectric tests of DeviceInfo's package queries, run against the test app's own package. The
 * stored PackageInfo is edited in place to set the install time and signatures. The tests also
 * cover the ABI list and the Bluetooth name default. For signature hashing the expected hex is
 * rebuilt independently with MessageDigest.
 */
package com.tornerel.tax.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.security.MessageDigest;

/** Device facts the SDK reads about the app's own package. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void packageFactsOfTheAppItself() {
        String pkg = app.getPackageName();
        assertTrue(DeviceInfo.isPackageInstalled(app, pkg));
        assertFalse(DeviceInfo.isPackageInstalled(app, "no.such.package"));

        // getInternalMutablePackageInfo edits the PackageInfo the shadow hands out, so DeviceInfo
        // reads this value back; a null context yields 0 instead.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).firstInstallTime = 1_700_000_000_000L;
        assertEquals(1_700_000_000_000L, DeviceInfo.getFirstInstallTime(app));
        assertEquals(0L, DeviceInfo.getFirstInstallTime(null));

        // Every ABI is followed by a comma, the last one included, so two ABIs a and b give
        // "a,b,".
        assertEquals(String.join(",", Build.SUPPORTED_ABIS) + ",", DeviceInfo.getAbis());
    }

    @Test
    public void bluetoothNameWithoutBluetoothIsTheDefault() {
        // The permission is granted first, so the default comes from the missing adapter rather
        // than from a refused permission.
        shadowOf(app).grantPermissions(""); // the name of the permission it checks reads ""
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertEquals("", DeviceInfo.getBluetoothName(app));
    }

    @Test
    public void hashSignatureDigestsTheAppSignature() throws Exception {
        String pkg = app.getPackageName();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4, 5})};
        PackageInfo info = app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
        Signature sig = info.signatures[0];

        // Expected text: two uppercase hex digits per digest byte, 64 characters for SHA-256.
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(sig.toByteArray())) {
            hex.append(String.format("%02X", b));
        }
        // The hidden separator is "", so dropping the trailing separator drops the last hex digit.
        assertEquals(hex.substring(0, hex.length() - 1), DeviceInfo.hashSignature(sig, "SHA-256"));
        // An algorithm the platform does not provide yields an empty string rather than an
        // exception.
        assertEquals("", DeviceInfo.hashSignature(sig, "NO-SUCH-DIGEST"));
    }
}
