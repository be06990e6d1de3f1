// Stand-in for the Tornerel SDK's VastManager (an ad service, not rebuilt here): reads the MediaFile URL of a VAST
// document and answers its listener on the main thread with a VastConfig (null when the document has none); a local
// media file counts as cached, a remote one is downloaded into the cache directory first when caching is on
// (onVastVideoDownloadStart, then the answer); the second answer argument is null or why no media file was cached.
package com.tornerel.tax.vast;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.util.ThreadUtil;
import com.tornerel.tax.util.UrlUtil;
import com.tornerel.tax.util.thread.ThreadPools;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class VastManager {
    public final Context context;
    public final boolean shouldCache;
    public final AdConfig adConfig;
    private volatile boolean startDownload;

    public VastManager(Context context, boolean shouldCache, AdConfig adConfig) {
        this.context = context;
        this.shouldCache = shouldCache;
        this.adConfig = adConfig;
    }

    public boolean isStartDownload() {
        return startDownload;
    }

    public void prepareVastVideoConfiguration(String vastXml, final VastManagerListener listener, Context ctx) {
        final String mediaUrl = mediaFileUrl(vastXml);
        if (TextUtils.isEmpty(mediaUrl)) {
            answer(listener, null, "no media file");
            return;
        }
        final VastConfig config = new VastConfig();
        config.networkMediaFileUrl = mediaUrl;
        Uri uri = Uri.parse(mediaUrl);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (file.isFile()) {
                config.diskMediaFileUrl = file.getAbsolutePath();
            }
            answer(listener, config, config.diskMediaFileUrl == null ? "media file not found" : null);
            return;
        }
        if (!shouldCache || context == null) {
            answer(listener, config, "media file not cached");
            return;
        }
        startDownload = true;
        listener.onVastVideoDownloadStart();
        final File dir = new File(context.getCacheDir(), "vast");
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    dir.mkdirs();
                    File file = new File(dir, Integer.toHexString(mediaUrl.hashCode()));
                    download(mediaUrl, file);
                    config.diskMediaFileUrl = file.getAbsolutePath();
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                answer(listener, config, error);
            }
        });
    }

    private static String mediaFileUrl(String vastXml) {
        if (TextUtils.isEmpty(vastXml)) {
            return null;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(vastXml.getBytes(StandardCharsets.UTF_8)));
            return UrlUtil.getElementText(doc, "MediaFile");
        } catch (Exception e) {
            return null;
        }
    }

    private static void download(String url, File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new IllegalStateException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) != -1) {
                    out.write(b, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void answer(final VastManagerListener listener, final VastConfig config, final String message) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                listener.onVastVideoConfigurationPrepared(config, message);
            }
        });
    }

    public interface VastManagerListener {
        void onVastVideoConfigurationPrepared(VastConfig vastConfig, String message);

        void onVastVideoDownloadStart();
    }
}
