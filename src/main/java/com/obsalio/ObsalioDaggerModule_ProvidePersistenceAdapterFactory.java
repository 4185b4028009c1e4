/*
 * Exposes a SQLitePersistenceAdapter under the PersistenceAdapter type: get() takes the adapter
 * from its provider and passes it to ObsalioDaggerModule.providePersistenceAdapter, whose result
 * becomes the binding.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's providePersistenceAdapter method; each get() calls it again.
 */
public final class ObsalioDaggerModule_ProvidePersistenceAdapterFactory implements Factory<PersistenceAdapter> {
  private final ObsalioDaggerModule module;

  /**
   * Typed to the SQLite class, so this factory only ever feeds that implementation into the module
   * method.
   */
  private final Provider<SQLitePersistenceAdapter> persistenceAdapterProvider;

  public ObsalioDaggerModule_ProvidePersistenceAdapterFactory(ObsalioDaggerModule module, Provider<SQLitePersistenceAdapter> persistenceAdapterProvider) {
    assert module != null;
    this.module = module;
    assert persistenceAdapterProvider != null;
    this.persistenceAdapterProvider = persistenceAdapterProvider;
  }

  @Override
  public PersistenceAdapter get() {
    // Rejects a null result from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePersistenceAdapter(persistenceAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistenceAdapter> create(ObsalioDaggerModule module, Provider<SQLitePersistenceAdapter> persistenceAdapterProvider) {
    return new ObsalioDaggerModule_ProvidePersistenceAdapterFactory(module, persistenceAdapterProvider);
  }
}
