// Stand-in for Google Play Services' DriveContents: the opened stream of a local file; discard closes it.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.io.InputStream;

public final class DriveContents {
    private final InputStream in;

    DriveContents(InputStream in) {
        this.in = in;
    }

    public InputStream getInputStream() {
        return in;
    }

    public void discard(GoogleApiClient client) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
