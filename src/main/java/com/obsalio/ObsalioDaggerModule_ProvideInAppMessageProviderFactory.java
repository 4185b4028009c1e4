/*
 * Produces the InAppMessageProvider view of an InAppMessageManager: get() fetches the manager from
 * its provider and hands it to ObsalioDaggerModule.provideInAppMessageProvider. Code that depends
 * on the InAppMessageProvider type receives whatever that method builds from the manager.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's provideInAppMessageProvider method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideInAppMessageProviderFactory implements Factory<InAppMessageProvider> {
  private final ObsalioDaggerModule module;

  /**
   * Asked once per get(); this factory keeps no instance of its own.
   */
  private final Provider<InAppMessageManager> inAppMessageManagerProvider;

  public ObsalioDaggerModule_ProvideInAppMessageProviderFactory(ObsalioDaggerModule module, Provider<InAppMessageManager> inAppMessageManagerProvider) {
    assert module != null;
    this.module = module;
    assert inAppMessageManagerProvider != null;
    this.inAppMessageManagerProvider = inAppMessageManagerProvider;
  }

  @Override
  public InAppMessageProvider get() {
    // The manager is fetched first, then passed in; a null result from the module throws with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideInAppMessageProvider(inAppMessageManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InAppMessageProvider> create(ObsalioDaggerModule module, Provider<InAppMessageManager> inAppMessageManagerProvider) {
    return new ObsalioDaggerModule_ProvideInAppMessageProviderFactory(module, inAppMessageManagerProvider);
  }
}
