/*
 * Exposes a VolleyNetworkAdapter under the NetworkAdapter type: get() fetches the Volley adapter
 * from its provider and returns what ObsalioDaggerModule.provideVolleyNetworkAdapter makes of it.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's provideVolleyNetworkAdapter method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory implements Factory<NetworkAdapter> {
  private final ObsalioDaggerModule module;

  /**
   * Asked once per get(); code that depends on NetworkAdapter never touches this provider
   * directly.
   */
  private final Provider<VolleyNetworkAdapter> networkAdapterProvider;

  public ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory(ObsalioDaggerModule module, Provider<VolleyNetworkAdapter> networkAdapterProvider) {
    assert module != null;
    this.module = module;
    assert networkAdapterProvider != null;
    this.networkAdapterProvider = networkAdapterProvider;
  }

  @Override
  public NetworkAdapter get() {
    // A null NetworkAdapter from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideVolleyNetworkAdapter(networkAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkAdapter> create(ObsalioDaggerModule module, Provider<VolleyNetworkAdapter> networkAdapterProvider) {
    return new ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory(module, networkAdapterProvider);
  }
}
