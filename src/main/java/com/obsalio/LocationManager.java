/*
 * Only logs, at debug level through the SDK logger: location-setting intents by their action and
 * geofence intents whole. The injected context, state manager and event sender are not kept.
 */
package com.obsalio;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hears of location setting changes and geofence transitions.
 */
@Singleton
class LocationManager {

    @Inject
    LocationManager(Context context, StateManager stateManager, EventSender eventSender) {
    }

    void onLocationSettingsChanged(Intent intent) {
        Obsalio.logger().d("Location settings changed: " + intent.getAction());
    }

    void onGeofenceTransition(Intent intent) {
        Obsalio.logger().d("Geofence transition: " + intent);
    }
}
