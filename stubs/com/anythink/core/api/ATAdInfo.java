// Stand-in for the AnyThink SDK's ATAdInfo (an ad service, not rebuilt here): the placement an ad came from.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "{placementId=" + placementId + "}";
    }
}
