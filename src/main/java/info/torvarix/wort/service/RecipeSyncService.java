/*
 * Copies a list of recipes delivered in an intent into the local user database through the content
 * resolver, one recipe at a time on the IntentService worker thread. For each recipe,
 * onHandleIntent looks up a row with the same name through isRecipeInDB. A recipe that is not
 * found is inserted along with its mash and ingredients. A recipe that is found is written again
 * only when isRecipeNewer sees a later update time than the stored one. Each ingredient becomes a
 * generic ingredient row pointing at the recipe plus a type-specific row pointing at that
 * ingredient, so the generic row must be inserted first to supply the id.
 */
package info.torvarix.wort.service;

import android.app.IntentService;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import info.torvarix.wort.Grain;
import info.torvarix.wort.Hop;
import info.torvarix.wort.Ingredient;
import info.torvarix.wort.Misc;
import info.torvarix.wort.Recipe;
import info.torvarix.wort.UserDBContract;
import info.torvarix.wort.Yeast;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Intents are handled on IntentService's single worker thread, so two sync requests never run
 * these inserts at the same time.
 */
public class RecipeSyncService extends IntentService{

    /**
     * IntentService uses the name passed to super to label its worker thread.
     */
    public RecipeSyncService() {
        super("RecipeSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The sender must put the list under the key "recipes" as parcelable Recipe objects.
            ArrayList<Recipe> recipes = intent.getParcelableArrayListExtra("recipes");
            Uri singularRecipeUri;
            long recipeID;
            ContentValues recipeContentVals;
            ArrayList<Ingredient> ingredientList;
            for (Recipe recipe : recipes) {
                // Recipes are matched by name only; the lookup returns -1 when nothing matches,
                // and the test below treats any id of zero or less as absent.
                recipeID = isRecipeInDB(recipe);
                // When the row exists, nothing is written unless the incoming copy is strictly
                // newer. An equal or older timestamp leaves the stored recipe, mash and
                // ingredients as they are. On an update, mash and ingredient rows are inserted
                // under the existing recipe id, and no rows are removed here.
                if( recipeID > 0){
                    //recipe already in db!
                    if(isRecipeNewer(recipe)){
                        //update recipe in db. get Uri.
                        singularRecipeUri = ContentUris.withAppendedId(UserDBContract.Recipe.CONTENT_URI, recipeID);

                        // The update targets the id URI and also carries a name filter; how the
                        // two are combined is up to the provider behind UserDBContract.
                        String where = "name = ?";
                        String[] whereArgs = {recipe.getName()};
                        //update recipe entry.
                        getContentResolver().update(singularRecipeUri, recipeToContentValues(recipe), where, whereArgs);
                        //also mash
                        insertMash(recipeID, recipe);
                        //insert new ingredients.
                        insertIngredients(recipeID, recipe.getIngredients());
                    }
                }
                else {
                    // For a new recipe, the URI returned by insert ends in the new row id, which
                    // parseId extracts so the mash and ingredients can point at it.
                    recipeContentVals = recipeToContentValues(recipe);
                    //insert recipe, get Uri.
                    singularRecipeUri = getContentResolver().insert(UserDBContract.Recipe.CONTENT_URI, recipeContentVals);
                    //get row id
                    recipeID = ContentUris.parseId(singularRecipeUri);
                    //insert mash.
                    insertMash(recipeID, recipe);
                    //insert ingredients.
                    ingredientList = recipe.getIngredients();
                    insertIngredients(recipeID, ingredientList);
                }
            }
        }
    }

    //return row id if recipe exists in database.
    private long isRecipeInDB(Recipe recipeThatMightBeInDB){
        //guess not if we can't be sure.
        long inDB = -1L;
        // A "projection" defines the columns that will be returned for each row
        String[] mProjection =
                {
                        "_id",
                        "name"
                };

        // Defines a string to contain the selection clause
        String mSelectionClause = "name = ?";

        // Initializes an array to contain selection arguments
        String[] mSelectionArgs = {recipeThatMightBeInDB.getName()};

        // Does a query against the table and returns a Cursor object
        Cursor mCursor = getContentResolver().query(
                UserDBContract.Recipe.CONTENT_URI,  // The content URI of the recipe table
                mProjection,                       // The columns to return for each row
                mSelectionClause,                   // Match on recipe name
                mSelectionArgs,                    // The recipe name
                null);                    // The sort order for the returned rows

        // A null cursor and an empty cursor both leave the -1 default; they differ only in the
        // message printed to standard output.
        if (null == mCursor) {
            System.out.println("cursor is null");
        } else if (mCursor.getCount() < 1) {
            System.out.println("cursor is empty");
        } else {
            if (mCursor.moveToFirst()) {
                if (mCursor.isAfterLast()) {
                } else {
                    // Only the first matching row is read, and with no sort order given, the
                    // database decides which row comes first when two recipes share a name.
                    inDB = mCursor.getLong(mCursor.getColumnIndex("_id"));
                    System.out.println("recipe in database, row " + inDB);
                }
            }
        }
        // The cursor is closed on every path once the query returned one, including the empty
        // case.
        if (mCursor != null) {
            mCursor.close();
        }

        return inDB;
    }

    //return true if recipe is newer than database entry.
    private boolean isRecipeNewer(Recipe recipeThatMightBeInDB){
        // The default of false means a missing row, a null cursor or an empty result never
        // triggers an update.
        boolean isNewer = false;

        long recipeUpdateTime = recipeThatMightBeInDB.getUpdateTime();

        // A "projection" defines the columns that will be returned for each row
        String[] mProjection =
                {
                        "name",
                        "updt_time"
                };

        // Defines a string to contain the selection clause
        String mSelectionClause = "name = ?";

        // Initializes an array to contain selection arguments
        String[] mSelectionArgs = {recipeThatMightBeInDB.getName()};

        // Does a query against the table and returns a Cursor object
        Cursor mCursor = getContentResolver().query(
                UserDBContract.Recipe.CONTENT_URI,  // The content URI of the recipe table
                mProjection,                       // The columns to return for each row
                mSelectionClause,                   // Match on recipe name
                mSelectionArgs,                    // The recipe name
                null);                    // The sort order for the returned rows

        if (null == mCursor) {
            System.out.println("cursor is null");
        } else if (mCursor.getCount() < 1) {
            System.out.println("cursor is empty");
        } else {
            if (mCursor.moveToFirst()) {
                if (mCursor.isAfterLast()) {
                } else {
                    // Only the first matching row's time is compared, read as a plain long from
                    // the updt_time column.
                    long localUpdateTime = mCursor.getLong(mCursor.getColumnIndex("updt_time"));
                    // The comparison is strict. For example, an incoming 1200 against a stored
                    // 1100 gives true, but 1100 against 1100 gives false, so re-sending the same
                    // copy is ignored.
                    if( recipeUpdateTime > localUpdateTime ){
                        isNewer = true;
                    }
                }
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return isNewer;
    }

    /**
     * The type string written to each ingredient row ("grain", "hops", "misc" or "yeast") records
     * which detail table holds the rest of that ingredient.
     */
    private void insertIngredients(long recipeId, ArrayList<Ingredient> ingredientList){
        long singularIngredientID;
        Uri singularIngredientUri;

        // Elements that are none of the four handled subclasses fall through every branch and are
        // skipped without any write.
        for (Ingredient ingredient : ingredientList) {
            //insert ingredient. get ingredient uri.
            if( ingredient instanceof Grain ){
                Grain singularGrain = (Grain) ingredient;
                // In each branch, the ingredient row is inserted first because parseId on its URI
                // supplies the ingredientid that the detail row is keyed on.
                singularIngredientUri = getContentResolver().insert(UserDBContract.Ingredient.CONTENT_URI, getIngredientValues(recipeId, "grain"));
                //get row id
                singularIngredientID = ContentUris.parseId(singularIngredientUri);
                //insert grain.
                getContentResolver().insert(UserDBContract.Grain.CONTENT_URI, getGrainValues(singularIngredientID, singularGrain));

            }else if ( ingredient instanceof Hop){
                Hop singularHop = (Hop) ingredient;
                singularIngredientUri = getContentResolver().insert(UserDBContract.Ingredient.CONTENT_URI, getIngredientValues(recipeId, "hops"));
                //get row id
                singularIngredientID = ContentUris.parseId(singularIngredientUri);
                //insert hop.
                getContentResolver().insert(UserDBContract.Hop.CONTENT_URI, getHopValues(singularIngredientID, singularHop));

            }else if ( ingredient instanceof Misc){
                Misc singularMisc = (Misc) ingredient;
                singularIngredientUri = getContentResolver().insert(UserDBContract.Ingredient.CONTENT_URI, getIngredientValues(recipeId, "misc"));
                //get row id
                singularIngredientID = ContentUris.parseId(singularIngredientUri);
                //insert misc.
                getContentResolver().insert(UserDBContract.Misc.CONTENT_URI, getMiscValues(singularIngredientID, singularMisc));

            }else if ( ingredient instanceof Yeast){
                Yeast singularYeast = (Yeast) ingredient;
                singularIngredientUri = getContentResolver().insert(UserDBContract.Ingredient.CONTENT_URI, getIngredientValues(recipeId, "yeast"));
                //get row id
                singularIngredientID = ContentUris.parseId(singularIngredientUri);
                //insert yeast.
                getContentResolver().insert(UserDBContract.Yeast.CONTENT_URI, getYeastValues(singularIngredientID, singularYeast));
            }
        }
    }

    /**
     * Writes exactly one mash row per call, built by getMashValues.
     */
    private void insertMash(long recipeId, Recipe recipe){
        getContentResolver().insert(UserDBContract.Mash.CONTENT_URI, getMashValues(recipeId, recipe));

    }

    /**
     * Maps Recipe fields to recipe columns by name. The same values serve both insert and update,
     * so an update overwrites every listed column, uuid included.
     */
    private ContentValues recipeToContentValues(Recipe recipe){
        // create new map of values, where column names are the keys
        ContentValues recipeValues = new ContentValues();
        recipeValues.put("uuid", recipe.getUuid().toString());
        recipeValues.put("name", recipe.getName());
        recipeValues.put("type", recipe.getType());
        recipeValues.put("boiltime", recipe.getBoiltime());
        recipeValues.put("batchsize", recipe.getBatchsize());
        recipeValues.put("preboil", recipe.getPreboil());
        recipeValues.put("efficiency", recipe.getEfficiency());
        recipeValues.put("style", recipe.getStyle());
        recipeValues.put("og", recipe.getOg());
        recipeValues.put("ibu", recipe.getIbu());
        recipeValues.put("srm", recipe.getSrm());
        recipeValues.put("abv", recipe.getAbv());
        recipeValues.put("preboilvolume", recipe.getPreboilVolume());
        recipeValues.put("preboilgravity", recipe.getPreboilGravity());
        recipeValues.put("npreboilvolume", recipe.getNpreboilvolume());
        recipeValues.put("npreboilgravity", recipe.getNpreboilgravity());
        recipeValues.put("nkettlevolume", recipe.getKettleVolume());
        recipeValues.put("nog", recipe.getNog());
        recipeValues.put("nfg", recipe.getNfg());
        recipeValues.put("notes", recipe.getNotes());
        recipeValues.put("targetmashtemp", recipe.getTargetmashtemp());
        recipeValues.put("targetmashtemp2", recipe.getTargetmashtemp2());
        recipeValues.put("targetmashtemp3", recipe.getTargetmashtemp3());
        recipeValues.put("graintemp", recipe.getGraintemp());
        recipeValues.put("brewdate", recipe.getBrewdate());
        recipeValues.put("fullwortboil", recipe.isFullwortboil());
        recipeValues.put("mashout", recipe.isMashout());
        recipeValues.put("wortvolume", recipe.getWortvolume());
        recipeValues.put("units", recipe.getUnits());
        recipeValues.put("mashthickness", recipe.getMashthickness());
        // Every recipe written here is stored with deleteFlag 0, so syncing an existing row also
        // clears its delete mark.
        recipeValues.put("deleteFlag", 0);	//deleteflag
        // Storing the incoming update time is what makes a later sync of the same copy compare
        // equal in isRecipeNewer and be skipped.
        recipeValues.put("updt_time", recipe.getUpdateTime());

        return recipeValues;
    }

    /**
     * Most values come straight from Recipe getters, but the uuid is read through
     * recipe.getMash(), which therefore must not be null.
     */
    private ContentValues getMashValues(long recipeid, Recipe recipe){
        ContentValues values = new ContentValues();
        // The mash row's _id is set to the recipe id, so the mash shares the recipe's key instead
        // of getting its own.
        values.put("_id", recipeid);
        values.put("uuid", recipe.getMash().getUuid().toString());

        values.put("maxInfusionTemp", recipe.getmaxInfusionTemp());
        values.put("stepWaterTemp", recipe.getstepWaterTemp());
        values.put("maxSpargeWater", recipe.getmaxSpargeWater());

        values.put("mashTunLoss", recipe.getmashTunLoss());
        values.put("grainWeight", recipe.getgrainWeight());
        values.put("grainAbsorbtion", recipe.getgrainAbsorbtion());
        values.put("steps", recipe.getSteps());
        values.put("type", recipe.getMashType());

        values.put("trubLoss", recipe.gettrubLoss());
        values.put("equipmentLoss", recipe.getequipmentLoss());
        values.put("grainTemp", recipe.getgrainTemp());
        values.put("boiloff", recipe.getboiloff());
        values.put("totalWater", recipe.gettotalWater());

        // Pre-boil volume and gravity are written both to this mash row and to the recipe row in
        // recipeToContentValues.
        values.put("preboilVolume", recipe.getPreboilVolume());
        values.put("preboilGravity", recipe.getPreboilGravity());

        values.put("strikeWaterVolume", recipe.getstrikeWaterVolume());
        values.put("StrikeWaterTemp", recipe.getstrikeWaterTemp());
        values.put("firstRunningsVolume", recipe.getfirstRunningsVolume());
        values.put("spargeWaterTotal", recipe.getspargeWaterTotal());
        values.put("spargeWaterVolume1", recipe.getspargeWaterVolume1());
        values.put("spargeWaterTemp1", recipe.getspargeWaterTemp1());
        values.put("step2Volume", recipe.getstep2Volume());
        values.put("step2Temp", recipe.getstep2Temp());
        values.put("step3Volume", recipe.getstep3Volume());
        values.put("step3Temp", recipe.getstep3Temp());
        values.put("mashoutWaterVolume", recipe.getmashoutWaterVolume());
        values.put("mashoutWaterTemp", recipe.getmashoutWaterTemp());
        values.put("spargeWaterVolume2", recipe.getspargeWaterVolume2());
        values.put("spargeWaterTemp2", recipe.getspargeWaterTemp2());
        return values;
    }

    /**
     * Each call makes a fresh random uuid, so syncing the same ingredient twice produces rows with
     * different uuids.
     */
    private ContentValues getIngredientValues( long recipeId, String type ){
        ContentValues ingredientsvalues = new ContentValues();
        ingredientsvalues.put("uuid", UUID.randomUUID().toString());
        ingredientsvalues.put("recipeid", recipeId);
        ingredientsvalues.put("type", type);

        return ingredientsvalues;
    }
    private ContentValues getGrainValues( long ingredientId, Grain singularGrain ){
        ContentValues grainvalues = new ContentValues();
        grainvalues.put("ingredientid", ingredientId);
        grainvalues.put("uuid", UUID.randomUUID().toString() );

        grainvalues.put("name", singularGrain.getName() );
        grainvalues.put("amount", singularGrain.getAmount());
        grainvalues.put("type", singularGrain.getType());
        grainvalues.put("potential", singularGrain.getPotential() );
        grainvalues.put("srm", singularGrain.getSrm());
        grainvalues.put("weight", singularGrain.getWeight());
        grainvalues.put("position", singularGrain.getPosition());
        grainvalues.put("time", singularGrain.getTime());
        // timeunits and brewuse are stored as their toString text, so getTimeUnits and getBrewUse
        // must not return null here.
        grainvalues.put("timeunits", singularGrain.getTimeUnits().toString());
        grainvalues.put("brewuse", singularGrain.getBrewUse().toString());

        return grainvalues;
    }
    /**
     * Hops have no time or timeunits columns; their timing is carried by hopboiltime, fwh and
     * dryhop instead.
     */
    private ContentValues getHopValues( long ingredientId, Hop singularHop  ){
        ContentValues hopvalues = new ContentValues();
        hopvalues.put("ingredientid", ingredientId);
        hopvalues.put("uuid", UUID.randomUUID().toString());
        hopvalues.put("name", singularHop.getName());
        hopvalues.put("amount", singularHop.getAmount());
        hopvalues.put("type", singularHop.getType());
        hopvalues.put("ibu", singularHop.getIbu());
        hopvalues.put("weight", singularHop.getWeight());
        hopvalues.put("hopboiltime", singularHop.getHopboiltime());
        hopvalues.put("alpha", singularHop.getAlpha());
        hopvalues.put("fwh", singularHop.getFWH());
        hopvalues.put("dryhop", singularHop.getDryHop());
        hopvalues.put("position", singularHop.getPosition());
        hopvalues.put("brewuse", singularHop.getBrewUse().toString());
        return hopvalues;
    }
    private ContentValues getMiscValues( long ingredientId, Misc singularMisc  ){
        ContentValues miscvalues = new ContentValues();
        miscvalues.put("ingredientid", ingredientId);
        miscvalues.put("uuid", UUID.randomUUID().toString());
        miscvalues.put("name", singularMisc.getName());
        miscvalues.put("amount", singularMisc.getAmount());
        miscvalues.put("type", singularMisc.getType());
        miscvalues.put("weight", singularMisc.getWeight());
        miscvalues.put("position", singularMisc.getPosition());
        miscvalues.put("time", singularMisc.getTime());
        miscvalues.put("timeunits", singularMisc.getTimeUnits().toString());
        miscvalues.put("brewuse", singularMisc.getBrewUse().toString());
        return miscvalues;
    }
    /**
     * Yeast rows have no weight, time or brewuse columns. The yeast's own id is stored in a column
     * named id, separate from the ingredientid link.
     */
    private ContentValues getYeastValues( long ingredientId, Yeast singularYeast  ){
        ContentValues yeastvalues = new ContentValues();
        yeastvalues.put("ingredientid", ingredientId);
        yeastvalues.put("uuid", UUID.randomUUID().toString());
        yeastvalues.put("name", singularYeast.getName());
        yeastvalues.put("amount", singularYeast.getAmount());
        yeastvalues.put("type", singularYeast.getType());
        yeastvalues.put("manufacturer", singularYeast.getManufacturer());
        yeastvalues.put("id", singularYeast.getId());
        yeastvalues.put("form", singularYeast.getForm());
        yeastvalues.put("position", singularYeast.getPosition());
        return yeastvalues;
    }

}
