/*
 * Robolectric tests for AidlIdFetcher and IntentIdFetcher. fetchOffMainThread runs fetchId on a
 * worker thread, and withService wraps the app context so that bindService hands over a chosen
 * binder at once. The first test checks that both fetchers give null when called from the test
 * thread, which Robolectric treats as the main thread, and that they also give null off the main
 * thread when binding fails. The second test binds a fake Binder and checks that the id in its
 * reply comes back unchanged.
 */
package com.tornerel.tax.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.tornerel.tax.core.identifier.IdFetcher;
import com.tornerel.tax.core.identifier.IdResult;
import com.tornerel.tax.identifier.aidl.AidlIdFetcher;
import com.tornerel.tax.identifier.intent.IntentIdFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The id fetchers, called as the SDK calls them: off the main thread, through a bound service. */
@RunWith(RobolectricTestRunner.class)
public class IdFetchersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A new single-thread executor moves fetchId off the main thread. get waits at most 10 s and
     * throws TimeoutException past that. shutdown in finally stops the executor taking tasks but
     * does not interrupt a task still running.
     */
    private static IdResult fetchOffMainThread(IdFetcher fetcher) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(fetcher::fetchId).get(10, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    /** A context whose bindService hands the fetcher this service's binder, or fails when there is none. */
    private Context withService(final IBinder service) {
        // Every call except the two overridden ones is passed on to the real application context.
        return new ContextWrapper(app) {
            @Override
            public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
                if (service != null) {
                    // onServiceConnected runs synchronously inside bindService, with a null
                    // component name, so the fetcher has the binder before bindService returns.
                    connection.onServiceConnected(null, service);
                }
                // A false return tells the fetcher the bind failed, which is what bindService
                // reports when no service can be reached.
                return service != null;
            }

            // Nothing was really bound, so unbinding has nothing to release.
            @Override
            public void unbindService(ServiceConnection connection) {
            }
        };
    }

    @Test
    public void nullOnTheMainThreadAndWithoutAService() throws Exception {
        assertNull(new AidlIdFetcher(app).fetchId());
        assertNull(new IntentIdFetcher(app).fetchId());

        assertNull(fetchOffMainThread(new AidlIdFetcher(withService(null))));
        // Its service package is a hidden string (""), which no installed package matches.
        assertNull(fetchOffMainThread(new IntentIdFetcher(app)));
    }

    @Test
    public void aidlFetcherReadsTheIdFromTheBoundService() throws Exception {
        // This fake Binder ignores the transaction code and the request data. It always replies
        // with writeNoException followed by the string, the order in which an AIDL proxy reads the
        // reply (the exception first, then the result).
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("remote-id-42");
                return true;
            }
        };
        IdResult result = fetchOffMainThread(new AidlIdFetcher(withService(service)));
        assertEquals("remote-id-42", result.id);
        // The reply holds only the id string, and the result comes back with limited false.
        assertFalse(result.limited);
    }
}
