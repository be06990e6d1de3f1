// Stand-in for the Tornerel SDK's OnTorneRelTokenListener (an ad service, not rebuilt here).
package com.tornerel.tax.api;

public interface OnTorneRelTokenListener {
    void getToken(String token);
}
