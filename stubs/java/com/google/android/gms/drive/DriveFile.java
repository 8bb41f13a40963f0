// Stand-in for Google Play Services' DriveFile: open() reads the local file its DriveId names and
// delivers DriveContents over it (status 8, no contents, when it cannot be opened). Nothing is
// downloaded, so the progress listener is never called.
package com.google.android.gms.drive;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DriveFile {
    public static final int MODE_READ_ONLY = 268435456;

    public interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }

    private final Uri uri;

    DriveFile(Uri uri) {
        this.uri = uri;
    }

    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode,
            DownloadProgressListener listener) {
        try {
            InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath())
                    : client.getContext().getContentResolver().openInputStream(uri);
            return new PendingResult<>(
                    new DriveApi.DriveContentsResult(new Status(0), new DriveContents(in)));
        } catch (IOException | RuntimeException e) {
            return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(8), null));
        }
    }
}
