/*
 * Drives HtmlAdView, AdViewRenderer and VastAdLoader the way a host would. withCreative attaches
 * request data and a Recorder, load runs, then idle advances the paused main looper so posted and
 * delayed work runs. Timing therefore comes only from idle durations, never from real time.
 * Assertions count listener callbacks and inspect the shadowed WebView, started activities, and
 * the ad session and events objects. Each test gets a fresh activity whose content view is the
 * container, and tearDown clears the shared event reporter that the native tests set.
 */
package com.tornerel.tax.htmlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iab.omid.library.taurusx.adsession.AdSession;
import com.tornerel.tax.api.MediaView;
import com.tornerel.tax.api.TorneRelAdError;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.core.AdServiceHub;
import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.core.model.NativeAdInfo;
import com.tornerel.tax.stats.StatsCollector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** The SDK's ad views as its host drives them: creative set, listener set, load, then layout and taps. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    /**
     * Counts each callback and keeps only the last load error, so tests can check that an
     * impression or click fires exactly once.
     */
    static class Recorder implements BaseAd2.AdListener {
        int loaded, clicked, closed, impressions;
        TorneRelAdError error;

        public void onAdLoaded() { loaded++; }
        public void onAdLoadFailed(TorneRelAdError e) { error = e; }
        public void onAdClicked() { clicked++; }
        public void onAdClosed() { closed++; }
        public void onAdImpression() { impressions++; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Recorder listener = new Recorder();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        TorneRelAds.init(app, "app-1");
        // setup() drives the activity through its start-up states, and the container becomes its
        // content view, so ads placed in it are attached to a window for layout and visibility
        // checks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // eventReporter lives on the AdServiceHub singleton, so clearing it keeps a StatsCollector
        // set by one test from reaching the next.
        AdServiceHub.getInstance().eventReporter = null;
    }

    /**
     * Robolectric's main looper only runs posted and delayed tasks when its clock is advanced;
     * idle(0) runs just what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Fills the fields a request would have set before load; each test then adds the content
     * fields it needs.
     */
    private static <T extends BaseAd2> T withCreative(T ad, Recorder listener) {
        ad.adRequestData = new AdConfig.AdRequestData();
        ad.listener = listener;
        return ad;
    }

    @Test
    public void htmlAdLoadsAfterLayoutRecordsOneImpressionAndOpensTheClickedUrl() {
        HtmlAdView ad = withCreative(new HtmlAdView("p-html", null, container), listener);
        ad.adRequestData.htmlContent = "<html><body>ad</body></html>";
        ad.load();
        idle(0);
        assertEquals(1, listener.loaded);
        assertEquals("<html><body>ad</body></html>", shadowOf(ad.webView).getLastLoadDataWithBaseURL().data);
        assertEquals(1, listener.impressions);

        // onPageFinished fires twice and layout runs between checks. The session read after the
        // first call must be the same afterwards, with one impression, so a repeat page-finish
        // neither replaces the session nor counts again.
        shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, "about:blank");
        idle(0);
        AdSession session = ad.adSession;
        shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, "about:blank");
        container.requestLayout();
        idle(2000);
        assertSame(session, ad.adSession);
        assertTrue(session.started);
        assertEquals(1, ad.adEvents.impressionCount);
        assertEquals(1, listener.impressions);

        // A page navigation before any tap is not a click; after a tap it goes where handleClick sends it.
        ShadowActivity shadowActivity = shadowOf(activity);
        assertFalse(ad.webView.webViewListener.shouldOverrideUrl("https://adv.test/landing"));
        assertNull(shadowActivity.getNextStartedActivity());
        // An ACTION_UP alone counts as a tap and reports one click. The next navigation is then
        // taken over and opened as an intent carrying FLAG_ACTIVITY_NEW_TASK.
        // getNextStartedActivity removes each intent it returns.
        ad.webView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1, listener.clicked);
        assertTrue(ad.webView.webViewListener.shouldOverrideUrl("https://adv.test/landing"));
        Intent opened = shadowActivity.getNextStartedActivity();
        assertEquals(Uri.parse("https://adv.test/landing"), opened.getData());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A deeplink wins over the clicked URL; one nothing can open gives way to the fallback.
        ad.adRequestData.deepLinkUrl = "https://shop.test/item/9";
        assertTrue(ad.handleClick(activity, "https://adv.test/landing"));
        opened = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://shop.test/item/9"), opened.getData());
        // No activity in the test environment handles this custom scheme, so the fallback URL is
        // the one started.
        ad.adRequestData.deepLinkUrl = "shopapp://item/9";
        ad.adRequestData.fallbackUrl = "https://shop.test/fallback/9";
        assertTrue(ad.handleClick(activity, "https://adv.test/landing"));
        assertEquals(Uri.parse("https://shop.test/fallback/9"), shadowActivity.getNextStartedActivity().getData());
    }

    @Test
    public void htmlAdWithAVisibilityRuleRecordsTheImpressionAfterItsChecksAndClosesWhenHidden() {
        AdConfig config = new AdConfig();
        config.configData = new AdConfig.AdConfigData();
        config.configData.item = new AdConfig.AdConfigData.ConfigItem();
        // With ratio 50 and maxRetries 2, the impression is not counted by 1.5 s but is by 2.5 s,
        // and stays at one through another 3 s. Hiding the container then reports one close within
        // a second.
        config.configData.item.ratio = 50;
        config.configData.item.maxRetries = 2;
        HtmlAdView ad = withCreative(new HtmlAdView("p-html", config, container), listener);
        ad.adRequestData.htmlContent = "<p>ad</p>";
        ad.load();
        idle(1500);
        assertEquals(0, listener.impressions);
        idle(1000);
        assertEquals(1, listener.impressions);
        idle(3000);
        assertEquals(1, listener.impressions);
        container.setVisibility(View.GONE);
        idle(1000);
        assertEquals(1, listener.closed);
    }

    @Test
    public void htmlAdWithoutContentFailsToLoad() {
        // No htmlContent is set, so load reports CODE_INTERNAL and onAdLoaded is never called.
        withCreative(new HtmlAdView("p-html", null, container), listener).load();
        idle(0);
        assertEquals(0, listener.loaded);
        assertEquals(TorneRelAdError.CODE_INTERNAL, listener.error.getCode());
    }

    @Test
    public void nativeAdLaysOutItsViewsAndReportsOneImpression() {
        // The native path reports through the hub's event reporter, so one is installed here and
        // cleared in tearDown.
        AdServiceHub.getInstance().eventReporter = new StatsCollector(app);
        AdViewRenderer ad = withCreative(new AdViewRenderer("p-native", null), listener);
        // Unparsable adJson fails with CODE_PARSE. The same object is then reloaded with "{}" and
        // a label and loads once, so a failed load does not block a retry.
        ad.adRequestData.adJson = "not json";
        ad.load();
        assertEquals(TorneRelAdError.CODE_PARSE, listener.error.getCode());
        ad.adRequestData.adJson = "{}";
        ad.adRequestData.labelConfig = new AdConfig.AdRequestData.LabelConfig();
        ad.adRequestData.labelConfig.text = "Sponsored by adv.test";
        ad.load();
        assertEquals(1, listener.loaded);

        ImageView icon = new ImageView(activity);
        TextView title = new TextView(activity);
        MediaView media = new MediaView(activity);
        container.addView(icon);
        container.addView(title);
        container.addView(media);
        // With a fresh NativeAdInfo and no clickable views, the media view gets no children; the
        // next call with the loaded nativeAd fills it.
        ad.renderAd(container, icon, media, null, new NativeAdInfo());
        assertEquals(0, media.getChildCount());

        ad.renderAd(container, icon, media, Arrays.asList(title, media), ad.nativeAd);
        assertEquals(3, media.getChildCount()); // image, privacy icon, "more" icon
        idle(0);
        // One idle starts the session with the container as its ad view. The impression is counted
        // once by the 4 s mark, both by the listener and by the events object.
        assertTrue(ad.adSession.started);
        assertEquals(container, ad.adSession.adView);
        idle(4000);
        assertEquals(1, listener.impressions);
        assertEquals(1, ad.adEvents.impressionCount);

        // The title was passed as a clickable view, so a down/up pair on it reports one click.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1, listener.clicked);
    }

    @Test
    public void nativeAdRendersWithoutAMediaViewAndChecksOnlyWhileAttached() {
        AdServiceHub.getInstance().eventReporter = new StatsCollector(app);
        AdConfig config = new AdConfig();
        config.configData = new AdConfig.AdConfigData();
        config.configData.videoSettings = new AdConfig.AdConfigData.VideoSettings();
        config.configData.videoSettings.showLabel = true;
        // With showLabel set and neither media view nor clickable views, render still completes
        // and schedules visibility checks.
        AdViewRenderer ad = withCreative(new AdViewRenderer("p-native", config), listener);
        ad.adRequestData.adJson = "{}";
        ad.load();
        ImageView icon = new ImageView(activity);
        container.addView(icon);
        ad.renderAd(container, icon, null, null, ad.nativeAd);

        // Taken off the screen before the first check: nothing stays queued for it.
        activity.setContentView(new FrameLayout(activity));
        idle(5000);
        assertEquals(0, listener.impressions);
        // Zero means the main looper has nothing scheduled, so the detached ad left no repeating
        // check behind.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // Put back, the checks go on and count the impression.
        activity.setContentView(container);
        idle(5000);
        assertEquals(1, listener.impressions);
    }

    @Test
    public void vastLoaderLoadsACachedMediaFileAndFailsWithoutOne() throws Exception {
        // A small local file stands in the cache directory. The VAST MediaFile element gets its
        // absolute path through String.format.
        File clip = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        String vast = "<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear><MediaFiles>"
                + "<MediaFile type=\"video/mp4\">%s</MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>";
        VastAdLoader loader = withCreative(new VastAdLoader("p-vast", null), listener);
        loader.adRequestData.adJson = String.format(vast, clip.getAbsolutePath());
        loader.load();
        idle(0);
        assertEquals(1, listener.loaded);
        // After a load, getDiskMediaFileUrl gives that local path back.
        assertEquals(clip.getAbsolutePath(), loader.vastConfig.getDiskMediaFileUrl());

        Recorder missing = new Recorder();
        VastAdLoader uncached = withCreative(new VastAdLoader("p-vast", null), missing);
        // A path to a file that was never written makes load fail with CODE_DOWNLOAD and leaves
        // vastConfig null. The first loader's config is untouched, so the two loaders share no
        // config.
        uncached.adRequestData.adJson = String.format(vast, new File(app.getCacheDir(), "gone.mp4").getAbsolutePath());
        uncached.load();
        idle(0);
        assertEquals(0, missing.loaded);
        assertEquals(TorneRelAdError.CODE_DOWNLOAD, missing.error.getCode());
        assertNull(uncached.vastConfig);
        assertNotNull(loader.vastConfig);
        // A download that starts while the loader has no event reporter goes on without one.
        new VastLoadCallback(uncached, null, 0L, null).onVastVideoDownloadStart();
    }
}
