package com.obsalio;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of an ObsalioReceiverLocationMode that the system created.
 */
public final class ObsalioReceiverLocationMode_MembersInjector implements MembersInjector<ObsalioReceiverLocationMode> {
  private final Provider<LocationManager> locationManagerProvider;

  public ObsalioReceiverLocationMode_MembersInjector(Provider<LocationManager> locationManagerProvider) {
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<ObsalioReceiverLocationMode> create(Provider<LocationManager> locationManagerProvider) {
    return new ObsalioReceiverLocationMode_MembersInjector(locationManagerProvider);
  }

  @Override
  public void injectMembers(ObsalioReceiverLocationMode instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locationManager = locationManagerProvider.get();
  }
}
