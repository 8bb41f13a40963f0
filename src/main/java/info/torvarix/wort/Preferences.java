/*
 * Shows the settings screen by placing a BrewdayPreferences fragment in the activity's content
 * view, and reacts to setting changes while the screen is in front. onCreate obtains the injected
 * Recipe and SharedPreferences and builds a change listener; onResume registers it and onPause
 * unregisters it, so only changes made between those two calls are handled. The listener resets
 * emptied numeric settings to "0.0" and copies grain absorption into the Recipe.
 */
package info.torvarix.wort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

import javax.inject.Inject;

public class Preferences extends AppCompatActivity {

    @Inject Recipe recipe;
    @Inject SharedPreferences prefs;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new BrewdayPreferences()).commit();

        ((ApplicationWort)getApplication()).getNetComponent().inject(this);

        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Emptied numeric settings are reset to zero
                String[] settings = getKeys();
                // The "0.1" default applies only to an absent key and is not empty, so only a
                // value stored as "" is rewritten. Writing "0.0" fires this listener again for the
                // same key, and because the value is then not empty the second call stops here.
                if (Arrays.asList(settings).contains(key) && prefs.getString(key,"0.1").equals("")) {
                    SharedPreferences.Editor temp = prefs.edit();
                    temp.putString(key,"0.0");
                    temp.apply();
                }
                // Runs for every changed key, including the call caused by the reset write above.
                updateMash(prefs, key);
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rc;
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // above it; finish() then closes this screen as well.
                Intent parentActivityIntent = new Intent(this, MainActivity.class);
                parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(parentActivityIntent);
                finish();
                rc = true;
                break;
            default:
                rc = super.onOptionsItemSelected(item);
        }
        return rc;
    }

    @Override
    public void onResume() {
        super.onResume();
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onPause() {
        super.onPause();
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * The keys are read from string resources on each call, so the list follows whatever the
     * resources define.
     */
    private String[] getKeys() {
        return new String[] {getString(R.string.pref_boilkettle_volume), getString(R.string.pref_mashtun_volume),
                getString(R.string.pref_max_sparge_volume), getString(R.string.pref_trub_loss),
                getString(R.string.pref_equip_loss), getString(R.string.pref_mash_tun_loss),
                getString(R.string.pref_boiloff), getString(R.string.pref_grain_absorption)};
    }

    private void updateMash(SharedPreferences prefs, String key) {
        // Only grain absorption is pushed to the Recipe, and only when injection supplied one; an
        // absent key reads as "0.2".
        if (key.equals(getString(R.string.pref_grain_absorption)) && recipe != null) {
            recipe.setGrainAbsorbtion(Calculations.stringToDouble(prefs.getString(key,"0.2")));
        }
    }
}
