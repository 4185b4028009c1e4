/*
 * Builds the NetworkManager.OnNetworkResponseListener from the Obsalio instance: get() takes
 * Obsalio from its provider and lets ObsalioDaggerModule.provideNetworkResponseListener turn it
 * into the listener.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's provideNetworkResponseListener method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideNetworkResponseListenerFactory implements Factory<NetworkManager.OnNetworkResponseListener> {
  private final ObsalioDaggerModule module;

  /**
   * Obsalio is fetched in get(), not in the constructor, so creating this factory does not yet
   * need an Obsalio instance.
   */
  private final Provider<Obsalio> obsalioProvider;

  public ObsalioDaggerModule_ProvideNetworkResponseListenerFactory(ObsalioDaggerModule module, Provider<Obsalio> obsalioProvider) {
    assert module != null;
    this.module = module;
    assert obsalioProvider != null;
    this.obsalioProvider = obsalioProvider;
  }

  @Override
  public NetworkManager.OnNetworkResponseListener get() {
    // A null listener from the module throws here with the message below.
    return Preconditions.checkNotNull(
        module.provideNetworkResponseListener(obsalioProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkManager.OnNetworkResponseListener> create(ObsalioDaggerModule module, Provider<Obsalio> obsalioProvider) {
    return new ObsalioDaggerModule_ProvideNetworkResponseListenerFactory(module, obsalioProvider);
  }
}
