/*
 * Gson model of one push: every field takes the JSON key named in its @SerializedName and is read
 * back through a getter, with no setters. When a key is missing, primitive fields fall back to 0
 * or false and object fields to null, so a push without buttons, style or action yields null from
 * those getters.
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A push as read from its "_nm" JSON. type: 0, 7 and 10 in-app message, 1 and 2 notification,
 * 3 popup, 6 silent, 8 config.
 */
public class ObsalioPushObject {

    @SerializedName("id")
    private String pushId;

    @SerializedName("instanceId")
    private String pushInstanceId;

    /**
     * Decides which handling a push gets; the values are the ones listed on the class, and a
     * missing key reads as 0.
     */
    @SerializedName("type")
    private int pushType;

    @SerializedName("showOnce")
    private boolean showOnce;

    @SerializedName("deliveryRequested")
    private boolean deliveryRequested;

    @SerializedName("action")
    private ObsalioPushAction pushAction;

    @SerializedName("style")
    private ObsalioPushStyle pushStyle;

    /**
     * Null when the JSON has no buttons; the receiver indexes this list by the clicked button
     * index from the broadcast.
     */
    @SerializedName("buttons")
    private List<ObsalioInteractiveAction> interactiveActions;

    /**
     * Exposed only through a package-private getter, so code outside com.obsalio cannot read it.
     */
    @SerializedName("inApp")
    private InAppMessage inAppMessageAction;

    /**
     * Held as a long because epoch milliseconds exceed the int range.
     */
    @SerializedName("expiresAt")
    private long popupExpirationTime;

    /**
     * Read as 0 when the push carries no configVersion key.
     */
    @SerializedName("configVersion")
    private int appConfigVersion;

    public String getPushId() {
        return pushId;
    }

    public String getPushInstanceId() {
        return pushInstanceId;
    }

    public int getPushType() {
        return pushType;
    }

    public boolean isShowOnce() {
        return showOnce;
    }

    public boolean isDeliveryRequested() {
        return deliveryRequested;
    }

    public ObsalioPushAction getPushAction() {
        return pushAction;
    }

    public ObsalioPushStyle getPushStyle() {
        return pushStyle;
    }

    public List<ObsalioInteractiveAction> getInteractiveActions() {
        return interactiveActions;
    }

    InAppMessage getInAppMessageAction() {
        return inAppMessageAction;
    }

    /**
     * Epoch milliseconds after which a stored in-app message or popup is not shown; 0 never.
     */
    public long getPopupExpirationTime() {
        return popupExpirationTime;
    }

    public int getAppConfigVersion() {
        return appConfigVersion;
    }
}
