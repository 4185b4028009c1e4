package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import java.io.Serializable;

/**
 * One chat message (or comment). layout is 1 for the signed-in user's own messages, else 0.
 */
public class ChatContacts implements Serializable {
    private String id;
    private String name;
    private String image;
    private String date;
    private String text;
    private int layout;

    public ChatContacts(String id, String name, String image, String date, String text, int layout) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.date = date;
        this.text = text;
        this.layout = layout;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public int getLayout() {
        return layout;
    }
}
