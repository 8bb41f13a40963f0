// Stand-in for Google Play Services' Scope: an OAuth scope added to a GoogleApiClient (Drive.SCOPE_FILE).
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
