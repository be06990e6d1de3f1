// Stand-in for the Tornerel SDK's DatabaseManager (an ad service, not rebuilt here): the event store (its helper is
// opened by RemoteConfig.populateInitParams), the count of stored events and the executor that writes them.
package com.tornerel.tax.event;

import com.tornerel.tax.analytics.db.store.EventDbHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    public String tag = "DatabaseManager";
    public EventDbHelper dbHelper = new EventDbHelper();
    public AtomicInteger pendingCount = new AtomicInteger();
    public Executor executor = Executors.newSingleThreadExecutor();

    public static class CacheRecord {
        public int id;
        public String data;
    }
}
