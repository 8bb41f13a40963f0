/*
 * Dialog for entering or editing a miscellaneous ingredient's weight, unit, time, time units and
 * brew use. onCreateDialog reads the Misc and the caller from the arguments and inflates the form.
 * onActivityCreated fills the spinners and, on first creation, prefills the fields from the Misc.
 * onStart replaces the positive button's handler so that failed validation keeps the dialog open.
 * insertMisc validates the input, converts oz and g weights to pounds, and either builds a new
 * Misc or updates the existing one; finishDialog then hands the result to the host activity
 * through IngredientDialogListener.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import info.torvarix.wort.Timer.Units;
import info.torvarix.wort.Timer.Use;

import java.util.ArrayList;

public class AddMiscDialog extends DialogFragment {
	View textEntryView;
	InputMethodManager imm;
	Spinner spinner2;
	Spinner brewUseSpinner;
	Spinner timeUnitsSpinner;
	/**
	 * Picks between the modify and new paths in onStart, and when it contains "custom" it also
	 * triggers an upload of a newly built item.
	 */
	String caller;
	/**
	 * The ingredient under edit: it is replaced by a new Misc in the new path, mutated in place in
	 * the modify path, and passed back in finishDialog.
	 */
	Misc item;

	public AddMiscDialog(){
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {	
		Bundle bundle = getArguments();
		item = bundle.getParcelable("new misc");
		caller = bundle.getString("caller");
		LayoutInflater factory = LayoutInflater.from(getActivity());	
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		textEntryView = factory.inflate(R.layout.misc_spec, null);
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(textEntryView);		
		// The empty handlers still create the buttons so onStart can find them; the positive one
		// is overridden there, while the negative keeps the default dismiss.
		alert.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {     
			public void onClick(DialogInterface dialog, int whichButton) {}
		});
		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {     
			public void onClick(DialogInterface dialog, int whichButton) {}
		});
		return alert.create();
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		spinner2 = (Spinner) textEntryView.findViewById(R.id.unitspinner);
		// insertMisc compares the selected entry against "oz" and "g"; any other entry passes the
		// weight through unchanged.
		String[] list = getResources().getStringArray(R.array.misc_units);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.brewtypespinner, list);
		dataAdapter.setDropDownViewResource(R.layout.brewtypedropdown);
		spinner2.setAdapter(dataAdapter);
		brewUseSpinner = (Spinner) textEntryView.findViewById(R.id.brewusespinner);
		ArrayList<String> brewUses = new ArrayList<>();
		// Spinner entries are enum constant names so that insertMisc can turn a selection back
		// into a value with Use.valueOf; the Units spinner works the same way.
		for(Use use : Use.values()){
			brewUses.add(use.name());
		}
		ArrayAdapter<String> brewUseAdapter = new ArrayAdapter<>(getActivity(), R.layout.brewtypespinner, brewUses);
		brewUseAdapter.setDropDownViewResource(R.layout.brewtypedropdown);
		brewUseSpinner.setAdapter(brewUseAdapter);
		timeUnitsSpinner = (Spinner) textEntryView.findViewById(R.id.timeunitsspinner);
		ArrayList<String> timeUnits = new ArrayList<>();
		for(Units units : Units.values()){
			timeUnits.add(units.name());
		}
		ArrayAdapter<String> timeUnitsAdapter = new ArrayAdapter<>(getActivity(), R.layout.brewtypespinner, timeUnits);
		timeUnitsAdapter.setDropDownViewResource(R.layout.brewtypedropdown);
		timeUnitsSpinner.setAdapter(timeUnitsAdapter);
		EditText Ename = (EditText) textEntryView.findViewById(R.id.egrainname);
		EditText Etype = (EditText) textEntryView.findViewById(R.id.egraintype);
		EditText Eweight = (EditText) textEntryView.findViewById(R.id.egraincolor);
		EditText EmiscTime = (EditText) textEntryView.findViewById(R.id.emisctime);
		// Fields are prefilled only on first creation, so restored user input is not overwritten.
		if (savedInstanceState == null) {  
			Ename.setText(item.getName());
			Etype.setText(item.getType());
			EmiscTime.setText(Integer.toString(item.getTime()));
			// Only an existing ingredient has a stored amount string to recover the unit from; the
			// weight is then shown converted into that unit by Calculations.
			if(caller.equals("modifyIngredient")){
				String units = Calculations.getUnitsFromAmount(item.getAmount());
				spinner2.setSelection(getIndex(spinner2, units));
				Eweight.setText(Calculations.formatDouble(Calculations.getMiscWeight(item.getWeight(),units)));
			}
		}
	}

	@Override 
	public void onAttach (Activity activity){
		super.onAttach(activity);
	}

	/**
	 * Scans every position and returns the last match, or 0 when nothing matches, so an unknown
	 * unit selects the first entry.
	 */
	private int getIndex(Spinner spinner, String myString){
		int index = 0;
		for (int i=0;i<spinner.getCount();i++){
			if (spinner.getItemAtPosition(i).equals(myString)){
				index = i;
			}
		}
		return index;
	}

	public boolean insertMisc(String miscType){
		EditText Ename = (EditText) textEntryView.findViewById(R.id.egrainname);
		EditText Etype = (EditText) textEntryView.findViewById(R.id.egraintype);
		EditText Eweight = (EditText) textEntryView.findViewById(R.id.egraincolor);
		EditText EmiscTime = (EditText) textEntryView.findViewById(R.id.emisctime);
		String name = Ename.getText().toString();
		String type = Etype.getText().toString();
		String unit = spinner2.getSelectedItem().toString();
		String weights = Eweight.getText().toString();
		// The amount keeps the raw weight text plus the unit; for example, "8" and "oz" give "8
		// oz".
		String miscAmount = new StringBuilder().append(Eweight.getText().toString()).append(" ").append(unit).toString();
		String time = EmiscTime.getText().toString();
		boolean returnVal;
		// Checks run in order, so only the first missing field is reported, and nothing is changed
		// on failure.
		if(name.isEmpty()|type.isEmpty()){
			showToast(getString(R.string.select_misc));
			returnVal = false;
		}
		else if(weights.isEmpty()){
			showToast(getString(R.string.enter_weight));
			returnVal = false;
		}
		else if(time.isEmpty()){
			showToast(getString(R.string.enter_time));
			returnVal = false;
		}
		else{
			// The weight is normalised to pounds: 8 oz gives 8/16 = 0.5, and 100 g gives 100 ×
			// 0.00220462 = 0.220462.
			double dweight = Calculations.stringToDouble(weights);
			double wt;
			if("oz".equals(unit)){
				wt = dweight/16.0;             
			}
			else if("g".equals(unit)){
				wt = dweight*0.00220462;
			}
			else{
				wt = dweight;
			}
			// The new path builds a fresh Misc but keeps use from the passed item; the modify path
			// updates the passed object in place and leaves its use untouched.
			if(miscType.equals("new")){
				item = Misc.builder().amount(miscAmount)
						.name(name)
						.type(type)
						.weight(wt)
						.time(Integer.valueOf(time))
						.timeUnits(Units.valueOf(timeUnitsSpinner.getSelectedItem().toString()))
						.brewUse(Use.valueOf(brewUseSpinner.getSelectedItem().toString()))
						.use(item.getUse())
						.build();
				if(caller.contains("custom")){
					new UploadCustomIngredient().execute(item);
				}
			}
			else if(miscType.equals("modify")){
				item.setName(name);
				item.setAmount(miscAmount);
				item.setType(type);
				item.setWeight(wt);
				item.setTime(Integer.valueOf(time));
				item.setTimeUnits(Units.valueOf(timeUnitsSpinner.getSelectedItem().toString()));
				item.setBrewUse(Use.valueOf(brewUseSpinner.getSelectedItem().toString()));
			}
			// Hides the keyboard before the dialog closes.
			imm.hideSoftInputFromWindow(Ename.getWindowToken(),0);
			showToast(getString(R.string.ingredient_added));
			returnVal = true;
		}
		return returnVal;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onStart(){
		super.onStart();
		// The handler is set on the shown dialog's button itself, replacing the auto-dismiss, so
		// the dialog closes only when insertMisc returns true.
		final AlertDialog d = (AlertDialog)getDialog();
		if(d!=null){
			Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
			if(positiveButton!=null){
				positiveButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						Boolean wantToCloseDialog;              
							if(caller.equals("modifyIngredient")){
								wantToCloseDialog = insertMisc("modify");      
							}             
							else{
								wantToCloseDialog = insertMisc("new");             
							}
						if(wantToCloseDialog){
							finishDialog();
						}
					}               
				});             
			}           
		}
	}

	private void finishDialog(){
		// The host activity must implement IngredientDialogListener, or this cast throws.
		IngredientDialogListener activity = (IngredientDialogListener) getActivity();
		activity.onIngredientDialogFinish(item);
		dismiss();
	}

	private void showToast(String message){
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(getActivity(), message, duration);
		toast.show();
	}
}
