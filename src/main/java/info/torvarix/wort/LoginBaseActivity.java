package info.torvarix.wort;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import info.torvarix.wort.model.WortUser;
import info.torvarix.wort.retrofit.WortAPI;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public abstract class LoginBaseActivity extends AppCompatActivity implements Callback<String> {

    private static final String LOGIN = "Login";

    protected static final String USER_EXISTING = "1";
    protected static final String USER_NEW      = "0";

    @Inject
    Retrofit retrofit;                  //Dagger Retrofit source
    @Inject
    WortUser user;                      //Dagger WortUser object
    protected SharedPreferences prefs;  //Default Wort Preferences

    private ProgressDialog mConnectionProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set up Dagger stuff
        ((ApplicationWort) getApplication()).getNetComponent().inject(this);

        //Initialize the app preferences
        initializePreferences();

        initializeProgressDialog();             //Initialize the signing in dialog
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mConnectionProgressDialog.cancel();
    }

    private void initializePreferences() {
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    private void initializeProgressDialog() {
        mConnectionProgressDialog = new ProgressDialog(this);
        mConnectionProgressDialog.setMessage("Signing in...");
    }

    public void displayDialog(boolean display){
        String truefalse;
        if(display){
            truefalse = "true";
        }else{
            truefalse = "false";
        }
        Log.e("displaydialog", truefalse);

        try {
            if (mConnectionProgressDialog != null && display) {
                mConnectionProgressDialog.show();
            } else if (mConnectionProgressDialog != null && mConnectionProgressDialog.isShowing()) {
                mConnectionProgressDialog.dismiss();
            }
        }catch (IllegalArgumentException e){
            //ignored
        }
        catch(Exception e){

        }
    }

    /**
     * Displays a long Toast
     * @param message The String to be displayed
     */
    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Checks if the current Login authentication method used is the same
     * as the one passed in
     * @param method The String representation of the login method
     * @return returns true if the method matches the same as the user's login method
     */
    protected boolean isCurrentLoginMethod(String method){
        return method.equals(user.getLoginSource());
    }

    protected void setLoginMethod(String method){
        user.setLoginSource(method);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LOGIN, method);
        editor.apply();
    }

    protected String getLoginMethod() {
        return prefs.getString(LOGIN, "None");
    }


    protected void callForUser(){

        Log.e("LoginBaseActivity", "callforuser");
        displayDialog(true);
        WortAPI wortAPI = retrofit.create(WortAPI.class);
        Call<String> call = wortAPI.loginUser(user);

        call.enqueue(this);

    }


    /////////////////////////////
    // PROTECTED UTILITY METHODS
    /////////////////////////////

    /**
     * Hashes a password or token using the SHA1 algorithm
     * @param password the password to be converted to hash
     * @return The string representative of the hashed password
     */
    protected String sha1Hash(String password) {
        String returnHash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(password.getBytes("UTF-8"));

            StringBuilder hexString = new StringBuilder();

            for (byte aHash : hash) {
                hexString.append(String.format("%02X", aHash));
            }
            returnHash = hexString.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return returnHash;
    }

    // Get a random string of the given length
    protected static String getRandomString(int sizeOfRandomString)
    {
        final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
        Random random=new SecureRandom();
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<sizeOfRandomString;++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }
}
