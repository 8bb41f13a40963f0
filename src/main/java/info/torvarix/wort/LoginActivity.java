/*
 * Runs the sign-in screen: email and password, Google, Facebook, or continuing without an account,
 * all filling the shared injected user object. On start it prefills the email from preferences. If
 * a hashed password was also stored, it logs in immediately, and it offers device account emails
 * as completions. Email login posts the user through WortAPI.loginEmailUser and branches on a
 * "true"/"false" body. Google sign-in fills the user with a random hashed password, fires
 * callForUser, whose reply arrives in this activity's onResponse, and opens RecipeListActivity for
 * a result, so that a returned "logout" action signs out. The chosen method is stored via
 * setLoginMethod before each attempt.
 */
package info.torvarix.wort;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import info.torvarix.wort.retrofit.WortAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends PlusBaseActivity
        implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, Callback<String>,
        ActivityCompat.OnRequestPermissionsResultCallback{
    private EditText  email;
    private EditText password;

    /**
     * Request code used by startActivityForResult in onPlusClientSignIn and checked again in
     * onActivityResult.
     */
    private static final int GOOGLE_CONNECTION = 1;

    private UserDataBaseHelper myUserDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the inherited prefs and user fields read by the later setup steps are in
        // place.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);
        getSupportActionBar().hide();

        setOnClickListeners();

        setUpDatabases();

        setUpEmailViews();
    }

    private void setOnClickListeners(){
        // The Google button only gets a listener when Play services report SUCCESS. Otherwise it
        // is removed from the layout.
        if(supportsGooglePlayServices()) {
            findViewById(R.id.sign_in_button).setOnClickListener(this);
        }
        else {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        }
        findViewById(R.id.nologin).setOnClickListener(this);
        findViewById(R.id.signinemail).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.fbauthButton).setOnClickListener(this);


    }

    private void setUpEmailViews(){
        email = (EditText) findViewById(R.id.emailaddress);

        // "None" serves as the absent marker, so a stored email or password literally equal to
        // "None" is treated as not saved.
        String defaultemail = prefs.getString("Email", "None");
        String defaultpasswd = prefs.getString("password", "None");

        password = (EditText) findViewById(R.id.password);

        if(!"None".equals(defaultemail)) {
            email.setText(defaultemail);
            InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(this.password, InputMethodManager.SHOW_IMPLICIT);
        }

        // The stored password is already the SHA-1 hex string saved by savePasswordDialog, so it
        // is passed to the user without hashing again before the automatic login.
        if(!"None".equals(defaultemail) && !"None".equals(defaultpasswd)) {
            user.setEmailAddress(email.getText().toString());
            user.setPassword(defaultpasswd);

            displayDialog(true);
            setLoginMethod("Email");
            System.out.println(user.getEmailAddress());
            loginEmailUser();

        }
        // Runs whether or not an automatic login started, so the completion list is always
        // populated.
        getAccounts();
    }

    private void getAccounts(){
        Account[] accounts = AccountManager.get(this).getAccounts();
        // The set removes duplicate names from accounts of different types. The resulting list
        // order is not defined.
        Set<String> emailSet = new HashSet<>();
        for (Account account : accounts) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches())
                emailSet.add(account.name);
        }
        List<String> emails = new ArrayList<>(emailSet);

        // The emailaddress view must be an AutoCompleteTextView in the login layout, or this cast
        // throws ClassCastException.
        AutoCompleteTextView mEmailAutoCompleteView = (AutoCompleteTextView) email;
        mEmailAutoCompleteView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, emails));

    }

    private void setUpDatabases(){

        DataBaseHelper.getInstance(this);
        myUserDbHelper = UserDataBaseHelper.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen puts the cursor back in the password field.
        setUserEditPassword();
    }

    /**
     * Focuses the password field and shows the soft keyboard for it.
     */
    private void setUserEditPassword() {
        if(password != null){
            password.setFocusableInTouchMode(true);
            password.requestFocus();
            InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(password, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Only the RecipeListActivity started from the Google path reports back here. A "logout"
        // action signs out and hides the progress dialog.
        if (requestCode == GOOGLE_CONNECTION) {
            if (responseCode == Activity.RESULT_OK) {
                String action = intent.getExtras().getString("action", "none");
                if (action.equals("logout")) {

                    signOut();
                    displayDialog(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.signinemail:
                user.setEmailAddress(email.getText().toString());

                String spassword;
                spassword = password.getText().toString();

                // Both fields must be non-empty. The email is saved before the server has accepted
                // it.
                if(!"".equals(user.getEmailAddress()) && !"".equals(spassword)) {

                    //If they've entered an email address, save it
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Email", user.getEmailAddress());
                    editor.apply();

                    // The server only ever receives the SHA-1 hex digest, and that same digest is
                    // what the dialog may store.
                    String sha1password = sha1Hash(spassword);
                    user.setPassword(sha1password);

                    //if the preference "dontsavepasswd" is set, ask whether to save (the dialog starts the login); else log in now
                    if(prefs.getBoolean("dontsavepasswd", true)) {
                        // In this branch the login request starts only when a dialog button is
                        // tapped, which happens after setLoginMethod below has already run.
                        savePasswordDialog(sha1password);
                    }else{
                        loginEmailUser();
                    }

                    setLoginMethod("Email");

                }else{
                    Toast.makeText(this, "Please enter an Email address and Password.", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.register:
                Intent registerIntent = new Intent(LoginActivity.this, registerActivity.class);
                startActivity(registerIntent);
                break;

            case R.id.sign_in_button:
                setLoginMethod("Google");
                signIn();
                break;

            case R.id.fbauthButton:
                setLoginMethod("Facebook");
                facebookSignIn();
                break;

            case R.id.nologin:
                setLoginMethod("Nologin");
                // Marks the session as local-only and tells RecipeListActivity the same through
                // the mCloudUser extra.
                user.setCloudUser(false);

                Intent intent = new Intent(LoginActivity.this, RecipeListActivity.class);
                intent.putExtra("mCloudUser", false);
                startActivity(intent);
                break;
        }

    }

    /**
     * Both buttons start the email login. Only "Sure!" stores the hash, and "No Thanks" turns the
     * prompt off for later sign-ins. The dialog is cancelable by default, so dismissing it with
     * Back starts no login at all.
     */
    private void savePasswordDialog(final String sha1passwd){
        final SharedPreferences.Editor editor = prefs.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set other dialog properties
        builder.setTitle("Store Password?");
        builder.setMessage("Would you like for Wort to remember your password for you?");
        builder.setPositiveButton("Sure!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //If the user has selected to save the password, save it
                if (editor != null) {
                    editor.putString("password", sha1passwd);
                    editor.apply();
                }

                System.out.println(user.getEmailAddress());
                loginEmailUser();

                dialog.cancel();
            }
        });
        builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //Remember that the user declined to save the password, so they are not asked again
                if (editor != null) {
                    editor.putBoolean("dontsavepasswd", false);
                    editor.apply();
                }

                System.out.println(user.getEmailAddress());
                loginEmailUser();

                dialog.cancel();
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.e("LoginActivity", "onresponse");
        String userFlag = response.body();
        System.out.println("response " + userFlag);

        if (USER_NEW.equals(userFlag) && (user.getLoginSource().equals("Facebook"))){
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.e("LoginActivity", "failure");
        Log.e("LoginActivity", String.valueOf(t.getMessage()));
    }

    @Override
    protected void onPlusClientRevokeAccess() {

    }

    @Override
    protected void onPlusClientSignOut() {

    }

    @Override
    protected void onPlusClientSignIn(GoogleSignInResult result) {
        Log.e("displaydialog", "onplusclientsignin");
        // A failed Google result is ignored, leaving the user on this screen.
        if(result.isSuccess()){
            // Get account information
            GoogleSignInAccount acct = result.getSignInAccount();
            String userName, password, accountName;

            userName = acct.getDisplayName();
            // Google users never type a password, so a hash of a 20-character random string fills
            // the field the server expects.
            password = sha1Hash(getRandomString(20));
            accountName = acct.getEmail();
            acct.getId();

            // Set up user object
            user.setEmailAddress(accountName);
            user.setUserName(userName);
            user.setPassword(password);
            user.setLoginSource("Google");
            user.setCloudUser(true);

            // The server call is asynchronous. RecipeListActivity is started immediately, without
            // waiting for its reply.
            callForUser();

            // Go to RecipeList activity
            Intent intent = new Intent(LoginActivity.this, RecipeListActivity.class);
            intent.putExtra("mCloudUser", true);
            intent.putExtra("email", accountName);
            startActivityForResult(intent, GOOGLE_CONNECTION);

        }
    }

    @Override
    protected void onPlusClientBlockingUI(boolean show) {
        Log.e("displaydialog", "onpluslcientblockingua");
    }

    private boolean supportsGooglePlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);

        // Any result other than SUCCESS counts as unsupported, including installs that only need
        // an update.
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Shows the progress dialog and posts the current user. A "true" body opens RecipeListActivity
     * and marks the user as a cloud user. "false" reports bad credentials. Any other body,
     * including the null body Retrofit gives for unsuccessful HTTP responses, or a network
     * failure, gives the generic error. Every branch dismisses the dialog.
     */
    private void loginEmailUser(){
        Log.e("LoginBaseActivity", "callforemailuser");
        displayDialog(true);

        WortAPI wortAPI = retrofit.create(WortAPI.class);
        Call<String> call = wortAPI.loginEmailUser(user);

        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("emailuser", "onresponse");
                String userFlag = response.body();
                if("true".equals(userFlag)) {
                    Intent intent = new Intent(LoginActivity.this, RecipeListActivity.class);
                    user.setCloudUser(true);
                    displayDialog(false);
                    startActivity(intent);
                    showToast(user.getEmailAddress() + " is connected.");
                }else if("false".equals(userFlag)){
                    showToast("Invalid UserName or Password.");
                    displayDialog(false);
                }else{
                    showToast("Unable to sign in on the cloud server.");
                    displayDialog(false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("Unable to sign in on the cloud server.");
                displayDialog(false);
            }
        });

    }





}
