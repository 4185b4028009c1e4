/*
 * Hands an Event on for sending; the Dagger module binds it to RequestSender.
 */
package com.obsalio;

interface EventSender {

    void sendRequestEvent(Event event);
}
