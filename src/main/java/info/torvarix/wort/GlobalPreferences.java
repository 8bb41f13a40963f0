/*
 * Settings screen. onCreate puts a GlobalWortPreferences fragment into the content area and
 * creates a change listener that is registered while the activity is resumed and removed on pause.
 * The Up button relaunches RecipeListActivity and finishes this activity.
 */
package info.torvarix.wort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class GlobalPreferences extends AppCompatActivity {

    SharedPreferences prefs;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Uses android.R.id.content, the activity's root view, so no layout file is needed; the
        // framework fragment manager is used because the preference screen is a framework
        // fragment.
        getFragmentManager().beginTransaction().replace(android.R.id.content,new GlobalWortPreferences()).commit();

        // The listener body is empty, so registering it has no visible effect on any key change.
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean retValue;

        switch ( item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                Intent parentActivityIntent = new Intent(this, RecipeListActivity.class);
                // CLEAR_TOP brings an existing RecipeListActivity forward and removes the
                // activities above it, instead of stacking a second copy.
                parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(parentActivityIntent);
                finish(); // Call finish if you want this activity not to be shown again when the user presses back in the next activity
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    @Override
	public void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so the listener is only registered while the screen
		// is in front.
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}
}
