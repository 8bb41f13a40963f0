/*
 * Lets the user enter or edit one hop addition and hands the result back to the hosting activity.
 * onCreateDialog reads the caller tag and the hop from the arguments and builds an AlertDialog
 * over the hops_spec layout. onActivityCreated wires the first-wort and dry-hop checkboxes and the
 * unit spinner, and prefills the fields. onStart replaces the positive button's click handler, so
 * a press runs insertHop, which checks the fields and either builds a new Hop or updates the
 * passed one; only on success does finishDialog pass item to the activity and dismiss. The fwh and
 * dh flags are set by the checkbox listeners and read when the hop is built, weights are stored in
 * ounces, and dry-hop times are stored in minutes.
 */
package info.torvarix.wort;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import javax.inject.Inject;

public class AddHopDialog extends DialogFragment {

    /**
     * Inflated layout; insertHop and addHop look their fields up again by id in this view.
     */
    View textEntryView;
    Spinner hopunits;
    String caller;
    String units;
    InputMethodManager imm;
    /**
     * The hop from the arguments. insertHop either replaces it with a new Hop or updates it in
     * place, and finishDialog passes whichever object it then holds to the activity.
     */
    Hop item;
    /**
     * Set by the checkbox listeners, which keep at most one of fwh and dh true; insertHop and
     * addHop store both on the hop and let them override the typed type.
     */
    boolean fwh = false;
    boolean dh = false;

   @Inject Recipe recipe;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

        ((ApplicationWort)getActivity().getApplication()).getNetComponent().inject(this);

        final Bundle bundle = this.getArguments();
        System.out.println("Caller: " + bundle.getString("caller"));
        // The key "new hop" must match the one AddHops uses in showEditDialog. For the
        // "modifyIngredient" caller this is the existing hop that insertHop later updates in
        // place.
        item = bundle.getParcelable("new hop");
        caller = bundle.getString("caller");

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Only the value "Metric" changes anything: onActivityCreated then preselects spinner
        // position 1. Any other value, including the default "English", keeps position 0.
        units = sharedPref.getString("Units", "English");

        textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.hops_spec, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                .setView(textEntryView)
                .setPositiveButton(R.string.add,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // nothing.  Overridden below
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancel still dismisses the dialog as usual; this only hides the
                                // keyboard first, and nothing is returned to the activity.
                                imm.hideSoftInputFromWindow(textEntryView.getWindowToken(), 0);
                            }
                        });
        return alert.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final EditText Ename = (EditText)textEntryView.findViewById (R.id.egrainname);
        final EditText Ealpha = (EditText)textEntryView.findViewById(R.id.egraintype);
        final EditText Eboiltime = (EditText)textEntryView.findViewById (R.id.egrainpotential);
        final EditText Etype = (EditText)textEntryView.findViewById (R.id.egrainweight);
        final EditText EHopType = (EditText)textEntryView.findViewById(R.id.ehoptype);
        final CheckBox fwhcheckbox = (CheckBox) textEntryView.findViewById(R.id.fwhcheckBox);
        final CheckBox dhcheckbox = (CheckBox) textEntryView.findViewById(R.id.dhcheckBox);
        final TextView boiltime = (TextView) textEntryView.findViewById(R.id.textView5);
        final TextView boiltimeunits = (TextView) textEntryView.findViewById(R.id.textView);
        final EditText Eweight = (EditText) textEntryView.findViewById (R.id.egraincolor);

        // Checking first-wort unchecks dry hop. If dry hop was checked, that fires the dh
        // listener's else branch, which clears dh, shows the boil-time label and resets the time
        // to 60 min. Unchecking a box that is already unchecked fires no listener.
        fwhcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    fwh = true;
                    dhcheckbox.setChecked(false);
                } else {
                    fwh = false;
                }
            }
        });

        dhcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    dh = true;
                    fwhcheckbox.setChecked(false);
                    boiltime.setVisibility(View.GONE);
                    // A typed value is kept when switching to dry hop, so 60 left in the field
                    // becomes 60 days; only an empty field gets the 14-day default.
                    if (Eboiltime.getText().toString().isEmpty()) {
                        Eboiltime.setText("14");
                    }
                    boiltimeunits.setText("Days");
                } else {
                    dh = false;
                    boiltime.setVisibility(View.VISIBLE);
                    // Unchecking always resets the field to 60 minutes and discards any typed
                    // number of days.
                    Eboiltime.setText("60");
                    boiltimeunits.setText("min");
                }
            }
        });

        hopunits = (Spinner) textEntryView.findViewById(R.id.hopunitspinner);
        Resources res = getResources();
        String[] list = res.getStringArray(R.array.hop_units);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.brewtypespinner, list);
        dataAdapter.setDropDownViewResource(R.layout.brewtypedropdown);

        hopunits.setAdapter(dataAdapter);
        if (units.equals("Metric")) {
            hopunits.setSelection(1);
        }

        // Prefills only when savedInstanceState is null, so a recreated dialog does not overwrite
        // the fields with the hop's values.
        if (savedInstanceState == null) {
            Ename.setText(item.getName());
            Ealpha.setText(String.format(Locale.getDefault(), "%.1f", item.getAlpha()));
            Etype.setText(item.getType());
            EHopType.setText(item.getType());

            if (recipe != null) {
                // For a new hop the boil time defaults to the injected recipe's boil time, or to
                // 60 without a recipe. A modify call overwrites it below with the hop's own time.
                Eboiltime.setText(Integer.toString(recipe.getBoiltime()));
            } else {
                Eboiltime.setText("60");
            }

            if (caller.equals("modifyIngredient")) {
                // The unit comes from the stored amount string and is selected in the spinner by
                // its text. The stored weight is in ounces, so it is converted to grams unless
                // that unit is "Oz".
                String units1 = Calculations.getUnitsFromAmount(item.getAmount());
                hopunits.setSelection(getIndex(hopunits, units1));
				double weight = units1.equals("Oz") ? item.getWeight() : Calculations.ozToG(item.getWeight());
                Eweight.setText(Calculations.formatDouble(weight));
                Eboiltime.setText(Integer.toString(item.getHopboiltime()));
                if (item.getFWH()) {
                    fwhcheckbox.setChecked(true);
                }
                if (item.getDryHop()) {
                    dhcheckbox.setChecked(true);
                    // Dry-hop times are stored in minutes, and dividing by 60 and 24 shows days:
                    // 20160 becomes 14. Integer division drops the remainder, so 2000 minutes
                    // shows as 1.
                    Eboiltime.setText(Integer.toString(item.getHopboiltime()/60/24));
                }
            }
        }
    }

    // method to get the position of a String in a spinner
    private int getIndex(Spinner spinner, String myString) {
        // Returns the last position whose item equals myString, or 0 when none matches, so an
        // unknown unit falls back to the first spinner entry.
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(myString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Checks the fields and on success stores them into item: hoptype "new" builds a fresh Hop,
     * and "current" updates the passed one. Any other hoptype changes nothing but still returns
     * true. After a toast for the first failing check it returns false, and onStart then keeps the
     * dialog open.
     */
    public boolean insertHop(String hoptype) {
        final EditText Ename = (EditText)textEntryView.findViewById(R.id.egrainname);
        final EditText Ealpha = (EditText)textEntryView.findViewById(R.id.egraintype);
        final EditText Eweight = (EditText) textEntryView.findViewById (R.id.egraincolor);
        final EditText Eboiltime = (EditText)textEntryView.findViewById (R.id.egrainpotential);
        final EditText Etype = (EditText)textEntryView.findViewById (R.id.ehoptype);

        String weight = Eweight.getText().toString();
        String boiltime = Eboiltime.getText().toString();
        String alpha = Ealpha.getText().toString();
        String name = Ename.getText().toString();
        String type = Etype.getText().toString();

        boolean isValid = true;
        int boiltime1;

        // Checks run in order, and only the first failing one shows its toast.
        if ( name.isEmpty() | !Calculations.isNumeric(alpha)) {
            showToast(getString(R.string.select_hop));
            isValid = false;
        } else if (weight.isEmpty() | !Calculations.isNumeric(weight)) {
            showToast(getString(R.string.enter_weight));
            isValid = false;
        } else if (boiltime.isEmpty() | !Calculations.isNumeric(boiltime)) {
            showToast(getString(R.string.enter_boiltime));
            isValid = false;
        } else if (type.isEmpty()) {
            showToast(getString(R.string.enter_type));
            isValid = false;
        } else if (alpha.isEmpty()) {
            showToast("Please enter a Alpha");
            isValid = false;
        } else {
            // The checkbox flags override the typed type. If both were set, the first-wort name
            // wins because it is assigned last.
            if (dh) {type = "DryHop";}
            if (fwh){type = "FirstWort Hopping";}

            // amount keeps the typed number for the display string, while hopweight is converted
            // to ounces whenever the spinner is not on "Oz".
            Float amount = Calculations.stringToFloat(weight);
            String measurement = hopunits.getSelectedItem().toString();
            double hopweight;

            if (measurement.equals("Oz")) {
                hopweight = Calculations.stringToDouble(weight);
            } else {
                hopweight = Calculations.gToOz(Calculations.stringToDouble(weight));
            }

            float olpha1 = Calculations.stringToFloat(alpha);

            try {
                // Integer.parseInt rejects anything that is not a plain int, such as a decimal or
                // a value outside int range. That case shows a toast and returns false.
                boiltime1 = Integer.parseInt(boiltime);
            } catch (NumberFormatException e) {
                showToast(getString(R.string.invalid_boiltime));
                return false;
            }
            // Dry-hop days are stored as minutes, so 14 days becomes 14*60*24 = 20160.
            if (dh){boiltime1 = boiltime1*60*24;}

            // The display amount is the typed number passed through formatFloat with 1, followed
            // by a space and the unit name from the spinner.
            String amounts = Calculations.formatFloat(amount, 1) + " " + measurement;

            if ("new".equals(hoptype)) {
                item = Hop.builder()
                        .amount(amounts)
                        .name(name)
                        .type(type)
                        .hopboiltime(boiltime1)
                        .time(boiltime1)
                        .alpha(olpha1)
                        .weight(hopweight)
                        .fwh(fwh)
                        .dryhop(dh)
                        .brewUse(Timer.Use.BOIL)
                        .build();

                // Callers tagged with "custom", which AddHops sets for its add-custom menu item,
                // also upload the new hop in the background.
                if (caller.contains("custom")) {
                    new UploadCustomIngredient().execute(item);
                }
            } else if ("current".equals(hoptype)) {
                // Updates the passed object in place, so the same reference reaches the activity.
                // time and brewUse are left as they were.
                item.setAmount(amounts);
                item.setName(name);
                item.setType(type);
                item.setHopboiltime(boiltime1);
                item.setAlpha(olpha1);
                item.setWeight(hopweight);
                item.setFwh(fwh);
                item.setDryhop(dh);
            }

            imm.hideSoftInputFromWindow(Ename.getWindowToken(), 0);

            showToast(getString(R.string.ingredient_added));
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's buttons exist only once it is shown, which has happened by onStart. Setting
        // a View listener on the positive button replaces AlertDialog's dismiss-on-click, so an
        // invalid entry leaves the dialog open.
        AlertDialog d = (AlertDialog)getDialog();
        if(d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Boolean wantToCloseDialog = false;

                        // Recipe-create and IBU-calculator callers match by substring, so their
                        // "_custom" variants also build a new hop. Only the exact
                        // "modifyIngredient" tag updates the existing hop, and any other caller
                        // never closes the dialog from this button.
                        if (caller.contains("recipecreate")) {
                            wantToCloseDialog = insertHop("new");
                        } else if (caller.contains("ibucalc")) {
                            wantToCloseDialog = insertHop("new");
                        } else if (caller.equals("modifyIngredient")) {
                            wantToCloseDialog = insertHop("current");
                        }

                        if (wantToCloseDialog) {
                            finishDialog();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private void finishDialog() {
        // The hosting activity must implement IngredientDialogListener, or this cast throws
        // ClassCastException. item is delivered before the dialog is dismissed.
        IngredientDialogListener activity = (IngredientDialogListener) getActivity();
        activity.onIngredientDialogFinish(item);
        dismiss();
    }

    private void showToast(String message) {
        int duration = Toast.LENGTH_SHORT;
        Toast.makeText(getActivity(), message, duration).show();
    }

    /**
     * Builds a new Hop from the fields much like insertHop's "new" path, with fewer checks: weight
     * and boil time are only tested for emptiness, and a boil time that is not an int makes
     * Integer.parseInt throw. It never uploads and does not pass the hop to the activity itself.
     */
    public boolean addHop() {
        final EditText Ename = (EditText)textEntryView.findViewById(R.id.egrainname);
        final EditText Ealpha = (EditText)textEntryView.findViewById(R.id.egraintype);
        final EditText Eweight = (EditText) textEntryView.findViewById (R.id.egraincolor);
        final EditText Eboiltime = (EditText)textEntryView.findViewById (R.id.egrainpotential);
        final EditText Etype = (EditText)textEntryView.findViewById (R.id.ehoptype);

        String weight = Eweight.getText().toString();
        String boiltime = Eboiltime.getText().toString();
        String alpha = Ealpha.getText().toString();
        String name = Ename.getText().toString();
        String type = Etype.getText().toString();

        boolean isValid = true;

        if ( name.isEmpty() | !Calculations.isNumeric(alpha)) {
            showToast(getString(R.string.select_hop));
            return false;
        }
        if (weight.isEmpty()) {
            showToast(getString(R.string.enter_weight));
            return false;
        }
        if (boiltime.isEmpty()) {
            showToast(getString(R.string.enter_boiltime));
            return false;
        }
        if (type.isEmpty()) {
            showToast(getString(R.string.enter_type));
            return false;
        } else {
            if (dh) {type = "DryHop";}
            if (fwh){type = "FirstWort Hopping";}

            Float amount = Calculations.stringToFloat(weight);
            String measurement = hopunits.getSelectedItem().toString();
            double hopweight;

            if (measurement.equals("Oz")) {
                hopweight = Calculations.stringToDouble(weight);
            } else {
                hopweight = Calculations.gToOz(Calculations.stringToDouble(weight));
            }

            int boiltime1 = Integer.parseInt(boiltime);
            if (dh){boiltime1 = boiltime1*60*24;}

            String amounts = Calculations.formatFloat(amount) + " " + measurement;

            item = Hop.builder()
                    .name(name)
                    .alpha((float) Calculations.stringToDouble(alpha))
                    .type(type)
                    .hopboiltime(boiltime1)
                    .time(boiltime1)
                    .amount(amounts)
                    .weight(hopweight)
                    .fwh(fwh)
                    .dryhop(dh)
                    .brewUse(Timer.Use.BOIL)
                    .build();

            imm.hideSoftInputFromWindow(Ename.getWindowToken(), 0);

            showToast(getString(R.string.ingredient_added));
            isValid = true;
        }

        return isValid;
    }
}
