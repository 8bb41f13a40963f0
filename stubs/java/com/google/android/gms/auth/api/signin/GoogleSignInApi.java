// Stand-in for Google Play Services' GoogleSignInApi: not the real sign-in. getSignInIntent gives a
// plain Intent (action com.google.android.gms.auth.GOOGLE_SIGN_IN, nothing outside handles it); the
// Intent handed back as its result names the account in String extras "email", "displayName", "id".
// The sign-in succeeds when "email" is there.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleSignInApi {
    public GoogleSignInApi() {
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("email"), data.getStringExtra("displayName")));
    }
}
