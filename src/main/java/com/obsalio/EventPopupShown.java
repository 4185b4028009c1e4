/*
 * Event named "popup_shown"; Gson writes the id of the push whose popup appeared under "pushId".
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

class EventPopupShown extends Event {

    @SerializedName("pushId")
    private final String pushId;

    EventPopupShown(String pushId) {
        super("popup_shown");
        this.pushId = pushId;
    }
}
