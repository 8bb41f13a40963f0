package info.torvarix.wort;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Brew day settings (equipment volumes, losses, boil-off, grain absorption), saved in the app's
 * default SharedPreferences.
 */
public class BrewdayPreferences extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);
	}
}
