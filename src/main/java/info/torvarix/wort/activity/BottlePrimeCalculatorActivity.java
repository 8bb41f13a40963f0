/*
 * Computes how much corn sugar, table sugar and dry malt extract to add for bottle priming, from a
 * target CO2 volume, a wort volume and a wort temperature. The unit choice is read once from
 * shared preferences in onCreate, after injection has filled sharedPreferences, and labels and
 * hints switch to metric when it equals "Metric". Each edit to any of the three input fields
 * passes all three field texts and the units to the presenter. The presenter reports back through
 * onCalculate, which fills the three result fields. The menu opens a CO2 volumes screen.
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
import info.torvarix.wort.R;
import info.torvarix.wort.databinding.BottlePrimingBinding;
import info.torvarix.wort.presenter.BottlePrimeCalculatorPresenter;
import info.torvarix.wort.view.BottlePrimeCalculatorActivityView;

import javax.inject.Inject;

public class BottlePrimeCalculatorActivity extends AppCompatActivity implements TextWatcher,
        BottlePrimeCalculatorActivityView {

    BottlePrimingBinding binding;
    private BottlePrimeCalculatorPresenter presenter;

    @Inject
    SharedPreferences sharedPreferences;

    private String units;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.bottle_priming);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((ApplicationWort)getApplication()).getNetComponent().inject(this);

        // Any stored value other than "Metric", including a missing one that defaults to
        // "English", keeps the layout's default labels.
        units = sharedPreferences.getString("Units", "English");
        if(units.equals("Metric")) metricUI();

        // The presenter is created in onCreate, before onResume adds the watchers, so
        // afterTextChanged always has a presenter to call.
        presenter = new BottlePrimeCalculatorPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.volumes.addTextChangedListener(this);
        binding.wortvolume.addTextChangedListener(this);
        binding.worttemp.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.volumes.removeTextChangedListener(this);
        binding.wortvolume.removeTextChangedListener(this);
        binding.worttemp.removeTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottle_priming, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.search:
                Intent co2VolumesIntent = new Intent(this, Co2VolumesActivity.class);
                startActivity(co2VolumesIntent);

                return true;
            default:
                // Returning false leaves unhandled items to the framework's default handling.
                return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three fields are sent on every edit, not just the one that changed, so the presenter
        // recomputes from the full current input.
        presenter.calculateWeight(binding.wortvolume.getText().toString(),
                binding.worttemp.getText().toString(), binding.volumes.getText().toString(), units);
    }

    private void metricUI() {
        binding.textView2.setText(getText(R.string.liters));
        binding.textView4.setText(getText(R.string.celcius));
        binding.textView7.setText(getText(R.string.g));
        binding.textView9.setText(getText(R.string.g));
        binding.textView12.setText(getText(R.string.g));

        binding.wortvolume.setHint(getText(R.string.nineteen));
        binding.worttemp.setHint(getText(R.string.twentyone));
    }

    @Override
    public void onCalculate(String cornsugar, String tablesugar, String dme) {
        binding.cornsugar.setText(cornsugar);
        binding.tablesugar.setText(tablesugar);
        binding.dme.setText(dme);
    }
}
