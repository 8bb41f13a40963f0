/*
 * Collects or edits one grain's name, type, color, potential, time, use and weight in an alert
 * dialog. onCreateDialog reads the grain, caller and units from the arguments and builds the view.
 * onActivityCreated fills the fields, on first creation only, and builds both spinners from the
 * Timer enums; onStart then swaps in the positive-button handler. That handler picks "new" or
 * "current" from the caller and runs putGrain to validate and build or update the grain. On
 * success the grain goes to the host activity through IngredientDialogListener and the dialog
 * dismisses; on failure putGrain shows a toast and the dialog stays open.
 */
package info.torvarix.wort;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class AddGrainDialog extends DialogFragment implements TextWatcher {

    /**
     * Decides which positive-button branch runs and, when it contains "custom", causes a new grain
     * to be uploaded.
     */
    String caller;
    AlertDialog.Builder alert;
    InputMethodManager imm;
    View textEntryView;
    Spinner brewUseSpinner;
    Spinner timeUnitsSpinner;
    /**
     * Overwritten by the "Units" argument. The labels switch to kg and g only for exactly
     * "Metric", while putGrain treats any value other than "English" as metric.
     */
    String units = "English";
    /**
     * Grain from the arguments; putGrain("new") replaces it with a freshly built grain, while
     * putGrain("current") changes it in place.
     */
    Grain item;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle bundle = getArguments();
        item = bundle.getParcelable("new grain");
        caller = bundle.getString("caller");
        units = bundle.getString("Units");

        textEntryView = LayoutInflater.from(getActivity())
                .inflate(R.layout.grain_spec, null);
        // The ternary keeps a null inflate result from failing here, although the later lookups
        // assume the view exists.
        EditText weight = (EditText) (textEntryView != null
                ? textEntryView
                .findViewById(R.id.egrainweight)
                : null);
        if (weight != null) {
            weight.addTextChangedListener(this);
        }

        // The builder's positive listener does nothing, and onStart replaces the button's click
        // handler. This is needed because a button set through the builder dismisses the dialog
        // after every click, even when validation fails.
        alert = new AlertDialog.Builder(getActivity())
                .setView(textEntryView)
                .setPositiveButton(R.string.add,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface alert,
                                                int whichButton) {
                                // overridden below
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Hides the keyboard before the dialog closes; the negative button
                                // still dismisses the dialog by default.
                                imm.hideSoftInputFromWindow(
                                        textEntryView.getWindowToken(), 0);
                            }
                        });
        return alert.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String name = item.getName();
        String type = item.getType();

        double color = item.getSrm();
        Double potential = item.getPotential();

        EditText Ename = (EditText) textEntryView.findViewById(R.id.egrainname);
        EditText Etype = (EditText) textEntryView.findViewById(R.id.egraintype);
        EditText Ecolor = (EditText) textEntryView.findViewById(R.id.egraincolor);
        EditText Epotential = (EditText) textEntryView.findViewById(R.id.egrainpotential);
        EditText EgrainTime = (EditText) textEntryView.findViewById(R.id.egraintime);
        // Only on first creation: after a configuration change, the restored field text is kept
        // rather than reset to the argument's values.
        if (savedInstanceState == null) {
            Ename.setText(name);
            Etype.setText(type);
            Ecolor.setText(Calculations.formatDouble(color));
            // Three decimals in the default locale, so a potential of 1.037 shows as 1.037.
            Epotential.setText(String.format(Locale.getDefault(), "%.3f", potential));
            EgrainTime.setText(Integer.toString(item.getTime()));
        }

        // Only editing an existing ingredient prefills the weight. getGrainWeight returns two
        // parts of the stored weight in the chosen units; the first goes to the larger-unit field
        // and the second to the smaller one. A part of zero leaves its field empty.
        if (caller.equals("modifyIngredient")) {
            EditText Elb = (EditText) textEntryView.findViewById(R.id.egrainweight);
            EditText Eoz = (EditText) textEntryView.findViewById(R.id.egrainoz);
            double weights[] = Calculations.getGrainWeight(item.getWeight(), this.units);
            String lb = "";
            String oz = "";
            if (weights[0] > 0) {
                 lb = Calculations.formatDouble(weights[0]);
            }
            if (weights[1] > 0) {
                oz = Calculations.formatDouble(weights[1]);
            }

            if (savedInstanceState == null) {
                Elb.setText(lb);
                Eoz.setText(oz);
            }
        }
        // Only the labels change here; putGrain reads the same two fields as kilograms and grams.
        if ("Metric".equals(units)) {
            TextView lb = (TextView) textEntryView.findViewById(R.id.textView6);
            TextView oz = (TextView) textEntryView.findViewById(R.id.textView7);
            lb.setText("kg");
            oz.setText("g");
        }

        brewUseSpinner = (Spinner) textEntryView.findViewById(R.id.brewusespinner);
        ArrayList<String> brewUses = new ArrayList<>();
        // Entries are the enum names in declaration order, so putGrain can map the selection back
        // with valueOf.
        for (Timer.Use use : Timer.Use.values()) brewUses.add(use.name());
        ArrayAdapter<String> brewUseAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.brewtypespinner, brewUses);
        brewUseAdapter.setDropDownViewResource(R.layout.brewtypedropdown);
        brewUseSpinner.setAdapter(brewUseAdapter);

        timeUnitsSpinner = (Spinner) textEntryView.findViewById(R.id.timeunitsspinner);
        ArrayList<String> timeUnits = new ArrayList<>();
        for (Timer.Units units : Timer.Units.values()) timeUnits.add(units.name());
        ArrayAdapter<String> timeUnitsAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.brewtypespinner, timeUnits);
        timeUnitsAdapter.setDropDownViewResource(R.layout.brewtypedropdown);
        timeUnitsSpinner.setAdapter(timeUnitsAdapter);

        // A saved use or unit with no matching entry selects the first entry.
        brewUseSpinner.setSelection(getIndex(brewUseSpinner, item.getBrewUse().toString()));
        timeUnitsSpinner.setSelection(getIndex(timeUnitsSpinner, item.getTimeUnits().toString()));
    }

    /**
     * Returns false with a toast when a check fails, in this order: a name plus numeric color and
     * potential, then a numeric time, then at least one numeric weight field. On success the
     * weight is stored in pounds, and the amount text keeps what was typed. "new" builds a new
     * grain and starts an upload when the caller contains "custom"; "current" writes the values
     * into the existing grain.
     */
    public boolean putGrain(String graintype) {
        EditText Ename = (EditText) textEntryView.findViewById(R.id.egrainname);
        EditText Etype = (EditText) textEntryView.findViewById(R.id.egraintype);
        EditText Ecolor = (EditText) textEntryView.findViewById(R.id.egraincolor);
        EditText Epotential = (EditText) textEntryView.findViewById(R.id.egrainpotential);
        EditText EgrainTime = (EditText) textEntryView.findViewById(R.id.egraintime);
        EditText Elb = (EditText) textEntryView.findViewById(R.id.egrainweight);
        EditText Eoz = (EditText) textEntryView.findViewById(R.id.egrainoz);

        String names = Ename.getText().toString();
        String colors = Ecolor.getText().toString();
        String potentials = Epotential.getText().toString();
        String times = EgrainTime.getText().toString();
        String lb = Elb.getText().toString();
        String oz = Eoz.getText().toString();

        boolean result = true;
        if (names.isEmpty() ||
                !Calculations.isNumeric(colors) ||
                !Calculations.isNumeric(potentials)) {
            Toast.makeText(getActivity(), "Please Select an Ingredient.",
                    Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!Calculations.isNumeric(times)) {
            Toast.makeText(getActivity(), "Please Enter a Time.", Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!Calculations.isNumeric(lb) && !Calculations.isNumeric(oz)) {
            Toast.makeText(getActivity(), "Please Enter a Weight.", Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            String amount = null;
            double weight = 0;
            String plb;
            String poz;
            if (units.equals("English")) {
                plb = " lb ";
                poz = " oz";
            } else {
                plb = " kg ";
                poz = " g";
            }
            // English: lb "2" and oz "8" give 2 + 8/16 = 2.5 lb and the amount "2 lb 8 oz". Metric
            // converts the kilograms with kgToLb and the grams with gToOz, then divides the ounces
            // by 16 the same way.
            if (Calculations.isNumeric(lb) && Calculations.isNumeric(oz)) {
                if (units.equals("English")) {
                    weight = Calculations.stringToDouble(lb) + Calculations.stringToDouble(oz)/16.0;
                } else {
                    weight = Calculations.kgToLb(Calculations.stringToDouble(lb))
                            + Calculations.gToOz(Calculations.stringToDouble(oz))/16.0;
                }
                amount = lb + plb + oz + poz;

            } else if (Calculations.isNumeric(lb) && !Calculations.isNumeric(oz)) {
                if (units.equals("English")) {
                    weight = Calculations.stringToDouble(lb);
                } else {
                    weight = Calculations.kgToLb(Calculations.stringToDouble(lb));
                }
                amount = lb + plb;
            } else if (!Calculations.isNumeric(lb) && Calculations.isNumeric(oz)) {
                if (units.equals("English")) {
                    weight = Calculations.stringToDouble(oz)/16.0;
                } else {
                    weight = Calculations.gToOz(Calculations.stringToDouble(oz))/16.0;
                }
                amount = oz + poz;
            } else {
                System.out.println("Fail!" + lb + oz);
            }
            String name = Ename.getText().toString();
            String type = Etype.getText().toString();
            Double potential = Calculations.stringToDouble(Epotential.getText().toString());
            // The cast drops any fraction of the parsed time, so 60.9 becomes 60.
            int time = (int) Calculations.stringToDouble(times);
            Double srm = Calculations.stringToDouble(Ecolor.getText().toString());
            // valueOf takes the spinner text, which is an enum name added in onActivityCreated.
            Timer.Use brewUse = Timer.Use.valueOf(brewUseSpinner.getSelectedItem().toString());
            Timer.Units timeUnits = Timer.Units.valueOf(timeUnitsSpinner.getSelectedItem().toString());

            if ("new".equals(graintype)) {
                item = Grain.builder()
                        .potential(potential)
                        .srm(srm)
                        .amount(amount)
                        .name(name)
                        .type(type)
                        .weight(weight)
                        .color(colors)
                        .brewUse(brewUse)
                        .time(time)
                        .timeUnits(timeUnits)
                        .build();
                // Custom grains go to UploadCustomIngredient in addition to being returned to the
                // host.
                if (caller.contains("custom")) {
                    new UploadCustomIngredient().execute(item);
                }
            } else if ("current".equals(graintype)) {
                item.setName(name);
                item.setAmount(amount);
                item.setType(type);
                item.setWeight(weight);
                item.setPotential(potential);
                item.setSrm(srm);
                item.setBrewUse(brewUse);
                item.setTime(time);
                item.setTimeUnits(timeUnits);
            }

            // The keyboard is hidden only on success, so it stays up while the user corrects a
            // failed entry.
            imm.hideSoftInputFromWindow(Ename.getWindowToken(), 0);
            Toast.makeText(getActivity(), "Your Ingredient has been added.",
                    Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons exist only after the dialog is shown, which the superclass's onStart does,
        // so the handler is set after super.onStart.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stays false when no branch matches the caller, and in that case the
                        // dialog stays open.
                        Boolean wantToCloseDialog = false;

                        // Matched with contains, so a caller with "_custom" appended also lands
                        // here. "modifyIngredient" must match exactly.
                        if (caller.contains("recipecreate")) {
                            wantToCloseDialog = putGrain("new");
                            IngredientDialogListener activity = (IngredientDialogListener)
                                    getActivity();
                            if (wantToCloseDialog) {
                                activity.onIngredientDialogFinish(item);
                            }
                        } else if(caller.contains("srmcalc")) {
                            wantToCloseDialog = putGrain("new");
                            IngredientDialogListener activity = (IngredientDialogListener)
                                    getActivity();
                            if (wantToCloseDialog) {
                                activity.onIngredientDialogFinish(item);
                            }
                        } else if (caller.contains("efficiencyCalculator")) {
                            wantToCloseDialog = putGrain("new");
                            IngredientDialogListener activity = (IngredientDialogListener)
                                    getActivity();
                            if (wantToCloseDialog) {
                                activity.onIngredientDialogFinish(item);
                            }
                        } else if (caller.equals("modifyIngredient")) {
                            // Editing updates the existing grain instead of building a new one.
                            wantToCloseDialog = putGrain("current");
                            IngredientDialogListener activity = (IngredientDialogListener)
                                    getActivity();
                            if (wantToCloseDialog) {
                                activity.onIngredientDialogFinish(item);
                            }
                        }
                        if (wantToCloseDialog) {
                            dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Scans the adapter items in order; with duplicates the last match wins, and with no match the
     * result is 0.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i=0; i < spinner.getCount(); i++){
            if (spinner.getItemAtPosition(i).equals(myString)){
                index = i;
            }
        }
        return index;
    }
}
