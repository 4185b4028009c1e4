/*
 * Routes the SDK's push broadcasts by intent action. For open, dismiss, button and carousel-open
 * actions PushManager does the SDK's handling first and the app's abstract hook runs after it;
 * register and receive go straight to their hooks, and carousel navigation only rebuilds the
 * carousel through CarouselBuilder, with no hook.
 */
package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

/**
 * Receives the SDK's push broadcasts, lets the SDK handle them and then calls the app's hook.
 */
public abstract class ObsalioPushBroadcastReceiver extends BroadcastReceiver {

    @Inject PushManager pushManager;
    @Inject CarouselBuilder carouselBuilder;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs at the start of every onReceive, before pushManager or carouselBuilder is
        // used.
        Obsalio.getObsalioComponent().inject(this);
        // getExtras() can be null; an empty Bundle lets the getString and getInt calls below
        // return null or 0 instead of failing.
        Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // Only extras with the PushManager.KEY_PUSH_DATA key become a push object; every other
        // broadcast passes null to PushManager and the hooks.
        ObsalioPushObject pushObject = data.containsKey(PushManager.KEY_PUSH_DATA)
                ? pushManager.createObsalioPushObject(data) : null;
        // String.valueOf turns a null action into the text "null", which matches no case and
        // reaches default; switching on a null String would throw.
        switch (String.valueOf(intent.getAction())) {
            case "com.obsalio.push.intent.REGISTER":
                onPushRegister(context, data.getString(PushManager.KEY_SENDER_ID), data.getString(PushManager.KEY_TOKEN));
                break;
            case "com.obsalio.push.intent.RECEIVE":
                onPushReceive(context, data, pushObject);
                break;
            case "com.obsalio.push.intent.OPEN":
                pushManager.handlePushOpen(context, pushObject);
                onPushOpen(context, data, pushObject);
                break;
            case "com.obsalio.push.intent.DISMISS":
                pushManager.handlePushDismiss(pushObject);
                onPushDismiss(context, data, pushObject);
                break;
            case "com.obsalio.push.intent.BUTTON":
                // Needs a parsed push with a button list; the index comes from the extras and is 0
                // when that key is missing.
                ObsalioInteractiveAction interactiveAction =
                        pushObject.getInteractiveActions().get(data.getInt(PushManager.KEY_CLICKED_BUTTON_INDEX));
                pushManager.handlePushButtonClicked(context, pushObject, interactiveAction,
                        data.getInt(PushManager.KEY_NOTIFICATION_ID));
                onPushButtonClicked(context, data, pushObject);
                break;
            // These three share one path: CarouselBuilder rebuilds the carousel from the extras,
            // and no app hook is called.
            case "com.obsalio.push.intent.carousel.NEXT":
            case "com.obsalio.push.intent.carousel.PREV":
            case "com.obsalio.push.intent.carousel.ITEM":
                carouselBuilder.build(data);
                break;
            case "com.obsalio.push.intent.carousel.OPEN":
                // The notification id and start index both read as 0 when absent; the app then
                // sees this through the same onPushOpen hook as a plain open.
                pushManager.handleCarouselPushOpen(context, pushObject, data.getInt(PushManager.KEY_NOTIFICATION_ID),
                        data.getInt(CarouselPushManager.KEY_CAROUSEL_PUSH_START_INDEX));
                onPushOpen(context, data, pushObject);
                break;
            default:
                break;
        }
    }

    /**
     * Called when the device got its push token for the sender id.
     */
    protected abstract void onPushRegister(Context context, String gcmSenderId, String pushToken);

    /**
     * Called for every push received; pushObject is null for a push without the SDK's payload.
     */
    protected abstract void onPushReceive(Context context, Bundle data, ObsalioPushObject pushObject);

    /**
     * Runs after PushManager has handled the open, for plain and carousel opens alike.
     */
    protected abstract void onPushOpen(Context context, Bundle data, ObsalioPushObject pushObject);

    /**
     * Runs after PushManager.handlePushDismiss has seen the same push object.
     */
    protected abstract void onPushDismiss(Context context, Bundle data, ObsalioPushObject pushObject);

    /**
     * Runs after PushManager has handled the clicked button; data still holds the clicked index.
     */
    protected abstract void onPushButtonClicked(Context context, Bundle data, ObsalioPushObject pushObject);
}
