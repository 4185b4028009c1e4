package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

/**
 * A member in a follower / following list. takip is 1 when the signed-in user follows them, else 0.
 */
public class followContact {
    private String id;
    private String name;
    private String image_url;
    private int takip;

    public followContact(String id, String name, String image_url, int takip) {
        this.id = id;
        this.name = name;
        this.image_url = image_url;
        this.takip = takip;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getTakip() {
        return takip;
    }

    public void setTakip(int takip) {
        this.takip = takip;
    }
}
