/*
 * Runs the user database's orphan check on a worker thread and, when it reports a problem, asks
 * the launching screen to repair the database; the context passed to execute must be a
 * RecipeListActivity.
 */
package info.torvarix.wort;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Checks for any orphaned user-defined ingredients in the user database
 */

public class CheckUserDBTask extends AsyncTask<Context, String, Boolean> {

    Context mContext;
    protected Boolean doInBackground(Context... params) {
        mContext = params[0];

        UserDataBaseHelper dataBaseHelper = UserDataBaseHelper.getInstance(mContext);
        return dataBaseHelper.checkForOrphanIngredients();
    }

    protected void onPostExecute(Boolean isBroken) {
        super.onPostExecute(isBroken);

        if (isBroken){
            ((RecipeListActivity) mContext).repairDatabase();
        }
    }
}
