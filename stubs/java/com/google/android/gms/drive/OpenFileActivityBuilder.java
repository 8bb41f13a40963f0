// Stand-in for Google Play Services' OpenFileActivityBuilder: builds an IntentSender for a plain
// Intent (action com.google.android.gms.drive.OPEN_FILE, the MIME types in Intent.EXTRA_MIME_TYPES)
// that nothing outside handles. Its result should carry the picked DriveId as extra "response_drive_id".
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public final class OpenFileActivityBuilder {
    private String[] mimeTypes = new String[0];

    OpenFileActivityBuilder() {
    }

    public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public IntentSender build(GoogleApiClient client) {
        Intent intent = new Intent("com.google.android.gms.drive.OPEN_FILE")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        return PendingIntent.getActivity(client.getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender();
    }
}
