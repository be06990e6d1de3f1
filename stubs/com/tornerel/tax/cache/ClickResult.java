// Stand-in for the Tornerel SDK's ClickResult (an ad service, not rebuilt here): the timing and outcome of a click.
package com.tornerel.tax.cache;

import android.view.MotionEvent;

public class ClickResult {
    public int status;
    public String message;
    public long startTime;
    public long endTime;
    public String targetUrl;
    public int targetType;
    public long pressStart;
    public long pressEnd;
    public long downTime;
    public long eventTime;

    /** Takes the gesture's start and end times from the event that ended it. */
    public void record(MotionEvent event) {
        startTime = event.getDownTime();
        endTime = event.getEventTime();
    }
}
