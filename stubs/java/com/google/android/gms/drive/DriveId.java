// Stand-in for Google Play Services' DriveId: names a local file by its Uri (file:// or content://),
// not a Drive file. Parcelable, so it travels as the picker result's "response_drive_id" extra; its
// parcel holds just that Uri as one String.
package com.google.android.gms.drive;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class DriveId implements Parcelable {
    private final String uri;

    private DriveId(String uri) {
        this.uri = uri;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(Uri.parse(uri));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
    }

    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel source) {
            return new DriveId(source.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };
}
