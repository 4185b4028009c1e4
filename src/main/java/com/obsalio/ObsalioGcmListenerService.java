/*
 * Forwards each GCM message's sender and data, with this service as the context, to PushManager.
 */
package com.obsalio;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import javax.inject.Inject;

/**
 * Hands each push message from GCM to the PushManager.
 */
public class ObsalioGcmListenerService extends GcmListenerService {

    @Inject PushManager pushManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // pushManager is only set by this inject call, which runs before any message is delivered.
        Obsalio.getObsalioComponent().inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        pushManager.handlePushMessage(this, from, data);
    }
}
