/*
 * Turns each payload into a JSON body with the device token on the caller's thread, then sends it
 * on one background thread. Answers go to the listener with their path, failures go to the
 * persistence adapter, and each success drains takeRequests().
 */
package com.obsalio;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Sends requests one after another on a background thread. A request that fails is kept, and the
 * kept ones are sent again after the next request that succeeds.
 */
@Singleton
class NetworkManager implements NetworkRequester {

    /**
     * Joined to the request's path, so the path "event" is posted to BASE_URL + "event", ending in
     * "/sdk/event".
     */
    static final String BASE_URL = "http://sdk.obsalio.example/sdk/";

    interface OnNetworkResponseListener {
        void onNetworkResponse(String path, String response);
    }

    private final PersistenceAdapter persistenceAdapter;
    private final NetworkAdapter networkAdapter;
    private final StateManager stateManager;
    private final Gson gson;
    private final OnNetworkResponseListener listener;
    private final Executor executor = Executors.newSingleThreadExecutor();

    @Inject
    NetworkManager(PersistenceAdapter persistenceAdapter, NetworkAdapter networkAdapter, StateManager stateManager,
                   @Named("gson") Gson gson, OnNetworkResponseListener listener) {
        this.persistenceAdapter = persistenceAdapter;
        this.networkAdapter = networkAdapter;
        this.stateManager = stateManager;
        this.gson = gson;
        this.listener = listener;
    }

    /**
     * Every body carries the push token the device is registered with.
     */
    @Override
    public void sendRequest(String path, Object payload) {
        // Throws IllegalStateException on the caller's thread when the payload does not serialise
        // to a JSON object, such as a String or a list.
        JsonObject body = gson.toJsonTree(payload).getAsJsonObject();
        // Added after serialising, so it replaces any "token" the payload carried.
        body.addProperty("token", stateManager.getGcmToken());
        final PersistenceAdapter.Request request = new PersistenceAdapter.Request(path, gson.toJson(body));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Kept requests are tried only after a fresh success; one that fails again goes
                // back through saveRequest.
                if (send(request)) {
                    for (PersistenceAdapter.Request keptRequest : persistenceAdapter.takeRequests()) {
                        send(keptRequest);
                    }
                }
            }
        });
    }

    private boolean send(PersistenceAdapter.Request request) {
        try {
            String response = networkAdapter.post(BASE_URL + request.path, request.body);
            listener.onNetworkResponse(request.path, response);
            return true;
        } catch (IOException e) {
            Obsalio.logger().d("Request " + request.path + " failed, kept for later: " + e);
            // Returning false makes the caller skip resending kept requests this time.
            persistenceAdapter.saveRequest(request);
            return false;
        }
    }
}
