// Stand-in for the Tornerel SDK's IntentValidator (an ad service, not rebuilt here): refuses a missing context,
// intent or URI.
package com.tornerel.tax.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentValidator {
    public static final IntentValidator validator = new IntentValidator();

    public static void validate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    public static void validate(Intent intent) {
        if (intent == null) {
            throw new IllegalArgumentException("intent is null");
        }
    }

    public static void validate(Uri uri) throws IntentException {
        if (uri == null) {
            throw new IntentException("uri is null");
        }
    }
}
