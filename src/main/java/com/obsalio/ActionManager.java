/*
 * Works only from the action's type and url. The injected dependencies are received but not
 * stored, and a null action or an unknown type returns without any effect.
 */
package com.obsalio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Performs a push action: opens its url, hands its url to the app's web content receiver, or does
 * nothing.
 */
@Singleton
class ActionManager implements ActionPerformer {

    @Inject
    ActionManager(StateManager stateManager, EventSender eventSender) {
    }

    @Override
    public void performAction(Context context, ObsalioPushAction action) {
        if (action == null) {
            return;
        }
        switch (action.getType()) {
            case ObsalioPushAction.TYPE_OPEN_URL:
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.getUrl()));
                // NEW_TASK lets the start succeed from a context that is not an activity, such as
                // the application context; without it Android throws there.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
                break;
            case ObsalioPushAction.TYPE_WEB_CONTENT:
                Intent webContentIntent = new Intent(ObsalioWebContentBroadcastReceiver.ACTION_SHOW);
                webContentIntent.putExtra(ObsalioWebContentBroadcastReceiver.KEY_URL, action.getUrl());
                // Limiting the broadcast to this app's package means receivers in other apps never
                // get the url.
                webContentIntent.setPackage(context.getPackageName());
                context.sendBroadcast(webContentIntent);
                break;
            default:
                break;
        }
    }
}
