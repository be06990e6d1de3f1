/*
 * Tests NetworkClient.send and HttpRequestTask against an in-process HttpServer whose status code
 * each test sets through an AtomicInteger. The handler counts hits, drains the request body, and
 * answers with that code plus a two-byte body for any code but 204. ReportCallback turns each
 * outcome into a Boolean on a blocking queue, which post waits on for up to five seconds.
 */
package com.tornerel.tax.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.tornerel.tax.report.ReportCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** An upload's answer as SimpleHttpRequest reports it to the report listener, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class SimpleHttpRequestTest {
    private final AtomicInteger code = new AtomicInteger();
    private final AtomicInteger hits = new AtomicInteger();
    private final BlockingQueue<Boolean> results = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Runs on the server's own threads, hence the atomics. A 204 is sent with length -1 and no
        // body; any other code declares and writes exactly two bytes.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(code.get(), code.get() == 204 ? -1 : 2);
            if (code.get() != 204) {
                exchange.getResponseBody().write("ok".getBytes());
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/up";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Boolean post(int answer) throws InterruptedException {
        code.set(answer);
        // Posts two bytes with no headers and a timeout argument of 5; the outcome arrives through
        // results::add.
        NetworkClient.send(url, null, new byte[]{1, 2}, 5, new ReportCallback(null, results::add));
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void postReportsSuccessOn204AndFailureOtherwise() throws Exception {
        assertEquals(Boolean.TRUE, post(204));
        // A 200 reads its body with a hidden charset name (""): Charset.forName("") throws, so it counts as failure.
        assertEquals(Boolean.FALSE, post(200));
        assertEquals(Boolean.FALSE, post(500));
        // Three hits show every call reached the server, so the two false results come from
        // handling the answer, not from a failed connection.
        assertEquals(3, hits.get());
    }

    @Test
    public void getFailsBecauseItsMethodNameIsHidden() throws Exception {
        code.set(200);
        SimpleHttpRequest get = new SimpleHttpRequest(HttpClient.Request.Method.GET, url, null, null, 5,
                new ReportCallback(null, results::add));
        // run() executes the request on the test thread; zero hits show it fails before any
        // connection is made.
        new HttpRequestTask(new HttpClient(get, "test")).run();
        assertEquals(Boolean.FALSE, results.poll(1, TimeUnit.SECONDS));
        assertEquals(0, hits.get());
    }
}
