package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new Obsalio on every get().
 */
public final class Obsalio_Factory implements Factory<Obsalio> {
  private final Provider<Context> contextProvider;

  public Obsalio_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Obsalio get() {
    return new Obsalio(contextProvider.get());
  }

  public static Factory<Obsalio> create(Provider<Context> contextProvider) {
    return new Obsalio_Factory(contextProvider);
  }
}
