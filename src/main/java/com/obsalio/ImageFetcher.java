package com.obsalio;

import com.obsalio.external.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * Loads push images off the main thread and answers on the main thread.
 */
interface ImageFetcher {

    /**
     * Where a fetcher looks for an image before loading it and keeps what it loads.
     */
    interface Cache {
        byte[] get(String url);

        void put(String url, byte[] binary);
    }

    /**
     * Returns a fetcher that uses the given cache.
     */
    ImageFetcher addImageCache(Cache cache);

    void clearCache(String pushId);

    /**
     * A cached image is answered at once and is in the returned container; otherwise the
     * container is empty and the listener answers later. The bitmap is scaled down to about
     * maxWidth x maxHeight (0: as is).
     */
    ImageLoader.ImageContainer fetch(String url, ImageLoader.ImageListener listener, int maxWidth, int maxHeight);

    void fetchLargeIcon(String url, ImageLoader.ImageListener listener);

    void fetchBigPicture(String url, ImageLoader.ImageListener listener);

    void fetchInAppMessagePicture(String url, ImageLoader.ImageListener listener, int maxWidth, int maxHeight);

    void fetchSliderPictures(List<ObsalioCarouselObject> carouselObjects, PushImageFetcher.AllCompletedListener listener);

    void fetchCarouselPictures(List<ObsalioCarouselObject> carouselObjects, PushImageFetcher.AllCompletedListener listener);

    void fetchProductDiscoveryPictures(List<ObsalioCarouselObject> carouselObjects, PushImageFetcher.AllCompletedListener listener);
}
