// Stand-in for the Tornerel SDK's DebugFlags (an ad service, not rebuilt here): debug switches, off by default.
package com.tornerel.tax.util;

public class DebugFlags {
    public static boolean useBrowser;
}
