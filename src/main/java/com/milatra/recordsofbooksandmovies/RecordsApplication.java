package com.milatra.recordsofbooksandmovies;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.milatra.recordsofbooksandmovies.utils.AdUtils;

/**
 * Starts the ads, keeps AdUtils' current activity, and shows the foreground ad when the first
 * activity starts after the app was in the background (not after a configuration change).
 */
public class RecordsApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;
    private boolean changingConfigurations;

    @Override
    public void onCreate() {
        super.onCreate();
        // Ads are initialized before the callbacks are registered, so onAppForeground never runs
        // before initializeAds.
        AdUtils.initializeAds(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment, so only the step from 0 to 1 started activities counts as coming to the
        // foreground. A restart right after a configuration change is skipped.
        if (startedActivities++ == 0 && !changingConfigurations) {
            AdUtils.onAppForeground(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdUtils.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // Set by the last activity to stop. A rotation recreates the activity, and the ad must not
        // show for it.
        changingConfigurations = activity.isChangingConfigurations();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
