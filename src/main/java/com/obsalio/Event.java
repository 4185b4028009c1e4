package com.obsalio;

import com.google.gson.annotations.SerializedName;

/**
 * An event sent to the backend as JSON; subclasses add their own Gson-serialised fields.
 */
public class Event {

    @SerializedName("name")
    private final String name;

    protected Event(String name) {
        this.name = name;
    }
}
