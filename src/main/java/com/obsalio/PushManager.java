/*
 * Turns incoming push payloads into in-app messages, popups, system notifications or broadcasts,
 * and reacts to opens, dismissals and button taps on them. handlePushMessage parses the JSON under
 * KEY_PUSH_DATA with Gson, applies the show-once and delivery checks, then branches on push type.
 * Notification types go through createBasicNotificationAndCallApplyStyle, which builds the shared
 * notification fields and hands off to one style method; that method fetches any images before the
 * notification is posted. Stored flags, pending messages and ids live in StateManager, server
 * events go out through RequestSender, and push actions run through ActionPerformer. Slide image
 * caches are keyed by push id and cleared by the open and dismiss handlers.
 */
package com.obsalio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obsalio.external.volley.VolleyError;
import com.obsalio.external.volley.toolbox.ImageLoader;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
class PushManager {

    /**
     * Bundle key holding the push JSON; a bundle without it is never parsed and is only forwarded
     * in the received broadcast.
     */
    static final String KEY_PUSH_DATA = "_nm";
    /**
     * Extras added to the register and receive broadcasts so listeners can tell which sender and
     * token they concern.
     */
    static final String KEY_SENDER_ID = "key.sender.id";
    static final String KEY_TOKEN = "key.token";
    /**
     * Written into the push bundle so the open, dismiss and button intents can tell which
     * notification, and which button, they came from.
     */
    static final String KEY_NOTIFICATION_ID = "key.notification.id";
    static final String KEY_CLICKED_BUTTON_INDEX = "key.clicked.button.index";

    /**
     * Indices of the two notification-state flags; push counts as enabled only when both flags are
     * true.
     */
    static final int PUSH_STATE_SOURCE_SYSTEM = 0;
    static final int PUSH_STATE_SOURCE_APP = 1;

    /**
     * Process-wide counter shared by every instance. incrementAndGet hands out distinct ids even
     * across threads, and the first notification gets 2, the next 3, and so on.
     */
    static final AtomicInteger NOTIFICATION_ID = new AtomicInteger(1);

    private final StateManager stateManager;
    private final ActionPerformer actionPerformer;
    private final RequestSender requestSender;
    private final Gson gson;
    private final InAppMessageProvider inAppMessageProvider;
    private final CarouselBuilder carouselBuilder;
    private final ImageFetcher imageFetcher;

    @Inject
    PushManager(StateManager stateManager, ActionPerformer actionPerformer, RequestSender requestSender,
                @Named("gson") Gson gson, InAppMessageProvider inAppMessageProvider, CarouselBuilder carouselBuilder,
                ImageFetcher imageFetcher) {
        this.stateManager = stateManager;
        this.actionPerformer = actionPerformer;
        this.requestSender = requestSender;
        this.gson = gson;
        this.inAppMessageProvider = inAppMessageProvider;
        this.carouselBuilder = carouselBuilder;
        this.imageFetcher = imageFetcher;
    }

    /**
     * Reads the JSON under KEY_PUSH_DATA into a push object; handlePushMessage checks that the key
     * exists before calling.
     */
    ObsalioPushObject createObsalioPushObject(Bundle pushData) {
        String rawPushDataJson = pushData.getString(KEY_PUSH_DATA);
        return gson.fromJson(rawPushDataJson, ObsalioPushObject.class);
    }

    void registerPush(Context context, String gcmSenderId) {
        this.stateManager.putGcmSenderId(gcmSenderId);
        context.startService(ObsalioGcmRegistrationService.newIntent(context));
    }

    /**
     * Marks the source enabled and informs the server only on a change: a second call while push
     * is already on for that source sends nothing. disablePush below mirrors this.
     */
    void enablePush(int source) {
        boolean state = stateManager.getNotificationState(source);
        if (state) {
            return;
        }
        stateManager.putNotificationState(source, true);
        requestSender.sendRequestPushEnable(source);
    }

    void disablePush(int source) {
        boolean state = stateManager.getNotificationState(source);
        if (!state) {
            return;
        }
        stateManager.putNotificationState(source, false);
        requestSender.sendRequestPushDisable(source);
    }

    boolean isPushEnabled() {
        boolean pushEnabledBySystem = stateManager.getNotificationState(PUSH_STATE_SOURCE_SYSTEM);
        boolean pushEnabledByApp = stateManager.getNotificationState(PUSH_STATE_SOURCE_APP);
        return pushEnabledBySystem && pushEnabledByApp;
    }

    /**
     * The token is stored and registered with the server only when the sender id matches the
     * stored one and the token is new, so a repeat of the stored token sends nothing. The register
     * broadcast goes out in every case, limited to this app's package by setPackage.
     */
    void handleGcmToken(Context context, String gcmSenderId, String token) {
        String existingToken = stateManager.getGcmToken();
        if (TextUtils.equals(gcmSenderId, stateManager.getGcmSenderId()) && !TextUtils.equals(existingToken, token)) {
            Obsalio.logger().d("GCM registration succeeded.");
            stateManager.putGcmToken(token);
            requestSender.sendRequestPushRegister(token);
        }
        Bundle bundle = new Bundle();
        bundle.putString(PushManager.KEY_SENDER_ID, gcmSenderId);
        bundle.putString(PushManager.KEY_TOKEN, token);
        Intent intent = new Intent("com.obsalio.push.intent.REGISTER");
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    void handlePushMessage(final Context context, String gcmSenderId, final Bundle data) {
        // Bundles without the push key are not parsed; they are only rebroadcast with the sender
        // id added.
        if (!data.containsKey(KEY_PUSH_DATA)) {
            sendPushReceivedBroadcast(context, gcmSenderId, data);
            return;
        }
        final ObsalioPushObject pushObject = createObsalioPushObject(data);
        Obsalio.logger().json(data.getString(KEY_PUSH_DATA));

		/*
         * Show once push.
		 */
        if (pushObject.isShowOnce()) {
            // Only the most recent show-once id is kept: ids A then A drop the second push, but A,
            // B, A shows all three, because B replaced A in between. A dropped duplicate also
            // sends no delivery event, since this check runs first.
            String lastShownPushId = stateManager.getLastShownPushId();
            if (TextUtils.equals(lastShownPushId, pushObject.getPushId())) {
                return;
            }
            stateManager.putLastShownPushId(pushObject.getPushId());
        }

		/*
		 * If deliveryRequested parameter is true then Obsalio library will send push received event.
		 */
        if (pushObject.isDeliveryRequested()) {
            requestSender.sendRequestEvent(new EventPushReceive(pushObject.getPushId()));
            Obsalio.logger().d("Send push received event.");
        }

        // Types not listed here do nothing beyond the show-once and delivery steps above.
        switch (pushObject.getPushType()) {
            case 0:
            case 7:
            case 10:
                final InAppMessage inAppMessage = new InAppMessage(
                        pushObject.getInAppMessageAction(), pushObject.getPushId(),
                        pushObject.getPushAction(), pushObject.getPopupExpirationTime());
                // Stored before the presentation check so that a message that can't be shown now
                // stays stored; it is removed only after show has run.
                stateManager.putInAppMessage(inAppMessage);
                // Deferred when the app is in the background, UI presentation is disallowed, or
                // another in-app message is already on screen.
                if (!stateManager.isAppOnForeground() || !stateManager.isAllowUIPresentation() ||
                        inAppMessageProvider.isShowing()) {
                    Obsalio.logger().d("Store in-app message for future presentation.");
                    break;
                }
                inAppMessageProvider.show(inAppMessage);
                stateManager.removeInAppMessage();
                Obsalio.logger().d("Present in-app message.");
                break;
            case 1:
            case 2:
                // Records the push id, then builds the notification under a fresh id from the
                // shared counter. The received broadcast follows even when the builder returns
                // early because the style is missing or the content text is empty.
                stateManager.updatePushId(pushObject.getPushId());

                createBasicNotificationAndCallApplyStyle(context, data, pushObject,
                        NOTIFICATION_ID.incrementAndGet());

                sendPushReceivedBroadcast(context, gcmSenderId, data);
                Obsalio.logger().d("Show push notification.");
                break;
            case 6:
                sendPushReceivedBroadcast(context, gcmSenderId, data);
                Obsalio.logger().d("Silent push received.");
                break;
            case 8:
                // A config request goes out only when the push carries a higher version: stored 3
                // with push 4 sends a request, while push 3 sends nothing.
                if (stateManager.getAppConfigVersion() < pushObject.getAppConfigVersion()) {
                    requestSender.sendRequestAppConfig();
                }
                Obsalio.logger().d("Config push received.");
                break;
            case 3:
                final Popup extractedPopup = new Popup(pushObject.getPushId(),
                        pushObject.getPushAction(), pushObject.getPopupExpirationTime());
                // As in the in-app case, the stored popup is removed once it is presented.
                stateManager.putPopup(extractedPopup);
                // Presenting the popup means running the push action through ActionPerformer
                // straight away.
                if (stateManager.isAppOnForeground() && stateManager.isAllowUIPresentation()) {
                    actionPerformer.performAction(context, pushObject.getPushAction());
                    stateManager.removePopup();
                    Obsalio.logger().d("Present popup.");
                } else {
                    Obsalio.logger().d("Store popup for future presentation.");
                }
                break;
        }
    }

    /**
     * Handles a tap on the notification body: records the id, reports the open with the instance
     * id, runs the push action and drops the cached slide images for this push id.
     */
    void handlePushOpen(Context context, ObsalioPushObject pushObject) {
        /*
		 * Store the opened push id.
		 */
        stateManager.updatePushId(pushObject.getPushId());

        /*
		 * Send push opened event.
		 */
        requestSender.sendRequestEvent(new EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId()));

        /*
		 * Perform action.
		 */
        actionPerformer.performAction(context, pushObject.getPushAction());

        imageFetcher.clearCache(pushObject.getPushId());

        Obsalio.logger().d("Send push opened event.");
    }

    /**
     * Handles a tap on a carousel slide. setAutoCancel removes a notification only on a content
     * tap, so this path cancels it by id itself and closes the shade with
     * ACTION_CLOSE_SYSTEM_DIALOGS before the slide's action runs. carouselPushCurrentIndex must be
     * a valid index into the style's carousel objects, otherwise get throws.
     */
    void handleCarouselPushOpen(Context context, ObsalioPushObject pushObject
            , int notificationId, int carouselPushCurrentIndex) {
        // notification cancel
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);

        // Close the notification panel
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);

        /*
		 * Store the opened push id.
		 */
        stateManager.updatePushId(pushObject.getPushId());

        /*
		 * Slide that was opened.
		 */
        ObsalioCarouselObject currentCarouselSlide = pushObject.getPushStyle().getCarouselObjects().get(carouselPushCurrentIndex);

        /*
		 * Send push opened event.
		 */
        requestSender.sendRequestEvent(
                new EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(), currentCarouselSlide.getId())
        );

        actionPerformer.performAction(context, currentCarouselSlide.getAction());

        imageFetcher.clearCache(pushObject.getPushId());

        Obsalio.logger().d("Send carousel push opened event.");
    }

    /**
     * A dismissal reports an event and clears the per-push image cache; it runs no action.
     */
    void handlePushDismiss(ObsalioPushObject pushObject) {
        requestSender.sendRequestEvent(new EventPushDismiss(pushObject.getPushId()));
        imageFetcher.clearCache(pushObject.getPushId());
        Obsalio.logger().d("Send push dismissed event.");
    }

    /**
     * Handles a notification button tap: the same cancel and shade-closing steps as the carousel
     * path, then the open event carries the button's id and the button's own action runs.
     */
    void handlePushButtonClicked(Context context, ObsalioPushObject pushObject,
                                 ObsalioInteractiveAction ia, int notificationId) {
        // notification cancel
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);

        // Close the notification panel
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);

        /*
		 * Store the opened push id.
		 */
        stateManager.updatePushId(pushObject.getPushId());

        /*
		 * Send push opened event.
		 */
        requestSender.sendRequestEvent(new EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(), ia.getId()));

        /*
		 * Perform action.
		 */
        actionPerformer.performAction(context, ia.getAction());

        Obsalio.logger().d("Send push opened event for action button click.");
    }

    /**
     * Acts on a push object directly: type 1 runs its action, type 2 shows a dialog built from its
     * interactive actions, and every other type is ignored.
     */
    @SuppressLint("SwitchIntDef")
    void handlePushObject(final Context context, ObsalioPushObject pushObject) {
        switch (pushObject.getPushType()) {
            case 1:
                actionPerformer.performAction(context, pushObject.getPushAction());
                break;
            case 2:
                final List<ObsalioInteractiveAction> actions = pushObject.getInteractiveActions();
                // With no buttons defined, type 2 behaves like type 1.
                if (actions == null || actions.isEmpty()) {
                    actionPerformer.performAction(context, pushObject.getPushAction());
                    break;
                }
                final ObsalioPushStyle pushStyle = pushObject.getPushStyle();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (!TextUtils.isEmpty(pushStyle.getContentTitle())) {
                    builder.setTitle(pushStyle.getContentTitle());
                }
                // The dialog message prefers the expanded text and falls back to the short content
                // text.
                if (!TextUtils.isEmpty(pushStyle.getBigContentText())) {
                    builder.setMessage(pushStyle.getBigContentText());
                } else {
                    builder.setMessage(pushStyle.getContentText());
                }
                final ObsalioInteractiveAction firstAction = actions.get(0);
                builder.setPositiveButton(firstAction.getActionTitle(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionPerformer.performAction(context, firstAction.getAction());
                    }
                });
                // A second button is added only when there are exactly two actions; with three or
                // more, only the first becomes a button.
                if (actions.size() == 2) {
                    final ObsalioInteractiveAction secondAction = actions.get(1);
                    builder.setNegativeButton(secondAction.getActionTitle(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            actionPerformer.performAction(context, secondAction.getAction());
                        }
                    });
                }
                builder.show();
                break;
        }
    }

    /**
     * Copies the data so that adding the sender id leaves the caller's bundle untouched, then
     * broadcasts within this package.
     */
    private void sendPushReceivedBroadcast(Context context, String gcmSenderId, Bundle data) {
        Bundle bundle = new Bundle(data);
        bundle.putString(PushManager.KEY_SENDER_ID, gcmSenderId);
        Intent intent = new Intent("com.obsalio.push.intent.RECEIVE");
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Builds the fields every notification shares and wires the open, dismiss and button intents.
     * It then calls the style step, either right away or once the large icon has loaded. Nothing
     * is posted when the style is missing or the content text is empty.
     */
    void createBasicNotificationAndCallApplyStyle(
            Context context, Bundle data, ObsalioPushObject pushObject, int notificationId) {

        ObsalioPushStyle pushStyle = pushObject.getPushStyle();

        if (pushStyle == null || TextUtils.isEmpty(pushStyle.getContentText()))
            return;

        Random random = new Random();
        // The id goes into data before any intent copies it, so the open, dismiss and button
        // intents, and the style methods that read it back, all see the same id.
        data.putInt(KEY_NOTIFICATION_ID, notificationId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(
                        TextUtils.isEmpty(pushStyle.getContentTitle()) ?
                                ObsalioUtils.getApplicationTitle(context) : pushStyle.getContentTitle()
                )
                .setContentText(pushStyle.getContentText())
                .setSmallIcon(ObsalioUtils.getSmallIconId(context, pushStyle.getSmallIconName()))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        String packageName = context.getPackageName();

        Intent clickIntent = new Intent("com.obsalio.push.intent.OPEN");
        clickIntent.putExtras(data);
        clickIntent.setPackage(packageName);

        Intent dismissIntent = new Intent("com.obsalio.push.intent.DISMISS");
        dismissIntent.putExtras(data);
        dismissIntent.setPackage(packageName);

        // Random request codes keep each PendingIntent distinct. Intents with the same action
        // differ only in their extras, which PendingIntent matching ignores, so a shared code
        // would let FLAG_UPDATE_CURRENT overwrite the extras of an earlier notification's intent.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context,
                random.nextInt(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context,
                random.nextInt(), dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(clickPendingIntent);
        builder.setDeleteIntent(dismissPendingIntent);

        // High priority is used whenever the app is in the foreground, as well as when the style
        // asks for it.
        if (pushStyle.isHighPriority() || stateManager.isAppOnForeground()) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        if (!TextUtils.isEmpty(pushStyle.getAccentColor())) {
            // Color.parseColor throws IllegalArgumentException for a value it can't parse; a value
            // such as #FF6600 is accepted.
            builder.setColor(Color.parseColor(pushStyle.getAccentColor()));
        }

        if (!TextUtils.isEmpty(pushStyle.getSubText())) {
            builder.setSubText(pushStyle.getSubText());
        }

        // Collects system defaults as bit flags. DEFAULT_SOUND is added only when a sound was
        // named but couldn't be resolved, so it never overrides a custom sound set on the builder.
        // When no sound is named, no sound flag is set.
        int defaults = 0;

        if (!TextUtils.isEmpty(pushStyle.getSound())) {
            Uri soundUri = ObsalioUtils.getSoundUri(context, pushStyle.getSound());
            if (soundUri != null) {
                builder.setSound(soundUri);
            } else {
                defaults |= Notification.DEFAULT_SOUND;
            }
        }

        // Vibration is added only when the app holds the vibrate permission; otherwise the request
        // is logged and left out.
        if (pushStyle.shouldVibrate()) {
            if (ObsalioUtils.doesHaveVibratePermission(context)) {
                defaults |= Notification.DEFAULT_VIBRATE;
            } else {
                Obsalio.logger().d("Vibration has been requested for push notification but app DOES NOT have vibrate permission!");
            }
        }

        if (!TextUtils.isEmpty(pushStyle.getLightColor())) {
            // A custom light blinks on for 1000 ms and off for 10000 ms; without a colour the
            // system light default is used.
            builder.setLights(Color.parseColor(pushStyle.getLightColor()), 1000, 10000);
        } else {
            defaults |= Notification.DEFAULT_LIGHTS;
        }

        builder.setDefaults(defaults);

        if (pushObject.getInteractiveActions() != null) {
            List<ObsalioInteractiveAction> interactiveActions = pushObject.getInteractiveActions();

            // Each button intent copies data while KEY_CLICKED_BUTTON_INDEX holds that loop's i,
            // so button 0 carries 0 and button 1 carries 1. Afterwards data keeps the last index.
            for (int i = 0; i < interactiveActions.size(); i++) {
                data.putInt(KEY_CLICKED_BUTTON_INDEX, i);
                Intent intentButton = new Intent("com.obsalio.push.intent.BUTTON");
                intentButton.putExtras(data);
                intentButton.setPackage(packageName);

                PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(context,
                        random.nextInt(), intentButton, PendingIntent.FLAG_UPDATE_CURRENT);

                ObsalioInteractiveAction ia = interactiveActions.get(i);

                builder.addAction(
                        ObsalioUtils.getActionIconId(context, ia.getActionIconName()),
                        ia.getActionTitle(),
                        buttonPendingIntent);
            }
        }

        if (!TextUtils.isEmpty(pushStyle.getLargeIconPath())) {

            // The large icon loads first, and the style is applied from the callback so the icon
            // is on the builder before posting. An error still posts the notification without the
            // icon; a response with no binary posts nothing from this listener.
            imageFetcher.addImageCache(new PushImageFetcher.NoImageCache()).fetchLargeIcon(pushStyle.getLargeIconPath(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBinary() != null) {
                        builder.setLargeIcon(response.getBitmap());
                        applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder);
                }
            });

        } else {
            applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder);
        }

    }

    /**
     * Picks the style by code: 1 big picture, 2 slider, 3 carousel, 4 product discovery, anything
     * else big text. The notification id is read back from the bundle, where
     * createBasicNotificationAndCallApplyStyle stored it.
     */
    private void applyStyleToNotificationAndNotifyManager(final Bundle bundle, final Context context, final ObsalioPushObject pushObject, final NotificationCompat.Builder builder) {
        final ObsalioPushStyle pushStyle = pushObject.getPushStyle();
        switch (pushStyle.getPushStyle()) {
            case 1:
                applyStyleBigPicture(context, pushStyle, builder, bundle.getInt(KEY_NOTIFICATION_ID));
                break;
            case 2:
                applyStyleSlider(bundle, context, pushObject, builder);
                break;
            case 3:
                applyStyleCarousel(bundle, context, pushObject, builder);
                break;
            case 4:
                applyStyleProductDiscovery(bundle, context, pushObject, builder);
                break;
            default:
                applyStyleBigText(context, pushStyle, builder, bundle.getInt(KEY_NOTIFICATION_ID));
                break;
        }
    }

    /**
     * Loads every slide image into a cache keyed by push id, which clearCache later removes, then
     * leaves building the notification to carouselBuilder. An empty slide list builds nothing.
     */
    private void applyStyleSlider(final Bundle bundle, final Context context, final ObsalioPushObject pushObject, final NotificationCompat.Builder builder) {
        imageFetcher
                .addImageCache(new PushImageFetcher.ImageCache(context, pushObject.getPushId()))
                .fetchSliderPictures(pushObject.getPushStyle().getCarouselObjects(), new PushImageFetcher.AllCompletedListener() {
                    @Override
                    public void onCompleted() {
                        if (pushObject.getPushStyle().getCarouselObjects().size() != 0) {
                            carouselBuilder.build(bundle, builder);
                        }
                    }
                });

    }

    /**
     * Same flow as the slider style, fetching the images through fetchCarouselPictures.
     */
    private void applyStyleCarousel(final Bundle bundle, final Context context, final ObsalioPushObject pushObject, final NotificationCompat.Builder builder) {
        imageFetcher
                .addImageCache(new PushImageFetcher.ImageCache(context, pushObject.getPushId()))
                .fetchCarouselPictures(pushObject.getPushStyle().getCarouselObjects(), new PushImageFetcher.AllCompletedListener() {
                    @Override
                    public void onCompleted() {
                        if (pushObject.getPushStyle().getCarouselObjects().size() != 0) {
                            carouselBuilder.build(bundle, builder);
                        }
                    }
                });
    }

    /**
     * Same flow again, fetching the images through fetchProductDiscoveryPictures.
     */
    private void applyStyleProductDiscovery(final Bundle bundle, final Context context, final ObsalioPushObject pushObject, final NotificationCompat.Builder builder) {
        imageFetcher
                .addImageCache(new PushImageFetcher.ImageCache(context, pushObject.getPushId()))
                .fetchProductDiscoveryPictures(pushObject.getPushStyle().getCarouselObjects(), new PushImageFetcher.AllCompletedListener() {
                    @Override
                    public void onCompleted() {
                        if (pushObject.getPushStyle().getCarouselObjects().size() != 0) {
                            carouselBuilder.build(bundle, builder);
                        }
                    }
                });
    }

    /**
     * Shows the downloaded picture in the expanded view; a failed download falls back to big text,
     * so the notification still appears.
     */
    private void applyStyleBigPicture(final Context context, final ObsalioPushStyle pushStyle, final NotificationCompat.Builder builder, final int notificationId) {

        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // Passing null leaves no large icon in the expanded view, so the picture is the main
        // image.
        bigPictureStyle.bigLargeIcon(null);

        if (!TextUtils.isEmpty(pushStyle.getBigContentTitle())) {
            bigPictureStyle.setBigContentTitle(pushStyle.getBigContentTitle());
        }

        // Without sub text, the content text is used as the summary line under the picture.
        if (TextUtils.isEmpty(pushStyle.getSubText())) {
            bigPictureStyle.setSummaryText(pushStyle.getContentText());
        }

        // Goes through NoImageCache, unlike the slide styles, so clearCache has no per-push entry
        // to remove for this picture.
        imageFetcher.addImageCache(new PushImageFetcher.NoImageCache())
                .fetchBigPicture(pushStyle.getBigPicturePath(), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response.getBinary() != null) {
                            bigPictureStyle.bigPicture(response.getBitmap());
                            builder.setStyle(bigPictureStyle);
                            notifyManager(context, builder, notificationId);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Obsalio.logger().d("Push image cannot be downloaded. Simple text push will be shown!");
                        applyStyleBigText(context, pushStyle, builder, notificationId);
                    }
                });
    }

    /**
     * Used for the default style and as the fallback for failed big pictures. The expanded text
     * prefers the big content text and falls back to the content text.
     */
    private void applyStyleBigText(final Context context, final ObsalioPushStyle pushStyle, final NotificationCompat.Builder builder, int notificationId) {
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        if (!TextUtils.isEmpty(pushStyle.getBigContentTitle())) {
            bigTextStyle.setBigContentTitle(pushStyle.getBigContentTitle());
        }

        if (!TextUtils.isEmpty(pushStyle.getBigContentText())) {
            bigTextStyle.bigText(pushStyle.getBigContentText());
        } else {
            bigTextStyle.bigText(pushStyle.getContentText());
        }

        builder.setStyle(bigTextStyle);

        notifyManager(context, builder, notificationId);
    }

    private void notifyManager(Context context, NotificationCompat.Builder builder, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts under the push's own id, the one its intents carry, even when a later push took a
        // newer id while this one's images loaded. Posting again with the same id replaces it.
        manager.notify(notificationId, builder.build());
    }

}
