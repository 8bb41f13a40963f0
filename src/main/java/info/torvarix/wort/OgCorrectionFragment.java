/*
 * Works out how to correct a measured original gravity to the expected one: if the measurement is
 * too high, how much water to add; otherwise, how much dry or liquid extract to add.
 * onActivityCreated reads the units preference, sets labels and hints, fills the extract-type
 * spinner and hides both result panels. Edits to the observed gravity, expected gravity and wort
 * volume each call calcResults, which shows one panel and, for extract, stores the missing gravity
 * points in a field. The spinner listener reuses that stored value to recompute the extract amount
 * for the newly chosen type without rereading the inputs.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

public class OgCorrectionFragment  extends Fragment {

    /**
     * Gravity points times gallons still missing, assigned only in calcResults' extract branch; it
     * stays 0 until that branch runs, so choosing a type before then shows 0.
     */
    private double points;
    private String units;
    private static final String ENGLISH = "English";
    private static final String METRIC = "Metric";

    private static final String DME = "DME";
    private static final String LME = "LME";

    private static final String UNITS = "Units";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.gravity_correction, container, false);
    }




    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity() /* Activity context */);
        final String waterunit;
        final String dmeunit;

        final GravityEditText observedog = (GravityEditText) getView().findViewById(R.id.observedog);
        final GravityEditText expectedog = (GravityEditText) getView().findViewById(R.id.expectedog);
        final EditText wortvolume = (EditText) getView().findViewById(R.id.wortvolume);
        final EditText extract = (EditText) getView().findViewById(R.id.extract);
        final EditText water = (EditText) getView().findViewById(R.id.water);
        final View adddme = getView().findViewById(R.id.adddme);
        final View addwater = getView().findViewById(R.id.addwater);
        final Spinner dmelme = (Spinner) getView().findViewById(R.id.dmelme);
        final TextView wortvolu = (TextView)getView().findViewById(R.id.textView4);
        final TextView dmeu = (TextView)getView().findViewById(R.id.textView9);
        // units used for the labels and hints
        units = pref.getString(UNITS, ENGLISH);
        final String volumeHint;

        // Only the exact value "English" gives gal, lb and the 6.5 hint; any other value gives the
        // metric labels.
        if(units.equals("English")) {
            waterunit = "gal";
        } else {
            waterunit = "L";
        }
        if(units.equals("English")) {
            dmeunit = "lb";
        } else {
            dmeunit = "kg";
        }
        if(units.equals("English")) {
            volumeHint = "6.5";

        } else {
            volumeHint = "21.5";
        }

        wortvolu.setText(waterunit);
        wortvolume.setHint(volumeHint);
        dmeu.setText(dmeunit);

        String[] extracttypes = new String[]{DME,LME};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.brewtypespinnerlarge, extracttypes);
        adapter.setDropDownViewResource(R.layout.brewtypedropdown);
        dmelme.setAdapter(adapter);

        // Both result panels stay hidden until calcResults has three numeric inputs and shows one
        // of them.
        adddme.setVisibility(View.GONE);
        addwater.setVisibility(View.GONE);

        observedog.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //blank
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // blank
            }
            public void afterTextChanged(Editable editable) {
                calcResults(observedog, expectedog, wortvolume, addwater, adddme, water, dmelme, extract);
            }
        });



        expectedog.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //blank
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // blank
            }
            public void afterTextChanged(Editable editable) {
                calcResults(observedog, expectedog, wortvolume, addwater, adddme, water,dmelme, extract);
            }
        });


        wortvolume.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //blank
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // blank
            }
            public void afterTextChanged(Editable editable) {
                calcResults(observedog, expectedog, wortvolume, addwater, adddme, water, dmelme, extract);
            }
        });


        // Dividing by 45 for DME and by 38 for LME turns the stored points into pounds; for
        // example, 90 points gives 2.00 DME or 2.37 LME. In metric, the result is converted to
        // kilograms and shown to three decimals.
        dmelme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                double result;
                String round = "%.2f";
                // Recalculate the extract amount for the newly selected extract type
                switch (position) {
                    case 0: // DME
                        result = points / 45.0;

                        if (units.equals(METRIC)) {
                            result = Calculations.lbToKg(result);
                            round = "%.3f";
                        }
                        extract.setText(String.format(Locale.getDefault(), round, result));

                        break;
                    case 1: // LME
                        result = points / 38.0;

                        if (units.equals(METRIC)) {
                            result = Calculations.lbToKg(result);
                            round = "%.3f";
                        }
                        extract.setText(String.format(Locale.getDefault(),round, result));

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });


    }

    /**
     * Keeps only the fractional part of a specific gravity, scaled by 1000; for example, 1.050
     * becomes 50.
     */
    private double convertToPoints(double sg) {
        return (sg - 1.0) * 1000.0;
    }

    /**
     * Does nothing unless all three inputs are numeric. A metric wort volume is first converted to
     * gallons, so both formulas below work in gallons.
     */
    private void calcResults(GravityEditText observedog, GravityEditText expectedog, EditText wortvolume, View addwater, View adddme, EditText water, Spinner dmelme, EditText extract ){
        double ogd, eogd, wortd, volume, ogpoints, eogpoints;
        int pos;
        double result;
        String round = "%.2f";
        String og = observedog.getString();
        String eog = expectedog.getString();
        String wort = wortvolume.getText().toString();

        if(Calculations.isNumeric(og) & Calculations.isNumeric(eog) & Calculations.isNumeric(wort)) {
            if(units.equals(METRIC))
                wort = Calculations.StringLitertoGal(wort);

            ogd = Calculations.stringToDouble(og);
            eogd = Calculations.stringToDouble(eog);
            wortd = Calculations.stringToDouble(wort);

            // When the observed gravity is higher, water = (observed points / expected points) ×
            // wort − wort; 1.060 against 1.050 with 5 gallons gives 60/50×5−5 = 1, which is then
            // multiplied by 4 and shown as 4.00. The metric branch divides by 4 again and converts
            // the 1 gallon to litres.
            if(ogd > eogd) {
                ogd = convertToPoints(ogd);
                eogd = convertToPoints(eogd);
                volume = ((ogd / eogd) * wortd) - wortd;
                volume = volume * 4;

                if(units.equals(METRIC)) {
                    volume = Calculations.galToLiter(volume / 4);
                    // The label becomes "L" only here in the metric branch; nothing sets it back.
                    TextView volumeunits = (TextView)getView().findViewById(R.id.textView7);
                    volumeunits.setText("L");
                }
                addwater.setVisibility(View.VISIBLE);
                adddme.setVisibility(View.GONE);
                water.setText(String.format(Locale.getDefault(), "%.2f", volume));

            } else {
                addwater.setVisibility(View.GONE);
                adddme.setVisibility(View.VISIBLE);
                ogpoints = convertToPoints(ogd);
                eogpoints = convertToPoints(eogd);
                // Equal gravities also reach this branch and produce 0. A low reading of 1.045
                // against an expected 1.050 with 5 gallons gives (50−45)×5 = 25 points, which the
                // switch below turns into 25/45 ≈ 0.56 of DME.
                points = (eogpoints * wortd) - (ogpoints * wortd);

                pos = dmelme.getSelectedItemPosition();

                switch (pos) {
                    case 0: // DME
                        result = points / 45.0;
                        if (units.equals(METRIC)) {
                            result = Calculations.lbToKg(result);
                            round = "%.3f";
                        }
                        extract.setText(String.format(Locale.getDefault(), round, result));

                        break;
                    case 1: // LME
                        result = points / 38.0;

                        if (units.equals(METRIC)) {
                            result = Calculations.lbToKg(result);
                            round = "%.3f";
                        }
                        extract.setText(String.format(Locale.getDefault(), round, result));

                        break;
                }
            }
        }
    }



}
