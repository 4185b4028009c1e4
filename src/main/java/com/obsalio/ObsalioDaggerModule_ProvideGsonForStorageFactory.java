/*
 * Supplies the Gson returned by ObsalioDaggerModule.provideGsonForStorage, a different module
 * method from the one behind ObsalioDaggerModule_ProvideGsonFactory, although both factories
 * produce the same Gson type.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's provideGsonForStorage method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideGsonForStorageFactory implements Factory<Gson> {
  private final ObsalioDaggerModule module;

  public ObsalioDaggerModule_ProvideGsonForStorageFactory(ObsalioDaggerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    // Throws a NullPointerException with the message below if provideGsonForStorage returns null.
    return Preconditions.checkNotNull(
        module.provideGsonForStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(ObsalioDaggerModule module) {
    return new ObsalioDaggerModule_ProvideGsonForStorageFactory(module);
  }
}
