/*
 * Dagger factory for NetworkManager keeping a provider for each of the five constructor arguments.
 * get() asks each once in the constructor's order, and create() only wraps the providers.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new NetworkManager on every get().
 */
public final class NetworkManager_Factory implements Factory<NetworkManager> {
  private final Provider<PersistenceAdapter> persistenceAdapterProvider;

  private final Provider<NetworkAdapter> networkAdapterProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkManager.OnNetworkResponseListener> listenerProvider;

  public NetworkManager_Factory(Provider<PersistenceAdapter> persistenceAdapterProvider, Provider<NetworkAdapter> networkAdapterProvider, Provider<StateManager> stateManagerProvider, Provider<Gson> gsonProvider, Provider<NetworkManager.OnNetworkResponseListener> listenerProvider) {
    // Asserts are checked only with assertions enabled; without them, a null provider is kept and
    // throws a NullPointerException on the first get().
    assert persistenceAdapterProvider != null;
    this.persistenceAdapterProvider = persistenceAdapterProvider;
    assert networkAdapterProvider != null;
    this.networkAdapterProvider = networkAdapterProvider;
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public NetworkManager get() {
    // Each call makes a new NetworkManager, and with it a new single-thread executor, so sharing
    // one send queue depends on the component scoping this binding.
    return new NetworkManager(persistenceAdapterProvider.get(), networkAdapterProvider.get(), stateManagerProvider.get(), gsonProvider.get(), listenerProvider.get());
  }

  public static Factory<NetworkManager> create(Provider<PersistenceAdapter> persistenceAdapterProvider, Provider<NetworkAdapter> networkAdapterProvider, Provider<StateManager> stateManagerProvider, Provider<Gson> gsonProvider, Provider<NetworkManager.OnNetworkResponseListener> listenerProvider) {
    return new NetworkManager_Factory(persistenceAdapterProvider, networkAdapterProvider, stateManagerProvider, gsonProvider, listenerProvider);
  }
}
