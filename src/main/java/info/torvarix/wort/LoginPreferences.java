package info.torvarix.wort;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Login settings (login method, e-mail), saved in the app's default SharedPreferences.
 */
public class LoginPreferences extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.login_preferences);
	}
}
