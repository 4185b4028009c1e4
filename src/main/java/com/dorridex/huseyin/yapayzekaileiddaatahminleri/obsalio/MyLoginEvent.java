/*
 * Event named "login" that takes email in its constructor and gets the user's email, image and
 * name through setters. Strings left unset stay null, and Gson writes each field under its Java
 * name.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio;

import com.obsalio.Event;

public class MyLoginEvent extends Event {

    private String email;
    private String userEmail;
    private String userImage;
    private String userName;

    public MyLoginEvent(String email) {
        super("login");
        this.email = email;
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
