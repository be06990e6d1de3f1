/*
 * Tests how report sends feed the on-disk report cache under Robolectric. A non-2xx answer to
 * SendCallback, EventReporter.reportUrl or RewardVerifyCallback leaves one CacheItem file. A 2xx
 * answer starts the resend task on the cache's executor, and FileDeleteTask removes an item's
 * file. setUp clears the ReportCache singleton so each test gets a fresh instance. The cached file
 * may appear only after the triggering call returns, so tests poll through waitForItems before
 * checking what was written.
 */
package com.tornerel.tax.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tornerel.tax.ads.RewardVerifyListener;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.core.AdServiceHub;
import com.tornerel.tax.stats.StatsCollector;
import com.tornerel.tax.tracker.CallbackHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The SDK's report path: a send answered with a non-2xx code is cached to a file, resent later, deleted when done. */
@RunWith(RobolectricTestRunner.class)
public class ReportCacheTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // init runs first, then clearing ReportCache.instance makes the next getInstance build a
        // new cache, so an earlier test's running flag or executor does not carry over.
        TorneRelAds.init(app, "app-1");
        ReportCache.instance = null;
        // Set by the SDK's init; EventReporter2 reports through it (its StatsCollector is not started here).
        AdServiceHub.getInstance().eventReporter = new StatsCollector(app);
    }

    /**
     * Polls every 20 ms, at most 100 times (about two seconds), and stops as soon as the list is
     * non-empty. It returns the last list read, which is empty if nothing arrived, so a caller's
     * size check fails instead of hanging.
     */
    private static List<ReportCache.CacheItem> waitForItems(ReportCache cache) throws InterruptedException {
        List<ReportCache.CacheItem> items = cache.loadCachedItems();
        for (int i = 0; i < 100 && items.isEmpty(); i++) {
            Thread.sleep(20);
            items = cache.loadCachedItems();
        }
        return items;
    }

    @Test
    public void failedSendIsCachedKeptOnResendAndDeletedByFileDeleteTask() throws Exception {
        // A 500 counts as a failed send, so the cache must afterwards hold this report's JSON body
        // with k set to v; the response body argument is null.
        new SendCallback("click", app, "report-1", new JSONObject().put("k", "v")).onResult(500, "err", null);
        ReportCache cache = ReportCache.getInstance(app);
        List<ReportCache.CacheItem> items = waitForItems(cache);
        assertEquals(1, items.size());
        ReportCache.CacheItem item = items.get(0);
        // The cache folder's name is hidden (""), so the file lies in getFilesDir() itself.
        File file = new File(app.getFilesDir(), item.name);
        assertTrue(file.isFile());
        assertEquals("v", new JSONObject(item.content).getString("k"));

        // A 2xx answer stores nothing and starts the resend task.
        new SendCallback("click", app, "report-2", new JSONObject().put("k", "w")).onResult(204, "ok", null);
        // Non-null right after onResult shows the 2xx answer started the resend before returning.
        // The loop then waits up to 150 × 20 ms, three seconds, for the executor to be released.
        assertNotNull(ReportCache.getExecutorService(cache));
        for (int i = 0; i < 150 && ReportCache.getExecutorService(cache) != null; i++) {
            Thread.sleep(20);
        }
        // Once the executor is gone the running flag must also be cleared, so the two pieces of
        // state agree when the task ends.
        assertFalse(cache.running);
        // The resend's network check asks for a hidden ("") service, finds no network and sends nothing: file kept.
        assertTrue(file.isFile());
        assertEquals(1, cache.loadCachedItems().size());

        // Run directly on the test thread, so the file and the listing can be checked at once
        // without polling.
        new FileDeleteTask(cache, item).run();
        assertFalse(file.exists());
        assertTrue(cache.loadCachedItems().isEmpty());
    }

    @Test
    public void trackingUrlFailureIsCachedAndSuccessStartsTheResend() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers 200 for the path /ok and
        // 500 for any other path, and -1 means no response body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        // Outcomes are pushed onto a blocking queue so the test thread can wait for a callback
        // that may arrive on another thread, with a timeout.
        CallbackHolder target = new CallbackHolder(new CallbackHolder.Callback() {
            public void onSuccess(String message) {
                heard.add("success");
            }

            public void onFailure(int code, String message) {
                heard.add("failure");
            }
        });
        try {
            ReportCache cache = ReportCache.getInstance(app);
            // The /bad path gets a 500, so the callback must report failure and the report must be
            // cached.
            EventReporter.reportUrl(app, base + "/bad", "imp-1", target);
            assertEquals("failure", heard.poll(5, TimeUnit.SECONDS));
            // The report's fields all go under one hidden key (""), so only the last one, the id, is kept.
            assertEquals("imp-1", new JSONObject(waitForItems(cache).get(0).content).getString(""));
            EventReporter.reportUrl(app, base + "/ok", "imp-2", target);
            assertEquals("success", heard.poll(5, TimeUnit.SECONDS));
            // Right after the success the resend executor exists and the earlier failed item is
            // still listed.
            assertNotNull(ReportCache.getExecutorService(cache));
            assertEquals(1, cache.loadCachedItems().size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void rewardVerifyAnswerReachesTheRewardCallbackAndFailureIsCached() throws Exception {
        List<String> heard = new ArrayList<>();
        // The list records reward outcomes in call order; the list is checked without waiting,
        // which shows onResult calls the listener before returning.
        RewardVerifyListener listener = new RewardVerifyListener(new RewardVerifyListener.AdHolder(
                new RewardVerifyListener.RewardCallback() {
                    public void onAdReward() {
                        heard.add("reward");
                    }

                    public void onAdRewardFailed() {
                        heard.add("failed");
                    }
                }));
        // A valid answer gives onAdReward, while is_valid false and an unparsable body both give
        // onAdRewardFailed. None of these 200 answers caches anything.
        new RewardVerifyCallback("unit", listener, app, "req-1", new JSONObject()).onResult(200, "OK", "{\"is_valid\":true}");
        new RewardVerifyCallback("unit", listener, app, "req-2", new JSONObject()).onResult(200, "OK", "{\"is_valid\":false}");
        new RewardVerifyCallback("unit", listener, app, "req-2b", new JSONObject()).onResult(200, "OK", "not json");
        assertTrue(ReportCache.getInstance(app).loadCachedItems().isEmpty());
        // The 503 also reports failed, giving the order reward then three failures. It is the only
        // call that leaves a cached item.
        new RewardVerifyCallback("unit", listener, app, "req-3", new JSONObject()).onResult(503, "down", null);
        assertEquals(List.of("reward", "failed", "failed", "failed"), heard);
        assertEquals(1, waitForItems(ReportCache.getInstance(app)).size());
    }
}
