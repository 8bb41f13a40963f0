package info.torvarix.wort;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in, registration and sign-out through the sign-in screen and home, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Class-wide rather than per test, since starting the process waits for its port to open, and
     * the account signed up here is used by several tests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
        StandInServer.signUp("ann@example.com");
    }

    @AfterClass
    public static void stopServer() {
        // Stopping frees the port and clears the wort.server property for the classes that follow.
        StandInServer.stop();
    }

    @Before
    public void freshProcess() throws Exception {
        StandInServer.freshProcess();
    }

    private static SharedPreferences prefs(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** Types the address and password and presses the e-mail sign-in button. */
    private static void enter(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.emailaddress)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The sign-in itself is asynchronous, so callers that expect a server answer follow this
        // with answerStorePassword or StandInServer.await.
        login.findViewById(R.id.signinemail).performClick();
    }

    private static void answerStorePassword(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Fails the test if the latest dialog is another one, such as the progress dialog, so a
        // missing store-password question is caught here.
        assertEquals("Store Password?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
    }

    private static String drawerUser(Activity home) {
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        return ((TextView) drawer.getHeaderView(0).findViewById(R.id.user_id)).getText().toString();
    }

    /** Asks the sign-in endpoint without a password: a known user is answered "1", an unknown one refused. */
    private static boolean knownToServer(String email) throws Exception {
        try {
            // An HTTP error status makes getInputStream throw IOException, which is read here as
            // unknown rather than failing the test.
            return "1".equals(StandInServer.post("apiuserlogin.php", "{\"emailAddress\":\"" + email + "\"}").getAsString());
        } catch (IOException refused) {
            return false;
        }
    }

    @Test
    public void registerScreenRegistersTheUserWithTheSha1OfThePassword() throws Exception {
        Activity login = StartApp.launch();
        login.findViewById(R.id.register).performClick();
        // registerActivity is built from the intent the Register tap started.
        registerActivity register = Robolectric.buildActivity(registerActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.registeremail)).setText("bea@example.com");
        ((EditText) register.findViewById(R.id.registerpassword)).setText("hops");
        ((EditText) register.findViewById(R.id.registerpassword2)).setText("hops");
        register.findViewById(R.id.registerbutton).performClick();

        // Waits until the register screen finishes itself, which happens after the server has
        // answered the registration.
        StandInServer.await(register::isFinishing);
        assertEquals("bea@example.com is registered. You can now sign in.", ShadowToast.getTextOfLatestToast());
        // Validating with the SHA-1 of hops, not the plain text, and getting true proves the app
        // sent the hash as the password.
        String check = "{\"emailAddress\":\"bea@example.com\",\"password\":\"" + StandInServer.HOPS_SHA1 + "\"}";
        assertEquals("true", StandInServer.post("validateuserv3.php", check).getAsString());
    }

    @Test
    public void emailSignInChecksThePasswordOnTheServer() throws Exception {
        Activity login = StartApp.launch();

        // An empty password is refused before any request or dialog, so the toast is already there
        // without waiting.
        enter(login, "ann@example.com", "");
        assertEquals("Please enter an Email address and Password.", ShadowToast.getTextOfLatestToast());

        enter(login, "ann@example.com", "malt");
        // Declining the question lets the sign-in go on without saving the password.
        answerStorePassword(DialogInterface.BUTTON_NEGATIVE);
        // Two toasts are expected: the empty-field message above and the server's refusal.
        StandInServer.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Invalid UserName or Password.", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the sign-in screen stayed put after the wrong password.
        assertNull(shadowOf(login).getNextStartedActivity());

        enter(login, "ann@example.com", "hops"); // declined once, not asked again
        Intent home = StandInServer.await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(RecipeListActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ann@example.com is connected.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "Signing in..." is gone
        assertEquals("ann@example.com", drawerUser(Robolectric.buildActivity(RecipeListActivity.class, home).setup().get()));
        // Login records the method used; password reads as the default None because the user
        // declined to store it.
        assertEquals("Email", prefs(login).getString("Login", null));
        assertEquals("None", prefs(login).getString("password", "None"));
    }

    @Test
    public void emailSignInThatTheServerRefusesOrNeverAnswersEndsWithAMessage() throws Exception {
        // The first launch only serves to reach this test's preferences; the values set here are
        // read by the second launch.
        prefs(StartApp.launch()).edit().putString("Email", "").putString("password", StandInServer.HOPS_SHA1).commit(); // e-mail cleared in the settings
        Activity login = StartApp.launch(); // signs in with the stored password; the server answers 400
        // One toast is expected: the automatic sign-in of the second launch, with an empty
        // address, is refused by the server.
        StandInServer.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Unable to sign in on the cloud server.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the process stopped the port refuses connections, so this sign-in gets no answer at
        // all and must still end with the same message and no open progress dialog.
        StandInServer.stop();
        try {
            enter(login, "ann@example.com", "hops");
            answerStorePassword(DialogInterface.BUTTON_NEGATIVE);
            StandInServer.await(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("Unable to sign in on the cloud server.", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // Restarts the server and signs ann up again for the tests that follow, even when an
            // assertion above has failed.
            startServer();
        }
    }

    @Test
    public void storedPasswordIsTheSha1AndSignsInOnTheNextStart() throws Exception {
        Activity login = StartApp.launch();
        enter(login, "ann@example.com", "hops");
        // Accepting stores the password, and the assertion below shows it is kept as the same
        // SHA-1 the server holds, not as typed.
        answerStorePassword(DialogInterface.BUTTON_POSITIVE);
        StandInServer.await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(StandInServer.HOPS_SHA1, prefs(login).getString("password", null));
        // Clears the toast of this sign-in, so the message checked after the next start comes from
        // that start.
        ShadowToast.reset();

        Activity nextStart = StartApp.launch();
        // The next launch signs in on its own with the stored address and hash, with nothing
        // typed.
        Intent home = StandInServer.await(() -> shadowOf(nextStart).getNextStartedActivity());
        assertEquals(RecipeListActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ann@example.com is connected.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The sign-in answers with that account: the home it opens shows the e-mail, the server knows
     * the user, and sign-out returns to the sign-in screen with "Signing in..." gone.
     */
    private static void signInAndOut(LoginActivity login, Intent account) throws Exception {
        String email = account.getStringExtra("email");
        // The sign-in button started an activity for result; its intent is returned with RESULT_OK
        // and the account extras, as a successful provider sign-in would return it.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, account);

        // On success the sign-in screen starts home for result, and home's result is what brings
        // the user back after sign-out.
        ShadowActivity.IntentForResult home = shadowOf(login).getNextStartedActivityForResult();
        RecipeListActivity recipes = Robolectric.buildActivity(RecipeListActivity.class, home.intent).setup().get();
        assertEquals(email, drawerUser(recipes));
        // The provider account reaches the server asynchronously, so the lookup is retried until
        // it reports the address as known.
        StandInServer.await(() -> knownToServer(email));

        shadowOf(recipes).clickMenuItem(R.id.sign_out);
        assertTrue(recipes.isFinishing());
        // Robolectric does not deliver results by itself, so home's result code and intent are
        // handed to the sign-in screen as finishing home would deliver them.
        shadowOf(login).receiveResult(home.intent, shadowOf(recipes).getResultCode(), shadowOf(recipes).getResultIntent());
        // The sign-in screen stays open for the next sign-in, and its user is cleared to an empty
        // address.
        assertFalse(login.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", login.user.getEmailAddress());
    }

    @Test
    public void googleSignInReachesTheServerAndSignOutReturnsSignedOut() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.launch();
        // Tapping the Google button stores the method before any account comes back.
        login.findViewById(R.id.sign_in_button).performClick();
        assertEquals("Google", prefs(login).getString("Login", null));
        signInAndOut(login, new Intent().putExtra("email", "gil@example.com").putExtra("displayName", "Gil").putExtra("id", "7"));
        // After sign-out the stored method is None, so the next start does not open Google sign-in
        // again.
        assertEquals("None", prefs(login).getString("Login", null));

        login.findViewById(R.id.nologin).performClick();
        assertFalse(login.user.isCloudUser()); // the no-login home neither downloads nor uploads
    }

    @Test
    public void facebookSignInReachesTheServerAndSignOutReturnsToTheSignInScreen() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.launch();
        login.findViewById(R.id.fbauthButton).performClick();
        // The Facebook result carries name instead of displayName and id; signInAndOut reads only
        // email.
        assertEquals("Facebook", prefs(login).getString("Login", null));
        signInAndOut(login, new Intent().putExtra("email", "fay@example.com").putExtra("name", "Fay"));
    }

    @Test
    public void loginMethodPreferenceRestartsOnlyAGoogleSignIn() {
        prefs(StartApp.launch()).edit().putString("Login", "Nologin").commit();
        // With Nologin the start opens nothing; each launch builds a new sign-in screen on the
        // same preferences of this test's app.
        assertNull(shadowOf(StartApp.launch()).getNextStartedActivity());

        prefs(StartApp.launch()).edit().putString("Login", "Google").commit();
        // With Google the start itself launches Google sign-in, recognised by its intent action.
        Intent signIn = shadowOf(StartApp.launch()).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
    }

    @Test
    public void signOutClearsTheStoredLoginOnlyForGoogle() {
        LoginActivity login = (LoginActivity) StartApp.launch();
        prefs(login).edit().putString("Login", "Email").putString("password", StandInServer.HOPS_SHA1).commit();
        // Home's sign-out acts on the user object that login.user reads, so the address set here
        // is the one it clears.
        login.user.setEmailAddress("ann@example.com");
        login.user.setLoginSource("Email");
        RecipeListActivity home = Robolectric.buildActivity(RecipeListActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.sign_out);
        assertEquals("", login.user.getEmailAddress());
        // An e-mail sign-out clears the address but keeps the stored hash.
        assertEquals(StandInServer.HOPS_SHA1, prefs(login).getString("password", null));

        prefs(login).edit().putString("Login", "Google").commit();
        login.user.setLoginSource("Google");
        home = Robolectric.buildActivity(RecipeListActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.sign_out);
        // A Google sign-out hands back the action logout in home's result and resets both Login
        // and password to None.
        assertEquals("logout", shadowOf(home).getResultIntent().getStringExtra("action"));
        assertEquals("None", prefs(login).getString("Login", null));
        assertEquals("None", prefs(login).getString("password", null));
    }
}
