/*
 * Lazily creates one shared instance that reports the version string of the linked Smaato SDK.
 */
package com.anythink.network.smaato;

import com.smaato.sdk.core.SmaatoSdk;

/**
 * Singleton giving the Smaato SDK version to the bid request.
 */
public class SmATInitManager {

    private volatile static SmATInitManager instance;

    private SmATInitManager() {

    }

    public static SmATInitManager getInstance() {
        if (instance == null) {
            synchronized (SmATInitManager.class) {
                // Checked again under the lock, so threads that both passed the first null check
                // still create only one instance.
                if (instance == null) {
                    instance = new SmATInitManager();
                }
            }
        }
        return instance;
    }

    public String getNetworkVersion() {
        return SmaatoSdk.getVersion();
    }
}
