/*
 * Shows an editable yeast form inside a dialog fragment and hands the resulting Yeast back to the
 * hosting activity. onCreateDialog reads the "new yeast" parcelable and the "caller" string from
 * the arguments and inflates the form. onActivityCreated fills the fields and the unit spinner
 * from that yeast, and onStart rewires the positive button so it closes only when insertYeast
 * accepts the input. insertYeast either builds a fresh Yeast or updates the shared item field, and
 * finishDialog passes item to the activity, which must implement IngredientDialogListener.
 */
package info.torvarix.wort;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class AddYeastDialog extends DialogFragment {
    /**
     * Yeast supplied through the arguments; replaced by a newly built one when adding, or edited
     * in place when modifying, and returned to the activity on finish.
     */
    Yeast item;
    /**
     * Decides the mode: containing "recipecreate" adds, equal to "modifyIngredient" modifies, and
     * containing "custom" also uploads new yeasts.
     */
    String caller;
    View textEntryView;
    Spinner spinner2;
    InputMethodManager imm;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get passed arguments
        Bundle bundle = this.getArguments();
        // The bundle is not null-checked, so the fragment must be created with arguments; a
        // missing yeast makes the item.getName() call in onActivityCreated throw.
        item = bundle.getParcelable("new yeast");
        caller = bundle.getString("caller");

        // Get layout inflater
        textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.yeast_spec, null);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Build the dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                .setView(textEntryView)
                .setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
                    // Left empty; onStart replaces the button's click handling, so the default
                    // close-on-click is bypassed.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // No action needed, since the AlertDialog dismisses itself after a negative
                    // click.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        return alert.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so item and textEntryView are already set here.
        String name = item.getName();
        String manufacturer = item.getManufacturer();
        String Id = item.getId();
        String type = item.getType();

        // Get the spinner
        spinner2 = (Spinner) textEntryView.findViewById(R.id.spinner);

        // Spinner Drop down elements
            String list[] = getResources().getStringArray(R.array.yeast_units);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.brewtypespinner , list);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.brewtypedropdown);
        // attaching data adapter to spinner
        spinner2.setAdapter(dataAdapter);

        EditText Ename = textEntryView.findViewById(R.id.egrainname);
        EditText Emanufacturer = textEntryView.findViewById(R.id.egraintype);
        EditText Eid = textEntryView.findViewById(R.id.egraincolor);
        EditText Etype = textEntryView.findViewById(R.id.egrainpotential);
        // Fields are filled only on first creation, so a restored state is not overwritten with
        // the original values.
        if (savedInstanceState == null) {
            Ename.setText(name);
            Emanufacturer.setText(manufacturer);
            Eid.setText(Id);
            Etype.setText(type);

            // Fill in details if we're modifying an ingredient
            if (caller.equals("modifyIngredient")) {
                // The unit is derived from the stored amount text and matched against the spinner
                // entries; an unmatched unit falls back to position 0 through getIndex.
                String units = Calculations.getUnitsFromAmount(item.getAmount());
                spinner2.setSelection(getIndex(spinner2, units));
                EditText Eweight = textEntryView.findViewById(R.id.egrainweight);

                Emanufacturer.setText(item.getManufacturer());
                Eid.setText(item.getId());
                // The stored weight is converted for the chosen unit before being formatted into
                // the weight field.
                Eweight.setText(Calculations.formatDouble(Calculations.getMiscWeight(item.getWeight(), units)));
            }
        }
    }

    /**
     * Linear scan comparing each spinner item to myString; if several match, the last one wins,
     * and if none match it returns 0, the first entry.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).equals(myString)){
                index = i;
            }
        }
        return index;
    }


    /**
     * Returns true only when all five fields are non-empty; the first empty one, checked in the
     * order name, amount, type, manufacturer, id, gets a toast and false, which leaves the dialog
     * open.
     */
    public boolean insertYeast(String yeasttype) {
        boolean ret;
        EditText Ename = textEntryView.findViewById(R.id.egrainname);
        EditText Emanufacturer = textEntryView.findViewById(R.id.egraintype);
        EditText Eid = textEntryView.findViewById(R.id.egraincolor);
        EditText Etype = textEntryView.findViewById(R.id.egrainpotential);
        EditText Eamount = textEntryView.findViewById(R.id.egrainweight);

        String name = Ename.getText().toString();
        String unit = spinner2.getSelectedItem().toString();
        String amount = Eamount.getText().toString();
        // Amount and unit are joined with one space, so amount "2" and selected unit text U become
        // "2 U".
        String amounts = amount + " " + unit;
        String type = Etype.getText().toString();
        String manufacturer = Emanufacturer.getText().toString();
        String id = Eid.getText().toString();

        if (name.isEmpty()) {
            showToast(getString(R.string.select_yeast));
            ret = false;
        } else if (amount.isEmpty()) {
            showToast(getString(R.string.enter_amount));
            ret = false;
        } else if (type.isEmpty()) {
            showToast(getString(R.string.enter_type));
            ret = false;
        } else if (manufacturer.isEmpty()) {
            showToast(getString(R.string.enter_manufacturer));
            ret = false;
        } else if (id.isEmpty()) {
            showToast(getString(R.string.enter_id));
            ret = false;
        } else {
            // Create the weight
            double weight = Calculations.stringToDouble(amount);

            if (yeasttype.equals("new")) {
                // The new yeast keeps only the form of the passed-in yeast; every other value
                // comes from the fields.
                item = Yeast.builder()
                        .amount(amounts)
                        .name(name)
                        .type(type)
                        .weight(weight)
                        .manufacturer(manufacturer)
                        .id(id)
                        .form(item.getForm())
                        .build();

                // Upload custom yeast
                if (caller.contains("custom"))
                    new UploadCustomIngredient().execute(item);
            } else if (yeasttype.equals("modify")) {
                // Modify mode changes the existing item object rather than building a new one.
                item.setAmount(amounts);
                item.setName(name);
                item.setType(type);
                item.setWeight(weight);
                item.setManufacturer(Emanufacturer.getText().toString());
                item.setId(Eid.getText().toString());
            }
            // Hides the keyboard before the dialog closes.
            imm.hideSoftInputFromWindow(Ename.getWindowToken(), 0);
            // Show toast
            showToast(getString(R.string.ingredient_added));
            ret = true;
        }
        return ret;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Override the positive button so the dialog only closes on valid input
        AlertDialog d = (AlertDialog)getDialog();
        if(d != null) {
            // After super.onStart the dialog is shown and its buttons exist; replacing the
            // listener here keeps the dialog open after a failed check.
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays false when caller matches neither mode, so the positive button then
                    // does nothing.
                    Boolean wantToCloseDialog = false;

                    // Check what kind of ingredient we are adding
                    if (caller.contains("recipecreate")) {
                         wantToCloseDialog = insertYeast("new");
                    } else if (caller.equals("modifyIngredient")) {
                        wantToCloseDialog = insertYeast("modify");
                    }

                    if (wantToCloseDialog)
                        finishDialog();
                }
            });
        }
    }

    private void finishDialog() {
        // Throws ClassCastException if the host activity does not implement
        // IngredientDialogListener.
        IngredientDialogListener activity = (IngredientDialogListener) getActivity();
        activity.onIngredientDialogFinish(item);
        dismiss();
    }

    private void showToast(String message) {
        int duration = Toast.LENGTH_SHORT;
        Toast.makeText(getActivity(), message, duration).show();
    }
}
