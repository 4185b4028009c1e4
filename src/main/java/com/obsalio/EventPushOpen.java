package com.obsalio;

import com.google.gson.annotations.SerializedName;

/**
 * A push opened by a tap on the notification, on one of its buttons or carousel slides, or on an
 * in-app message.
 */
class EventPushOpen extends Event {

    @SerializedName("pushId")
    private final String pushId;

    @SerializedName("instanceId")
    private final String instanceId;

    @SerializedName("itemId")
    private final String itemId;

    EventPushOpen(String pushId) {
        this(pushId, null, null);
    }

    EventPushOpen(String pushId, String instanceId) {
        this(pushId, instanceId, null);
    }

    EventPushOpen(String pushId, String instanceId, String itemId) {
        super("push_open");
        this.pushId = pushId;
        this.instanceId = instanceId;
        this.itemId = itemId;
    }
}
