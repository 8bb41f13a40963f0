/*
 * Extract-brewing screen that keeps the boil volume, boil-off, post-boil volume, gravity and
 * top-off fields in step with the injected recipe. onActivityCreated reads the "Units" preference,
 * relabels units for metric and attaches a watcher to the boil volume field. Each numeric edit
 * stores the volume in the recipe and asks updates.extractVolumeUpdated to refill the other
 * fields. Boil-off and boil volume are filled last, so the watcher also makes the first
 * calculation.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import javax.inject.Inject;

public class ExtractFragment extends MashTabFragment
{

	protected String TAG = "extractFragment";

	@Inject Recipe recipe;
	@Inject SharedPreferences preferences;

	private String units;

	public static Fragment newInstance()
	{
		return new ExtractFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ApplicationWort) getActivity().getApplication()).getNetComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.extract,container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
        super.onActivityCreated(savedInstanceState);

		// Any value other than "English" switches the labels to litres.
		units = preferences.getString("Units", "English");

		if(!units.equals("English")){
			setMetricUI();
		}

		final EditText eboilvolume = (EditText) getView().findViewById(R.id.boilvolume);
		final EditText eboiloff = (EditText) getView().findViewById(R.id.evaprate);
		final EditText epostboilvolume = (EditText) getView().findViewById(R.id.postboilevolume);
		final GravityEditText epostboilgravity = (GravityEditText) getView().findViewById(R.id.postboilgravity);
		final EditText etopoff = (EditText) getView().findViewById(R.id.topoffvolume);

		eboilvolume.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override
			public void afterTextChanged(Editable editable) {

				String sboilvolume = eboilvolume.getText().toString();
				String sboiloff = eboiloff.getText().toString();
				// Partial input, such as an empty field, skips the update until both values parse.
				if(Calculations.isNumeric(sboilvolume) && Calculations.isNumeric(sboiloff)){

					double boilvolume = Calculations.stringToDouble(eboilvolume.getText().toString());
					recipe.setWortvolume(boilvolume);
					// A new updates object is built on each edit from the current preferences and
					// recipe.
					updates volumeUpdates = new updates(preferences, recipe);
					volumeUpdates.extractVolumeUpdated(eboilvolume,eboiloff,epostboilvolume,epostboilgravity,etopoff);

				}
			}
		});

		// Boil-off is filled before boil volume, so the watcher fired on the next line already
		// sees it.
		String boiloff = preferences.getString("Boiloff", "1.0");

		eboiloff.setText(boiloff);
		// Setting this after the watcher is attached starts the first recompute; the value shows
		// two decimals, for example 5.5 as "5.50".
		eboilvolume.setText(String.format(Locale.getDefault(),"%.2f", recipe.getWortvolume()));
		
	}

	/**
	 * Needs the fragment's view to exist, so it can only run after onCreateView.
	 */
	public void setMetricUI() {

		TextView bvunits = (TextView) getView().findViewById(R.id.boilvolumeunits);
		TextView topoffunits = (TextView) getView().findViewById(R.id.topoffvolumeunits);
		TextView postboilvolumeunits = (TextView) getView().findViewById(R.id.postboilvolumeunits);
		TextView boiloffvolumeunits = (TextView) getView().findViewById(R.id.evaprateunits);

		bvunits.setText("L");
		topoffunits.setText("L");
		postboilvolumeunits.setText("L");
		boiloffvolumeunits.setText("L/hr");
	}

}
