/*
 * A screen that computes keg pressure from target CO2 volumes and a temperature, recalculating on
 * every edit to either field. Units come from the injected preferences. "Metric" only changes the
 * temperature label and hint, while every value other than "English" makes the typed temperature
 * pass through Calculations.CtoF before calculatePressure. Text listeners are added in onResume
 * and removed in onPause. The search menu item opens Co2VolumesActivity.
 */
package info.torvarix.wort.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import info.torvarix.wort.ApplicationWort;
import info.torvarix.wort.Calculations;
import info.torvarix.wort.R;
import info.torvarix.wort.databinding.KegCarbonationBinding;

import javax.inject.Inject;

public class KegCarbCalculatorActivity extends AppCompatActivity implements TextWatcher {

    @Inject
    SharedPreferences sharedPreferences;
    private String units;
    KegCarbonationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.keg_carbonation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ApplicationWort) getApplication()).getNetComponent().inject(this);
        // Injection on the previous line must run first, or sharedPreferences is still null here.
        units = sharedPreferences.getString("Units", "English");
        if (units.equals("Metric")) {
            metricUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so each resume cycle registers each listener exactly
        // once.
        binding.volumes.addTextChangedListener(this);
        binding.temp.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.volumes.removeTextChangedListener(this);
        binding.temp.removeTextChangedListener(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottle_priming, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch (item.getItemId()) {
            // Only this item is handled; any other id returns false so the framework can process
            // it.
            case R.id.search:
                Intent co2VolumesIntent = new Intent(this, Co2VolumesActivity.class);
                startActivity(co2VolumesIntent);

                retVal = true;
                break;

            default:
                retVal = false;
                break;
        }
        return retVal;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        updatePressure();
    }

    private void updatePressure() {
        String svolumes = binding.volumes.getText().toString();
        String stemp = binding.temp.getText().toString();
        // Both fields must parse as numbers. Otherwise the last pressure shown stays unchanged.
        if (Calculations.isNumeric(svolumes) && Calculations.isNumeric(stemp)) {
            double v = Calculations.stringToDouble(svolumes);
            // The test is against "English", not "Metric", so any other stored units string,
            // including an unexpected one, converts the temperature with CtoF before it is passed
            // to calculatePressure.
            double p = Calculations.calculatePressure((units.equals("English") ? Calculations.stringToDouble(stemp) : Calculations.CtoF(Calculations.stringToDouble(stemp))), v);
            // Pressure is displayed with one decimal place.
            binding.pressure.setText(Calculations.getDisplayDouble(p, 1));
        }
    }

    private void metricUI() {
        binding.textView5.setText(getText(R.string.celcius));
        // Label and hint come from string resources, so only the metric layout text changes; input
        // parsing stays the same.
        binding.temp.setHint(getText(R.string.seven_point_two));

    }
}
