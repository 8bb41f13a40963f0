/*
 * Computes alcohol by volume from the original and final gravity fields and shows it to one
 * decimal place. The activity adds itself as a text watcher on both fields in onResume and removes
 * itself in onPause, so edits only trigger recalculation while it is in the foreground. Every edit
 * to either field runs calcABV, which reads both fields and updates the result only when both
 * parse as numbers.
 */
package info.torvarix.wort.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;

import info.torvarix.wort.Calculations;
import info.torvarix.wort.R;
import info.torvarix.wort.databinding.AbvcalculatorBinding;

public class AbvCalculatorActivity extends AppCompatActivity implements TextWatcher {

    AbvcalculatorBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.abvcalculator);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.og.addTextChangedListener(this);
        binding.fg.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.og.removeTextChangedListener(this);
        binding.fg.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        calcABV();
    }

    private void calcABV() {
        String sog = binding.og.getString(), sfg = binding.fg.getString();

        // When either field is not numeric, for example while it is empty or half typed, the
        // previous result stays on screen rather than being cleared.
        if(Calculations.isNumeric(sog) && Calculations.isNumeric(sfg)) {
            double og = Calculations.stringToDouble(sog);
            double fg = Calculations.stringToDouble(sfg);
            binding.abv.setText(Calculations.getDisplayDouble(Calculations.calcABV(og, fg), 1));
        }
    }
}
