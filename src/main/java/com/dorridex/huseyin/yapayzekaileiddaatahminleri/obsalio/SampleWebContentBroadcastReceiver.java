/*
 * Subclasses the Obsalio web-content receiver and overrides onShow with an empty body that neither
 * reads the bundle nor calls super.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio;

import android.content.Context;
import android.os.Bundle;

import com.obsalio.ObsalioWebContentBroadcastReceiver;

public class SampleWebContentBroadcastReceiver extends ObsalioWebContentBroadcastReceiver {

    @Override
    public void onShow(Context context, Bundle bundle) {
    }
}
