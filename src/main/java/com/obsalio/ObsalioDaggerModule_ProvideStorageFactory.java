/*
 * Exposes a SharedPreferencesStorage under the Storage type by passing it through
 * ObsalioDaggerModule.provideStorage on each get().
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's provideStorage method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvideStorageFactory implements Factory<Storage> {
  private final ObsalioDaggerModule module;

  /**
   * Typed to the SharedPreferences class, so only that implementation reaches the module method.
   */
  private final Provider<SharedPreferencesStorage> storageProvider;

  public ObsalioDaggerModule_ProvideStorageFactory(ObsalioDaggerModule module, Provider<SharedPreferencesStorage> storageProvider) {
    assert module != null;
    this.module = module;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override
  public Storage get() {
    // The storage is fetched, then wrapped by the module; a null result throws with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideStorage(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Storage> create(ObsalioDaggerModule module, Provider<SharedPreferencesStorage> storageProvider) {
    return new ObsalioDaggerModule_ProvideStorageFactory(module, storageProvider);
  }
}
