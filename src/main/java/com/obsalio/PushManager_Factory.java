/*
 * Dagger factory that builds a PushManager from seven providers. It keeps each provider as given
 * and reads none of them until get is called. On each get it takes the current value from every
 * provider and passes them in the order the PushManager constructor expects: state, actions,
 * requests, the named Gson, in-app messages, carousel building and image fetching. The static
 * create method is an alternative entry point that wraps the constructor.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushManager_Factory implements Factory<PushManager> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<ActionPerformer> actionPerformerProvider;

  private final Provider<RequestSender> requestSenderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<InAppMessageProvider> inAppMessageProvider;

  private final Provider<CarouselBuilder> carouselBuilderProvider;

  private final Provider<ImageFetcher> imageFetcherProvider;

  public PushManager_Factory(
      Provider<StateManager> stateManagerProvider,
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider,
      Provider<Gson> gsonProvider,
      Provider<InAppMessageProvider> inAppMessageProvider,
      Provider<CarouselBuilder> carouselBuilderProvider,
      Provider<ImageFetcher> imageFetcherProvider) {
    // These assert statements run only when assertions are enabled, so otherwise a null provider
    // is accepted here and fails later when get calls it.
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;
    assert actionPerformerProvider != null;
    this.actionPerformerProvider = actionPerformerProvider;
    assert requestSenderProvider != null;
    this.requestSenderProvider = requestSenderProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert inAppMessageProvider != null;
    this.inAppMessageProvider = inAppMessageProvider;
    assert carouselBuilderProvider != null;
    this.carouselBuilderProvider = carouselBuilderProvider;
    assert imageFetcherProvider != null;
    this.imageFetcherProvider = imageFetcherProvider;
  }

  @Override
  public PushManager get() {
    // Each call builds a new PushManager and calls every provider once. This class keeps no
    // instance between calls, so repeated get calls return separate objects.
    return new PushManager(
        stateManagerProvider.get(),
        actionPerformerProvider.get(),
        requestSenderProvider.get(),
        gsonProvider.get(),
        inAppMessageProvider.get(),
        carouselBuilderProvider.get(),
        imageFetcherProvider.get());
  }

  /**
   * Static entry point that simply wraps the constructor, with the parameters in the same order.
   */
  public static Factory<PushManager> create(
      Provider<StateManager> stateManagerProvider,
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider,
      Provider<Gson> gsonProvider,
      Provider<InAppMessageProvider> inAppMessageProvider,
      Provider<CarouselBuilder> carouselBuilderProvider,
      Provider<ImageFetcher> imageFetcherProvider) {
    return new PushManager_Factory(
        stateManagerProvider,
        actionPerformerProvider,
        requestSenderProvider,
        gsonProvider,
        inAppMessageProvider,
        carouselBuilderProvider,
        imageFetcherProvider);
  }
}
