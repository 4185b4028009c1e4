/*
 * Assigns pushManager and carouselBuilder on an ObsalioPushBroadcastReceiver from their providers.
 * The receiver needs both before its switch: PushManager for most actions and CarouselBuilder for
 * the carousel navigation ones.
 */
package com.obsalio;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of an ObsalioPushBroadcastReceiver that the system created.
 */
public final class ObsalioPushBroadcastReceiver_MembersInjector implements MembersInjector<ObsalioPushBroadcastReceiver> {
  private final Provider<PushManager> pushManagerProvider;

  private final Provider<CarouselBuilder> carouselBuilderProvider;

  public ObsalioPushBroadcastReceiver_MembersInjector(Provider<PushManager> pushManagerProvider, Provider<CarouselBuilder> carouselBuilderProvider) {
    assert pushManagerProvider != null;
    this.pushManagerProvider = pushManagerProvider;
    assert carouselBuilderProvider != null;
    this.carouselBuilderProvider = carouselBuilderProvider;
  }

  public static MembersInjector<ObsalioPushBroadcastReceiver> create(Provider<PushManager> pushManagerProvider, Provider<CarouselBuilder> carouselBuilderProvider) {
    return new ObsalioPushBroadcastReceiver_MembersInjector(pushManagerProvider, carouselBuilderProvider);
  }

  @Override
  public void injectMembers(ObsalioPushBroadcastReceiver instance) {
    // A null receiver fails here with this message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, so the receiver's fields hold whatever instances
    // those providers hand out at that moment.
    instance.pushManager = pushManagerProvider.get();
    instance.carouselBuilder = carouselBuilderProvider.get();
  }
}
