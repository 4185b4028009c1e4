/*
 * Event named "popup_dismiss"; Gson writes the dismissed push's id under the key "pushId".
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

class EventPopupDismiss extends Event {

    @SerializedName("pushId")
    private final String pushId;

    EventPopupDismiss(String pushId) {
        super("popup_dismiss");
        this.pushId = pushId;
    }
}
