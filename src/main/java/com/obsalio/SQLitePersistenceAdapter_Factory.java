/*
 * Lets the dependency graph build a SQLitePersistenceAdapter: create wraps the two providers, and
 * each get() asks them for a Context and a Gson and passes both to the constructor. The asserts
 * reject null providers only when Java assertions are enabled; otherwise a null provider fails
 * later, at get().
 */
package com.obsalio;

import android.content.Context;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SQLitePersistenceAdapter on every get().
 */
public final class SQLitePersistenceAdapter_Factory implements Factory<SQLitePersistenceAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SQLitePersistenceAdapter_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SQLitePersistenceAdapter get() {
    return new SQLitePersistenceAdapter(contextProvider.get(), gsonProvider.get());
  }

  public static Factory<SQLitePersistenceAdapter> create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new SQLitePersistenceAdapter_Factory(contextProvider, gsonProvider);
  }
}
