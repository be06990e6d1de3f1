// Stand-in for the Tornerel SDK's SettingsKeys (an ad service, not rebuilt here): settings the host app stores for
// the SDK, read from a preferences group of the context given to TorneRelAds.init (null when none is stored).
package com.tornerel.tax.util;

import android.content.Context;

import com.tornerel.tax.api.TorneRelAds;

public class SettingsKeys {
    public static final String KEY_GROUP = "tornerel_settings";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_PLATFORM = "platform";

    public static String getValue(String group, String key) {
        Context context = TorneRelAds.getContext();
        if (context == null) {
            return null;
        }
        return PrefsStore.getInstance().get(context, group, key);
    }
}
