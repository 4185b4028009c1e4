package com.obsalio;

import java.io.IOException;

/**
 * Sends one request and waits for its answer.
 */
interface NetworkAdapter {

    /**
     * POSTs the JSON body to the url and returns the answer's body; a failed connection or a
     * status other than 2xx throws.
     */
    String post(String url, String jsonBody) throws IOException;
}
