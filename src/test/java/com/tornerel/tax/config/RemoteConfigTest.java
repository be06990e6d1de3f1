package com.tornerel.tax.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.util.CommonUtil;
import com.tornerel.tax.util.PrefsStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TorneRelAds.init(app, "app-1");
        // The parsed config is static, so it is cleared before and after each test to keep one
        // test's config out of the next.
        RemoteConfig.configJson = null;
    }

    @After
    public void tearDown() {
        RemoteConfig.configJson = null;
    }

    @Test
    public void getConfigValueGivesDefaultWithoutConfigAndStoredValueByKeyPath() throws Exception {
        // No config file can be read (its name is hidden), so nothing is loaded.
        assertEquals(Integer.valueOf(7), RemoteConfig.getConfigValue("a", 7));
        // With no config loaded, the request timeout is its 70000 ms default.
        assertEquals(70000L, RemoteConfig.getRequestTimeout());

        // As loadConfig stores a parsed config. The path separator is hidden (""), so each character is one key.
        RemoteConfig.configJson = new JSONObject("{\"a\":{\"b\":5,\"f\":true},\"s\":\"text\"}");
        assertEquals(Integer.valueOf(5), RemoteConfig.getConfigValue("ab", 0));
        // The same stored 5 comes back as a Long when the default is a Long: the default's type
        // picks the result type.
        assertEquals(Long.valueOf(5L), RemoteConfig.getConfigValue("ab", 0L));
        assertEquals(Boolean.TRUE, RemoteConfig.getConfigValue("af", Boolean.FALSE));
        assertEquals("text", RemoteConfig.getConfigValue("s", "default"));
        // A key that is not in the config gives the default.
        assertEquals("default", RemoteConfig.getConfigValue("z", "default"));
        // The getters' keys are hidden (""): an empty name gives the default even with a config loaded.
        assertEquals("default", RemoteConfig.getConfigValue("", "default"));
    }

    @Test
    public void configFileTextKeepsCharactersThatCrossTheReadBuffer() throws Exception {
        // One ASCII byte first, so two-byte characters straddle the 1 KB and 4 KB buffer ends.
        byte[] bytes = ("x" + "\u00e9".repeat(3000)).getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getFilesDir(), "config.json");
        Files.write(file.toPath(), bytes);
        // Both readers must match decoding the whole byte array at once. A character split across
        // a buffer end would show up as a broken character here.
        assertEquals(new String(bytes), CommonUtil.readFileToString(file.getPath()));
        assertEquals(new String(bytes), CommonUtil.readAllText(new ByteArrayInputStream(bytes)));
    }

    @Test
    public void isCacheStaleAfterThe300SecondFloor() {
        // The last-update key and the expiry key are hidden; the expiry falls back to its 300 s default (the floor).
        String lastUpdateKey = StringCrypto.StringDecryptor.decrypt(new byte[0], new byte[]{-119, 92});
        // With no last-update time stored, the cache counts as stale.
        assertTrue(RemoteConfig.isCacheStale(app));
        // 290 s ago is inside the 300 s window, so the cache is fresh. 310 s ago is past it.
        PrefsStore.getInstance().setLong(app, lastUpdateKey, System.currentTimeMillis() - 290_000L);
        assertFalse(RemoteConfig.isCacheStale(app));
        PrefsStore.getInstance().setLong(app, lastUpdateKey, System.currentTimeMillis() - 310_000L);
        assertTrue(RemoteConfig.isCacheStale(app));
    }
}
