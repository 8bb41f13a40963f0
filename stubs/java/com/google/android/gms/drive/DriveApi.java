// Stand-in for Google Play Services' DriveApi: gives the file-picker builder; DriveContentsResult is
// what DriveFile.open delivers.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public final class DriveApi {
    DriveApi() {
    }

    public OpenFileActivityBuilder newOpenFileActivityBuilder() {
        return new OpenFileActivityBuilder();
    }

    /**
     * A plain holder of a status and contents here, where Play Services makes DriveContentsResult
     * an interface extending Result.
     */
    public static final class DriveContentsResult {
        private final Status status;
        private final DriveContents contents;

        DriveContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        public Status getStatus() {
            return status;
        }

        public DriveContents getDriveContents() {
            return contents;
        }
    }
}
