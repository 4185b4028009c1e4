/*
 * Exposes a PushImageFetcher under the ImageFetcher type by passing it through
 * ObsalioDaggerModule.providesImageFetcher each time get() is called.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's providesImageFetcher method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvidesImageFetcherFactory implements Factory<ImageFetcher> {
  private final ObsalioDaggerModule module;

  /**
   * Typed to PushImageFetcher, so that class is the only implementation this factory hands to the
   * module.
   */
  private final Provider<PushImageFetcher> pushImageFetcherProvider;

  public ObsalioDaggerModule_ProvidesImageFetcherFactory(ObsalioDaggerModule module, Provider<PushImageFetcher> pushImageFetcherProvider) {
    assert module != null;
    this.module = module;
    assert pushImageFetcherProvider != null;
    this.pushImageFetcherProvider = pushImageFetcherProvider;
  }

  @Override
  public ImageFetcher get() {
    // Fetches the PushImageFetcher first; a null result from the module throws with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesImageFetcher(pushImageFetcherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageFetcher> create(ObsalioDaggerModule module, Provider<PushImageFetcher> pushImageFetcherProvider) {
    return new ObsalioDaggerModule_ProvidesImageFetcherFactory(module, pushImageFetcherProvider);
  }
}
