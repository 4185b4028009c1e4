package com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio;

import android.content.Context;
import android.os.Bundle;

import com.obsalio.ObsalioPushBroadcastReceiver;
import com.obsalio.ObsalioPushObject;

public class SamplePushBroadcastReceiver extends ObsalioPushBroadcastReceiver {

    /**
     * Called when registration/unregistration is done.
     */
    @Override
    protected void onPushRegister(final Context context, final String gcmSenderId, final String pushToken) {

    }

    /**
     * Called when cloud sends push to device. You can add your own logic when you receive data.
     */
    @Override
    protected void onPushReceive(final Context context, final Bundle data, final ObsalioPushObject pushObject) {

    }

    /**
     * Called when user opens a notification.
     */
    @Override
    protected void onPushOpen(final Context context, final Bundle data, final ObsalioPushObject pushObject) {
    }

    /**
     * Called when user dismisses a notification.
     */
    @Override
    protected void onPushDismiss(final Context context, final Bundle data, final ObsalioPushObject pushObject) {

    }

    /**
     * Called when a notification is opened by clicking one of its buttons.
     */
    @Override
    protected void onPushButtonClicked(final Context context, final Bundle data, final ObsalioPushObject pushObject) {

    }
}
