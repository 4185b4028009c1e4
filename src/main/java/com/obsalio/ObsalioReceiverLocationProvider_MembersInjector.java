package com.obsalio;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of an ObsalioReceiverLocationProvider that the system created.
 */
public final class ObsalioReceiverLocationProvider_MembersInjector implements MembersInjector<ObsalioReceiverLocationProvider> {
  private final Provider<LocationManager> locationManagerProvider;

  public ObsalioReceiverLocationProvider_MembersInjector(Provider<LocationManager> locationManagerProvider) {
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<ObsalioReceiverLocationProvider> create(Provider<LocationManager> locationManagerProvider) {
    return new ObsalioReceiverLocationProvider_MembersInjector(locationManagerProvider);
  }

  @Override
  public void injectMembers(ObsalioReceiverLocationProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locationManager = locationManagerProvider.get();
  }
}
