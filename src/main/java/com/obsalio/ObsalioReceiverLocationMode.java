package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Tells the LocationManager that the location mode changed.
 */
public class ObsalioReceiverLocationMode extends BroadcastReceiver {

    @Inject LocationManager locationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Obsalio.getObsalioComponent().inject(this);
        locationManager.onLocationSettingsChanged(intent);
    }
}
