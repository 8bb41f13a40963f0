/*
 * Collects an e-mail address and a password typed twice, checks them locally, then fills the user
 * inherited from LoginBaseActivity and calls callForUser. Answers arrive through the Retrofit
 * callbacks below. A new-user answer closes the screen, an existing-user answer keeps it open so
 * another address can be tried, and any other answer or a failed call shows a generic error. Every
 * answer path first calls displayDialog(false).
 */
package info.torvarix.wort;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers an e-mail user on the server: the sign-in call adds a user it does not know yet and
 * answers USER_NEW, or USER_EXISTING when the address is already taken. The password is sent as
 * its SHA-1 hash, as the e-mail sign-in compares it.
 */
public class registerActivity extends LoginBaseActivity implements View.OnClickListener {
    private EditText email;
    private EditText password;
    private EditText password2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        email = (EditText) findViewById(R.id.registeremail);
        password = (EditText) findViewById(R.id.registerpassword);
        password2 = (EditText) findViewById(R.id.registerpassword2);
        findViewById(R.id.registerbutton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String semail = email.getText().toString();
        String spassword = password.getText().toString();

        // Only empty strings are rejected, so an address or password of spaces passes this check.
        if ("".equals(semail) || "".equals(spassword)) {
            showToast("Please enter an Email address and Password.");
        } else if (!spassword.equals(password2.getText().toString())) {
            showToast("The passwords do not match.");
        } else {
            user.setEmailAddress(semail);
            // The e-mail address also serves as the user name.
            user.setUserName(semail);
            // The plain password never reaches the user object; only its hash is stored there and
            // sent.
            user.setPassword(sha1Hash(spassword));
            user.setLoginSource("Email");
            callForUser();
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        displayDialog(false);
        // The body can be null, for example on an error response. Comparing from the constant side
        // keeps that case out of a NullPointerException and sends it to the generic error branch.
        String userFlag = response.body();
        if (USER_NEW.equals(userFlag)) {
            showToast(user.getEmailAddress() + " is registered. You can now sign in.");
            // Closing the screen returns the user to the screen that opened it, where they sign
            // in.
            finish();
        } else if (USER_EXISTING.equals(userFlag)) {
            showToast(user.getEmailAddress() + " is already registered.");
        } else {
            showToast("Unable to register on the cloud server.");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The throwable is logged in full; the user sees only the generic message.
        Log.e("registerActivity", "failure", t);
        displayDialog(false);
        showToast("Unable to register on the cloud server.");
    }
}
