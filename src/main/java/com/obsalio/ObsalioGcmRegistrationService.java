/*
 * Reads the stored GCM sender id, asks InstanceID for a token in the GCM scope and forwards both
 * to PushManager.handleGcmToken, all on the IntentService worker thread.
 */
package com.obsalio;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Gets the push token for the stored sender id and hands it to the PushManager.
 */
public class ObsalioGcmRegistrationService extends IntentService {

    @Inject StateManager stateManager;
    @Inject PushManager pushManager;

    public ObsalioGcmRegistrationService() {
        super("ObsalioGcmRegistrationService");
    }

    /**
     * Builds the explicit intent that starts this service; it carries no extras, since
     * onHandleIntent reads the sender id from StateManager.
     */
    static Intent newIntent(Context context) {
        return new Intent(context, ObsalioGcmRegistrationService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Obsalio.getObsalioComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String gcmSenderId = stateManager.getGcmSenderId();
        try {
            // getToken blocks on network I/O, which is why this runs in onHandleIntent rather than
            // on the main thread.
            String token = InstanceID.getInstance(this).getToken(gcmSenderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            pushManager.handleGcmToken(this, gcmSenderId, token);
        } catch (IOException e) {
            // On IOException handleGcmToken is not called; only a debug log records the failure.
            Obsalio.logger().d("GCM registration failed: " + e);
        }
    }
}
