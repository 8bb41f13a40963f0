package info.torvarix.wort;

/**
 * Sits between LoginBaseActivity and PlusBaseActivity for the Facebook sign-in. The Facebook
 * button only records "Facebook" as the login method, so this level adds nothing yet.
 */
public abstract class FacebookBaseActivity extends LoginBaseActivity {
}
