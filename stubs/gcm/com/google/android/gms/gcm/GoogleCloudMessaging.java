/*
 * Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging of Google Play services GCM, which
 * no package registry serves: only the scope under which GCM tokens are asked for.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
