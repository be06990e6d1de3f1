/*
 * Keeps report payloads as files in an app-private directory and resends them later. save writes
 * each payload on a shared file executor, under a name from buildFileName. scheduleResend holds
 * the instance lock and starts a one-thread scheduler that runs ResendTask after one second.
 * ResendTask reads the files through loadCachedItems, sends each one by HTTP, and queues a
 * FileDeleteTask for each response code from 200 to 399. The running flag, runTime and
 * executorService are shared between scheduleResend and ResendTask, and ResendTask clears the
 * scheduler when it finishes.
 */
package com.tornerel.tax.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.report2.HttpClient;
import com.tornerel.tax.util.FileUtil;
import com.tornerel.tax.util.UrlUtil;
import com.tornerel.tax.util.thread.ThreadPools;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ReportCache {
    /**
     * Lazily created singleton, set at most once by getInstance under the class lock.
     */
    public static ReportCache instance;
    public final String dirName;
    public final String prefix;
    /**
     * True while a ResendTask is working through the cache; both scheduleResend and the task
     * itself check it to avoid overlapping passes.
     */
    public boolean running;
    public Context context;
    public File dir;
    /**
     * Start time in milliseconds of the latest resend pass; it starts at 0, so the first
     * scheduleResend always passes the 15000 ms check.
     */
    public long runTime;
    /**
     * Non-null only while a resend is scheduled or running; the finally block in ResendTask shuts
     * it down and sets it back to null.
     */
    public ScheduledExecutorService executorService;
    public ExecutorService fileExecutor;

    public ReportCache(Context context) {
        StringCrypto.decrypt(new byte[]{}, new byte[]{});
        this.dirName = StringCrypto.decrypt(new byte[]{}, new byte[]{});
        this.prefix = StringCrypto.decrypt(new byte[]{}, new byte[]{});
        this.context = context;
        // Must come after dirName and context are assigned, because getFileDirPath reads both of
        // them.
        this.dir = new File(getFileDirPath());
        if (!dir.exists()) {
            this.dir.mkdirs();
        }
        this.fileExecutor = ThreadPools.getExecutor();
    }

    public static ScheduledExecutorService getExecutorService(ReportCache cache) {
        return cache.executorService;
    }

    // Clears the scheduler; the passed value is ignored.
    public static ScheduledExecutorService clearExecutorService(ReportCache cache, ScheduledExecutorService service) {
        cache.executorService = null;
        return null;
    }

    /**
     * Double-checked creation: the first caller's context decides the instance. The application
     * context is stored in place of the passed one, and a null context falls back to
     * TorneRelAds.getContext(). Later calls ignore their argument.
     */
    public static ReportCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportCache.class) {
                if (instance == null) {
                    if (context != null) {
                        context = context.getApplicationContext();
                    } else {
                        context = TorneRelAds.getContext();
                    }
                    instance = new ReportCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty content is dropped. Otherwise the write runs asynchronously on fileExecutor,
     * so the file may not exist yet when save returns.
     */
    public void save(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        fileExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name is computed when the task runs, so its timestamp part is the write
                    // time, not the time save was called.
                    String fileName = buildFileName(ReportCache.this, content);
                    LogUtil.iv(StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-65, 73}),
                            StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-56, -6}) + fileName);
                    FileUtil.writeFile(content, dir, fileName, false);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final String getFileDirPath() {
        // The result is the absolute app files directory, then the platform separator, then
        // dirName.
        return context.getFilesDir().getAbsolutePath().concat(File.separator).concat(dirName);
    }

    // File name: prefix + content hash + separator + timestamp.
    public static String buildFileName(ReportCache cache, String content) {
        // Example: content whose hashCode is -42 gives prefix plus "-42", then the separator and
        // the current milliseconds. The same content saved in two different milliseconds therefore
        // lands in two separate files.
        String name = cache.prefix.concat(String.valueOf(content.hashCode()));
        return name.concat(StringCrypto.Decoder.decrypt(new byte[]{-30}, new byte[]{}))
                .concat(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * synchronized so that two callers cannot both see a null executorService and each create a
     * scheduler. Example: if runTime was 10000 ms ago, elapsed is 10000, which is below 15000, so
     * nothing is scheduled. At 15000 ms or more, with no scheduler present, ResendTask runs one
     * second later.
     */
    public synchronized void scheduleResend() {
        if (!running) {
            long elapsed = System.currentTimeMillis() - runTime;
            if (elapsed >= 15000L && executorService == null) {
                executorService = Executors.newSingleThreadScheduledExecutor();
                executorService.schedule(new ResendTask(context), 1L, TimeUnit.SECONDS);
            }
        }
    }

    public List<CacheItem> loadCachedItems() {
        // Lists only the files in dir whose names start with the filter string, reads each one,
        // and keeps only those with non-empty text.
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File directory, String name) {
                return name.startsWith(StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{105, 111}));
            }
        });
        List<CacheItem> list = new ArrayList<>();
        for (File file : files) {
            String data = FileUtil.readFile(file);
            if (!TextUtils.isEmpty(data)) {
                CacheItem item = new CacheItem();
                item.name = file.getName();
                item.content = data;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Pairs a cache file's name with its text; FileDeleteTask uses the name to locate the file
     * again.
     */
    public static class CacheItem {
        public String name;
        public String content;
    }

    // Resends cached reports when the network is available and deletes the ones that succeed.
    public class ResendTask implements Runnable {
        /**
         * A weak reference, so a pending task does not keep the context alive; if the context has
         * been collected, run returns without sending.
         */
        public WeakReference<Context> ctx;

        public ResendTask(Context context) {
            ctx = new WeakReference<>(context);
        }

        @Override
        public void run() {
            // Returns if another pass is running. Past this point runTime is set first, so even
            // the early returns below restart the 15000 ms window.
            if (running) {
                return;
            }
            runTime = System.currentTimeMillis();
            try {
                if (ctx == null) return;
                Context context = ctx.get();
                if (context == null) return;
                running = true;
                // With no network connection nothing is read, and every file stays on disk for a
                // later pass.
                if (UrlUtil.isNetworkConnected(context)) {
                    List<CacheItem> items = ReportCache.getInstance(context).loadCachedItems();
                    if (!items.isEmpty()) {
                        for (CacheItem item : items) {
                            // Items missing a name or content are skipped and left on disk.
                            if (item == null || TextUtils.isEmpty(item.content) ||
                                    TextUtils.isEmpty(item.name)) {
                                continue;
                            }
                            LogUtil.iv(StringCrypto.decrypt(new byte[]{}, new byte[]{}), item.content + StringCrypto.decrypt(new byte[]{}, new byte[]{}) + item.name);
                            // Parses the stored payload and reads the url, type, time and id
                            // values. It removes two fields before any request is built, and the
                            // type string then selects one of two request forms.
                            JSONObject json = new JSONObject(item.content);
                            final String url = json.optString(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
                            String type = json.optString(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
                            final long time = json.optLong(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
                            final String id = json.optString(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
                            json.remove(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
                            json.remove(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
                            if (StringCrypto.decrypt(new byte[]{}, new byte[]{}).equals(type)) {
                                // First type: the request is sent with a null argument in place of
                                // a body. The callback deletes the file on codes 200 to 399 and
                                // passes the code, response, stored time and id to EventReporter2
                                // whatever the outcome.
                                HttpClient.request(url, 2, null,
                                        new HttpClient.HttpCallback() {
                                            @Override
                                            public void onResult(int code, String message, String response) {
                                                LogUtil.iv(StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{}), StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{}) + code + StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-119, -70}) + message + StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{}) + item.content);
                                                if (code >= 200 && code < 400) {
                                                    getInstance(context).fileExecutor.execute(new FileDeleteTask(getInstance(context), item));
                                                }
                                                new EventReporter2().reportDetail(url, code, message, response, time, id);
                                            }
                                        });
                            } else if (StringCrypto.decrypt(new byte[]{}, new byte[]{}).equals(type)) {
                                // Second type: the remaining JSON is sent as the body; the file is
                                // deleted on codes 200 to 399, and no detail report is made.
                                HttpClient.request(url, 2, null, json.toString(),
                                        new HttpClient.HttpCallback() {
                                            @Override
                                            public void onResult(int code, String message, String response) {
                                                LogUtil.iv(StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{}), StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{}) + code + StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-35, 69}) + message + StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{}) + item.content);
                                                if (code >= 200 && code < 400) {
                                                    getInstance(context).fileExecutor.execute(new FileDeleteTask(getInstance(context), item));
                                                }
                                            }
                                        });
                            }
                        }
                    } else {
                        LogUtil.iv(StringCrypto.decrypt(new byte[]{}, new byte[]{}), StringCrypto.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else {
                    LogUtil.iv(StringCrypto.decrypt(new byte[]{}, new byte[]{}), StringCrypto.decrypt(new byte[]{}, new byte[]{}));
                }
            } catch (Exception | Error e) {
                // An exception, such as a payload that fails to parse as JSON, ends the whole
                // pass; the items left wait for the next scheduleResend.
                e.printStackTrace();
            } finally {
                // Always clears running. Under the instance lock it also shuts down and clears the
                // scheduler, so that a later scheduleResend can create a new one.
                running = false;
                synchronized (ReportCache.this) {
                    executorService.shutdown();
                    executorService = null;
                }
            }
        }
    }
}
