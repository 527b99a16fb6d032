// Stand-in for ksoap2-android's HttpResponseException (not served by Maven Central): the server
// answered with an HTTP status that carries no SOAP reply.
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {
    /**
     * Carries no status code; ksoap2's constructor also takes one, read back through
     * getStatusCode().
     */
    public HttpResponseException(String message) {
        super(message);
    }
}
