package com.obsalio;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The requests the SDK makes to its backend.
 */
@Singleton
class RequestSender implements EventSender {

    private final StateManager stateManager;
    private final NetworkRequester networkRequester;

    @Inject
    RequestSender(StateManager stateManager, NetworkRequester networkRequester) {
        this.stateManager = stateManager;
        this.networkRequester = networkRequester;
    }

    @Override
    public void sendRequestEvent(Event event) {
        networkRequester.sendRequest("event", event);
    }

    void sendRequestPushRegister(String token) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        networkRequester.sendRequest("push/register", body);
    }

    void sendRequestPushEnable(int source) {
        Map<String, Object> body = new HashMap<>();
        body.put("source", source);
        networkRequester.sendRequest("push/enable", body);
    }

    void sendRequestPushDisable(int source) {
        Map<String, Object> body = new HashMap<>();
        body.put("source", source);
        networkRequester.sendRequest("push/disable", body);
    }

    void sendRequestAppConfig() {
        Map<String, Object> body = new HashMap<>();
        body.put("appConfigVersion", stateManager.getAppConfigVersion());
        networkRequester.sendRequest("app/config", body);
    }
}
