// Stand-in for the Tornerel SDK's IntentException (an ad service, not rebuilt here): an intent that cannot be used.
package com.tornerel.tax.util;

public class IntentException extends Exception {
    public IntentException(String message) {
        super(message);
    }
}
