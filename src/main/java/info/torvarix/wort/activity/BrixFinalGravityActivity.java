/*
 * Estimates final gravity and alcohol by volume from original and final Brix readings. While the
 * activity is resumed, edits to either Brix field run calcFGABV. It converts the two readings to a
 * final specific gravity with a cubic formula in both, converts the original Brix to gravity, and
 * shows the gravity difference scaled into ABV.
 */
package info.torvarix.wort.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;

import info.torvarix.wort.Calculations;
import info.torvarix.wort.R;
import info.torvarix.wort.databinding.BrixFgBinding;

public class BrixFinalGravityActivity extends AppCompatActivity implements TextWatcher {

    private BrixFgBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.brix_fg);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.brixog.addTextChangedListener(this);
        binding.brixfg.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.brixog.removeTextChangedListener(this);
        binding.brixfg.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String og = binding.brixog.getText().toString();
        String fg = binding.brixfg.getText().toString();

        calcFGABV(og, fg);
    }

    private void calcFGABV(String og, String fg) {
        // Both checks always run because the non-short-circuit & is used; if either fails, both
        // result fields keep their old text.
        if(Calculations.isNumeric(og) & Calculations.isNumeric(fg)) {
            // With both readings at 0, the SG formula reduces to 1.001843 and OG to 1, so ABV
            // comes out slightly negative, about -0.24.
            double OB = Calculations.stringToDouble(og);
            double FB = Calculations.stringToDouble(fg);
            double SG, OG, abv;

            // Final specific gravity from the original and final Brix readings
            SG = 1.001843 - 0.002318474 * OB - 0.000007775*OB*OB - 0.000000034*OB*OB*OB +
                    0.00574 * FB + 0.00003344 * FB*FB + 0.000000086 * FB*FB*FB;

            binding.calcfg.setText(Calculations.getDisplayGravity(SG));

            // Original gravity from the original Brix reading
            OG = (OB/(258.6-((OB/258.2)*227.1))) + 1;

            // The gravity difference times 131 gives ABV; for example, OG 1.050 and SG 1.010 give
            // 0.040 × 131 = 5.24, shown as 5.2.
            abv = (OG - SG) * 131;

            binding.calcabv.setText(Calculations.getDisplayDouble(abv, 1));
        }
    }
}
