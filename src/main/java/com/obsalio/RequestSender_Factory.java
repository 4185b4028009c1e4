package com.obsalio;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new RequestSender on every get().
 */
public final class RequestSender_Factory implements Factory<RequestSender> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<NetworkRequester> networkRequesterProvider;

  public RequestSender_Factory(Provider<StateManager> stateManagerProvider, Provider<NetworkRequester> networkRequesterProvider) {
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;
    assert networkRequesterProvider != null;
    this.networkRequesterProvider = networkRequesterProvider;
  }

  @Override
  public RequestSender get() {
    return new RequestSender(stateManagerProvider.get(), networkRequesterProvider.get());
  }

  public static Factory<RequestSender> create(Provider<StateManager> stateManagerProvider, Provider<NetworkRequester> networkRequesterProvider) {
    return new RequestSender_Factory(stateManagerProvider, networkRequesterProvider);
  }
}
