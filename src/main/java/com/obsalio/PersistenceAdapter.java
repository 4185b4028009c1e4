package com.obsalio;

import java.util.List;

/**
 * Keeps requests that could not be sent, so they are sent again later.
 */
interface PersistenceAdapter {

    void saveRequest(Request request);

    /**
     * Returns the kept requests, oldest first, and forgets them.
     */
    List<Request> takeRequests();

    final class Request {
        final String path;
        final String body;

        Request(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }
}
