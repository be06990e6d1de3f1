/*
 * Robolectric tests of two adapter pieces. SmBidRequestInfo turns service extras and a banner size
 * into a bid request JSON. SmNativeAdRender hands back views taken from an ATNativePrepareInfo.
 * The size helper puts one size string under "size", the only banner input the first test varies.
 */
package com.anythink.network.smaato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativePrepareInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmaatoPiecesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static Map<String, Object> size(String size) {
        Map<String, Object> map = new HashMap<>();
        map.put("size", size);
        return map;
    }

    @Test
    public void bidRequestJsonWithAndWithoutAValidBannerSize() throws Exception {
        Map<String, Object> extras = new HashMap<>();
        extras.put("unit_id", "u1");
        extras.put("pub_id", "pub1");
        SmBidRequestInfo info = new SmBidRequestInfo(app, extras);
        // "728x90" yields ad_width 728 and ad_height 90, and pub_id comes out as account_id. The
        // token and version fields are only required to be non-empty.
        info.fillBannerData(size("728x90"), true);
        JSONObject json = info.toRequestJSONObject();
        assertTrue(info.isValid());
        assertEquals("u1", json.getString("unit_id"));
        assertEquals("pub1", json.getString("account_id"));
        assertFalse(json.getString("bid_token").isEmpty());
        assertFalse(json.getString("display_manager_ver").isEmpty());
        assertEquals(728, json.getInt("ad_width"));
        assertEquals(90, json.getInt("ad_height"));

        SmBidRequestInfo noSize = new SmBidRequestInfo(app, extras);
        // With no size key at all, the request falls back to 320 by 50.
        noSize.fillBannerData(new HashMap<>(), true);
        assertEquals(320, noSize.toRequestJSONObject().getInt("ad_width"));
        assertEquals(50, noSize.toRequestJSONObject().getInt("ad_height"));

        // A size with no x, or with non-numeric parts, drops ad_width altogether instead of using
        // the default, so a bad size differs from a missing one.
        for (String bad : new String[]{"728", "wide x tall"}) {
            SmBidRequestInfo invalid = new SmBidRequestInfo(app, extras);
            invalid.fillBannerData(size(bad), true);
            assertFalse(bad, invalid.toRequestJSONObject().has("ad_width"));
        }
    }

    @Test
    public void renderMapsTextViewsAndRefusesOtherViews() {
        ATNativePrepareInfo prepareInfo = new ATNativePrepareInfo();
        TextView title = new TextView(app);
        TextView desc = new TextView(app);
        Button cta = new Button(app);
        View adView = new View(app);
        prepareInfo.setTitleView(title);
        prepareInfo.setDescView(desc);
        prepareInfo.setCtaView(cta);
        SmNativeAdRender render = new SmNativeAdRender(prepareInfo, adView);
        // The views come back by reference. videoView returns the ad view given to the
        // constructor, and iconView is null because no icon was set.
        assertSame(title, render.titleView());
        assertSame(desc, render.textView());
        assertSame(cta, render.ctaView());
        assertSame(adView, render.videoView());
        assertNull(render.iconView());

        // The render reads prepareInfo on each call. Replacing title and CTA with plain Views
        // makes those getters return null, since only TextViews, Button included, are handed back.
        prepareInfo.setTitleView(new View(app));
        prepareInfo.setCtaView(new View(app));
        assertNull(render.titleView());
        assertNull(render.ctaView());
    }
}
