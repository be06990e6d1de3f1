// Stand-in for the OMID library's CreativeType (ad measurement, not rebuilt here).
package com.iab.omid.library.taurusx.adsession;

/**
 * OMID also defines VIDEO, AUDIO and DEFINED_BY_JAVASCRIPT.
 */
public enum CreativeType {
    HTML_DISPLAY,
    NATIVE_DISPLAY
}
