/*
 * Gson model of a notification's look: text, icons, pictures, colors, sound, vibration, priority
 * and a list of ObsalioCarouselObject items. Fields come from the JSON keys in @SerializedName and
 * are only read through getters; missing string keys leave null.
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * How a notification looks. kind: 0 big text, 1 big picture, 2 slider, 3 carousel, 4 product
 * discovery.
 */
public class ObsalioPushStyle {

    /**
     * Selects the style from the class comment's list; a missing key gives 0, the big-text kind.
     */
    @SerializedName("kind")
    private int pushStyle;

    @SerializedName("title")
    private String contentTitle;

    @SerializedName("text")
    private String contentText;

    @SerializedName("bigTitle")
    private String bigContentTitle;

    @SerializedName("bigText")
    private String bigContentText;

    @SerializedName("subText")
    private String subText;

    @SerializedName("smallIcon")
    private String smallIconName;

    @SerializedName("largeIcon")
    private String largeIconPath;

    @SerializedName("bigPicture")
    private String bigPicturePath;

    /**
     * Both colors are kept as raw strings; no parsing or checking of them happens in this class.
     */
    @SerializedName("accentColor")
    private String accentColor;

    @SerializedName("lightColor")
    private String lightColor;

    @SerializedName("sound")
    private String sound;

    /**
     * This flag and highPriority default to false when their keys are missing.
     */
    @SerializedName("vibrate")
    private boolean vibrate;

    @SerializedName("highPriority")
    private boolean highPriority;

    /**
     * Starts as an empty list, so without an items key getCarouselObjects returns an empty list
     * rather than null; Gson builds this class through its no-argument constructor, which runs the
     * initializer. An explicit null for items in the JSON still replaces the list with null.
     */
    @SerializedName("items")
    private List<ObsalioCarouselObject> carouselObjects = new ArrayList<>();

    public int getPushStyle() {
        return pushStyle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public String getBigContentTitle() {
        return bigContentTitle;
    }

    public String getBigContentText() {
        return bigContentText;
    }

    public String getSubText() {
        return subText;
    }

    public String getSmallIconName() {
        return smallIconName;
    }

    public String getLargeIconPath() {
        return largeIconPath;
    }

    public String getBigPicturePath() {
        return bigPicturePath;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public String getLightColor() {
        return lightColor;
    }

    public String getSound() {
        return sound;
    }

    public boolean shouldVibrate() {
        return vibrate;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show in this object.
     */
    public List<ObsalioCarouselObject> getCarouselObjects() {
        return carouselObjects;
    }
}
