/*
 * Provides the Gson from ObsalioDaggerModule.provideGson with no other input; whether each get()
 * yields a new Gson or a shared one is up to that module method.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's provideGson method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideGsonFactory implements Factory<Gson> {
  private final ObsalioDaggerModule module;

  public ObsalioDaggerModule_ProvideGsonFactory(ObsalioDaggerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    // A null Gson from the module throws here with the message below.
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(ObsalioDaggerModule module) {
    return new ObsalioDaggerModule_ProvideGsonFactory(module);
  }
}
