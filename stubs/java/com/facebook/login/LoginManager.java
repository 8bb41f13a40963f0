// Stand-in for the Facebook SDK's LoginManager: not the real SDK, there is no Facebook session.
// logIn starts a plain Intent (action com.facebook.login.LOG_IN, nothing outside handles it) for the
// caller's request code; the Intent handed back as its result names the account in String extras
// "email" and "name". logOut does nothing.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logIn(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent("com.facebook.login.LOG_IN"), requestCode);
    }

    public void logOut() {
    }
}
