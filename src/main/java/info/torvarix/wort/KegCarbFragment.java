/*
 * Shows a keg carbonation screen that turns a target CO2 volume and a serving temperature into a
 * regulator pressure. onActivityCreated reads the Units preference once, relabels the temperature
 * field for Celsius if it is Metric, and attaches watchers to the volumes and temperature fields.
 * Each edit to either field calls updatePressure, which validates both inputs, converts Celsius to
 * Fahrenheit when needed and writes the result of calculatePressure into the pressure field. The
 * options menu's search item swaps in Co2VolumesFragment on the back stack.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class KegCarbFragment extends Fragment {

    private static final String ENGLISH = "English";
    private static final String METRIC  = "Metric";
    private static final String UNITS   = "Units";

    //called before onCreateView and onActivityCreated, initializing things that don't have anything to do with views
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment manager never calls onCreateOptionsMenu, so the search
        // item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.keg_carbonation, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The unit choice is captured once here and closed over by both watchers, so a later
        // change to the preference only takes effect when the fragment is recreated.
        final String units = prefs.getString(UNITS, ENGLISH);

        if(units.equals(METRIC)) { metricUI(); }

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        final EditText evolumes = (EditText) getView().findViewById(R.id.volumes);
        final EditText etemperature = (EditText) getView().findViewById(R.id.temp);
        final EditText epressure = (EditText) getView().findViewById(R.id.pressure);

        //set up the text watcher that will update pressure
        evolumes.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // Both watchers read both fields, so editing either one recomputes the pressure. The
            // pressure field has no watcher, so the setText in updatePressure cannot trigger
            // another recalculation.
            @Override public void afterTextChanged(Editable s) {
                String svolumes = evolumes.getText().toString();
                String stemp = etemperature.getText().toString();
                updatePressure(svolumes, stemp, units, epressure);
            }
        });

        etemperature.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                String svolumes = evolumes.getText().toString();
                String stemp = etemperature.getText().toString();
                updatePressure(svolumes, stemp, units, epressure);
            }
        });

    } //End OnActivityCreated

    private void updatePressure(String svolumes, String stemp, String units, EditText epressure) {
        // If either field is empty or not numeric, nothing is written, and the pressure field
        // keeps its previous value.
        if ((!svolumes.isEmpty() && !stemp.isEmpty()) && (Calculations.isNumeric(svolumes) && Calculations.isNumeric(stemp))) {
            double volumes = Calculations.stringToDouble(svolumes);
            double pressure;

            // Any units value other than English takes the Celsius path.
            if (units.equals(ENGLISH)) {
                pressure = calculatePressure(Calculations.stringToDouble(stemp), volumes);
            } else {
                pressure = calculatePressure(Calculations.CtoF(Calculations.stringToDouble(stemp)), volumes);
            }

            // Formats with the device locale, so 11.246 shows as "11.2", or as "11,2" under a
            // locale that uses a decimal comma.
            epressure.setText(String.format(Locale.getDefault(), "%.1f", pressure));
        }
    }

    // P = Pressure (psi)
    // T = Temperature (F)
    // V = Volumes
    private double calculatePressure(double T, double V) {
        // Quadratic fit in T (Fahrenheit) and V. For T = 38, V = 2.5: -16.6999 - 0.3840 + 1.6824 +
        // 16.4686 + 10.6067 - 0.4276 ≈ 11.25 psi.
        return -16.6999 - (0.0101059*T) + (0.00116512 * T * T) + (0.173354 * T * V)
                + (4.24267 * V) - (0.0684226*V*V);
    }

    private double calculateVolumes(double T, double P) {
        return (-9.24337 * Math.pow(10.0, -7.0) * Math.sqrt(1.204739968E09*P + 1.8981557171780002E12*Math.pow(T,2.0) + 9.1762608909165E13*T + 8.3935290112125E14))+ (1.26679*T) + 31.0034;
    }

    private void metricUI(){
        TextView tv5 = (TextView) getView().findViewById(R.id.textView5);
        EditText temp = (EditText) getView().findViewById(R.id.temp);

        tv5.setText("C");
        temp.setHint("7.2");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the bottle_priming menu resource. onOptionsItemSelected relies on it providing
        // the R.id.search item.
        inflater.inflate(R.menu.bottle_priming, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch(itemId) {
            case R.id.search:
                Fragment fragment = new Co2VolumesFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.content_frame, fragment)
                        .commit();
                break;
        }

        // Returns true for every item, including ids the switch does not handle, so no selection
        // is passed on to the activity.
        return true;
    }
}
