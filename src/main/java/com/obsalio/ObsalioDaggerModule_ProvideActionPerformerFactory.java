/*
 * Supplies ActionPerformer by passing the ActionManager from its provider into
 * ObsalioDaggerModule.provideActionPerformer. The provider is asked on every get(), so whether the
 * same ActionManager comes back each time depends on how that provider is scoped, not on this
 * class.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's provideActionPerformer method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideActionPerformerFactory implements Factory<ActionPerformer> {
  private final ObsalioDaggerModule module;

  private final Provider<ActionManager> actionManagerProvider;

  public ObsalioDaggerModule_ProvideActionPerformerFactory(ObsalioDaggerModule module, Provider<ActionManager> actionManagerProvider) {
    assert module != null;
    this.module = module;
    assert actionManagerProvider != null;
    this.actionManagerProvider = actionManagerProvider;
  }

  @Override
  public ActionPerformer get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // code that asks for an ActionPerformer never receives null.
    return Preconditions.checkNotNull(
        module.provideActionPerformer(actionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActionPerformer> create(ObsalioDaggerModule module, Provider<ActionManager> actionManagerProvider) {
    return new ObsalioDaggerModule_ProvideActionPerformerFactory(module, actionManagerProvider);
  }
}
