/*
 * Builds the SDK's object graph from one ObsalioDaggerModule and hands it out through accessor and
 * inject methods. initialize wires every binding into a ScopedProvider, so each object is created
 * on the first get() and the same instance is returned afterwards for the life of this component.
 * Module methods sit between concrete classes and the interfaces their consumers ask for, such as
 * Storage, NetworkRequester, EventSender and ActionPerformer. Services and receivers that Android
 * creates itself receive their fields through members injectors built on those same scoped
 * providers. Instances come only from Builder, which requires the module to be set first.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * One component instance owns one set of cached objects; a second component built by another
 * Builder call creates its own.
 */
public final class DaggerObsalioDaggerComponent implements ObsalioDaggerComponent {
  /**
   * Every Provider field is assigned once in initialize and never reassigned, so the cached
   * instance behind it stays fixed for this component.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private Provider<Storage> provideStorageProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Gson> provideGsonForStorageProvider;

  private Provider<SQLitePersistenceAdapter> sQLitePersistenceAdapterProvider;

  private Provider<PersistenceAdapter> providePersistenceAdapterProvider;

  private Provider<VolleyNetworkAdapter> volleyNetworkAdapterProvider;

  private Provider<NetworkAdapter> provideVolleyNetworkAdapterProvider;

  private Provider<NetworkManager.OnNetworkResponseListener>
      provideNetworkResponseListenerProvider;

  private Provider<Obsalio> obsalioProvider;

  private Provider<NetworkManager> networkManagerProvider;

  private Provider<NetworkRequester> provideNetworkManagerProvider;

  private Provider<RequestSender> requestSenderProvider;

  private Provider<EventSender> provideRequestSenderProvider;

  private Provider<StateManager> stateManagerProvider;

  private Provider<ActionManager> actionManagerProvider;

  private Provider<ActionPerformer> provideActionPerformerProvider;

  private Provider<ImageFetcher> providesImageFetcherProvider;

  private Provider<InAppMessageManager> inAppMessageManagerProvider;

  private Provider<InAppMessageProvider> provideInAppMessageProvider;

  private Provider<CarouselBuilder> provideCarouselBuilderProvider;

  private Provider<PushManager> pushManagerProvider;

  /**
   * Members injectors are not scoped themselves, but they hold the scoped providers, so every
   * inject call sets fields from the same singletons.
   */
  private MembersInjector<ObsalioGcmListenerService> obsalioGcmListenerServiceMembersInjector;

  private MembersInjector<ObsalioGcmRegistrationService>
      obsalioGcmRegistrationServiceMembersInjector;

  private Provider<LocationManager> locationManagerProvider;

  private MembersInjector<ObsalioGeofenceService> obsalioGeofenceServiceMembersInjector;

  private MembersInjector<ObsalioPushBroadcastReceiver> obsalioPushBroadcastReceiverMembersInjector;

  private MembersInjector<ObsalioReceiverLocationMode> obsalioReceiverLocationModeMembersInjector;

  private MembersInjector<ObsalioReceiverLocationProvider>
      obsalioReceiverLocationProviderMembersInjector;

  /**
   * Private so that instances come only from Builder.build(), which has already rejected a missing
   * module; the assert runs only when assertions are enabled.
   */
  private DaggerObsalioDaggerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is constructed here, only wired. Order matters: each factory captures the provider
   * objects as they are at that moment, so a provider must be assigned before any line that passes
   * it, or the factory would hold null and fail on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        ScopedProvider.create(ObsalioDaggerModule_ProvideContextFactory.create(builder.obsalioDaggerModule));

    this.sharedPreferencesStorageProvider =
        ScopedProvider.create(SharedPreferencesStorage_Factory.create(provideContextProvider));

    // The module receives the concrete SharedPreferencesStorage provider and exposes it as
    // Storage, which is the only type StateManager sees.
    this.provideStorageProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvideStorageFactory.create(
                builder.obsalioDaggerModule, sharedPreferencesStorageProvider));

    this.provideGsonProvider =
        ScopedProvider.create(ObsalioDaggerModule_ProvideGsonFactory.create(builder.obsalioDaggerModule));

    // StateManager comes early because NetworkManager, RequestSender, ActionManager,
    // InAppMessageManager, PushManager, LocationManager and the registration service injector all
    // take it.
    this.stateManagerProvider =
        ScopedProvider.create(
            StateManager_Factory.create(
                provideContextProvider, provideStorageProvider, provideGsonProvider));

    // A second Gson from its own module method and its own ScopedProvider, passed only to
    // SQLitePersistenceAdapter, while the other consumers share provideGsonProvider.
    this.provideGsonForStorageProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvideGsonForStorageFactory.create(
                builder.obsalioDaggerModule));

    this.sQLitePersistenceAdapterProvider =
        ScopedProvider.create(
            SQLitePersistenceAdapter_Factory.create(
                provideContextProvider, provideGsonForStorageProvider));

    this.providePersistenceAdapterProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvidePersistenceAdapterFactory.create(
                builder.obsalioDaggerModule, sQLitePersistenceAdapterProvider));

    this.volleyNetworkAdapterProvider =
        ScopedProvider.create(VolleyNetworkAdapter_Factory.create(provideContextProvider));

    this.provideVolleyNetworkAdapterProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory.create(
                builder.obsalioDaggerModule, volleyNetworkAdapterProvider));

    // Obsalio depends only on Context. The network response listener below is derived from it.
    this.obsalioProvider = ScopedProvider.create(Obsalio_Factory.create(provideContextProvider));

    this.provideNetworkResponseListenerProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvideNetworkResponseListenerFactory.create(
                builder.obsalioDaggerModule, obsalioProvider));

    // NetworkManager gathers persistence, transport, state, Gson and the response listener; all
    // are lazy, so none is built until something first requests the NetworkManager.
    this.networkManagerProvider =
        ScopedProvider.create(
            NetworkManager_Factory.create(
                providePersistenceAdapterProvider,
                provideVolleyNetworkAdapterProvider,
                stateManagerProvider,
                provideGsonProvider,
                provideNetworkResponseListenerProvider));

    this.provideNetworkManagerProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvideNetworkManagerFactory.create(
                builder.obsalioDaggerModule, networkManagerProvider));

    this.requestSenderProvider =
        ScopedProvider.create(
            RequestSender_Factory.create(stateManagerProvider, provideNetworkManagerProvider));

    this.provideRequestSenderProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvideRequestSenderFactory.create(
                builder.obsalioDaggerModule, requestSenderProvider));

    this.actionManagerProvider =
        ScopedProvider.create(
            ActionManager_Factory.create(stateManagerProvider, provideRequestSenderProvider));

    this.provideActionPerformerProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvideActionPerformerFactory.create(
                builder.obsalioDaggerModule, actionManagerProvider));

    // A local suffices because only the ImageFetcher binding uses it; that binding's factory keeps
    // the reference alive.
    Provider<PushImageFetcher> pushImageFetcherProvider =
        ScopedProvider.create(PushImageFetcher_Factory.create(provideContextProvider));

    this.providesImageFetcherProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvidesImageFetcherFactory.create(
                builder.obsalioDaggerModule, pushImageFetcherProvider));

    // InAppMessageManager and PushManager take requestSenderProvider directly, while ActionManager
    // and LocationManager take the EventSender from provideRequestSenderProvider.
    this.inAppMessageManagerProvider =
        ScopedProvider.create(
            InAppMessageManager_Factory.create(
                provideContextProvider,
                provideActionPerformerProvider,
                requestSenderProvider,
                stateManagerProvider,
                providesImageFetcherProvider));

    this.provideInAppMessageProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvideInAppMessageProviderFactory.create(
                builder.obsalioDaggerModule, inAppMessageManagerProvider));

    Provider<CarouselPushManager> carouselPushManagerProvider =
        ScopedProvider.create(
            CarouselPushManager_Factory.create(
                provideContextProvider, providesImageFetcherProvider));

    this.provideCarouselBuilderProvider =
        ScopedProvider.create(
            ObsalioDaggerModule_ProvideCarouselBuilderFactory.create(
                builder.obsalioDaggerModule, carouselPushManagerProvider));

    // Must follow the in-app, carousel and image fetcher bindings because PushManager takes all
    // three.
    this.pushManagerProvider =
        ScopedProvider.create(
            PushManager_Factory.create(
                stateManagerProvider,
                provideActionPerformerProvider,
                requestSenderProvider,
                provideGsonProvider,
                provideInAppMessageProvider,
                provideCarouselBuilderProvider,
                providesImageFetcherProvider));

    // The push services and receivers share pushManagerProvider, and the geofence service and both
    // location receivers share locationManagerProvider, so each sees the same manager instance.
    this.obsalioGcmListenerServiceMembersInjector =
        ObsalioGcmListenerService_MembersInjector.create(pushManagerProvider);

    this.obsalioGcmRegistrationServiceMembersInjector =
        ObsalioGcmRegistrationService_MembersInjector.create(
            stateManagerProvider, pushManagerProvider);

    this.locationManagerProvider =
        ScopedProvider.create(
            LocationManager_Factory.create(
                provideContextProvider, stateManagerProvider, provideRequestSenderProvider));

    this.obsalioGeofenceServiceMembersInjector =
        ObsalioGeofenceService_MembersInjector.create(locationManagerProvider);

    this.obsalioPushBroadcastReceiverMembersInjector =
        ObsalioPushBroadcastReceiver_MembersInjector.create(
            pushManagerProvider, provideCarouselBuilderProvider);

    this.obsalioReceiverLocationModeMembersInjector =
        ObsalioReceiverLocationMode_MembersInjector.create(locationManagerProvider);

    this.obsalioReceiverLocationProviderMembersInjector =
        ObsalioReceiverLocationProvider_MembersInjector.create(locationManagerProvider);
  }

  /**
   * Sets the injected members of an object Android created itself; code in that object that runs
   * before this call sees those members unset.
   */
  @Override
  public void inject(ObsalioGcmListenerService gcmListenerService) {
    obsalioGcmListenerServiceMembersInjector.injectMembers(gcmListenerService);
  }

  @Override
  public void inject(ObsalioGcmRegistrationService gcmRegistrationService) {
    obsalioGcmRegistrationServiceMembersInjector.injectMembers(gcmRegistrationService);
  }

  @Override
  public void inject(ObsalioGeofenceService geofenceService) {
    obsalioGeofenceServiceMembersInjector.injectMembers(geofenceService);
  }

  @Override
  public void inject(ObsalioPushBroadcastReceiver pushBroadcastReceiver) {
    obsalioPushBroadcastReceiverMembersInjector.injectMembers(pushBroadcastReceiver);
  }

  @Override
  public void inject(ObsalioReceiverLocationMode locationModeReceiver) {
    obsalioReceiverLocationModeMembersInjector.injectMembers(locationModeReceiver);
  }

  @Override
  public void inject(ObsalioReceiverLocationProvider locationProviderReceiver) {
    obsalioReceiverLocationProviderMembersInjector.injectMembers(locationProviderReceiver);
  }

  /**
   * Each accessor returns the cached instance and builds it, with its dependency chain, on the
   * first call; a first pushManager() call can therefore create StateManager, RequestSender and
   * NetworkManager as well.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Obsalio obsalio() {
    return obsalioProvider.get();
  }

  @Override
  public StateManager stateManager() {
    return stateManagerProvider.get();
  }

  @Override
  public NetworkManager networkManager() {
    return networkManagerProvider.get();
  }

  @Override
  public PushManager pushManager() {
    return pushManagerProvider.get();
  }

  @Override
  public RequestSender requestSender() {
    return requestSenderProvider.get();
  }

  @Override
  public ActionManager actionManager() {
    return actionManagerProvider.get();
  }

  @Override
  public LocationManager locationManager() {
    return locationManagerProvider.get();
  }

  @Override
  public InAppMessageManager inAppMessageManager() {
    return inAppMessageManagerProvider.get();
  }

  /**
   * Every build() call gives a new component with its own singletons, all sharing the one module
   * object set here.
   */
  public static final class Builder {
    private ObsalioDaggerModule obsalioDaggerModule;

    private Builder() {
    }

    public ObsalioDaggerComponent build() {
      // Fails here if obsalioDaggerModule(...) was never called, rather than later during graph
      // construction.
      if (obsalioDaggerModule == null) {
        throw new IllegalStateException(ObsalioDaggerModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerObsalioDaggerComponent(this);
    }

    /**
     * Null is rejected here at once, so build() finds null only when this setter was never called.
     */
    public Builder obsalioDaggerModule(ObsalioDaggerModule obsalioDaggerModule) {
      this.obsalioDaggerModule = Preconditions.checkNotNull(obsalioDaggerModule);
      return this;
    }
  }
}
