/*
 * The callback runs inside setResultCallback, on the caller's thread.
 */
package com.google.android.gms.common.api;

/** Stand-in for Play Games services' pending result: the result is ready at once and goes to the callback when it is set. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
