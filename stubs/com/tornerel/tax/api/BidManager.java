// Stand-in for the Tornerel SDK's BidManager (an ad service, not rebuilt here): answers a new bid token for a
// non-empty placement id, and an empty one otherwise.
package com.tornerel.tax.api;

import android.text.TextUtils;

import java.util.UUID;

public class BidManager {
    private static final BidManager instance = new BidManager();

    public static BidManager getInstance() {
        return instance;
    }

    public void getToken(String placementId, OnTorneRelTokenListener listener) {
        listener.getToken(TextUtils.isEmpty(placementId) ? "" : UUID.randomUUID().toString());
    }
}
