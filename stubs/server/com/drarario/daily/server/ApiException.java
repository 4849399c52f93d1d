/*
 * Server stand-in for the app's API (the real server can't be had): an error answer.
 */
package com.drarario.daily.server;

/** Thrown by a route; the server answers with this HTTP status and message. */
final class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;

    ApiException(int status, String message) {
        super(message);
        this.status = status;
    }
}
