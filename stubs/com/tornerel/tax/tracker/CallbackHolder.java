// Stand-in for the Tornerel SDK's CallbackHolder (an ad service, not rebuilt here): a report target holding the
// callback that hears whether the reported URL was reached.
package com.tornerel.tax.tracker;

import com.tornerel.tax.cache.ReportTarget;

public class CallbackHolder implements ReportTarget {
    public final Callback callback;

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSuccess(String message);

        void onFailure(int code, String message);
    }
}
