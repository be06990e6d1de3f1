/*
 * Tests which wrapper MixAdFactory.createAdapter returns for a b whose boolean flags are set by
 * name, and what that wrapper's getAttached() holds.
 */
package com.anythink.basead.mixad.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.anythink.basead.mixad.c.MixNativeAdAdapter;
import com.anythink.core.common.k.c.a.a_2;
import com.anythink.core.common.k.d.b;

import org.junit.Test;

public class MixAdFactoryTest {

    /** Builds the wrapper for server extra info with the named flags set. */
    private static a_2 create(String flags) throws Exception {
        b info = new b();
        for (char flag : flags.toCharArray()) {
            // Each character is the name of a public boolean field of b; for example, "kfl" sets
            // k, f and l to true. A character with no such field makes getField throw, which fails
            // the test.
            b.class.getField(String.valueOf(flag)).setBoolean(info, true);
        }
        return MixAdFactory.createAdapter(() -> info, null);
    }

    @Test
    public void buildsWrapperWithMixNativeAdAdapter() throws Exception {
        a_2 mixAd = create("kfl");
        assertEquals(c.class, mixAd.getClass());
        assertTrue(mixAd.getAttached() instanceof MixNativeAdAdapter);
    }

    @Test
    public void noWrapperWithoutAdapterInfoOrFlags() throws Exception {
        assertNull(MixAdFactory.createAdapter(null, null));
        assertNull(MixAdFactory.createAdapter(() -> null, null));
        assertNull(create("fghijlmn"));
        assertNull(create("klmn"));
    }

    @Test
    public void firstTrueFlagChoosesWrapper() throws Exception {
        // At i = 0, k and f through j are set, and c is expected; at i = 4, only k and j are set,
        // and e is expected. So the first set flag among f, g, h, i and j picks c, g, d, f or e
        // respectively.
        Class<?>[] wrappers = {c.class, g.class, d.class, f.class, e.class};
        for (int i = 0; i < wrappers.length; i++) {
            assertEquals(wrappers[i], create("k" + "fghij".substring(i)).getClass());
        }
    }

    @Test
    public void attachesWhatLMOrNAsksFor() throws Exception {
        // The attached object depends on the flag pairing. l with j gives MixNativeAdAdapter even
        // with m and n also set. m gives mixad.d.a_2 with j or with f, and n gives mixad.a.a_2
        // with i. h with m, i with m and n, f with n, and f alone attach nothing.
        assertTrue(create("kjlmn").getAttached() instanceof MixNativeAdAdapter);
        assertTrue(create("kjm").getAttached() instanceof com.anythink.basead.mixad.d.a_2);
        assertTrue(create("kfm").getAttached() instanceof com.anythink.basead.mixad.d.a_2);
        assertTrue(create("kin").getAttached() instanceof com.anythink.basead.mixad.a.a_2);
        assertNull(create("khm").getAttached());
        assertNull(create("kimn").getAttached());
        assertNull(create("kfn").getAttached());
        assertNull(create("kf").getAttached());
    }
}
