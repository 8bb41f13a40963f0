package info.torvarix.wort;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * FacebookBaseActivity sits between LoginBaseActivity and PlusBaseActivity
 * to manage the Facebook sign-in.
 */
public abstract class FacebookBaseActivity extends LoginBaseActivity {

    // Request codes of the Facebook sign-in and of the home screen opened after it.
    private static final int FACEBOOK_SIGN_IN = 2;
    private static final int FACEBOOK_CONNECTION = 3;

    public void facebookSignIn() {
        displayDialog(true);
        LoginManager.getInstance().logIn(this, FACEBOOK_SIGN_IN);
    }

    /**
     * A sign-in result that names an account signs the user in and opens home; one without an
     * account, and the return from home, leave the sign-in screen without the dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        if (requestCode == FACEBOOK_SIGN_IN && responseCode == RESULT_OK
                && intent != null && intent.getStringExtra("email") != null) {
            String accountName = intent.getStringExtra("email");

            // Set up user object
            user.setEmailAddress(accountName);
            user.setUserName(intent.getStringExtra("name"));
            user.setPassword(sha1Hash(getRandomString(20)));
            user.setLoginSource("Facebook");
            user.setCloudUser(true);

            callForUser();

            // Go to RecipeList activity
            Intent homeIntent = new Intent(this, RecipeListActivity.class);
            homeIntent.putExtra("mCloudUser", true);
            homeIntent.putExtra("email", accountName);
            startActivityForResult(homeIntent, FACEBOOK_CONNECTION);
        } else if (requestCode == FACEBOOK_SIGN_IN || requestCode == FACEBOOK_CONNECTION) {
            displayDialog(false);
        }
    }
}
