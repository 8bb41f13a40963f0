/*
 * Computes strike water volume and temperature from grain weight, mash thickness, grain
 * temperature and mash temperature. Grain weight is split across a large-unit field and a
 * small-unit field. Every edit to one of the five fields runs updateStrike through this
 * TextWatcher. Output changes only when all required inputs are numeric. The Units preference
 * picks the labels and the unit arithmetic.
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
import info.torvarix.wort.databinding.StrikewatercalculatorBinding;

import javax.inject.Inject;

public class StrikeWaterCalcActivity extends AppCompatActivity implements TextWatcher {
	private StrikewatercalculatorBinding binding;

	@Inject
	SharedPreferences sharedPreferences;

    private String units;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.strikewatercalculator);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((ApplicationWort)getApplication()).getNetComponent().inject(this);
        // Read after injection; updateStrike handles any value other than "English" as metric, and
        // only "Metric" relabels the screen.
        units = sharedPreferences.getString("Units", "English");

        if(units.equals("Metric")){
            setMetricUI();
        }
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Watchers are added here and removed in onPause, so each field carries this listener at
		// most once.
		binding.grainweightlb.addTextChangedListener(this);
		binding.grainweightoz.addTextChangedListener(this);
		binding.mashthickness.addTextChangedListener(this);
		binding.graintemp.addTextChangedListener(this);
		binding.mashtemp.addTextChangedListener(this);

	}
	@Override
	protected void onPause(){
		super.onPause();
		binding.grainweightlb.removeTextChangedListener(this);
		binding.grainweightoz.removeTextChangedListener(this);
		binding.mashthickness.removeTextChangedListener(this);	
		binding.graintemp.removeTextChangedListener(this);
		binding.mashtemp.removeTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged (CharSequence charSequence,int start,int count,int after)
	{
	}

	@Override
	public void onTextChanged (CharSequence charSequence,int start,int before,int count)
	{
    }
	@Override
	public void afterTextChanged(Editable editable){
		 // An edit that leaves the changed field empty or non-numeric skips the update, so the
		 // earlier results stay shown.
		 if (editable.length() > 0 & Calculations.isNumeric(editable.toString())){
		     updateStrike();
         }
    }
	
	public void updateStrike(){
        final String grainwtlb = binding.grainweightlb.getText().toString();
		final String grainwtoz = binding.grainweightoz.getText().toString();
		final String mashthick = binding.mashthickness.getText().toString();
		final String graintemperature = binding.graintemp.getText().toString();
		final String mashtemperature = binding.mashtemp.getText().toString();

		// Only one of the two weight fields needs a value; an empty one counts as zero.
		if (((Calculations.isNumeric(grainwtlb) || Calculations.isNumeric(grainwtoz)) & Calculations.isNumeric(mashthick) & Calculations.isNumeric(graintemperature) & Calculations.isNumeric(mashtemperature))){
			double lb;
            if (!grainwtlb.isEmpty()) {
                lb = Calculations.stringToDouble(grainwtlb);
            }else {
			    lb = 0;
			}

			double oz;
			if (!grainwtoz.isEmpty()) {
                oz = Calculations.stringToDouble(grainwtoz);
            }else {
			    oz = 0;
            }

			double thickness = Calculations.stringToDouble(mashthick);
			double graint = Calculations.stringToDouble(graintemperature);
			double masht = Calculations.stringToDouble(mashtemperature);
			double grainweight;
		    // English folds ounces into pounds, so 5 lb 8 oz gives (80 + 8) / 16 = 5.5; otherwise
		    // grams fold into kilograms, so 4 kg 500 g gives 4.5.
		    if(units.equals("English")){
                grainweight = (16*lb + oz)/16.0;
            }
		    else {
                grainweight = (1000*lb + oz)/1000.0;
            }

			double strikevolumed =  Calculations.strikeWaterVolumeCalc(thickness, grainweight, units);
			double	striketempd = Calculations.strikeWaterTemp(thickness, masht, graint , units);
			// Volume is shown to two decimals and temperature to one.
			binding.strikevol.setText(Calculations.getDisplayDouble(strikevolumed, 2));
			binding.striketemp.setText(Calculations.getDisplayDouble(striketempd, 1));
		}
	}

	private void setMetricUI(){
		binding.textView2.setText(getText(R.string.kg));
		binding.textView3.setText(getText(R.string.g));
		binding.textView5.setText(getText(R.string.lperkg));
		binding.textView7.setText(getText(R.string.celcius));
		binding.textView9.setText(getText(R.string.celcius));
		binding.textView13.setText(getText(R.string.liters));
		binding.textView14.setText(getText(R.string.celcius));
	}
}
