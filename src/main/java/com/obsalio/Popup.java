package com.obsalio;

import com.google.gson.annotations.SerializedName;

/**
 * A popup push as stored for the app: its id, action and expiration time.
 */
class Popup {

    @SerializedName("id")
    private String id;

    @SerializedName("action")
    private ObsalioPushAction action;

    @SerializedName("expiresAt")
    private long expirationTime;

    Popup(String id, ObsalioPushAction action, long expirationTime) {
        this.id = id;
        this.action = action;
        this.expirationTime = expirationTime;
    }

    ObsalioPushAction getAction() {
        return action;
    }

    long getExpirationTime() {
        return expirationTime;
    }
}
