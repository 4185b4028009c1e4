/*
 * Assigns stateManager and pushManager on an ObsalioGcmRegistrationService from two providers.
 * Both must be set before onHandleIntent runs, since it reads the sender id from stateManager and
 * then calls pushManager.
 */
package com.obsalio;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of an ObsalioGcmRegistrationService that the system created.
 */
public final class ObsalioGcmRegistrationService_MembersInjector implements MembersInjector<ObsalioGcmRegistrationService> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  public ObsalioGcmRegistrationService_MembersInjector(Provider<StateManager> stateManagerProvider, Provider<PushManager> pushManagerProvider) {
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;
    assert pushManagerProvider != null;
    this.pushManagerProvider = pushManagerProvider;
  }

  public static MembersInjector<ObsalioGcmRegistrationService> create(Provider<StateManager> stateManagerProvider, Provider<PushManager> pushManagerProvider) {
    return new ObsalioGcmRegistrationService_MembersInjector(stateManagerProvider, pushManagerProvider);
  }

  @Override
  public void injectMembers(ObsalioGcmRegistrationService instance) {
    // A null service fails here with this message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injectMembers call and its result stored in the
    // package-private field.
    instance.stateManager = stateManagerProvider.get();
    instance.pushManager = pushManagerProvider.get();
  }
}
