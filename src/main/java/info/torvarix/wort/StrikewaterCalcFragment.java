/*
 * Calculates mash strike water volume and temperature as the user types. onCreateView inflates the
 * layout and keeps the seven EditTexts, and onActivityCreated reads the Units preference into the
 * units field, sets sample hints in those units and relabels the fields for metric. onResume
 * attaches a TextWatcher to each of the five input fields, and each watcher calls updateStrike
 * once its own text is non-empty and numeric. updateStrike re-reads every input, combines the two
 * weight parts into one value, hands the numbers and units to Calculations, and writes the two
 * formatted results into the output fields.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

/**
 * Strike water calculator fragment
 */

public class StrikewaterCalcFragment extends Fragment {

    private EditText grainweightlb;
    private EditText grainweightoz;
    private EditText mashthickness;
    private EditText graintemp;
    private EditText mashtemp;
    private EditText strikevol;
    private EditText striketemp;
    /**
     * Kept from onCreateView so that metricUI can look up the unit label views after inflation.
     */
    private View rootView;
    /**
     * Set in onActivityCreated, then read by every watcher and passed to updateStrike, which uses
     * it to pick the weight divisor and forwards it to both Calculations methods.
     */
    private String units;

    private static final String UNITS = "Units";
    private static final String ENGLISH = "English";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.strikewatercalculator, container, false);
        grainweightlb = (EditText) rootView.findViewById(R.id.grainweightlb);
        grainweightoz = (EditText) rootView.findViewById(R.id.grainweightoz);
        mashthickness = (EditText) rootView.findViewById(R.id.mashthickness);
        graintemp     = (EditText) rootView.findViewById(R.id.graintemp);
        mashtemp      = (EditText) rootView.findViewById(R.id.mashtemp);
        strikevol     = (EditText) rootView.findViewById(R.id.strikevol);
        striketemp    = (EditText) rootView.findViewById(R.id.striketemp);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If units prefs = metric, update the hints thus showing the units
        // we are expecting. Also update the units labels shown in the fragment
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to English when the preference was never set. Any other value selects the
        // metric hints below, but the labels change only for the exact value Metric.
        units = prefs.getString(UNITS, ENGLISH);

        // Hints are sample inputs in the active units: English shows 11 and 8 for the two weight
        // parts, 1.25 thickness, 70 grain and 154 mash temperature, and metric shows 5 and 500,
        // 2.09, 21 and 68.
        String grainlb = units.equals(ENGLISH) ? Calculations.formatDouble(11, 1) : Calculations.formatDouble(5, 2);
        String grainoz = units.equals(ENGLISH) ? Calculations.formatDouble(8) : Calculations.formatDouble(500);
        String mashthick = units.equals(ENGLISH) ? Calculations.formatDouble(1.25, 2) : Calculations.formatDouble(2.09, 2);
        String graint = units.equals(ENGLISH) ? Calculations.formatDouble(70) : Calculations.formatDouble(21);
        String masht = units.equals(ENGLISH) ? Calculations.formatDouble(154) : Calculations.formatDouble(68);

        grainweightlb.setHint(grainlb);
        grainweightoz.setHint(grainoz);
        mashthickness.setHint(mashthick);
        graintemp.setHint(graint);
        mashtemp.setHint(masht);

        if (units.equals("Metric")) {
            metricUI();
        }

    }

    /**
     * The watchers are attached after onActivityCreated has set units, so every watcher sees a
     * non-null units value.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Trigger updates when any of the edit texts are modified
        grainweightlb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Something changed, lets try to calculate and display the strike values
                CharSequence etstring = editable.toString();
                // Only the edited field is tested here, and updateStrike checks all inputs again.
                // The single & evaluates both sides, so isNumeric also runs on an empty string,
                // but the test is false whenever the length is 0.
                if (editable.length() > 0 & Calculations.isNumeric(etstring.toString())) {
                    updateStrike(grainweightlb, grainweightoz, mashthickness, graintemp, mashtemp,
                            strikevol, striketemp, units);
                }
            }
        });

        // The small-unit weight field has the same trigger as the large-unit one, because either
        // weight part alone is enough for updateStrike.
        grainweightoz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Something changed, lets try to calculate and display the strike values
                CharSequence etstring = editable.toString();
                if (editable.length() > 0 & Calculations.isNumeric(etstring.toString())) {
                    updateStrike(grainweightlb, grainweightoz, mashthickness, graintemp, mashtemp,
                            strikevol, striketemp, units);
                }
            }
        });

        // The thickness, grain temperature and mash temperature fields below use the same trigger.
        mashthickness.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Something changed, lets try to calculate and display the strike values
                CharSequence etstring = editable.toString();
                if (editable.length() > 0 & Calculations.isNumeric(etstring.toString())) {
                    updateStrike(grainweightlb, grainweightoz, mashthickness, graintemp, mashtemp,
                            strikevol, striketemp, units);
                }
            }
        });

        graintemp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Something changed, lets try to calculate and display the strike values
                CharSequence etstring = editable.toString();
                if (editable.length() > 0 & Calculations.isNumeric(etstring.toString())) {
                    updateStrike(grainweightlb, grainweightoz, mashthickness, graintemp, mashtemp,
                            strikevol, striketemp, units);
                }
            }
        });

        mashtemp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable editable) {
                // Something changed, lets try to calculate and display the strike values
                CharSequence etstring = editable.toString();
                if (editable.length() > 0 & Calculations.isNumeric(etstring.toString())) {
                    updateStrike(grainweightlb, grainweightoz, mashthickness, graintemp, mashtemp,
                            strikevol, striketemp, units);
                }
            }
        });

    }

    /**
     * Runs only when units is exactly Metric. It looks the labels up in rootView, so onCreateView
     * must have run first.
     */
    private void metricUI() {

        // Update the textViews to units we expect
        TextView tv = (TextView) rootView.findViewById(R.id.textView2);
        tv.setText("kg");
        tv = (TextView) rootView.findViewById(R.id.textView3);
        tv.setText("g");
        tv = (TextView) rootView.findViewById(R.id.textView5);
        tv.setText("L/kg");
        tv = (TextView) rootView.findViewById(R.id.textView7);
        tv.setText("C");
        tv = (TextView) rootView.findViewById(R.id.textView9);
        tv.setText("C");
        tv = (TextView) rootView.findViewById(R.id.textView13);
        tv.setText("L");
        tv = (TextView) rootView.findViewById(R.id.textView14);
        tv.setText("C");
    }

    /**
     * The views are passed in even though they are the fragment's own fields. units decides how
     * the two weight parts combine and is forwarded to both calculations.
     */
    public void updateStrike(EditText grainlb, EditText grainoz, EditText mashthickness,
                               EditText graintemp, EditText mashtemp, EditText strikevol,
                               EditText striketemp, String units) {

        String grainwtlb = grainlb.getText().toString();
        String grainwtoz = grainoz.getText().toString();
        String mashthick = mashthickness.getText().toString();
        String graintemperature = graintemp.getText().toString();
        String mashtemperature = mashtemp.getText().toString();

        // Set conditions for display - we have values for all fields
        if ((!(Calculations.isNumeric(grainwtlb) ||
                Calculations.isNumeric(grainwtoz)))              |
                !Calculations.isNumeric(mashthick)               |
                !Calculations.isNumeric(graintemperature)        |
                !Calculations.isNumeric(mashtemperature)         )    {
            // Reached when neither weight part is numeric, or when any of thickness, grain
            // temperature or mash temperature is not. The output fields then keep their previous
            // values.
            return;
        }

        // Get all of the inputs
        double grainweightlb, grainweightoz, grainweight;
        // An empty weight part counts as 0, so either part alone works. For example, only 8 in the
        // small-unit field gives (0*16+8)/16 = 0.5 in English.
        if (!grainwtlb.isEmpty()) {
            grainweightlb = Calculations.stringToDouble(grainwtlb);
        } else {
            grainweightlb = 0;
        }
        if (!grainwtoz.isEmpty()) {
            grainweightoz = Calculations.stringToDouble(grainwtoz);
        } else {
            grainweightoz = 0;
        }
        double thickness = Calculations.stringToDouble(mashthick);
        double graint = Calculations.stringToDouble(graintemperature);
        double masht = Calculations.stringToDouble(mashtemperature);

        // Folds the small unit into the large one: English 11 and 8 gives (11*16+8)/16 = 11.5, and
        // metric 5 and 500 gives (5*1000+500)/1000 = 5.5.
        grainweight = units.equals(ENGLISH) ? (grainweightlb*16.0+grainweightoz)/16.0 : (grainweightlb*1000.0+grainweightoz)/1000.0;

        // Get the strike volume and strike water temperature
        double strikevolume = Calculations.strikeWaterVolumeCalc(thickness, grainweight, units);
        // Volume depends on thickness and the combined grain weight. Temperature uses thickness
        // with the mash and grain temperatures, passed in that order.
        double striketemperature = Calculations.strikeWaterTemp(thickness, masht,
                graint, units);

        // Now update the display fields
        strikevol.setText(String.format(Locale.getDefault(), "%.2f", strikevolume));
        // Results are formatted with the device locale, volume to two decimals and temperature to
        // one, so a volume of 14.375 shows as 14.38.
        striketemp.setText(String.format(Locale.getDefault(),"%.1f", striketemperature));
    }

}
