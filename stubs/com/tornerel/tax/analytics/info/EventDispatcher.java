// Stand-in for the Tornerel SDK's EventDispatcher (an ad service, not rebuilt here): reads the device facts once,
// off the main thread, so later reports find them ready.
package com.tornerel.tax.analytics.info;

import android.content.Context;

import com.tornerel.tax.core.session.DeviceInfoProvider;

public class EventDispatcher implements Runnable {
    public final DeviceInfoProvider provider;
    public final Context context;

    public EventDispatcher(DeviceInfoProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            provider.getAndroidId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
