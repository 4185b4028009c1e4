/*
 * Dagger factory that builds a new CarouselPushManager on each get(), taking a Context and an
 * ImageFetcher from its two providers. The static create method wraps the providers in a factory.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarouselPushManager_Factory implements Factory<CarouselPushManager> {
  private final Provider<Context> contextProvider;
  private final Provider<ImageFetcher> imageFetcherProvider;

  public CarouselPushManager_Factory(Provider<Context> contextProvider, Provider<ImageFetcher> imageFetcherProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert imageFetcherProvider != null;
    this.imageFetcherProvider = imageFetcherProvider;
  }

  @Override
  public CarouselPushManager get() {  
    return new CarouselPushManager(contextProvider.get(), imageFetcherProvider.get());  }

  public static Factory<CarouselPushManager> create(Provider<Context> contextProvider, Provider<ImageFetcher> imageFetcherProvider) {  
    return new CarouselPushManager_Factory(contextProvider, imageFetcherProvider);
  }
}
