package com.anythink.network.tornerel;

import android.content.Context;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tornerel.tax.api.TorneRelAd;

/**
 * Wraps a loaded TorneRel native ad for AnyThink; the adapter copies the ad's network info map onto
 * it.
 */
public class TornerelATCustomNativeAd extends CustomNativeAd {

    private final Context context;
    private final TorneRelAd torneRelAd;

    /**
     * Both references are held for the life of this wrapper and are not checked for null.
     */
    public TornerelATCustomNativeAd(Context context, TorneRelAd torneRelAd) {
        this.context = context;
        this.torneRelAd = torneRelAd;
    }
}
