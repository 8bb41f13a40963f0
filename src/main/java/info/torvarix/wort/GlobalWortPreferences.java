/*
 * Shows the settings defined in the global_preferences XML resource as a framework preference
 * fragment.
 */
package info.torvarix.wort;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class GlobalWortPreferences extends PreferenceFragment{

	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		
 		addPreferencesFromResource(R.xml.global_preferences);
 	
	}
}
