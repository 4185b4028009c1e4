/*
 * Dagger factory for InAppMessageManager that keeps one provider per constructor argument and
 * passes their values in the constructor's order. create() only wraps the five providers in a new
 * factory.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new InAppMessageManager on every get().
 */
public final class InAppMessageManager_Factory implements Factory<InAppMessageManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ActionPerformer> actionPerformerProvider;

  private final Provider<RequestSender> requestSenderProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<ImageFetcher> imageFetcherProvider;

  public InAppMessageManager_Factory(Provider<Context> contextProvider, Provider<ActionPerformer> actionPerformerProvider, Provider<RequestSender> requestSenderProvider, Provider<StateManager> stateManagerProvider, Provider<ImageFetcher> imageFetcherProvider) {
    // Checked only when assertions are enabled; with them off, a null provider is stored and
    // surfaces as a NullPointerException the first time get() runs.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert actionPerformerProvider != null;
    this.actionPerformerProvider = actionPerformerProvider;
    assert requestSenderProvider != null;
    this.requestSenderProvider = requestSenderProvider;
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;
    assert imageFetcherProvider != null;
    this.imageFetcherProvider = imageFetcherProvider;
  }

  @Override
  public InAppMessageManager get() {
    // Each call asks every provider anew, so whether two managers share their context, state
    // manager or image fetcher depends on how those providers are scoped, not on this factory.
    return new InAppMessageManager(contextProvider.get(), actionPerformerProvider.get(), requestSenderProvider.get(), stateManagerProvider.get(), imageFetcherProvider.get());
  }

  public static Factory<InAppMessageManager> create(Provider<Context> contextProvider, Provider<ActionPerformer> actionPerformerProvider, Provider<RequestSender> requestSenderProvider, Provider<StateManager> stateManagerProvider, Provider<ImageFetcher> imageFetcherProvider) {
    return new InAppMessageManager_Factory(contextProvider, actionPerformerProvider, requestSenderProvider, stateManagerProvider, imageFetcherProvider);
  }
}
