// Stand-in for Dropbox's Chooser SDK: not Dropbox. launch() starts the system ACTION_GET_CONTENT
// picker for a result (any openable file), and Result.getLink() is the Uri that picker
// returns as the Intent's data.
package com.dropbox.chooser.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DbxChooser {

    public enum ResultType {
        FILE_CONTENT
    }

    public DbxChooser(String appKey) {
    }

    public DbxChooser forResultType(ResultType resultType) {
        return this;
    }

    public void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Result {
        private final Intent intent;

        public Result(Intent intent) {
            this.intent = intent;
        }

        public Uri getLink() {
            return intent == null ? null : intent.getData();
        }
    }
}
