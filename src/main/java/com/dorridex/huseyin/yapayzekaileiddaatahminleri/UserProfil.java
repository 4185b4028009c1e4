package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

/**
 * The signed-in user, loaded from the local user row by Database.getUser.
 */
public class UserProfil {
    public static String id;
    public static String email;
    public static String name;
    public static String image_URL;
    public static String pushImage;
    public static String pushmessage;
}
