// Stand-in for Firebase's FirebaseInstanceIdService: a bound-nothing Service; no Firebase, no tokens.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
