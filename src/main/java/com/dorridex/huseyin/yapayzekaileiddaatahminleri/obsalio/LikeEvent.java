/*
 * Event named "like" whose four fields are filled through setters after construction. With no
 * @SerializedName on them, Gson writes each under its Java name, and kuponId stays 0 until set.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio;

import com.obsalio.Event;

public class LikeEvent extends Event {

    private String userEmail;
    private String userImage;
    private String userName;
    private int kuponId;

    public LikeEvent() {
        super("like");
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setKuponId(int kuponId) {
        this.kuponId = kuponId;
    }
}
