/*
 * Gson fills the display fields from JSON through the private constructor. The four-argument
 * constructor then copies them into a new instance together with the push's id, action and
 * expiration, and the getters only read.
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

/**
 * An in-app message: what the push's "inApp" JSON holds (direction 0 left, 1 right; style 0 text,
 * 1 image and text, 2 full image) plus the push's id, action and expiration time.
 */
class InAppMessage {

    @SerializedName("id")
    private String id;

    @SerializedName("action")
    private ObsalioPushAction action;

    /**
     * Epoch milliseconds. A value of 0 never expires, while a past value makes a resumed activity
     * drop the message instead of showing it.
     */
    @SerializedName("expiresAt")
    private long expirationTime;

    @SerializedName("direction")
    private int direction;

    @SerializedName("style")
    private int style;

    @SerializedName("image")
    private String image;

    @SerializedName("header")
    private String header;

    @SerializedName("text")
    private String text;

    /**
     * Gson can call this private no-argument constructor; fields missing from the JSON keep their
     * defaults.
     */
    private InAppMessage() {
    }

    InAppMessage(InAppMessage inAppMessageAction, String pushId, ObsalioPushAction pushAction, long popupExpirationTime) {
        // With no parsed part, direction and style stay 0 (left, text) and image, header and text
        // stay null.
        if (inAppMessageAction != null) {
            this.direction = inAppMessageAction.direction;
            this.style = inAppMessageAction.style;
            this.image = inAppMessageAction.image;
            this.header = inAppMessageAction.header;
            this.text = inAppMessageAction.text;
        }
        this.id = pushId;
        this.action = pushAction;
        this.expirationTime = popupExpirationTime;
    }

    String getId() {
        return id;
    }

    ObsalioPushAction getAction() {
        return action;
    }

    long getExpirationTime() {
        return expirationTime;
    }

    int getDirection() {
        return direction;
    }

    int getStyle() {
        return style;
    }

    String getImage() {
        return image;
    }

    String getHeader() {
        return header;
    }

    String getText() {
        return text;
    }
}
