/*
 * Stand-in for Fast Android Networking's error (see AndroidNetworking): a failed connection, an
 * HTTP error status, or an answer that is not the JSON asked for.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(String message) {
        super(message);
    }
}
