// Stand-in for the Tornerel SDK's report.ReportCallback (an ad service, not rebuilt here): carries an event upload's
// listener and reporter through NetworkClient to SimpleHttpRequest, which answers the listener.
package com.tornerel.tax.report;

import com.tornerel.tax.http.NetworkClient;

public class ReportCallback implements NetworkClient.Callback {
    public final EventReporter reporter;
    public final EventReporter.ReportCallback listener;

    public ReportCallback(EventReporter reporter, EventReporter.ReportCallback listener) {
        this.reporter = reporter;
        this.listener = listener;
    }
}
