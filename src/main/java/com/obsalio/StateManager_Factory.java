/*
 * Builds a StateManager for the dependency graph: create keeps three providers, and each get()
 * fetches a Context, a Storage and a Gson from them and passes them to the constructor. Which
 * Storage and Gson arrive depends on the graph's bindings, where the constructor asks for the Gson
 * named "gson". The asserts catch null providers only with assertions enabled.
 */
package com.obsalio;

import android.content.Context;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new StateManager on every get().
 */
public final class StateManager_Factory implements Factory<StateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Gson> gsonProvider;

  public StateManager_Factory(Provider<Context> contextProvider, Provider<Storage> storageProvider, Provider<Gson> gsonProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StateManager get() {
    return new StateManager(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static Factory<StateManager> create(Provider<Context> contextProvider, Provider<Storage> storageProvider, Provider<Gson> gsonProvider) {
    return new StateManager_Factory(contextProvider, storageProvider, gsonProvider);
  }
}
