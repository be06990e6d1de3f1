/*
 * Checks that getDeviceId creates and stores an id on its first call and returns that same id on
 * later calls. The stored id is kept even after the hub's session id would make createDeviceId
 * derive a different one.
 */
package com.tornerel.tax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.text.TextUtils;

import com.tornerel.tax.core.AdServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createsTheIdOnceAndReturnsItNextTime() {
        String id = DeviceIdentity.getDeviceId(app);
        assertFalse(TextUtils.isEmpty(id));

        AdServiceHub.getInstance().sessionId = "session-7";
        try {
            // A new id would now come from the session id, but the stored one is returned.
            String fromSession = UUID.nameUUIDFromBytes(("session-7" + app.getPackageName()).getBytes()).toString();
            assertEquals(fromSession, DeviceIdentity.createDeviceId(app));
            assertEquals(id, DeviceIdentity.getDeviceId(app));
        } finally {
            // The hub is a singleton, so the session id is cleared to keep it out of other tests.
            AdServiceHub.getInstance().sessionId = null;
        }
    }
}
