/*
 * Hosts the LoginPreferences fragment in the content area, and the Up button returns to
 * RecipeListActivity. A preference change listener is registered while the activity is resumed and
 * removed on pause. Its callback currently does nothing.
 */
package info.torvarix.wort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class LoginPreferencesActivity extends AppCompatActivity {

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly, so a
     * listener held only by a local could be collected while still registered.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener listener;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Replacing android.R.id.content puts the preference fragment in the window's root view,
        // so no layout file is needed.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new LoginPreferences()).commit(); //makes preference file appear

        // Listener for preference changes
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            }
        };
    }

    // Handle the events of the menu options
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                Intent parentActivityIntent = new Intent(this, RecipeListActivity.class);
                // CLEAR_TOP reuses an existing RecipeListActivity and finishes the activities
                // above it. finish() then closes this screen even when no such instance existed.
                parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(parentActivityIntent);
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so changes are only delivered while this screen is
        // in the foreground.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onPause() {
        super.onPause();
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
