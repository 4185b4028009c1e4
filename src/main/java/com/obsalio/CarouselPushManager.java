/*
 * Builds and posts the expanded views for three rich push styles: a single-image slider, a
 * two-item carousel and a product grid with up to six thumbnails. The first post comes through
 * build(extras, builder), which stores the builder under the notification id. Later calls to
 * build(extras), one per button press, reuse that builder and post a new layout under the same id.
 * The item index travels in the extras bundle: each button's broadcast intent carries the index to
 * show, and getCarouselCurrentStartIndex wraps it back into range. Images that arrive after the
 * first post trigger a repost with defaults cleared.
 */
package com.obsalio;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.obsalio.external.volley.VolleyError;
import com.obsalio.external.volley.toolbox.ImageLoader;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per injector matters because notificationMap has to outlive the first post so that
 * later rebuilds can find the stored builder.
 */
@Singleton
class CarouselPushManager implements CarouselBuilder {

    /**
     * Extras key read on every rebuild and written into every button intent; if it is absent,
     * Bundle.getInt returns 0, which shows the first item.
     */
    static String KEY_CAROUSEL_PUSH_START_INDEX = "key.carousel.start.index";
    /**
     * Lowest valid item index; getCarouselCurrentStartIndex sends values below it to the last item
     * and values at or past the list size back to it.
     */
    static int CAROUSEL_PUSH_START_INDEX = 0;

    /**
     * Builders keyed by notification id, so a rebuild reposts over the same notification and keeps
     * the builder's base content.
     */
    private final Map<Integer, NotificationCompat.Builder> notificationMap;
    private final Context context;
    private final ImageFetcher imageFetcher;

    @Inject
    public CarouselPushManager(Context context, ImageFetcher imageFetcher) {
        this.context = context;
        this.imageFetcher = imageFetcher;
        notificationMap = new LinkedHashMap<>();
    }

    /**
     * Rebuild path: a stored builder is reused with appliedByPushLibrary false, so the repost has
     * its defaults cleared; with no stored builder, the push manager creates a basic notification
     * instead.
     */
    @Override
    public void build(Bundle extras) {
        int notificationId = extras.getInt(PushManager.KEY_NOTIFICATION_ID);
        ObsalioPushObject push = Obsalio.getObsalioComponent().pushManager().createObsalioPushObject(extras);
        if (notificationMap.containsKey(notificationId)) {
            NotificationCompat.Builder builder = notificationMap.get(notificationId);
            build(extras, push, builder, false);
        } else {
            Obsalio.getObsalioComponent().pushManager().createBasicNotificationAndCallApplyStyle(context, extras, push, notificationId);
        }
    }

    /**
     * First-show path: the builder is stored before the style is applied, so later build(extras)
     * calls for this id find it; passing true keeps the builder's defaults for this first post.
     */
    @Override
    public void build(Bundle extras, NotificationCompat.Builder builder) {
        int notificationId = extras.getInt(PushManager.KEY_NOTIFICATION_ID);
        ObsalioPushObject push = Obsalio.getObsalioComponent().pushManager().createObsalioPushObject(extras);
        notificationMap.put(notificationId, builder);
        build(extras, push, builder, true);
    }

    /**
     * Style 2 is the slider, 3 the carousel and 4 the product grid; any other value returns
     * without posting anything.
     */
    private void build(Bundle extras, ObsalioPushObject push, final NotificationCompat.Builder builder, boolean appliedByPushLibrary) {
        switch (push.getPushStyle().getPushStyle()) {
            case 2:
                applySliderPushStyle(extras, push, builder, appliedByPushLibrary);
                break;
            case 3:
                applyCarouselPushStyle(extras, push, builder, appliedByPushLibrary);
                break;
            case 4:
                applyProductDiscoveryPushStyle(extras, push, builder, appliedByPushLibrary);
                break;
            default:
                break;
        }
    }

    private void applySliderPushStyle(Bundle extras, ObsalioPushObject push, final NotificationCompat.Builder builder, boolean appliedBySdk) {
        ObsalioPushStyle pushStyle = push.getPushStyle();

        // For example, an extras index of -1 with five items gives 4.
        final int currentStartIndex = getCarouselCurrentStartIndex(extras, pushStyle);
        final int notificationId = extras.getInt(PushManager.KEY_NOTIFICATION_ID);
        // If the item list is empty, the index comes back as 0 and this get throws
        // IndexOutOfBoundsException.
        final ObsalioCarouselObject carouselObject = pushStyle.getCarouselObjects().get(currentStartIndex);

        final RemoteViews bigView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.obsalio_slider_notification_item);

        bigView.setImageViewResource(R.id.ivAppIcon, ObsalioUtils.getSmallIconId(context, pushStyle.getSmallIconName()));
        // Each fetch gets a cache tied to this push id before the request is made.
        PushImageFetcher.ImageCache imageCache = new PushImageFetcher.ImageCache(context, push.getPushId());
        // If the image is already cached, the listener can run inside fetch with isImmediate true,
        // so the bitmap is in bigView before the final notifyManager posts it.
        imageFetcher.addImageCache(imageCache).fetch(carouselObject.getPicturePath(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // A response without binary data leaves the image view as the layout defines it.
                if(response.getBinary() != null) {
                    bigView.setImageViewBitmap(R.id.ivImage, response.getBitmap());
                    // An image that was not cached arrives after the notification was posted.
                    if (!isImmediate) {
                        notifyManager(bigView, builder, notificationId, false);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, 344, 192);

        // An empty style title falls back to the application title.
        if (!TextUtils.isEmpty(pushStyle.getContentTitle())) {
            bigView.setTextViewText(R.id.tvTitle, pushStyle.getContentTitle());
        } else {
            bigView.setTextViewText(R.id.tvTitle, ObsalioUtils.getApplicationTitle(context));
        }

        bigView.setTextViewText(R.id.tvContent, pushStyle.getContentText());

        // The next and previous indexes are passed unclamped and only wrapped on rebuild: at index
        // 4 of 5, NEXT carries 5, which becomes 0, and PREV at 0 carries -1, which becomes 4.
        bigView.setOnClickPendingIntent(R.id.ivNext, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.NEXT", currentStartIndex + 1));

        bigView.setOnClickPendingIntent(R.id.ivPrev, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.PREV", currentStartIndex - 1));

        // The OPEN broadcast carries the index of the item currently shown.
        bigView.setOnClickPendingIntent(R.id.ivImage, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.OPEN", currentStartIndex));

        // This first post carries the text and buttons; late images repost through the listener.
        notifyManager(bigView, builder, notificationId, appliedBySdk);
    }

    private void applyCarouselPushStyle(Bundle extras, ObsalioPushObject push, final NotificationCompat.Builder builder, boolean appliedBySdk) {
        ObsalioPushStyle pushStyle = push.getPushStyle();

        // The carousel shows the current item and the one after it side by side.
        final int currentStartIndex = getCarouselCurrentStartIndex(extras, pushStyle);
        final int notificationId = extras.getInt(PushManager.KEY_NOTIFICATION_ID);
        final ObsalioCarouselObject currentCarouselObject = pushStyle.getCarouselObjects().get(currentStartIndex);

        final RemoteViews bigView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.obsalio_carousel_notification_item);

        PushImageFetcher.ImageCache imageCache = new PushImageFetcher.ImageCache(context, push.getPushId());
        imageFetcher.addImageCache(imageCache).fetch(currentCarouselObject.getPicturePath(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if(response.getBinary() != null) {
                    bigView.setImageViewBitmap(R.id.ivImageCurrent, response.getBitmap());
                    if (!isImmediate) {
                        notifyManager(bigView, builder, notificationId, false);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, 206, 192);

        // An empty title or text keeps whatever the layout already holds in that view.
        if (!TextUtils.isEmpty(currentCarouselObject.getContextTitle())) {
            bigView.setTextViewText(R.id.tvTitleCurrent, currentCarouselObject.getContextTitle());
        }

        if (!TextUtils.isEmpty(currentCarouselObject.getContextText())) {
            bigView.setTextViewText(R.id.tvContentCurrent, currentCarouselObject.getContextText());
        }

        // The index wraps with modulo: at index 4 of 5 the second slot shows item 0; with a single
        // item, both slots show item 0.
        final int next = (currentStartIndex + 1) % pushStyle.getCarouselObjects().size();
        final ObsalioCarouselObject nextCarouselObject = pushStyle.getCarouselObjects().get(next);

        bigView.setImageViewResource(R.id.ivAppIcon, ObsalioUtils.getSmallIconId(context, pushStyle.getSmallIconName()));

        // The second fetch gets its own cache for the same push id; either late image reposts the
        // whole view.
        imageCache = new PushImageFetcher.ImageCache(context, push.getPushId());
        imageFetcher.addImageCache(imageCache).fetch(nextCarouselObject.getPicturePath(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if(response.getBinary() != null) {
                    bigView.setImageViewBitmap(R.id.ivImageNext, response.getBitmap());
                    if (!isImmediate) {
                        notifyManager(bigView, builder, notificationId, false);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, 206, 192);

        if (!TextUtils.isEmpty(nextCarouselObject.getContextTitle())) {
            bigView.setTextViewText(R.id.tvTitleNext, nextCarouselObject.getContextTitle());
        }

        if (!TextUtils.isEmpty(nextCarouselObject.getContextText())) {
            bigView.setTextViewText(R.id.tvContentNext, nextCarouselObject.getContextText());
        }

        // Navigation moves one item at a time, so the item in the second slot becomes the first
        // slot after NEXT.
        bigView.setOnClickPendingIntent(R.id.ivNext, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.NEXT", currentStartIndex + 1));

        bigView.setOnClickPendingIntent(R.id.ivPrev, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.PREV", currentStartIndex - 1));

        bigView.setOnClickPendingIntent(R.id.ivImageCurrent, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.OPEN", currentStartIndex));
        // Tapping the second image opens the wrapped next index, not the current one.
        bigView.setOnClickPendingIntent(R.id.ivImageNext, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.OPEN", next));

        notifyManager(bigView, builder, notificationId, appliedBySdk);
    }

    private void applyProductDiscoveryPushStyle(Bundle extras, ObsalioPushObject push, final NotificationCompat.Builder builder, boolean appliedBySdk) {
        ObsalioPushStyle pushStyle = push.getPushStyle();

        // Here the index only chooses which thumbnail is highlighted and shown large. With more
        // than six items and an index of 6 or higher, no thumbnail matches it, so the large image
        // and texts are not set.
        final int currentStartIndex = getCarouselCurrentStartIndex(extras, pushStyle);
        int notificationId = extras.getInt(PushManager.KEY_NOTIFICATION_ID);

        final RemoteViews bigView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.obsalio_product_discovery_notification_item);

        bigView.setImageViewResource(R.id.ivAppIcon, ObsalioUtils.getSmallIconId(context, pushStyle.getSmallIconName()));

        // Empties the grid container so only the thumbnails added below appear in it.
        bigView.removeAllViews(R.id.glThumps);
        // At most six thumbnails: 8 items give 6, 4 items give 4.
        int sizeOfThumbList = pushStyle.getCarouselObjects().size() >= 6 ? 6: pushStyle.getCarouselObjects().size();
        for (int index = 0 ; index < sizeOfThumbList ; index++) {
            final ObsalioCarouselObject carouselObject = pushStyle.getCarouselObjects().get(index);

            PushImageFetcher.ImageCache imageCache = new PushImageFetcher.ImageCache(context, push.getPushId());
            // The listener does nothing, so the bitmap is read from the returned container
            // straight away, and this style never reposts when an image arrives late.
            ImageLoader.ImageContainer binaryContainer = imageFetcher.addImageCache(imageCache).fetch(carouselObject.getPicturePath(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, 172, 256);

            if (index == currentStartIndex) {
                if (binaryContainer.getBinary() != null) {
                    bigView.setImageViewBitmap(R.id.ivImage, binaryContainer.getBitmap());
                }

                if (!TextUtils.isEmpty(carouselObject.getContextTitle())) {
                    bigView.setTextViewText(R.id.tvTitle, carouselObject.getContextTitle());
                }

                if (!TextUtils.isEmpty(carouselObject.getContextText())) {
                    bigView.setTextViewText(R.id.tvContent, carouselObject.getContextText());
                }

                if (!TextUtils.isEmpty(carouselObject.getButtonText())) {
                    bigView.setTextViewText(R.id.tvBuy, carouselObject.getButtonText());
                }

                if (!TextUtils.isEmpty(carouselObject.getButtonBackgroundColor())) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, which would stop the whole build.
                    bigView.setInt(R.id.tvBuy, "setBackgroundColor", Color.parseColor(carouselObject.getButtonBackgroundColor()));
                }

                bigView.setOnClickPendingIntent(R.id.ivImage, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.OPEN", index));
                bigView.setOnClickPendingIntent(R.id.rlBuy, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.OPEN", index));
                // The active thumbnail shares the container already read for the large image.
                bigView.addView(R.id.glThumps, createProductDiscoveryThumpItem(extras, binaryContainer, index, true));
            } else {
                bigView.addView(R.id.glThumps, createProductDiscoveryThumpItem(extras, binaryContainer, index, false));
            }
        }

        notifyManager(bigView, builder, notificationId, appliedBySdk);
    }

    /**
     * Builds one thumbnail view. The active one gets grey corner frames, the others transparent
     * ones, and each sends an ITEM broadcast with its own index.
     */
    private RemoteViews createProductDiscoveryThumpItem(Bundle extras, ImageLoader.ImageContainer imageContainer, int index, boolean isActive) {
        RemoteViews thump = new RemoteViews(context.getPackageName(), R.layout.obsalio_product_discovery_notification_thump_item);

        if (isActive) {
            thump.setInt(R.id.flLeftCorner, "setBackgroundColor", Color.parseColor("#C1C1C1"));
            thump.setInt(R.id.flRightCorner, "setBackgroundColor", Color.parseColor("#C1C1C1"));
        } else {
            thump.setInt(R.id.flLeftCorner, "setBackgroundColor", Color.TRANSPARENT);
            thump.setInt(R.id.flRightCorner, "setBackgroundColor", Color.TRANSPARENT);
        }

        if (imageContainer.getBinary() != null) {
            thump.setImageViewBitmap(R.id.ivItemImage, imageContainer.getBitmap());
        }
        thump.setOnClickPendingIntent(R.id.ivItemImage, getCarouselActionPendingIntent(context, extras, "com.obsalio.push.intent.carousel.ITEM", index));

        return thump;
    }

    /**
     * Wraps a stored index into range: with 5 items, -1 becomes 4, 5 becomes 0 and 2 stays 2.
     */
    private int getCarouselCurrentStartIndex(Bundle extras, ObsalioPushStyle pushStyle) {
        int currentStartIndex = extras.getInt(KEY_CAROUSEL_PUSH_START_INDEX);
        if (currentStartIndex < CAROUSEL_PUSH_START_INDEX) {
            currentStartIndex = pushStyle.getCarouselObjects().size() - 1;
        } else if (currentStartIndex >= pushStyle.getCarouselObjects().size()) {
            currentStartIndex = CAROUSEL_PUSH_START_INDEX;
        }
        return currentStartIndex;
    }

    /**
     * Writes the index into the caller's shared extras, so each call overwrites the previous one,
     * and Intent.putExtras copies the values present at that moment. A random request code keeps
     * PendingIntents that share an action, such as the two OPEN buttons, from matching each other
     * and having their extras replaced under FLAG_UPDATE_CURRENT. setPackage limits the broadcast
     * to this app.
     */
    private PendingIntent getCarouselActionPendingIntent(Context context, Bundle extras, String action, int currentStartIndex) {
        Intent intent = new Intent(action);
        extras.putInt(KEY_CAROUSEL_PUSH_START_INDEX, currentStartIndex);
        intent.putExtras(extras);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * bigContentView exists from Jelly Bean onward. Clearing defaults on reposts removes the
     * default sound, vibration and lights. Notifying with the same id replaces the notification
     * already shown.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void notifyManager(RemoteViews bigView, NotificationCompat.Builder builder, int notificationId, boolean appliedBySdk) {
        if (!appliedBySdk) {
            builder.setDefaults(0);
        }
        Notification notification = builder.build();
        notification.bigContentView = bigView;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }
}
