// Stand-in for Google Play Services' PendingResult: holds a result that is already there, so
// setResultCallback calls the callback at once, on the caller's thread.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
