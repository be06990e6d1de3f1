// Stand-in for the Tornerel SDK's TaxWebViewActivity (an ad service, not rebuilt here): the SDK's in-app page for an
// ad's landing URL; only its class is named by the code here.
package com.tornerel.tax.ui;

import android.app.Activity;

public class TaxWebViewActivity extends Activity {
}
