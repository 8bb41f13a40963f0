// Stand-in for Google Play Services' Drive entry point: the API and scope tokens for GoogleApiClient
// and the DriveApi stand-in. Not the real Drive service.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api();
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }
}
