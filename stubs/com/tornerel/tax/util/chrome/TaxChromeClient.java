// Stand-in for the Tornerel SDK's TaxChromeClient (an ad service, not rebuilt here): the ad web views' chrome client.
package com.tornerel.tax.util.chrome;

import android.webkit.WebChromeClient;

public class TaxChromeClient extends WebChromeClient {
}
