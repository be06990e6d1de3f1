// Stand-in for the Tornerel SDK's TaxBrowserActivity (an ad service, not rebuilt here): the SDK's in-app browser;
// only its class is named by the code here.
package com.tornerel.tax.utils.webview;

import android.app.Activity;

public class TaxBrowserActivity extends Activity {
}
