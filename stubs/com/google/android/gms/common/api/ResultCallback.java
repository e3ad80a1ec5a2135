/*
 * Receives one result.
 */
package com.google.android.gms.common.api;

/** Stand-in for Play Games services' result callback. */
public interface ResultCallback<R> {
    void onResult(R result);
}
