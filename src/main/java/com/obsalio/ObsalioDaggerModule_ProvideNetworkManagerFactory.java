/*
 * Binds NetworkRequester by passing the NetworkManager from its provider through
 * ObsalioDaggerModule.provideNetworkManager, so code that asks for a NetworkRequester gets what
 * that method returns for the manager.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's provideNetworkManager method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideNetworkManagerFactory implements Factory<NetworkRequester> {
  private final ObsalioDaggerModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  public ObsalioDaggerModule_ProvideNetworkManagerFactory(ObsalioDaggerModule module, Provider<NetworkManager> networkManagerProvider) {
    assert module != null;
    this.module = module;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public NetworkRequester get() {
    // Each get() fetches a NetworkManager and calls the module again; a null return becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideNetworkManager(networkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for wiring; it only calls the constructor and adds no caching.
   */
  public static Factory<NetworkRequester> create(ObsalioDaggerModule module, Provider<NetworkManager> networkManagerProvider) {
    return new ObsalioDaggerModule_ProvideNetworkManagerFactory(module, networkManagerProvider);
  }
}
