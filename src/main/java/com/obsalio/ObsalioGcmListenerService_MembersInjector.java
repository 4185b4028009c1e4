/*
 * Assigns the pushManager field of an existing ObsalioGcmListenerService from a PushManager
 * provider; that field is package-private, so this class must stay in the same package.
 */
package com.obsalio;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of an ObsalioGcmListenerService that the system created.
 */
public final class ObsalioGcmListenerService_MembersInjector implements MembersInjector<ObsalioGcmListenerService> {
  private final Provider<PushManager> pushManagerProvider;

  public ObsalioGcmListenerService_MembersInjector(Provider<PushManager> pushManagerProvider) {
    assert pushManagerProvider != null;
    this.pushManagerProvider = pushManagerProvider;
  }

  public static MembersInjector<ObsalioGcmListenerService> create(Provider<PushManager> pushManagerProvider) {
    return new ObsalioGcmListenerService_MembersInjector(pushManagerProvider);
  }

  @Override
  public void injectMembers(ObsalioGcmListenerService instance) {
    // A null service fails at once with this message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so whether services share one PushManager depends
    // on that provider's scope.
    instance.pushManager = pushManagerProvider.get();
  }
}
