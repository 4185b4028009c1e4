package com.obsalio;

interface NetworkRequester {

    /**
     * Sends the payload as JSON to the SDK backend's path, e.g. "event".
     */
    void sendRequest(String path, Object payload);
}
