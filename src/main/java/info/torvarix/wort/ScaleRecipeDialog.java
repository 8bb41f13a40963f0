/*
 * Reads a new batch size, checks it, and scales the injected recipe in place by the ratio of new
 * to old batch size. onCreate injects the recipe before onCreateDialog reads it to prefill the
 * size field. onStart then replaces the positive button's handling with scaleRecipe, which reports
 * success. The recipe is changed before any listener hears about it.
 */
package info.torvarix.wort;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

/**
 * Asks for a new batch size and scales every ingredient of the injected recipe to it, weights and
 * amount texts alike. Fragments of the host that implement ScaleRecipeListener are told when done.
 */
public class ScaleRecipeDialog extends DialogFragment {

    /**
     * scaleRecipe changes this object directly and only sets its batch size after every ingredient
     * is scaled.
     */
    @Inject
    Recipe recipe;
    /**
     * Set in onCreateDialog so scaleRecipe can read the size field later; it is null before that.
     */
    private View textEntryView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationWort) getActivity().getApplication()).getNetComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.scale_recipe, null);
        TextView units = (TextView) textEntryView.findViewById(R.id.batchsizeunits);
        // Any units value other than "Metric" keeps the layout's own unit label.
        if (MainActivity.units.equals("Metric")) {
            units.setText(R.string.liters);
        }
        EditText batchsize = (EditText) textEntryView.findViewById(R.id.ebatchsize);
        // Prefilled only on first creation, so text restored from saved state is not overwritten.
        if (savedInstanceState == null) {
            batchsize.setText(Calculations.getDisplayVolume(recipe.getBatchsize(), MainActivity.units));
        }
        // The positive button's own listener is replaced in onStart, so bad input keeps it open.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.scale_recipe_title)
                .setView(textEntryView)
                .setPositiveButton(R.string.scale, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            // The button exists only once the dialog is shown, which super.onStart does, so this
            // cannot be done in onCreateDialog.
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scaleRecipe()) {
                        dismiss();
                    }
                }
            });
        }
    }

    private boolean scaleRecipe() {
        EditText batchsize = (EditText) textEntryView.findViewById(R.id.ebatchsize);
        String text = batchsize.getText().toString();
        // Non-numeric text becomes 0, which the next check rejects.
        double newBatchsize = Calculations.isNumeric(text) ? Calculations.stringToDouble(text) : 0;
        // A stored batch size of zero or less is refused too, since it would give an infinite or
        // negative factor below.
        if (newBatchsize <= 0 || recipe.getBatchsize() <= 0) {
            Toast.makeText(getActivity(), R.string.enter_batchsize, Toast.LENGTH_SHORT).show();
            return false;
        }
        // For example, an old size of 5 and a new size of 10 give a factor of 2, so 4 lb of weight
        // becomes 8 lb.
        double factor = newBatchsize / recipe.getBatchsize();
        for (Ingredient ingredient : recipe.getIngredients()) {
            ingredient.setWeight(ingredient.getWeight() * factor);
            // This must come after setWeight, because grain amounts are rebuilt from the new
            // weight.
            ingredient.setAmount(scaleAmount(ingredient, factor));
        }
        recipe.setBatchsize(newBatchsize);
        MainActivity.enableSaveMenu("Scaled recipe");
        // Null entries in the list fail the instanceof test, and detached fragments are skipped.
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof ScaleRecipeListener && fragment.isAdded()) {
                ((ScaleRecipeListener) fragment).onScaleComplete();
            }
        }
        return true;
    }

    /**
     * Grains show their weight as "2 lb 8 oz" (or kg and g) and are rebuilt from the new weight.
     * Other amounts are "number unit", and the number is scaled.
     */
    private String scaleAmount(Ingredient ingredient, double factor) {
        String amount = ingredient.getAmount();
        if (ingredient instanceof Grain) {
            // The whole part is cast to long and truncated; with 0 large and 12 small units in
            // English the text is just "12 oz".
            double[] weights = Calculations.getGrainWeight(ingredient.getWeight(), MainActivity.units);
            boolean english = MainActivity.units.equals("English");
            // The trailing space means a weight with no small part reads like "3 lb ", and zero in
            // both parts gives "".
            String large = weights[0] > 0 ? (long) weights[0] + (english ? " lb " : " kg ") : "";
            String small = weights[1] > 0 ? Calculations.formatDouble(weights[1]) + (english ? " oz" : " g") : "";
            return large + small;
        }
        if (amount == null || amount.isEmpty()) {
            return amount;
        }
        // The limit of 2 keeps the rest whole, so "1.5 tsp dried" splits into "1.5" and "tsp
        // dried".
        String[] parts = amount.split(" ", 2);
        // Text without a leading number, such as "pinch", is returned unchanged.
        if (!Calculations.isNumeric(parts[0])) {
            return amount;
        }
        // With "2 oz" and a factor of 1.5 the number 3 is formatted, and " oz" is added back
        // below.
        String scaled = Calculations.formatDouble(Calculations.stringToDouble(parts[0]) * factor);
        return parts.length > 1 ? scaled + " " + parts[1] : scaled;
    }
}
