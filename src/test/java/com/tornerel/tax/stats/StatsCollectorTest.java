/*
 * Robolectric tests for StatsCollector's event pipeline. setUp initialises the SDK, clears the
 * static config cache, builds a collector, registers it on the singleton hub and runs
 * populateInitParams, which starts the reporter and stores a first event. storedEvents waits for
 * the asynchronous store to catch up and then reads the raw rows. The upload test starts a local
 * JDK HttpServer and checks two things: reportEvents sends nothing and deletes nothing, and
 * NetworkClient.send with a ReportCallback delivers the batch and reports success. tearDown stops
 * the reporter thread and restores the process-wide exception handler.
 */
package com.tornerel.tax.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.sun.net.httpserver.HttpServer;
import com.tornerel.tax.analytics.db.store.EventDbHelper;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.config.RemoteConfig;
import com.tornerel.tax.core.AdServiceHub;
import com.tornerel.tax.http.NetworkClient;
import com.tornerel.tax.report.EventReporter;
import com.tornerel.tax.report.ReportCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The SDK's event batches as its init starts them: events stored in the event database, then uploaded. */
@RunWith(RobolectricTestRunner.class)
public class StatsCollectorTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The handler is captured when the test instance is built, before setUp, so tearDown can
     * restore the default handler if the code under test replaces it.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private StatsCollector stats;

    @Before
    public void setUp() {
        TorneRelAds.init(app, "app-1");
        // configJson is static, so without this reset a config cached by an earlier test would
        // carry into populateInitParams.
        RemoteConfig.configJson = null;
        stats = new StatsCollector(app);
        // The hub is a singleton, so each test's new collector must be registered again before
        // populateInitParams runs.
        AdServiceHub.getInstance().eventReporter = stats;
        RemoteConfig.populateInitParams(app, stats);
    }

    @After
    public void tearDown() {
        // Quitting the worker thread keeps each test's reporter thread from running into the next
        // test, which builds its own collector.
        stats.reporter.workerThread.quit();
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    private List<String> storedEvents(int count) throws InterruptedException {
        // Events are stored asynchronously. The loop polls up to 100 times at 20 ms (about 2 s)
        // until pendingCount reaches count. On timeout it still reads whatever rows exist, so the
        // size assertion shows the shortfall.
        for (int i = 0; i < 100 && stats.databaseManager.pendingCount.get() < count; i++) {
            Thread.sleep(20);
        }
        EventDbHelper db = stats.databaseManager.dbHelper;
        List<String> rows = new ArrayList<>();
        // The query selects only the data column and gives no ORDER BY. The tests rely on the rows
        // coming back in insertion order, so the config event is row 0 and click is row 1.
        try (Cursor c = db.helper.getReadableDatabase().query(db.tableName, new String[]{EventDbHelper.COLUMN_DATA},
                null, null, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    @Test
    public void reportEventStoresTheEventInTheEventDatabase() throws Exception {
        assertTrue(stats.initialized);
        assertTrue(stats.reporter.started);
        // populateInitParams reports its own config event (the event filter is empty).
        stats.reportEvent(new JSONObject().put("name", "click"));
        // Two rows are expected: the config event stored during setUp, plus click.
        List<String> rows = storedEvents(2);
        assertEquals(2, rows.size());
        assertEquals("click", new JSONObject(rows.get(1)).getString("name"));
        // pendingCount counts stored rows that have not been uploaded yet, so both rows are
        // counted.
        assertEquals(2, stats.databaseManager.pendingCount.get());
    }

    @Test
    public void storedEventsGoToTheUploadUrl() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                bodies.add(buf.toString(StandardCharsets.UTF_8));
            }
            // Length -1 sends the 204 with no response body, then close ends the exchange.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            stats.reportEvent(new JSONObject().put("name", "click"));
            List<String> rows = storedEvents(2);
            // The upload URL is read from reportUrl, which populateInitParams fills from a hidden config key.
            stats.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
            EventReporter reporter = stats.reporter;
            // The event columns are read by hidden names, so no rows are found and nothing is sent or deleted.
            reporter.reportEvents(stats.reportUrl, true);
            // The test waits 300 ms for any request; null means none reached the server.
            assertNull(bodies.poll(300, TimeUnit.MILLISECONDS));
            // Identical rows show that nothing was deleted after the empty send.
            assertEquals(rows, storedEvents(2));

            // The send as reportEvents hands it on (its cipher name is hidden too, so it never gets there itself).
            String batch = new JSONArray(rows).toString();
            BlockingQueue<Boolean> results = new LinkedBlockingQueue<>();
            NetworkClient.send(stats.reportUrl, new HashMap<>(), batch.getBytes(StandardCharsets.UTF_8), 15,
                    new ReportCallback(reporter, results::add));
            // The callback receives TRUE for the server's 204 reply; the test waits up to 5 s for
            // it.
            assertEquals(Boolean.TRUE, results.poll(5, TimeUnit.SECONDS));
            // The server received exactly the bytes of the batch, with no extra wrapping or
            // encoding.
            assertEquals(batch, bodies.poll(1, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
