/*
 * Dagger factory for LocationManager keeping one provider per constructor argument. get() asks
 * each once and passes the values in the constructor's order, and create() only wraps the three
 * providers.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new LocationManager on every get().
 */
public final class LocationManager_Factory implements Factory<LocationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<EventSender> eventSenderProvider;

  public LocationManager_Factory(Provider<Context> contextProvider, Provider<StateManager> stateManagerProvider, Provider<EventSender> eventSenderProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored and
    // fails on the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;
    assert eventSenderProvider != null;
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public LocationManager get() {
    // Each call makes a new LocationManager; a single shared instance relies on the component's
    // @Singleton scoping around this factory.
    return new LocationManager(contextProvider.get(), stateManagerProvider.get(), eventSenderProvider.get());
  }

  public static Factory<LocationManager> create(Provider<Context> contextProvider, Provider<StateManager> stateManagerProvider, Provider<EventSender> eventSenderProvider) {
    return new LocationManager_Factory(contextProvider, stateManagerProvider, eventSenderProvider);
  }
}
