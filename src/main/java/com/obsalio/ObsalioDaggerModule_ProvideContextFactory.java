/*
 * Hands out the Context that ObsalioDaggerModule.provideContext returns; it takes no other
 * dependency, so get() only calls that method and checks the result.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's provideContext method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideContextFactory implements Factory<Context> {
  private final ObsalioDaggerModule module;

  public ObsalioDaggerModule_ProvideContextFactory(ObsalioDaggerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null Context from the module fails here at once instead of inside a later consumer.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ObsalioDaggerModule module) {
    return new ObsalioDaggerModule_ProvideContextFactory(module);
  }
}
