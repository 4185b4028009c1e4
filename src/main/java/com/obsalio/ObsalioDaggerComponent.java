/*
 * Dagger generates the component from this interface. The inject methods fill @Inject members of
 * Android-created services and receivers, which Dagger cannot construct, and the other methods
 * hand out objects from the graph, with @Singleton ones made once per component.
 */
package com.obsalio;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The SDK's object graph; DaggerObsalioDaggerComponent builds it.
 */
@Singleton
@Component(modules = ObsalioDaggerModule.class)
public interface ObsalioDaggerComponent {

    void inject(ObsalioGcmListenerService gcmListenerService);

    void inject(ObsalioGcmRegistrationService gcmRegistrationService);

    void inject(ObsalioGeofenceService geofenceService);

    void inject(ObsalioPushBroadcastReceiver pushBroadcastReceiver);

    void inject(ObsalioReceiverLocationMode locationModeReceiver);

    void inject(ObsalioReceiverLocationProvider locationProviderReceiver);

    /**
     * Returns the application context the module stores, not the context passed to init.
     */
    Context context();

    Obsalio obsalio();

    StateManager stateManager();

    NetworkManager networkManager();

    PushManager pushManager();

    RequestSender requestSender();

    ActionManager actionManager();

    LocationManager locationManager();

    InAppMessageManager inAppMessageManager();
}
