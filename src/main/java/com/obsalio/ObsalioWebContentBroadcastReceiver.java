package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the web content a push action asks to show; the bundle holds its url under KEY_URL.
 */
public abstract class ObsalioWebContentBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_SHOW = "com.obsalio.webcontent.intent.SHOW";
    public static final String KEY_URL = "key.web.content.url";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        onShow(context, bundle != null ? bundle : new Bundle());
    }

    public abstract void onShow(Context context, Bundle bundle);
}
