/*
 * Holds only a status code.
 */
package com.google.android.gms.common.api;

/** Stand-in for Play Games services' status of a call. */
public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
