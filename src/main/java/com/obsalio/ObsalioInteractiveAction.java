/*
 * Read-only Gson model: each field is filled from the JSON key in its @SerializedName and exposed
 * through a getter, with nothing set after parsing.
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

/**
 * A button of a push notification.
 */
public class ObsalioInteractiveAction {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String actionTitle;

    @SerializedName("icon")
    private String actionIconName;

    /**
     * Nested object parsed as ObsalioPushAction; null when the button JSON has no action key.
     */
    @SerializedName("action")
    private ObsalioPushAction action;

    public String getId() {
        return id;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getActionIconName() {
        return actionIconName;
    }

    public ObsalioPushAction getAction() {
        return action;
    }
}
