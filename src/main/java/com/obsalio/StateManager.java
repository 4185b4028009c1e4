/*
 * Maps the SDK's settings onto Storage keys: the GCM sender id and token, per-source push
 * switches, the last shown and current push ids, the saved in-app message and popup as JSON, the
 * app config version and the UI presentation switch. The getters read storage on every call and
 * keep no copy, so the value from the matching put is seen at once; only the foreground flag lives
 * in a field instead.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The SDK's state. Everything but the foreground flag is kept in storage across restarts.
 */
@Singleton
class StateManager {

    private static final String KEY_GCM_SENDER_ID = "gcm.sender.id";
    private static final String KEY_GCM_TOKEN = "gcm.token";
    /**
     * A prefix, not a full key: the source number is appended, so source 3 uses
     * "notification.state.3".
     */
    private static final String KEY_NOTIFICATION_STATE = "notification.state.";
    private static final String KEY_LAST_SHOWN_PUSH_ID = "last.shown.push.id";
    private static final String KEY_PUSH_ID = "push.id";
    private static final String KEY_IN_APP_MESSAGE = "in.app.message";
    private static final String KEY_POPUP = "popup";
    private static final String KEY_APP_CONFIG_VERSION = "app.config.version";
    private static final String KEY_ALLOW_UI_PRESENTATION = "allow.ui.presentation";

    private final Storage storage;
    private final Gson gson;
    /**
     * volatile so a change made on one thread is seen by reads on other threads; it starts false
     * and is not written to storage.
     */
    private volatile boolean appOnForeground;

    @Inject
    StateManager(Context context, Storage storage, @Named("gson") Gson gson) {
        this.storage = storage;
        this.gson = gson;
    }

    String getGcmSenderId() {
        return storage.getString(KEY_GCM_SENDER_ID);
    }

    void putGcmSenderId(String gcmSenderId) {
        storage.putString(KEY_GCM_SENDER_ID, gcmSenderId);
    }

    String getGcmToken() {
        return storage.getString(KEY_GCM_TOKEN);
    }

    void putGcmToken(String token) {
        storage.putString(KEY_GCM_TOKEN, token);
    }

    /**
     * Push is enabled for a source until it is disabled.
     */
    boolean getNotificationState(int source) {
        return storage.getBoolean(KEY_NOTIFICATION_STATE + source, true);
    }

    void putNotificationState(int source, boolean state) {
        storage.putBoolean(KEY_NOTIFICATION_STATE + source, state);
    }

    String getLastShownPushId() {
        return storage.getString(KEY_LAST_SHOWN_PUSH_ID);
    }

    void putLastShownPushId(String pushId) {
        storage.putString(KEY_LAST_SHOWN_PUSH_ID, pushId);
    }

    /**
     * The id of the push the user saw or opened last.
     */
    void updatePushId(String pushId) {
        storage.putString(KEY_PUSH_ID, pushId);
    }

    InAppMessage getInAppMessage() {
        // A missing key gives null from storage, and Gson's fromJson returns null for a null
        // string, so no saved message reads as null.
        return gson.fromJson(storage.getString(KEY_IN_APP_MESSAGE), InAppMessage.class);
    }

    void putInAppMessage(InAppMessage inAppMessage) {
        storage.putString(KEY_IN_APP_MESSAGE, gson.toJson(inAppMessage));
    }

    void removeInAppMessage() {
        storage.remove(KEY_IN_APP_MESSAGE);
    }

    Popup getPopup() {
        return gson.fromJson(storage.getString(KEY_POPUP), Popup.class);
    }

    void putPopup(Popup popup) {
        storage.putString(KEY_POPUP, gson.toJson(popup));
    }

    void removePopup() {
        storage.remove(KEY_POPUP);
    }

    int getAppConfigVersion() {
        // 0 until a version has been stored.
        return storage.getInt(KEY_APP_CONFIG_VERSION, 0);
    }

    void putAppConfigVersion(int appConfigVersion) {
        storage.putInt(KEY_APP_CONFIG_VERSION, appConfigVersion);
    }

    /**
     * True while one of the app's activities is resumed.
     */
    boolean isAppOnForeground() {
        return appOnForeground;
    }

    void setAppOnForeground(boolean appOnForeground) {
        this.appOnForeground = appOnForeground;
    }

    boolean isAllowUIPresentation() {
        // Read with true as the default, so presentation is allowed until false is stored under
        // this key.
        return storage.getBoolean(KEY_ALLOW_UI_PRESENTATION, true);
    }
}
