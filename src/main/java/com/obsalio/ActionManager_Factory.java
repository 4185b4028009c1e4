/*
 * Dagger factory holding one provider per ActionManager constructor argument. get() asks each
 * provider once, in the constructor's order, and create() only wraps the two providers.
 */
package com.obsalio;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ActionManager on every get().
 */
public final class ActionManager_Factory implements Factory<ActionManager> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<EventSender> eventSenderProvider;

  public ActionManager_Factory(Provider<StateManager> stateManagerProvider, Provider<EventSender> eventSenderProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails later with a NullPointerException in get().
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;
    assert eventSenderProvider != null;
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public ActionManager get() {
    return new ActionManager(stateManagerProvider.get(), eventSenderProvider.get());
  }

  public static Factory<ActionManager> create(Provider<StateManager> stateManagerProvider, Provider<EventSender> eventSenderProvider) {
    return new ActionManager_Factory(stateManagerProvider, eventSenderProvider);
  }
}
