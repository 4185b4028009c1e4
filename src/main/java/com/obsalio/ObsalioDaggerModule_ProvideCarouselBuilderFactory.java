/*
 * Supplies CarouselBuilder by taking a CarouselPushManager from its provider and passing it to
 * ObsalioDaggerModule.provideCarouselBuilder. Nothing is cached here, so each get() repeats both
 * steps.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's provideCarouselBuilder method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideCarouselBuilderFactory implements Factory<CarouselBuilder> {
  private final ObsalioDaggerModule module;

  private final Provider<CarouselPushManager> carouselPushManagerProvider;

  public ObsalioDaggerModule_ProvideCarouselBuilderFactory(ObsalioDaggerModule module, Provider<CarouselPushManager> carouselPushManagerProvider) {
    // Java asserts are skipped unless assertions are enabled, so a null argument may only show up
    // later, at the first get().
    assert module != null;
    this.module = module;
    assert carouselPushManagerProvider != null;
    this.carouselPushManagerProvider = carouselPushManagerProvider;
  }

  @Override
  public CarouselBuilder get() {
    // A null CarouselBuilder from the module becomes a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideCarouselBuilder(carouselPushManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CarouselBuilder> create(ObsalioDaggerModule module, Provider<CarouselPushManager> carouselPushManagerProvider) {
    return new ObsalioDaggerModule_ProvideCarouselBuilderFactory(module, carouselPushManagerProvider);
  }
}
