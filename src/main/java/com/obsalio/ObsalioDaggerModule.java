/*
 * Binds the SDK's interfaces to their classes and provides the application context and two Gson
 * instances. Every provider is @Singleton, so each interface yields one object per component.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obsalio.internal.Optional;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class ObsalioDaggerModule {

    private final Context context;

    public ObsalioDaggerModule(Context context) {
        // Storing the application context keeps an activity passed in from being held for the
        // whole life of the graph.
        this.context = context.getApplicationContext();
    }

    @Provides @Singleton
    Context provideContext() {
        return context;
    }

    @Provides @Singleton
    Storage provideStorage(SharedPreferencesStorage storage) {
        return storage;
    }

    /**
     * Writes an Optional as its value and leaves an absent one out.
     */
    @Provides @Singleton @Named("gson")
    Gson provideGson() {
        // Injected where @Named("gson") is asked for, as in NetworkManager, so request bodies get
        // the Optional handling.
        return new GsonBuilder().registerTypeAdapterFactory(Optional.TYPE_ADAPTER_FACTORY).create();
    }

    @Provides @Singleton @Named("gsonForStorage")
    Gson provideGsonForStorage() {
        // A plain Gson without the Optional factory; the separate @Named qualifier makes each
        // injection point pick one Gson or the other explicitly.
        return new Gson();
    }

    @Provides @Singleton
    PersistenceAdapter providePersistenceAdapter(SQLitePersistenceAdapter persistenceAdapter) {
        return persistenceAdapter;
    }

    @Provides @Singleton
    NetworkAdapter provideVolleyNetworkAdapter(VolleyNetworkAdapter networkAdapter) {
        return networkAdapter;
    }

    @Provides @Singleton
    NetworkManager.OnNetworkResponseListener provideNetworkResponseListener(Obsalio obsalio) {
        // The singleton Obsalio both receives network answers and is what obsalio() returns, since
        // its class is also @Singleton.
        return obsalio;
    }

    @Provides @Singleton
    NetworkRequester provideNetworkManager(NetworkManager networkManager) {
        // NetworkManager is @Singleton, so callers of NetworkRequester and of networkManager()
        // share one queue and executor.
        return networkManager;
    }

    @Provides @Singleton
    EventSender provideRequestSender(RequestSender requestSender) {
        return requestSender;
    }

    @Provides @Singleton
    ActionPerformer provideActionPerformer(ActionManager actionManager) {
        // ActionManager is @Singleton as well, so ActionPerformer and actionManager() give the
        // same object.
        return actionManager;
    }

    @Provides @Singleton
    ImageFetcher providesImageFetcher(PushImageFetcher pushImageFetcher) {
        return pushImageFetcher;
    }

    @Provides @Singleton
    InAppMessageProvider provideInAppMessageProvider(InAppMessageManager inAppMessageManager) {
        return inAppMessageManager;
    }

    @Provides @Singleton
    CarouselBuilder provideCarouselBuilder(CarouselPushManager carouselPushManager) {
        return carouselPushManager;
    }
}
