/*
 * Event named "share" built with appName and url, with the user's email, image and name added
 * later by setters. Unset strings stay null, and Gson writes each field under its Java name.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio;

import com.obsalio.Event;

public class MyShareEvent extends Event {

    private String appName;
    private String url;
    private String userEmail;
    private String userImage;
    private String userName;

    public MyShareEvent(String appName, String url) {
        super("share");
        this.appName = appName;
        this.url = url;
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
}
