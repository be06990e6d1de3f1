/*
 * Resolves a device identifier that stays the same across calls. A value cached in PrefsStore is
 * used first. If there is none, the ID comes from a file on external storage when a permission
 * check passes, or else from createDeviceId. The result is written back to PrefsStore, so later
 * calls return it from the cache.
 */
package com.tornerel.tax.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.tornerel.tax.core.AdSessionFactory;
import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.util.device.DeviceMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 生成并在本地保存的设备标识.
 * <p> 优先使用Session ID. 通过{@link AdSessionFactory#getSessionId(android.content.Context)}方法获得.
 * <p> 如果不存在Session ID, 使用系统指标. 通过{@link DeviceMetrics#getMetricsString(android.content.Context)}方法获得.
 * <p> 仍然不可获得, 则调用java.util.UUID来生成.
 */
public class DeviceIdentity {

    public static final String prefFileName = StringCrypto.decrypt(new byte[]{}, new byte[]{});
    public static final String prefKeyId = StringCrypto.decrypt(new byte[]{}, new byte[]{44, 95});
    public static final String baseDir = Environment.getExternalStorageDirectory() + File.separator + StringCrypto.decrypt(new byte[]{}, new byte[]{});
    public static final String idFilePath = baseDir + File.separator + StringCrypto.decrypt(new byte[]{}, new byte[]{});

    /**
     * If the permission check fails, the file is neither read nor written and a new ID is
     * generated. If reading the file fails, a new ID is generated too, but it is stored only in
     * preferences, not in the file.
     */
    public static String getDeviceId(Context ctx) {
        String deviceId = PrefsStore.getInstance().get(ctx, prefFileName, prefKeyId);
        if (TextUtils.isEmpty(deviceId)) {
            File idFile;
            if (PackageManager.PERMISSION_GRANTED == ctx.checkCallingOrSelfPermission(StringCrypto.decrypt(new byte[]{}, new byte[]{-127, 49}))) {
                idFile = new File(idFilePath);
                if (idFile.exists()) {
                    try (FileInputStream in = new FileInputStream(idFile)) {
                        deviceId = StreamUtil.readText(in, Charset.forName(StringCrypto.decrypt(new byte[]{}, new byte[]{-43, 117})));
                    } catch (Exception | Error e) {
                        LogUtil.iv(StringCrypto.decrypt(new byte[]{}, new byte[]{}), StringCrypto.decrypt(new byte[]{}, new byte[]{}) + e);
                        deviceId = createDeviceId(ctx);
                    }
                } else {
                    File base = new File(baseDir);
                    if (!base.exists()) {
                        base.mkdirs();
                    }
                    // The new ID is written to the file only if a second permission check passes.
                    // Write errors are logged, and the ID is still cached and returned.
                    deviceId = createDeviceId(ctx);
                    try {
                        if (PackageManager.PERMISSION_GRANTED == ctx.checkCallingOrSelfPermission(StringCrypto.decrypt(new byte[]{}, new byte[]{}))) {
                            try (FileOutputStream out = new FileOutputStream(idFile)) {
                                out.write(deviceId.getBytes());
                            }
                        }
                    } catch (Exception | Error e) {
                        LogUtil.iv(StringCrypto.decrypt(new byte[]{}, new byte[]{}), StringCrypto.decrypt(new byte[]{}, new byte[]{-113, 45}) + e);
                    }
                }

            } else {
                deviceId = createDeviceId(ctx);
            }
            PrefsStore.getInstance().put(ctx, prefFileName, prefKeyId, deviceId);
        }

        // An empty result is replaced by a fixed fallback value that is not cached, so the lookup
        // runs again on the next call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = StringCrypto.decrypt(new byte[]{}, new byte[]{});
        }

        return deviceId;
    }

    public static String createDeviceId(Context ctx) {
        String packageName = ctx.getPackageName();
        String deviceId = AdSessionFactory.getSessionId(ctx);
        String deviceMetrics = DeviceMetrics.getMetricsString(ctx);

        if (!TextUtils.isEmpty(deviceId)) {
            LogUtil.iv(StringCrypto.decrypt(new byte[]{}, new byte[]{-32, 3}), StringCrypto.decrypt(new byte[]{}, new byte[]{-68, 111}) + deviceId);
        } else {
            if (!TextUtils.isEmpty(deviceMetrics)) {
                LogUtil.iv(StringCrypto.decrypt(new byte[]{}, new byte[]{29, 124}), StringCrypto.decrypt(new byte[]{}, new byte[]{1, 94}) + deviceMetrics);
                deviceId = deviceMetrics;
            } else {
                deviceId = "";
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            return UUID.randomUUID().toString();
        }

        // nameUUIDFromBytes is deterministic, so the same source string and package give the same
        // UUID on every call. Two apps on one device get different IDs because the package name is
        // part of the input. Only the random-UUID path changes from call to call.
        return UUID.nameUUIDFromBytes((deviceId + packageName).getBytes()).toString();
    }
}
