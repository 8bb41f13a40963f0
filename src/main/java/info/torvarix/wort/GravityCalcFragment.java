/*
 * Runs a gravity calculator screen with two independent tools: correcting a hydrometer reading for
 * the wort temperature relative to the hydrometer's calibration temperature, and converting a Brix
 * reading to specific gravity. Text watchers on the inputs recompute results on each edit and copy
 * the current input text into public string fields. Because the fragment is retained across
 * configuration changes, those fields outlive the view and are written back into the new view in
 * onActivityCreated. Temperatures are entered in the unit chosen by the "Units" preference and are
 * converted to Fahrenheit before the correction formula runs.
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

public class GravityCalcFragment extends Fragment {
    private SharedPreferences pref;
    public String startingsg;
    public String worttemperature;
    public String caltemp;
    public String sbrix;
    String units;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment object, and so its input fields, across
        // activity recreation such as rotation; onCreate then runs only once, so the preference
        // handle is fetched a single time.
        this.setRetainInstance(true);
        pref = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.gravity_calculator, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final EditText sg = (EditText) this.getView().findViewById(R.id.mgravity);
        final EditText worttemp = (EditText) this.getView().findViewById(R.id.worttemp);
        final EditText csg = (EditText) this.getView().findViewById(R.id.correctedsg);
        final EditText cal = (EditText) this.getView().findViewById(R.id.hydrocal);
        final EditText brix = (EditText) this.getView().findViewById(R.id.brixvalue);
        final EditText brixsg = (EditText) this.getView().findViewById(R.id.brixsg);
        TextView worttempu = (TextView) this.getView().findViewById(R.id.textView4);
        TextView caltempu = (TextView) this.getView().findViewById(R.id.textView6);

        // Any value other than "English" is treated as metric; the unit is read each time the view
        // is set up, so a changed preference takes effect when the view is next created.
        units = pref.getString("Units", "English");
        String worthint;
        if (units.equals("English")) {
            worthint = "70";
        } else {
            // Metric hints and calibration defaults are the Fahrenheit values converted to Celsius
            // and shown with one decimal.
            worthint = String.format(Locale.getDefault(), "%.1f", Calculations.FtoC(70));
        }
        worttemp.setHint(worthint);
        String calvalue;
        if (units.equals("English")) {
            calvalue = "60";
        } else {
            calvalue = String.format(Locale.getDefault(), "%.1f", Calculations.FtoC(60));
        }

        String tempUnit;
        if (units.equals("English")) {
            tempUnit = "F";
        } else {
            tempUnit = "C";
        }

        worttempu.setText(tempUnit);
        caltempu.setText(tempUnit);

        // The calibration temperature is filled in as real text, not as a hint, so it counts as
        // input for calculateGravity. These setText calls run before any watcher is attached, so
        // they trigger no calculation, and the corrected field stays empty until the user edits.
        cal.setText(calvalue);
        sg.setText(startingsg);
        worttemp.setText(worttemperature);
        brix.setText(sbrix);


        sg.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // The three gravity watchers share this body: each re-reads every input, not just the
            // edited one, so the calculation sees the current values of all three fields.
            public void afterTextChanged(Editable editable) {
                startingsg = sg.getText().toString();
                worttemperature = worttemp.getText().toString();
                caltemp = cal.getText().toString();
                calculateGravity(csg);
            }

        });

        worttemp.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
                startingsg = sg.getText().toString();
                worttemperature = worttemp.getText().toString();
                caltemp = cal.getText().toString();
                calculateGravity(csg);
            }

        });

        cal.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
                startingsg = sg.getText().toString();
                worttemperature = worttemp.getText().toString();
                caltemp = cal.getText().toString();
                calculateGravity(csg);
            }

        });

        brix.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // SG = 1 + Brix / (258.6 - Brix / 258.2 * 227.1); for 10 Brix the denominator is 258.6
            // - 8.796 = 249.804, giving 1.040. Input that isNumeric rejects leaves the previous SG
            // value shown.
            public void afterTextChanged(Editable editable) {
                sbrix = brix.getText().toString();
                if (Calculations.isNumeric(sbrix)) {
                    double Brix = Calculations.stringToDouble(sbrix);
                    double SG = 1 + Brix / (258.6 - (Brix / 258.2 * 227.1));
                    brixsg.setText(String.format(Locale.getDefault(), "%.3f", SG));
                }
            }

        });

    }

    /**
     * Needs all three stored strings to be numeric, otherwise the corrected field is cleared. The
     * reading is scaled by the ratio of a cubic evaluated at the wort temperature to the same
     * cubic at the calibration temperature, so equal temperatures return the reading unchanged.
     * For 1.050 read at 70 F with a 60 F calibration the ratio is 1.001073 / 1.000063 = 1.00101,
     * giving 1.051.
     */
    private void calculateGravity(EditText csg) {
        if (Calculations.isNumeric(startingsg) & Calculations.isNumeric(worttemperature) & Calculations.isNumeric(caltemp)) {
            double mg = Calculations.stringToDouble(startingsg);
            double tr;
            if (units.equals("English")) {
                tr = Calculations.stringToDouble(worttemperature);
            } else {
                // In metric mode the Celsius text is converted to Fahrenheit first, because the
                // polynomial coefficients are applied to Fahrenheit values.
                tr = Calculations.stringToDouble(Calculations.StringCtoF(worttemperature));
            }
            double calTemp;
            if (units.equals("English")) {
                calTemp = Calculations.stringToDouble(caltemp);
            } else {
                calTemp = Calculations.stringToDouble(Calculations.StringCtoF(caltemp));
            }
            double cg = mg * ((1.00130346 - 0.000134722124 * tr + 0.00000204052596 * Math.pow(tr, 2) - 0.00000000232820948 * Math.pow(tr, 3)) / (1.00130346 - 0.000134722124 * calTemp + 0.00000204052596 * Math.pow(calTemp, 2) - 0.00000000232820948 * Math.pow(calTemp, 3)));
            csg.setText(String.format(Locale.getDefault(), "%.3f", cg));
        } else {
            csg.setText("");
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass; input survives through instance
     * retention, not through the saved-instance Bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
