// Stand-in for the Tornerel SDK's AdCallbackRegistry (an ad service, not rebuilt here): the configs of ads whose
// landing page is open, by the id handed to that page.
package com.tornerel.tax.util.callback;

import com.tornerel.tax.core.model.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class AdCallbackRegistry {
    private static final AdCallbackRegistry instance = new AdCallbackRegistry();

    private final Map<String, AdConfig> configs = new HashMap<>();

    public static AdCallbackRegistry getInstance() {
        return instance;
    }

    public synchronized void register(String id, AdConfig config) {
        configs.put(id, config);
    }
}
