/*
 * Extends ObsalioUser with three optional profile fields, an image URL and two integer push
 * values, which Gson serializes under short keys. Each setter wraps its nullable argument with
 * Optional.fromNullable rather than storing it directly.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioUser;
import com.obsalio.internal.Optional;

public class MyObsalioUser extends ObsalioUser {

    @SerializedName("pce")
    private Optional<String> imageurl;

    @SerializedName("pcf")
    private Optional<Integer> messagePush;

    @SerializedName("pcg")
    private Optional<Integer> imagePush;



    public void setImageurl(@Nullable String imageurl){
        this.imageurl = Optional.fromNullable(imageurl);
    }

    public void setMessagePush(@Nullable Integer messagePush) {
        this.messagePush = Optional.fromNullable(messagePush);
    }

    public void setImagePush(@Nullable Integer imagePush) {
        this.imagePush = Optional.fromNullable(imagePush);
    }
}
