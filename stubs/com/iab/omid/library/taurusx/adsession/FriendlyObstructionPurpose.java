// Stand-in for the OMID library's FriendlyObstructionPurpose (ad measurement, not rebuilt here).
package com.iab.omid.library.taurusx.adsession;

/**
 * Only OTHER exists here; the OMID library also has VIDEO_CONTROLS, CLOSE_AD and NOT_VISIBLE.
 */
public enum FriendlyObstructionPurpose {
    OTHER
}
