// Stand-in for the Tornerel SDK's IdResult (an ad service, not rebuilt here): a fetched id and its limit flag.
package com.tornerel.tax.core.identifier;

public class IdResult {
    public final String id;
    public final boolean limited;

    public IdResult(String id, boolean limited) {
        this.id = id;
        this.limited = limited;
    }
}
