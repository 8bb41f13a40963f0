/*
 * Runs the gravity correction screen. It compares observed and expected original gravity for a
 * wort volume and reports either water to add, or an amount of DME or LME to add. Text edits run
 * calcResults, which stores the gravity point shortfall in a field. A spinner choice, position 0
 * for DME and 1 for LME, then converts that stored shortfall through setExtract without rereading
 * the inputs. The units preference sets the labels and hints, and only "Metric" triggers the liter
 * and kilogram conversions.
 */
package info.torvarix.wort.activity;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.torvarix.wort.ApplicationWort;
import info.torvarix.wort.Calculations;
import info.torvarix.wort.R;
import info.torvarix.wort.databinding.GravityCorrectionBinding;

import javax.inject.Inject;

public class GravityCorrectionActivity extends AppCompatActivity implements TextWatcher, AdapterView.OnItemSelectedListener {
    @Inject
    SharedPreferences sharedPreferences;
    private static final String UNITS = "Units";

    private GravityCorrectionBinding binding;
    private String units;
    /**
     * Shortfall computed by the last calcResults that took the extract branch. It stays 0 until
     * then, so an early spinner selection shows a zero amount.
     */
    private double points;

    private static final String ENGLISH = "English";
    private static final String METRIC = "Metric";
    private static final String DME = "DME";
    private static final String LME = "LME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.gravity_correction);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ApplicationWort) getApplication()).getNetComponent().inject(this);

        // Defaults to English when no preference is stored.
        units = sharedPreferences.getString(UNITS, ENGLISH);
        setHints();
        setAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        (binding.observedog).addTextChangedListener(this);
        (binding.expectedog).addTextChangedListener(this);
        (binding.wortvolume).addTextChangedListener(this);
        (binding.dmelme).setOnItemSelectedListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        (binding.observedog).removeTextChangedListener(this);
        (binding.expectedog).removeTextChangedListener(this);
        (binding.wortvolume).removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        calcResults();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setExtract(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void setHints() {
        String waterunit;
        // Each choice treats any value other than English as metric: gal or L for water, lb or kg
        // for extract, and a volume hint of 6.5 or 21.5.
        if (units.equals(ENGLISH)) {
            waterunit = "gal";
        } else {
            waterunit = "L";
        }
        String dmeunit;
        if (units.equals(ENGLISH)) {
            dmeunit = "lb";
        } else {
            dmeunit = "kg";
        }

        String volumeHint;
        if (units.equals(ENGLISH)) {
            volumeHint = "6.5";
        } else {
            volumeHint = "21.5";
        }
        binding.textView4.setText(waterunit);
        binding.wortvolume.setHint(volumeHint);
        binding.textView9.setText(dmeunit);
    }

    private void setAdapter() {
        // The array order fixes the spinner positions that setExtract switches on: 0 is DME and 1
        // is LME.
        String[] extracttypes = new String[]{DME, LME};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.brewtypespinner, extracttypes);
        adapter.setDropDownViewResource(R.layout.brewtypedropdown);
        binding.dmelme.setAdapter(adapter);
    }

    private void calcResults() {
        String og = binding.observedog.getString();
        String eog = binding.expectedog.getString();
        String wort = binding.wortvolume.getText().toString();

        // Nothing is updated unless all three inputs parse, so partial input leaves the previous
        // results showing.
        if (Calculations.isNumeric(og) & Calculations.isNumeric(eog) & Calculations.isNumeric(wort)) {
            // Metric volumes are converted to gallons first, so every later step works in gallons.
            if (units.equals(METRIC)) {
                wort = Calculations.StringLitertoGal(wort);
            }

            double ogd = Calculations.stringToDouble(og);
            double eogd = Calculations.stringToDouble(eog);
            double wortd = Calculations.stringToDouble(wort);

            // A higher observed gravity means dilution. Equal gravities fall into the extract
            // branch and give zero points.
            if (ogd > eogd) {
                // Add Water
                ogd = Calculations.getPoints(ogd);
                eogd = Calculations.getPoints(eogd);

                // For example, points of 60 observed and 50 expected with a volume of 5 give
                // ((60/50)*5 - 5)*4 = 4.
                double volume = ((ogd / eogd) * wortd - wortd) * 4;
                // The metric path undoes the *4 and converts gallons to liters, and it sets the
                // unit label to L. The English path keeps the scaled value.
                if (units.equals(METRIC)){
                    volume = Calculations.galToLiter(volume/4);
                    TextView volumeunits = binding.textView7;
                    volumeunits.setText("L");
                }
                binding.addwater.setVisibility(View.VISIBLE);
                binding.adddme.setVisibility(View.GONE);
                binding.water.setText(Calculations.getDisplayDouble(volume,2));
            } else {
                // Add DME or LME
                binding.addwater.setVisibility(View.GONE);
                // Only one result group is visible at a time, so switching between the two
                // branches swaps the groups.
                binding.adddme.setVisibility(View.VISIBLE);

                double ogpoints = Calculations.getPoints(ogd);
                double eogpoints = Calculations.getPoints(eogd);
                // Shortfall times volume. For example, 50 expected and 40 observed points at 5
                // gallons give 50*5 - 40*5 = 50.
                points = (eogpoints * wortd) - (ogpoints * wortd);

                // Reapplies the current spinner choice, so the extract amount follows the newest
                // points.
                setExtract(binding.dmelme.getSelectedItemPosition());
            }
        }
    }

    private void setExtract(int position) {
        switch (position) {
            case 0: // DME
                // DME divides the stored points by 45, so 50 points show as about 1.11, and the
                // metric path converts the result to kilograms.
                double result = points/45;
                if (units.equals(METRIC)){
                    result = Calculations.lbToKg(result);
                }
                binding.extract.setText(Calculations.getDisplayDouble(result,2));
                break;
            case 1: // LME
                double lmeAmount;
                if (!units.equals(METRIC)){
                    // LME divides by 38, so 50 points show as about 1.32. Metric converts the same
                    // quotient to kilograms.
                    lmeAmount = points/38;
                } else{
                    lmeAmount = Calculations.lbToKg(points/38);
                }
                binding.extract.setText(Calculations.getDisplayDouble(lmeAmount,2));
                break;
        }
    }
}
