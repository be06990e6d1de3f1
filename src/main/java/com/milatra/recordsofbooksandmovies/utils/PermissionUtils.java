/*
 * Asks for READ_MEDIA_IMAGES through XXPermissions and reports the outcome through a one-element
 * array that the callback writes.
 */
package com.milatra.recordsofbooksandmovies.utils;

import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionUtils {

    /**
     * 请求读取媒体图片权限。
     * 请求是异步的，返回值为调用返回时的授予状态。
     *
     * @param context 上下文
     * @return 是否已获得权限
     */
    public static boolean requestStoragePermission(Context context) {
        // An array is used because the anonymous callback cannot assign a captured local, but it
        // can write an element.
        final boolean[] isPermissionGranted = {false}; // 用于标记权限授予状态

        XXPermissions.with(context)
                .permission("android.permission.READ_MEDIA_IMAGES")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // 仅在全部权限都同意时标记为已授予
                        if (all) {
                            isPermissionGranted[0] = true; // 权限已同意
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        isPermissionGranted[0] = false; // 权限未同意
                        // On permanent denial, opens the app's permission settings page, since the
                        // system dialog will not appear again.
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(context);
                        }
                    }
                });

        // Reflects only a callback that ran before request returned; otherwise it is still the
        // initial false.
        return isPermissionGranted[0]; // 返回权限授予状态
    }
}
