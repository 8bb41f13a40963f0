package info.torvarix.wort;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Started by the ingredient dialogs for an ingredient the user defined ("add custom"). The
 * server API (WortAPI) has no endpoint for ingredients, so nothing is sent; each ingredient is
 * only logged.
 */
public class UploadCustomIngredient extends AsyncTask<Ingredient, Void, Void> {

    @Override
    protected Void doInBackground(Ingredient... ingredients) {
        for (Ingredient ingredient : ingredients) {
            Log.i("UploadCustomIngredient", "not uploaded, no server endpoint: "
                    + ingredient.getClass().getSimpleName() + " " + ingredient.getName());
        }
        return null;
    }
}
