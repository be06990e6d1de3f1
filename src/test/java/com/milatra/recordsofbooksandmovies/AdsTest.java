/*
 * Checks the daily ad counter and the gift box through AdUtils, reading the counter straight from
 * the "ads_prefs" preferences file after each step. Building an activity stands for the app coming
 * to the foreground, which the tests expect to show one ad. `onAppForeground` is also called
 * directly to add ads without starting activities. The tests expect a past "last_ad_date" to reset
 * the count, the count to stop at ten, and the gift to end after ten minutes.
 */
package com.milatra.recordsofbooksandmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.milatra.recordsofbooksandmovies.utils.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that AdUtils reads the time from Robolectric's clock, which the gift test advances.
@Config(instrumentedPackages = "com.milatra.recordsofbooksandmovies.utils")
public class AdsTest {
    /**
     * The application Robolectric builds from the manifest, so its startup work has already run
     * before each test body.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE);

    /**
     * Returns -1 when the key is missing, so a counter that was never written fails the assertions
     * instead of passing as 0.
     */
    private int shown() {
        return prefs.getInt("ads_shown_today", -1);
    }

    @Test
    public void startKeepsTodaysCountAndResetsAPastDay() {
        assertTrue(app instanceof RecordsApplication);
        assertNotNull(prefs.getString("last_ad_date", null)); // initializeAds ran at the start
        // Sets the count to one below the limit so the next foreground reaches exactly ten.
        prefs.edit().putInt("ads_shown_today", 9).commit();
        AdUtils.initializeAds(app); // a later run of the same day
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get(); // foreground ad
        // 9 kept by the same-day `initializeAds`, plus 1 from the activity coming to the
        // foreground, gives 10.
        assertEquals(10, shown());
        assertFalse(AdUtils.canShowAd());
        // An old date makes the next `initializeAds` treat the stored count as a past day's and
        // reset it to 0.
        prefs.edit().putString("last_ad_date", "2000-01-01").commit();
        AdUtils.initializeAds(app);
        assertEquals(0, shown());
        assertTrue(AdUtils.canShowAd());
        AdUtils.onAppForeground(activity);
        assertEquals(1, shown());
    }

    @Test
    public void foregroundAdsStopAtTenADay() {
        // The first started activity brings the app to the foreground and counts one ad.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.recreate(); // a rotation is not a foreground
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Still 1: neither the re-creation nor a second activity opened while the app is already
        // in the foreground counts.
        assertEquals(1, shown());
        second.pause().stop();
        first.pause().stop();
        // Both activities were stopped, so restarting one counts as a new foreground: 1 becomes 2.
        first.start(); // back from the background
        assertEquals(2, shown());
        // Nine more calls would make 11, but the assertion below expects the count to stop at 10.
        for (int i = 0; i < 9; i++) {
            AdUtils.onAppForeground(first.get());
        }
        assertEquals(10, shown());
        // At the daily limit the gift box neither adds an ad nor starts the gift.
        AdUtils.onGiftBoxClick(first.get());
        assertEquals(10, shown());
        assertFalse(AdUtils.isGiftActive());
    }

    @Test
    public void giftBoxLastsTenMinutesAndRewardedAdBlocksAds() {
        // Count 1 from this foreground, then 2 after the gift box click.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils.onGiftBoxClick(activity);
        assertEquals(2, shown());
        assertTrue(AdUtils.isGiftActive());
        // Nine minutes in, the gift is still active; one more minute makes ten, and the gift has
        // ended.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(9));
        assertTrue(AdUtils.isGiftActive());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertFalse(AdUtils.isGiftActive());
        // The rewarded ad adds one to the count (2 to 3), and afterwards `canShowAd` is expected
        // to be false.
        AdUtils.onRewardedAdButtonClick(activity);
        assertEquals(3, shown());
        assertFalse(AdUtils.canShowAd());
    }
}
