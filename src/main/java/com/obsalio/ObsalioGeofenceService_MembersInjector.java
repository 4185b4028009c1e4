/*
 * Assigns the locationManager field of an ObsalioGeofenceService from a LocationManager provider;
 * the field is package-private, so this class has to share its package.
 */
package com.obsalio;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of an ObsalioGeofenceService that the system created.
 */
public final class ObsalioGeofenceService_MembersInjector implements MembersInjector<ObsalioGeofenceService> {
  private final Provider<LocationManager> locationManagerProvider;

  public ObsalioGeofenceService_MembersInjector(Provider<LocationManager> locationManagerProvider) {
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<ObsalioGeofenceService> create(Provider<LocationManager> locationManagerProvider) {
    return new ObsalioGeofenceService_MembersInjector(locationManagerProvider);
  }

  @Override
  public void injectMembers(ObsalioGeofenceService instance) {
    // A null service fails at once with this message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection; whether services share one LocationManager depends
    // on its scope.
    instance.locationManager = locationManagerProvider.get();
  }
}
