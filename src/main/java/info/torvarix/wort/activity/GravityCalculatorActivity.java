/*
 * Runs the hydrometer screen. Any edit to measured gravity, wort temperature or calibration
 * temperature recomputes a temperature-corrected gravity, and an edit to the Brix field converts
 * Brix to gravity on its own. One TextWatcher serves all four fields: listeners are attached on
 * resume and removed on pause, and afterTextChanged tells the Brix field apart by reference. The
 * units preference decides whether temperatures pass through StringFtoC before the correction.
 */
package info.torvarix.wort.activity;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;

import info.torvarix.wort.ApplicationWort;
import info.torvarix.wort.Calculations;
import info.torvarix.wort.R;
import info.torvarix.wort.databinding.GravityCalculatorBinding;

import javax.inject.Inject;

public class GravityCalculatorActivity extends AppCompatActivity implements TextWatcher {
    @Inject
    SharedPreferences sharedPreferences;
    GravityCalculatorBinding binding;
    private String units;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.gravity_calculator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ApplicationWort) getApplication()).getNetComponent().inject(this);
        units = sharedPreferences.getString("Units", "English");
        // Any stored value other than "English" shows the metric labels, matching the else
        // branches in calculateGravity.
        if (!units.equals("English")) {
            // show metric labels
            displayMetricUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        (binding.mgravity).addTextChangedListener(this);
        (binding.worttemp).addTextChangedListener(this);
        (binding.hydrocal).addTextChangedListener(this);
        (binding.brixvalue).addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        (binding.mgravity).removeTextChangedListener(this);
        (binding.worttemp).removeTextChangedListener(this);
        (binding.hydrocal).removeTextChangedListener(this);
        (binding.brixvalue).removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Nothing to do here
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A field's Editable is the same object its getText returns, so reference equality picks
        // out the Brix field. Any other field recomputes the corrected gravity. Non-numeric Brix
        // leaves the converted gravity unchanged.
        if (editable != binding.brixvalue.getText()) {
            calculateGravity();
        } else {
            String sbrix = editable.toString();
            if (Calculations.isNumeric(sbrix)) {
                binding.brixsg.setText(Calculations.getDisplayGravity(Calculations.calculateGravityFromBrix(sbrix)));
            }
        }
    }

    private void calculateGravity() {
        String startingSG = binding.mgravity.getText().toString();
        String wortTemp = binding.worttemp.getText().toString();
        String calibrationTemp = binding.hydrocal.getText().toString();

        // The single & evaluates all three isNumeric checks. The result is still true only when
        // every field parses.
        if (Calculations.isNumeric(startingSG) & Calculations.isNumeric(wortTemp)
                & Calculations.isNumeric(calibrationTemp)) {
            System.out.println("calculateGravity " + startingSG + " " + wortTemp + " " + calibrationTemp + " " + units);
            double mg = Calculations.stringToDouble(startingSG);
            double tr, tc;
            if (units.equals("English")) {
                tr = Calculations.stringToDouble(Calculations.StringFtoC(wortTemp));
            } else {
                tr = Calculations.stringToDouble(wortTemp);
            }
            if (units.equals("English")) {
                tc = Calculations.stringToDouble(Calculations.StringFtoC(calibrationTemp));
            } else {
                tc = Calculations.stringToDouble(calibrationTemp);
            }
            // The limits apply after conversion: wort 0 to 70 and calibration 10 to 20. A
            // one-character calibration entry such as "5" is also rejected. In each of these cases
            // the corrected value is cleared rather than left stale.
            if ((tr < 0.0) || (tr > 70.0) || (tc < 10.0) || (tc > 20.0) || (calibrationTemp.length() < 2)) {
                binding.correctedsg.setText("");
            } else {
                binding.correctedsg.setText(Calculations.getDisplayGravity(Calculations.recalculateSG(tr, tc, mg)));
            }
        } else {
            // Any field that does not parse clears the output, so the screen never shows a result
            // from older input.
            binding.correctedsg.setText("");
        }
    }

    private void displayMetricUI() {
        // convert labels from Fahrenheit to Celcius
        binding.textView4.setText(getText(R.string.celcius));
        binding.textView6.setText(getText(R.string.celcius));
    }
}
