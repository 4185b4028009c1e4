/*
 * Runs on the IntentService worker thread, so LocationManager receives each transition intent off
 * the main thread, one intent at a time.
 */
package com.obsalio;

import android.app.IntentService;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Hands geofence transitions to the LocationManager.
 */
public class ObsalioGeofenceService extends IntentService {

    @Inject LocationManager locationManager;

    public ObsalioGeofenceService() {
        super("ObsalioGeofenceService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // locationManager is only set here, before any intent is handled.
        Obsalio.getObsalioComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        locationManager.onGeofenceTransition(intent);
    }
}
