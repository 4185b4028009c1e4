/*
 * Binds EventSender by handing the RequestSender from its provider to
 * ObsalioDaggerModule.provideRequestSender; the type this factory produces is EventSender, not
 * RequestSender.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's provideRequestSender method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideRequestSenderFactory implements Factory<EventSender> {
  private final ObsalioDaggerModule module;

  private final Provider<RequestSender> requestSenderProvider;

  public ObsalioDaggerModule_ProvideRequestSenderFactory(ObsalioDaggerModule module, Provider<RequestSender> requestSenderProvider) {
    assert module != null;
    this.module = module;
    assert requestSenderProvider != null;
    this.requestSenderProvider = requestSenderProvider;
  }

  @Override
  public EventSender get() {
    // Fetches a RequestSender on each call; a null return from the module throws with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideRequestSender(requestSenderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventSender> create(ObsalioDaggerModule module, Provider<RequestSender> requestSenderProvider) {
    return new ObsalioDaggerModule_ProvideRequestSenderFactory(module, requestSenderProvider);
  }
}
