/*
 * Builds a SharedPreferencesStorage for the dependency graph: each get() takes a Context from the
 * provider and hands it to the constructor, which opens the preferences file. The assert checks
 * the provider only when assertions are enabled.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SharedPreferencesStorage on every get().
 */
public final class SharedPreferencesStorage_Factory implements Factory<SharedPreferencesStorage> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesStorage_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesStorage get() {
    return new SharedPreferencesStorage(contextProvider.get());
  }

  public static Factory<SharedPreferencesStorage> create(Provider<Context> contextProvider) {
    return new SharedPreferencesStorage_Factory(contextProvider);
  }
}
