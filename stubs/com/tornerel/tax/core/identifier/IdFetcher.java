// Stand-in for the Tornerel SDK's IdFetcher (an ad service, not rebuilt here): the base of the device id fetchers.
package com.tornerel.tax.core.identifier;

import android.content.Context;

public abstract class IdFetcher {
    public final Context context;

    public IdFetcher(Context context) {
        this.context = context;
    }

    public abstract IdResult fetchId();
}
