package info.torvarix.wort;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * PlusBaseActivity is a simple class that extends FacebookBaseActivity
 * to manage a Google sign-in connection.
 */
public abstract class PlusBaseActivity extends FacebookBaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * A flag indicating that the UI is blocked while the client is connecting.
     */
    public boolean mPlusClientIsConnecting = false;

    /**
     * Created in onCreate and never reassigned, so every later method relies on onCreate having
     * run first.
     */
    private GoogleApiClient mPlusClient;

    // The most recent failed connection result that has a resolution.
    private ConnectionResult mConnectionResult;

    private static final String TAG =
            PlusBaseActivity.class.getSimpleName();

    // A magic number we will use to know that our sign-in activity has completed.
    private static final int OUR_REQUEST_CODE = 49404;
    // The same for our error resolution activity.
    private static final int RESOLUTION_REQUEST_CODE = 49405;

    /**
     * Starts false. It is set true only after a RESULT_OK return on OUR_REQUEST_CODE, and cleared
     * again before each resolution attempt so one failure starts at most one resolution.
     */
    private boolean mAutoResolveOnFail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to GoogleSignIn.API and the options above.
        mPlusClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public void signIn() {

        Log.e("pluslogin","signIn");
        Log.e("displaydialog","signin");

        displayDialog(true);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mPlusClient);
        startActivityForResult(signInIntent, OUR_REQUEST_CODE);
    }

    private void initiatePlusClientConnect() {
        Log.e("pluslogin","initiatePlusClientConnect");
        // Connect only when not already connected or connecting, and only when the login method
        // equals "Google". Any other login method leaves the client idle.
        if (!mPlusClient.isConnected()
                && !mPlusClient.isConnecting()
                && getLoginMethod().equals("Google")) {
            mPlusClient.connect();
        }
    }

    private void initiatePlusClientDisconnect() {
        if (mPlusClient.isConnected()) {
            mPlusClient.disconnect();
        }
    }

    public void signOut() {

        System.out.println("signing out...");

        // When the client is not connected this does nothing, and onPlusClientSignOut is not
        // called.
        if (mPlusClient.isConnected()) {
            mPlusClient.clearDefaultAccountAndReconnect().setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    // Runs once clearing the default account has completed.
                    mPlusClient.disconnect();
                    Log.v(TAG, "Sign out successful!");
                    onPlusClientSignOut();
                }
            });
        }
    }


    public void revokeAccess() {
        if (mPlusClient.isConnected()) {
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        initiatePlusClientConnect();
    }


    @Override
    protected void onStop() {
        super.onStop();
        initiatePlusClientDisconnect();
    }

    // Convenience method to know if the client is currently connecting.
    public boolean isPlusClientConnecting() {
        return mPlusClientIsConnecting;
    }

    /**
     * Keeps the public flag and the subclass UI in step; isPlusClientConnecting reads the same
     * flag.
     */
    private void setProgressBarVisible(boolean flag) {
        mPlusClientIsConnecting = flag;
        onPlusClientBlockingUI(flag);
    }


    /**
     * Precondition: mConnectionResult is non-null. The only caller assigns it just before calling.
     */
    private void startResolution() {
        Log.e("pluslogin","startResolution");
        try {
            mAutoResolveOnFail = false;
            // The outcome comes back through onActivityResult under RESOLUTION_REQUEST_CODE.
            mConnectionResult.startResolutionForResult(this, RESOLUTION_REQUEST_CODE);
            System.out.println("we made it through this far.");
        }
        catch (IntentSender.SendIntentException e) {
            // Try connecting again
            mConnectionResult = null;
            // The stale result is dropped and a fresh connect is tried, subject to the same checks
            // as on start.
            initiatePlusClientConnect();
        }
    }

    /**
     * OUR_REQUEST_CODE brings the sign-in result, RESOLUTION_REQUEST_CODE the error resolution's.
     * Results with any other code are only passed to super.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        Log.e("pluslogin","onActivityResult");
        // We're coming back from a PendingIntent, either success or error
        if (requestCode == OUR_REQUEST_CODE && responseCode == RESULT_OK) {
            Log.e("pluslogin", "result ok");

            // If we have a successful result, we will want to be able to
            // resolve any further errors, so flip this on.
            mAutoResolveOnFail = true;
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            // Only a RESULT_OK return reaches the subclass sign-in callback.
            onPlusClientSignIn(result);
        } else if (requestCode == OUR_REQUEST_CODE
                && responseCode != RESULT_OK) {

            // If we've got an error we can't resolve, we're no
            // longer in the midst of signing in, so we can stop
            // the progress spinner.
            Log.e("pluslogin", "result notok");
            // A cancelled or failed return only unblocks the UI; no sign-in or sign-out callback
            // follows.
            setProgressBarVisible(false);
        } else if (requestCode == RESOLUTION_REQUEST_CODE && responseCode == RESULT_OK) {
            // The error is resolved, so connect again.
            initiatePlusClientConnect();
        }
    }

    // Callback method for GoogleApiClient.ConnectionCallbacks.
    // Google Play services has successfully established the connection.
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.e("pluslogin","onConnected");
        // Turn off the progress bar
        setProgressBarVisible(false);
        // The progress bar is hidden first, then signIn shows the dialog. Since onStart connects,
        // each start while the login method is "Google" launches the sign-in screen again.
        signIn();
    }

    // Callback method for GoogleApiClient.ConnectionCallbacks.
    // Google Play services connection has been suspended.
    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection is reported to the subclass as a sign-out.
        onPlusClientSignOut();
    }

    // Callback method for GoogleApiClient.OnConnectionFailedListener.
    // Keep a resolvable ConnectionResult and resolve it if
    // auto-resolve is enabled.
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e("pluslogin", "onConnectionFailed");
        // Failures without a resolution are ignored: nothing is stored and the subclass is not
        // notified.
        if (result.hasResolution()) {
            mConnectionResult = result;
            if (mAutoResolveOnFail) {
                // This is a local helper function that starts
                // the resolution of the problem, which may be
                // showing the user an account chooser or similar.
                startResolution();
            }
        }
    }


    public GoogleApiClient getPlusClient() {
        return mPlusClient;
    }


    // Override these methods in your derived class.

    /**
     * Called to block or unblock user interaction while connecting.
     */
    protected abstract void onPlusClientBlockingUI(boolean show);

    /**
     * Called if the client's access was revoked.
     */
    protected abstract void onPlusClientRevokeAccess();

    /**
     * Called when the user signs in on their device.
     */
    protected abstract void onPlusClientSignIn(GoogleSignInResult currentAccount);

    /**
     * Called when the user signs out of their device.
     */
    protected abstract void onPlusClientSignOut();
}
