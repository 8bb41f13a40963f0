// Stand-in for Google Play Services' Api: the token naming an API added to a GoogleApiClient
// (Auth.GOOGLE_SIGN_IN_API, Drive.API). It carries nothing.
package com.google.android.gms.common.api;

public final class Api {
}
