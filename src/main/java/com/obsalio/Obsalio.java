package com.obsalio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The SDK's entry point: init once from the application, then send events.
 */
@Singleton
public class Obsalio implements NetworkManager.OnNetworkResponseListener {

    private static final int REQUEST_CODE_LOCATION = 7001;
    private static final Logger LOGGER = new Logger();

    private static ObsalioDaggerComponent obsalioComponent;
    private static WeakReference<Activity> frontActivity = new WeakReference<>(null);

    @Inject
    Obsalio(Context context) {
    }

    /**
     * Builds the SDK, follows the app's activities and registers for push with the sender id
     * in R.string.gcm_sender_id.
     */
    public static void init(Context context) {
        obsalioComponent = DaggerObsalioDaggerComponent.builder()
                .obsalioDaggerModule(new ObsalioDaggerModule(context))
                .build();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks());
        obsalioComponent.pushManager().registerPush(context, context.getString(R.string.gcm_sender_id));
    }

    public static ObsalioDaggerComponent getObsalioComponent() {
        return obsalioComponent;
    }

    public static Logger logger() {
        return LOGGER;
    }

    /**
     * Turns push on or off for this app; the backend hears of it only on a change.
     */
    public static void enablePush() {
        obsalioComponent.pushManager().enablePush(PushManager.PUSH_STATE_SOURCE_APP);
    }

    public static void disablePush() {
        obsalioComponent.pushManager().disablePush(PushManager.PUSH_STATE_SOURCE_APP);
    }

    public static void sendEvent(Event event) {
        obsalioComponent.requestSender().sendRequestEvent(event);
    }

    /**
     * Asks the activity in front (or being created) for the fine location permission; without
     * one nothing is asked.
     */
    public static void requestPermissionsForLocation() {
        Activity activity = frontActivity.get();
        if (activity == null) {
            LOGGER.d("No activity to ask for the location permission.");
            return;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
    }

    /**
     * The app config answer carries the config version now in force.
     */
    @Override
    public void onNetworkResponse(String path, String response) {
        if (!"app/config".equals(path)) {
            return;
        }
        try {
            JSONObject answer = new JSONObject(response);
            if (answer.has("appConfigVersion")) {
                obsalioComponent.stateManager().putAppConfigVersion(answer.getInt("appConfigVersion"));
            }
        } catch (JSONException e) {
            LOGGER.d("App config answer cannot be read: " + response);
        }
    }

    /**
     * Keeps the foreground state and the activity in front, and shows an in-app message and a
     * popup kept while the app was in the background.
     */
    private static class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            frontActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            frontActivity = new WeakReference<>(activity);
            StateManager stateManager = obsalioComponent.stateManager();
            stateManager.setAppOnForeground(true);

            InAppMessageManager inAppMessageManager = obsalioComponent.inAppMessageManager();
            InAppMessage inAppMessage = stateManager.getInAppMessage();
            if (inAppMessage != null && stateManager.isAllowUIPresentation() && !inAppMessageManager.isShowing()) {
                if (inAppMessage.getExpirationTime() != 0 && inAppMessage.getExpirationTime() < System.currentTimeMillis()) {
                    stateManager.removeInAppMessage();
                } else {
                    inAppMessageManager.show(inAppMessage);
                }
            }

            Popup popup = stateManager.getPopup();
            if (popup != null && stateManager.isAllowUIPresentation()) {
                if (popup.getExpirationTime() == 0 || popup.getExpirationTime() >= System.currentTimeMillis()) {
                    obsalioComponent.actionManager().performAction(activity, popup.getAction());
                }
                stateManager.removePopup();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            obsalioComponent.stateManager().setAppOnForeground(false);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (frontActivity.get() == activity) {
                frontActivity.clear();
            }
        }
    }

    /**
     * Writes to the Android log under the tag "Obsalio".
     */
    public static class Logger {

        private static final String TAG = "Obsalio";

        public void d(String message) {
            Log.d(TAG, message);
        }

        /**
         * Logs a JSON text indented, or as it is when it is not a JSON object.
         */
        public void json(String json) {
            try {
                Log.d(TAG, new JSONObject(json).toString(2));
            } catch (JSONException e) {
                Log.d(TAG, json);
            }
        }
    }
}
