package com.obsalio;

import com.google.gson.annotations.SerializedName;

/**
 * What happens when a push, one of its buttons or slides, an in-app message or a popup is opened.
 */
public class ObsalioPushAction {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_OPEN_URL = 1;
    public static final int TYPE_WEB_CONTENT = 2;

    @SerializedName("type")
    private int type;

    @SerializedName("url")
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
