/*
 * Dagger factory that creates a new PushImageFetcher on each get call, reading the Context from
 * the injected provider at that moment rather than when the factory itself is built.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushImageFetcher_Factory implements Factory<PushImageFetcher> {
  private final Provider<Context> contextProvider;

  public PushImageFetcher_Factory(Provider<Context> contextProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider is accepted
    // here and fails later inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushImageFetcher get() {
    return new PushImageFetcher(contextProvider.get());
  }

  public static Factory<PushImageFetcher> create(Provider<Context> contextProvider) {
    return new PushImageFetcher_Factory(contextProvider);
  }
}
