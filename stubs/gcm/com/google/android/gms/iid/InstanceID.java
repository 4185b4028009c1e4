/*
 * Stand-in for com.google.android.gms.iid.InstanceID of Google Play services, which no package
 * registry serves. No GCM server exists: a token is made on the device from an id kept for this
 * install and the sender id and scope, so it stays the same for one install and sender.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

public class InstanceID {

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("No sender id");
        }
        String installId = preferences.getString("install.id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString("install.id", installId).commit();
        }
        byte[] seed = (installId + ":" + authorizedEntity + ":" + scope).getBytes(Charset.forName("UTF-8"));
        return installId + ":" + UUID.nameUUIDFromBytes(seed);
    }
}
