/*
 * Gson fills every field from a slide's JSON, and there are only getters, so a slide is read-only
 * once parsed.
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

/**
 * One slide of a slider, carousel or product discovery notification.
 */
public class ObsalioCarouselObject {

    @SerializedName("id")
    private String id;

    /**
     * JSON keys differ from the field names here and below; for example, "picture" fills
     * picturePath and "buttonColor" fills buttonBackgroundColor. Renaming a field leaves parsing
     * intact, but changing a key breaks it.
     */
    @SerializedName("picture")
    private String picturePath;

    @SerializedName("title")
    private String contextTitle;

    @SerializedName("text")
    private String contextText;

    @SerializedName("buttonText")
    private String buttonText;

    @SerializedName("buttonColor")
    private String buttonBackgroundColor;

    @SerializedName("action")
    private ObsalioPushAction action;

    public String getId() {
        return id;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getContextTitle() {
        return contextTitle;
    }

    public String getContextText() {
        return contextText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public ObsalioPushAction getAction() {
        return action;
    }
}
