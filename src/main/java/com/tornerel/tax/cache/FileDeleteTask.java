/*
 * Runnable that removes one cached report file, named by a CacheItem, from the cache directory; a
 * missing file is skipped and any Exception or Error is only printed.
 */
package com.tornerel.tax.cache;

import java.io.File;

public class FileDeleteTask implements Runnable {
    public final ReportCache cache;
    public final ReportCache.CacheItem item;

    public FileDeleteTask(ReportCache cache, ReportCache.CacheItem item) {
        this.cache = cache;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            File file = new File(cache.dir, item.name);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
