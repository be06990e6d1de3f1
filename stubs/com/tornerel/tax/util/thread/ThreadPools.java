// Stand-in for the Tornerel SDK's ThreadPools (an ad service, not rebuilt here): the SDK's background executor.
package com.tornerel.tax.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }
}
