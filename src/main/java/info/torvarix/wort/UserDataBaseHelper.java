/*
 * Stores brewing recipes in the SQLite database "userdb" through one shared helper: each recipe
 * becomes a recipe row, a mash row with the same id, and, per ingredient, a link row in
 * "ingredients" plus a detail row in a type table. Reads walk back from recipe rows to link rows
 * by recipeid, pick the detail table by the link row's type, and rebuild the mash around the
 * loaded ingredients. A units preference, re-read on every getInstance call, goes into each Recipe
 * built here. Other methods parse recipes from JSON and find, re-point or delete link rows whose
 * recipe row is gone.
 */
package info.torvarix.wort;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.preference.PreferenceManager;

import info.torvarix.wort.service.RecipeUploadService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most database methods are synchronized on the single instance, so calls from different threads
 * run one at a time. Nested calls such as getUserRecipes into getUserIngredients, or
 * checkForOrphanIngredients into doesRecipeExist, re-enter the same monitor, and Java monitors
 * allow that.
 */
public class UserDataBaseHelper extends SQLiteOpenHelper {
    // Database Version
    private static final int DB_VERSION = 54;

    /**
     * Application context kept for the life of the helper; it is used to reach the content
     * resolver, to read default shared preferences for Mash defaults, and to start the upload
     * service.
     */
    private final Context myContext;

    /**
     * Unit system handed to every new Recipe built by the read and parse methods. It is set from
     * the "Units" preference in the constructor and again on each later getInstance call, or
     * directly through setUnits.
     */
    private String units;

    /**
     * Holds the one helper for the process. It stores only an application context, so the static
     * reference does not keep an Activity alive, which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static UserDataBaseHelper mInstance = null;

    // Allows access from anywhere to the User DB.
    public static UserDataBaseHelper getInstance(Context ctx) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            // Only the first call builds the helper, and the constructor reads the units
            // preference itself. Two threads calling here at once before any instance exists could
            // each build one, because the method is not synchronized.
            mInstance = new UserDataBaseHelper(ctx.getApplicationContext());
        } else {
            // Later calls keep the existing helper and only refresh its units from preferences. A
            // change to the "Units" setting is then seen by recipes built after the next
            // getInstance call, while recipes already built are unchanged.
            mInstance.setUnits(getUnits(ctx.getApplicationContext()));
        }
        // Every caller shares this object, so its open database and its units field are shared
        // too.
        return mInstance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private UserDataBaseHelper(Context context) {
        // Opens "userdb" with the default cursor factory. When the version stored in the file is
        // lower than DB_VERSION, SQLiteOpenHelper calls onUpgrade with the two numbers on first
        // access; a new file gets onCreate instead.
        super(context, "userdb", null, DB_VERSION);
        // The application context is taken again even though getInstance already passes one, so a
        // direct caller handing in an Activity still stores only the application context.
        myContext = context.getApplicationContext();
        // Initial unit system. With no "Units" key in preferences this is "English".
        units = getUnits(myContext);
    }

    /**
     * SQLiteOpenHelper calls this once, the first time a database file has to be created; schema
     * creation is delegated to UserDatabase along with the context.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The context is passed on so UserDatabase can use resources or preferences while building
        // tables.
        UserDatabase.onCreate(myContext, db);
    }

    /**
     * Synchronized like the data methods; all schema migration from oldVersion to newVersion is
     * handed to UserDatabase.
     */
    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs inside the open-helper's upgrade step when the file version is behind DB_VERSION,
        // so every table this class queries must exist with the column names used here after it
        // returns.
        UserDatabase.onUpgrade(myContext, db, oldVersion, newVersion);
    }

    /**
     * Runs on every open of the connection, after create or upgrade.
     */
    @Override public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    // Updates the units used for recipes built by this helper.
    public void setUnits(String units) { this.units = units; }

    /**
     * Reads the unit system from the app's default shared preferences, falling back to "English"
     * when the key has never been written.
     */
    private static String getUnits(Context context) {
        // The same preference file is handed to Mash in getUserMash and parseMashJSON, so units
        // and mash defaults come from one place.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // getString returns the stored text as is; nothing here checks it against a list of known
        // unit names.
        return prefs.getString("Units","English");
    }

    /**
     * Answers whether any recipe row has exactly the given name; the id column is fetched but only
     * the existence of a first row matters.
     */
    protected synchronized boolean isRecipeInDB(Recipe recipe) {
        // Gets the data repository in read mode
        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Stays false if the readable database is unavailable, so a failed open reads as "not in
        // the database".
        boolean recipeindb = false;

        // Define a projection that specifies which columns from the database
        String[] projection = {
                "_id",
                "name"
        };

        // Filter results by recipe name
        String selection = "name = ?";
        // The name is a bound argument, so quotes or other SQL characters in it are matched as
        // plain text, not parsed.
        String[] selectionArgs = { recipe.getName() };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "name DESC";

        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipe",                                 // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            // moveToFirst is false on an empty cursor, so one or more rows named the same give
            // true and none gives false; the sort order has no effect on the answer.
            recipeindb = c.moveToFirst();
            // The cursor is closed before returning on both outcomes.
            c.close();
        }

        return recipeindb;

    }

    /**
     * Saves a whole recipe and returns its new row id. The steps are separate inserts with no
     * enclosing transaction, so a failure partway leaves the rows already written. When
     * isCloudUser is true, JSON for the recipe, mash and ingredients is also built and
     * RecipeUploadService is started with the Recipe object.
     */
    public synchronized long addRecipeToDB(Recipe recipe, boolean isCloudUser, String emailAddress) {
        // Gets the data repository in write mode
        SQLiteDatabase dbwriteable = this.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // getUuid is dereferenced directly, so a Recipe without a UUID throws a
        // NullPointerException here before anything is written.
        values.put("uuid", recipe.getUuid().toString());
        values.put("name", recipe.getName());
        values.put("type", recipe.getType());
        values.put("boiltime", recipe.getBoiltime());
        values.put("batchsize", recipe.getBatchsize());
        values.put("preboil", recipe.getPreboil());
        values.put("efficiency", recipe.getEfficiency());
        values.put("style", recipe.getStyle());
        values.put("og", recipe.getOg());
        values.put("ibu", recipe.getIbu());
        values.put("srm", recipe.getSrm());
        values.put("abv", recipe.getAbv());
        values.put("preboilvolume", recipe.getPreboilVolume());
        values.put("preboilgravity", recipe.getPreboilGravity());
        values.put("npreboilvolume", recipe.getNpreboilvolume());
        values.put("npreboilgravity", recipe.getNpreboilgravity());
        values.put("nkettlevolume", recipe.getKettleVolume());
        values.put("nog", recipe.getNog());
        values.put("nfg", recipe.getNfg());
        values.put("notes", recipe.getNotes());
        values.put("targetmashtemp", recipe.getTargetmashtemp());
        values.put("targetmashtemp2", recipe.getTargetmashtemp2());
        values.put("targetmashtemp3", recipe.getTargetmashtemp3());
        values.put("graintemp", recipe.getGraintemp());
        values.put("brewdate", recipe.getBrewdate());
        // Booleans placed in ContentValues are stored by SQLite as 1 or 0, which getBooleanFromInt
        // turns back into true or false when the row is read.
        values.put("fullwortboil", recipe.isFullwortboil());
        values.put("mashout", recipe.isMashout());
        values.put("wortvolume", recipe.getWortvolume());
        values.put("units", recipe.getUnits());
        values.put("mashthickness", recipe.getMashthickness());
        // Every row written here starts with deleteFlag 0; none of the read methods in this class
        // filter on that column.
        values.put("deleteFlag", 0);
        // updt_time is written as the Recipe reports it; nothing here sets or changes it.
        values.put("updt_time", recipe.getUpdateTime());

            // The recipe row goes through the app's content provider rather than the local
            // database handle, so whatever the provider does on insert happens for this row; the
            // mash and ingredient rows below go straight to the database.
            Uri recipeUri = myContext.getContentResolver().insert(
                    UserDBContract.Recipe.CONTENT_URI,
                    values);
            // The provider returns a URI ending in the new row id, and parseId reads that last
            // segment, so a URI ending in /17 gives 17.
            long recipeId = ContentUris.parseId(recipeUri);
            // The mash row reuses the recipe id as its own _id, which is how getUserMash later
            // finds it with "_id = ?".
            ContentValues mashvalues = getMashValues(recipeId, recipe);
            // Inserted after the recipe row so the mash row can carry the recipe id.
            dbwriteable.insert("mash", "null", mashvalues);

        // parentObject collects "recipe", "mash" and one entry per ingredient keyed "0", "1", "2"
        // and so on; recipeObject holds the recipe-level fields.
        JSONObject parentObject = new JSONObject();
        JSONObject recipeObject = new JSONObject();


            // JSON is filled only for cloud users; for others the objects stay empty while the
            // database rows are still written.
            if (isCloudUser) {
                try {
                    // The email address is the only field here that is not also a column of the
                    // recipe row.
                    recipeObject.put("email", emailAddress);
                    recipeObject.put("name", recipe.getName());
                    recipeObject.put("type", recipe.getType());
                    recipeObject.put("boiltime", recipe.getBoiltime());
                    recipeObject.put("batchsize", recipe.getBatchsize());
                    recipeObject.put("preboil", recipe.getPreboil());
                    recipeObject.put("efficiency", recipe.getEfficiency());
                    recipeObject.put("style", recipe.getStyle());
                    recipeObject.put("og", recipe.getOg());
                    recipeObject.put("ibu", recipe.getIbu());
                    recipeObject.put("srm", recipe.getSrm());
                    recipeObject.put("abv", recipe.getAbv());
                    recipeObject.put("preboilvolume", recipe.getPreboilVolume());
                    recipeObject.put("preboilgravity", recipe.getPreboilGravity());
                    recipeObject.put("npreboilvolume", recipe.getNpreboilvolume());
                    recipeObject.put("npreboilgravity", recipe.getNpreboilgravity());
                    recipeObject.put("nkettlevolume", recipe.getKettleVolume());
                    recipeObject.put("nog", recipe.getNog());
                    recipeObject.put("nfg", recipe.getNfg());
                    recipeObject.put("notes", recipe.getNotes());
                    recipeObject.put("targetmashtemp", recipe.getTargetmashtemp());
                    recipeObject.put("targetmashtemp2", recipe.getTargetmashtemp2());
                    recipeObject.put("targetmashtemp3", recipe.getTargetmashtemp3());
                    recipeObject.put("graintemp", recipe.getGraintemp());
                    recipeObject.put("brewdate", recipe.getBrewdate());
                    recipeObject.put("fullwortboil", recipe.isFullwortboil());
                    recipeObject.put("mashout", recipe.isMashout());
                    recipeObject.put("wortvolume", recipe.getWortvolume());
                    recipeObject.put("units", recipe.getUnits());
                    recipeObject.put("mashthickness", recipe.getMashthickness());
                    recipeObject.put("updt_time", recipe.getUpdateTime());

                    // Nested under "recipe", so the upload form keeps recipe fields apart from the
                    // mash and the numbered ingredient entries.
                    parentObject.put("recipe", recipeObject);
                    // Built from the same recipe id as the mash row, so the JSON and the table
                    // share one key.
                    JSONObject mashObject = createMashObject(recipeId, recipe);
                    parentObject.put("mash", mashObject);
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }

            // Running count of ingredients, used as the JSON key for each one; it goes up for
            // every ingredient, even one of a type not handled below.
            int j = 0;
            // Each ingredient produces one link row in "ingredients" and one detail row in its
            // type table, written in that order because the detail row needs the link row's id.
            for (Ingredient k : recipe.getIngredients()) {
                // A fresh object per ingredient; for an ingredient of another subclass, or for a
                // non-cloud user, it stays empty but is still added under its number.
                JSONObject ingredientObject = new JSONObject();
                if (k instanceof Grain) {
                    Grain i = (Grain) k;

                    JSONObject grainObject = new JSONObject();

                    ContentValues ingredientsvalues = new ContentValues();
                    // A new random UUID identifies the link row, separate from the grain's own
                    // UUID written to the detail row.
                    ingredientsvalues.put("uuid", UUID.randomUUID().toString());
                    // recipeid ties the link row to its recipe; getUserIngredients,
                    // deleteUserRecipe and the orphan methods all select on it.
                    ingredientsvalues.put("recipeid", recipeId);
                    // The type text must equal one of the strings getUserIngredient compares
                    // against, or the ingredient is silently dropped when read back.
                    ingredientsvalues.put("type", "grain");

                    // Insert the new row, returning the primary key value of the new row
                    long ingredientid = dbwriteable.insert("ingredients", "null", ingredientsvalues);

                    // Create a new map of values, where column names are the keys
                    ContentValues grainvalues = new ContentValues();
                    // getUserGrain looks the detail row up by this value, which is the link row's
                    // _id.
                    grainvalues.put("ingredientid", ingredientid);
                    grainvalues.put("uuid", i.getUuid().toString());
                    grainvalues.put("name", i.getName());
                    grainvalues.put("amount", i.getAmount());
                    grainvalues.put("type", i.getType());
                    grainvalues.put("potential", i.getPotential());
                    grainvalues.put("srm", i.getSrm());
                    grainvalues.put("weight", i.getWeight());
                    grainvalues.put("position", i.getPosition());
                    grainvalues.put("time", i.getTime());
                    // The enum is stored as text and read back with Timer.Units.valueOf, so the
                    // stored text has to equal a constant name exactly or the read throws
                    // IllegalArgumentException.
                    grainvalues.put("timeunits", i.getTimeUnits().toString());
                    // Same round trip as timeunits, through Timer.Use.valueOf on read.
                    grainvalues.put("brewuse", i.getBrewUse().toString());

                    // Insert the new row
                    dbwriteable.insert("recipeGrain", "null", grainvalues);

                    // The grain JSON mirrors the detail columns except the UUID and carries the
                    // link row id.
                    if (isCloudUser) {
                        try {
                            grainObject.put("ingredientid", ingredientid);
                            grainObject.put("name", i.getName());
                            grainObject.put("amount", i.getAmount());
                            grainObject.put("type", i.getType());
                            grainObject.put("potential", i.getPotential());
                            grainObject.put("srm", i.getSrm());
                            grainObject.put("weight", i.getWeight());
                            grainObject.put("position", i.getPosition());
                            grainObject.put("time", i.getTime());
                            grainObject.put("timeunits", i.getTimeUnits().toString());
                            grainObject.put("brewuse", i.getBrewUse().toString());
                            // Stored under the key "grain" inside this ingredient's entry.
                            ingredientObject.put("grain", grainObject);
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (k instanceof Hop) {
                    // Hop branch, following the same link-row then detail-row order.
                    Hop i = (Hop) k;

                    JSONObject hopsObject = new JSONObject();

                    ContentValues ingredientsvalues = new ContentValues();
                    ingredientsvalues.put("recipeid", recipeId);
                    // The type text here is "hops", which is what getUserIngredient checks for hop
                    // rows.
                    ingredientsvalues.put("type", "hops");

                    // Insert the new row, returning the primary key value of the new row
                    long ingredientid = dbwriteable.insert("ingredients", "null", ingredientsvalues);

                    // Create a new map of values, where column names are the keys
                    ContentValues hopvalues = new ContentValues();
                    // getUserHop selects on this column, so it must hold the link row's _id.
                    hopvalues.put("ingredientid", ingredientid);
                    hopvalues.put("uuid", i.getUuid().toString());
                    hopvalues.put("name", i.getName());
                    hopvalues.put("amount", i.getAmount());
                    hopvalues.put("type", i.getType());
                    hopvalues.put("ibu", i.getIbu());
                    hopvalues.put("weight", i.getWeight());
                    hopvalues.put("hopboiltime", i.getHopboiltime());
                    hopvalues.put("alpha", i.getAlpha());
                    hopvalues.put("fwh", i.getFWH());
                    hopvalues.put("dryhop", i.getDryHop());
                    hopvalues.put("position", i.getPosition());
                    // Stored enum text is turned back with Timer.Use.valueOf in getUserHop.
                    hopvalues.put("brewuse", i.getBrewUse().toString());


                    // Insert the new row, returning the primary key value of the new row
                    ingredientid = dbwriteable.insert("recipeHop", "null", hopvalues);

                    // By this point ingredientid has been overwritten with the row id returned by
                    // the recipeHop insert, so that is the value placed in the hop JSON.
                    if (isCloudUser) {
                        try {
                            hopsObject.put("ingredientid", ingredientid);
                            hopsObject.put("name", i.getName());
                            hopsObject.put("amount", i.getAmount());
                            hopsObject.put("type", i.getType());
                            hopsObject.put("ibu", i.getIbu());
                            hopsObject.put("hopboiltime", i.getHopboiltime());
                            hopsObject.put("weight", i.getWeight());
                            hopsObject.put("alpha", i.getAlpha());
                            hopsObject.put("fwh", i.getFWH());
                            hopsObject.put("dryhop", i.getDryHop());
                            hopsObject.put("position", i.getPosition());
                            hopsObject.put("brewuse", i.getBrewUse().toString());
                            // The hop JSON is nested under the key "hops".
                            ingredientObject.put("hops", hopsObject);
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (k instanceof Misc) {
                    // Misc branch, same two inserts as the grain branch.
                    Misc i = (Misc) k;

                    JSONObject miscObject = new JSONObject();

                    ContentValues ingredientsvalues = new ContentValues();
                    // Fresh UUID for the link row; the misc item's own UUID goes in the detail
                    // row.
                    ingredientsvalues.put("uuid", UUID.randomUUID().toString());
                    ingredientsvalues.put("recipeid", recipeId);
                    // Must stay "misc" to match the dispatch in getUserIngredient.
                    ingredientsvalues.put("type", "misc");

                    // Insert the new row, returning the primary key value of the new row
                    long ingredientid = dbwriteable.insert("ingredients", "null", ingredientsvalues);

                    // Create a new map of values, where column names are the keys
                    ContentValues miscvalues = new ContentValues();
                    miscvalues.put("ingredientid", ingredientid);
                    miscvalues.put("uuid", i.getUuid().toString());
                    miscvalues.put("name", i.getName());
                    miscvalues.put("amount", i.getAmount());
                    miscvalues.put("type", i.getType());
                    miscvalues.put("weight", i.getWeight());
                    miscvalues.put("position", i.getPosition());
                    miscvalues.put("time", i.getTime());
                    miscvalues.put("timeunits", i.getTimeUnits().toString());
                    // Both enums are stored by their text and read back with valueOf in
                    // getUserMisc.
                    miscvalues.put("brewuse", i.getBrewUse().toString());

                    // Insert the new row
                    dbwriteable.insert("recipeMisc", "null", miscvalues);

                    // The misc JSON carries the link row id plus the detail fields.
                    if (isCloudUser) {
                        try {
                            miscObject.put("ingredientid", ingredientid);
                            miscObject.put("name", i.getName());
                            miscObject.put("amount", i.getAmount());
                            miscObject.put("type", i.getType());
                            miscObject.put("position", i.getPosition());
                            miscObject.put("weight", i.getWeight());
                            miscObject.put("time", i.getTime());
                            // Here the Timer.Units value itself is put into the JSON, not the
                            // string the database row received.
                            miscObject.put("timeunits", i.getTimeUnits());
                            miscObject.put("brewuse", i.getBrewUse().toString());
                            // Nested under the key "misc".
                            ingredientObject.put("misc", miscObject);
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (k instanceof Yeast) {
                    // Yeast branch, same link-row then detail-row order.
                    Yeast i = (Yeast) k;

                    JSONObject yeastObject = new JSONObject();

                    ContentValues ingredientsvalues = new ContentValues();
                    ingredientsvalues.put("uuid", UUID.randomUUID().toString());
                    ingredientsvalues.put("recipeid", recipeId);
                    // Must stay "yeast" to match getUserIngredient.
                    ingredientsvalues.put("type", "yeast");

                    // Insert the new row, returning the primary key value of the new row
                    long ingredientid = dbwriteable.insert("ingredients", "null", ingredientsvalues);

                    // Create a new map of values, where column names are the keys
                    ContentValues yeastvalues = new ContentValues();
                    yeastvalues.put("ingredientid", ingredientid);
                    yeastvalues.put("name", i.getName());
                    yeastvalues.put("amount", i.getAmount());
                    yeastvalues.put("type", i.getType());
                    yeastvalues.put("manufacturer", i.getManufacturer());
                    yeastvalues.put("id", i.getId());
                    yeastvalues.put("form", i.getForm());
                    // Position is stored as given; only the JSON parser parseYeastJSON substitutes
                    // 99 for a missing or non-positive position.
                    yeastvalues.put("position", i.getPosition());

                    // Insert the new row
                    dbwriteable.insert("recipeYeast", "null", yeastvalues);

                    // The yeast JSON carries only ingredientid, name, amount, type and position, a
                    // subset of the columns written above.
                    if (isCloudUser) {
                        try {
                            yeastObject.put("ingredientid", ingredientid);
                            yeastObject.put("name", i.getName());
                            yeastObject.put("amount", i.getAmount());
                            yeastObject.put("type", i.getType());
                            yeastObject.put("position", i.getPosition());
                            // Nested under the key "yeast".
                            ingredientObject.put("yeast", yeastObject);
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Keys are "0", "1", "2" and so on in list order, so a recipe with three
                // ingredients adds entries "0" to "2" next to "recipe" and "mash".
                try {
                    parentObject.put(Integer.toString(j), ingredientObject);
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
                // Incremented after every ingredient, whether or not it matched a branch above.
                j++;
            }

            // The upload runs in RecipeUploadService after all local rows are written; this method
            // does not wait for it.
            if (isCloudUser) {
                // Start the intent service to upload
                Intent mServiceIntent = new Intent(myContext, RecipeUploadService.class);
                // The Recipe travels as an Intent extra, so it has to be Parcelable or
                // Serializable for this putExtra overload to compile.
                mServiceIntent.putExtra("recipe", recipe);
                // Started from the application context held by the helper.
                myContext.startService(mServiceIntent);
            }

        // The id parsed from the provider URI, the same value used as the mash _id and as every
        // link row's recipeid.
        return recipeId;
    }

    /**
     * Builds the one mash row for a recipe. Column names must match the projection in getUserMash,
     * and the values come from Recipe getters, with only the UUID taken from the Mash object
     * itself.
     */
    private ContentValues getMashValues(long recipeid, Recipe recipe) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // _id equals the recipe id, so there is at most one mash row per recipe and it shares the
        // recipe's key.
        values.put("_id", recipeid);
        // getMash is dereferenced, so a Recipe without a Mash throws a NullPointerException here,
        // after its recipe row has already been inserted.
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
        values.put("preboilVolume", recipe.getPreboilVolume());
        values.put("preboilGravity", recipe.getPreboilGravity());
        values.put("strikeWaterVolume", recipe.getstrikeWaterVolume());
        // This column alone starts with a capital letter; the same spelling is used in
        // getUserMash, createMashObject and parseMashJSON, so a rename has to change all four.
        values.put("StrikeWaterTemp", recipe.getstrikeWaterTemp());
        values.put("firstRunningsVolume", recipe.getfirstRunningsVolume());
        values.put("spargeWaterTotal", recipe.getspargeWaterTotal());
        values.put("spargeWaterVolume1", recipe.getspargeWaterVolume1());
        values.put("spargeWaterTemp1", recipe.getspargeWaterTemp1());
        values.put("spargeWaterVolume2", recipe.getspargeWaterVolume2());
        values.put("spargeWaterTemp2", recipe.getspargeWaterTemp2());
        values.put("step2Volume", recipe.getstep2Volume());
        values.put("step2Temp", recipe.getstep2Temp());
        values.put("step3Volume", recipe.getstep3Volume());
        values.put("step3Temp", recipe.getstep3Temp());
        values.put("mashoutWaterVolume", recipe.getmashoutWaterVolume());
        values.put("mashoutWaterTemp", recipe.getmashoutWaterTemp());


        // Returned to addRecipeToDB, which inserts it straight into the mash table.
        return values;
    }

    /**
     * Builds the JSON form of the mash with the same keys as getMashValues, minus the UUID. A
     * JSONException, raised for a NaN or infinite double, stops filling and the partly filled
     * object is returned.
     */
    public JSONObject createMashObject(long recipeid, Recipe recipe) {
        // Create a new map of values, where column names are the keys
        JSONObject values = new JSONObject();

        try {
            // The recipe id as _id ties the JSON mash to its recipe just as the table row does.
            values.put("_id", recipeid);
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
            values.put("preboilVolume", recipe.getPreboilVolume());
            values.put("preboilGravity", recipe.getPreboilGravity());
            values.put("strikeWaterVolume", recipe.getstrikeWaterVolume());
            // Same capitalised key as the mash column, so parseMashJSON can read it back by that
            // name.
            values.put("StrikeWaterTemp", recipe.getstrikeWaterTemp());
            values.put("firstRunningsVolume", recipe.getfirstRunningsVolume());
            values.put("spargeWaterTotal", recipe.getspargeWaterTotal());
            values.put("spargeWaterVolume1", recipe.getspargeWaterVolume1());
            values.put("spargeWaterTemp1", recipe.getspargeWaterTemp1());
            values.put("spargeWaterVolume2", recipe.getspargeWaterVolume2());
            values.put("spargeWaterTemp2", recipe.getspargeWaterTemp2());
            values.put("step2Volume", recipe.getstep2Volume());
            values.put("step2Temp", recipe.getstep2Temp());
            values.put("step3Volume", recipe.getstep3Volume());
            values.put("step3Temp", recipe.getstep3Temp());
            values.put("mashoutWaterVolume", recipe.getmashoutWaterVolume());
            values.put("mashoutWaterTemp", recipe.getmashoutWaterTemp());
        }
        catch(JSONException e) {
            // The exception is only printed; the caller gets whatever keys were added before the
            // failure.
            e.printStackTrace();
        }

        // Never null, even after an exception.
        return values;
    }

    /**
     * Loads every recipe row, sorted by name descending, into Recipe objects. Each row triggers
     * further queries for its ingredients, each ingredient's detail row and its mash, so the
     * number of queries grows with recipes times ingredients. No deleteFlag filter is applied.
     */
    public synchronized ArrayList<Recipe> getUserRecipes() {
        // Stays empty when the table has no rows or the database is unavailable.
        ArrayList<Recipe> recipes = new ArrayList<>();

        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {
                "_id",
                "name",
                "type",
                "boiltime",
                "batchsize",
                "preboil",
                "efficiency",
                "style",
                "og",
                "ibu",
                "srm",
                "abv",
                "preboilvolume",
                "preboilgravity",
                "npreboilvolume",
                "npreboilgravity",
                "nkettlevolume",
                "nog",
                "nfg",
                "notes",
                "targetmashtemp",
                "targetmashtemp2",
                "targetmashtemp3",
                "graintemp",
                "brewdate",
                "fullwortboil",
                "mashout",
                "wortvolume",
                "units",
                "mashthickness"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "name DESC";
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipe",                                 // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    null,                                     // The columns for the WHERE clause
                    null,                                     // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // The helper's current unit preference goes to the constructor; the row's own
                    // units value is set further down.
                    Recipe r = new Recipe(units);
                    // The id comes back as text and is parsed, so a non-numeric _id would throw
                    // NumberFormatException and end the whole listing.
                    int recipeId = Integer.parseInt(c.getString(c.getColumnIndex("_id")));
                    // Ingredients are loaded before the mash because the Mash is built around the
                    // ingredient list.
                    ArrayList<Ingredient> ingredients = getUserIngredients(recipeId);

                    // Falls back to a preference-based Mash when the recipe has no mash row.
                    Mash mashObject = getUserMash(recipeId, ingredients);
                    r.setMash(mashObject);
                    r.setName(c.getString(c.getColumnIndex("name")));
                    r.setType(c.getString(c.getColumnIndex("type")));
                    r.setBoiltime(c.getInt(c.getColumnIndex("boiltime")));
                    r.setBatchsize(c.getDouble(c.getColumnIndex("batchsize")));
                    r.setPreboil(c.getDouble(c.getColumnIndex("preboil")));
                    r.setEfficiency(c.getInt(c.getColumnIndex("efficiency")));
                    r.setStyle(c.getString(c.getColumnIndex("style")));
                    // These numeric columns are read as text and parsed, so a null in og, ibu,
                    // srm, abv, preboilvolume or the n-columns makes parseDouble or parseInt throw
                    // and aborts the listing; preboilgravity and the temperatures go through
                    // Calculations helpers instead.
                    r.setOg(Double.parseDouble(c.getString(c.getColumnIndex("og"))));
                    r.setIbu(Double.parseDouble(c.getString(c.getColumnIndex("ibu"))));
                    r.setSrm(Integer.parseInt(c.getString(c.getColumnIndex("srm"))));
                    r.setAbv(Double.parseDouble(c.getString(c.getColumnIndex("abv"))));
                    r.setPreboilVolume(Double.parseDouble(c.getString(c.getColumnIndex("preboilvolume"))));
                    // Calculations.stringOrNullToDouble is used here rather than
                    // Double.parseDouble.
                    r.setPreboilGravity(Calculations.stringOrNullToDouble(c.getString(c.getColumnIndex("preboilgravity"))));
                    r.setNpreboilvolume(Double.parseDouble(c.getString(c.getColumnIndex("npreboilvolume"))));
                    r.setNpreboilgravity(Double.parseDouble(c.getString(c.getColumnIndex("npreboilgravity"))));
                    r.setKettleVolume(Double.parseDouble(c.getString(c.getColumnIndex("nkettlevolume"))));
                    r.setNog(Double.parseDouble(c.getString(c.getColumnIndex("nog"))));
                    r.setNfg(Double.parseDouble(c.getString(c.getColumnIndex("nfg"))));
                    r.setNotes(c.getString(c.getColumnIndex("notes")));
                    // The three mash targets and the grain temperature are converted with
                    // Calculations.stringToDouble.
                    r.setTargetmashtemp(Calculations.stringToDouble(c.getString(c.getColumnIndex("targetmashtemp"))));
                    r.setTargetmashtemp2(Calculations.stringToDouble(c.getString(c.getColumnIndex("targetmashtemp2"))));
                    r.setTargetmashtemp3(Calculations.stringToDouble(c.getString(c.getColumnIndex("targetmashtemp3"))));
                    r.setGraintemp(Calculations.stringToDouble(c.getString(c.getColumnIndex("graintemp"))));
                    r.setBrewdate(c.getString(c.getColumnIndex("brewdate")));
                    // Stored 1 gives true; 0 or any other value gives false.
                    r.setFullwortboil(getBooleanFromInt(c.getInt(c.getColumnIndex("fullwortboil"))));
                    r.setMashout(getBooleanFromInt(c.getInt(c.getColumnIndex("mashout"))));
                    r.setWortvolume(c.getDouble(c.getColumnIndex("wortvolume")));
                    // Overrides with the units stored on the row, which may differ from the
                    // current preference passed to the constructor.
                    r.setUnits(c.getString(c.getColumnIndex("units")));
                    r.setMashthickness(c.getDouble(c.getColumnIndex("mashthickness")));
                    // The same list handed to the Mash is set on the recipe, so both refer to one
                    // list object.
                    r.setIngredients(ingredients);

                    // A row with a null name is read fully but left out of the result.
                    if(r.getName() != null) {
                        recipes.add(r);
                    }
                    // Advance last; the loop ends once the cursor passes the final row.
                    c.moveToNext();
                }
            }
            // Closed after the loop whether or not any rows were found.
            c.close();
        }
        return recipes;
    }

    /**
     * Loads one recipe by its _id passed as text. Unlike getUserRecipes it reads numeric columns
     * with getDouble and getInt directly instead of parsing text. Returns null when no row matches
     * or the matching row has a null name.
     */
    public synchronized Recipe getUserRecipe(String recipeId) {
        Recipe recipe = null;

        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String selection = "_id = ?";
        // The id is bound as text; SQLite compares it with the integer _id using the column's
        // numeric affinity.
        String[] selectionArgs = { recipeId};
        String[] projection = {
                "_id",
                "name",
                "type",
                "boiltime",
                "batchsize",
                "preboil",
                "efficiency",
                "style",
                "og",
                "ibu",
                "srm",
                "abv",
                "preboilvolume",
                "preboilgravity",
                "npreboilvolume",
                "npreboilgravity",
                "nkettlevolume",
                "nog",
                "nfg",
                "notes",
                "targetmashtemp",
                "targetmashtemp2",
                "targetmashtemp3",
                "graintemp",
                "brewdate",
                "fullwortboil",
                "mashout",
                "wortvolume",
                "units",
                "mashthickness"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "name DESC";
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipe",                                 // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            // The loop keeps the last row with a non-null name, so if more than one row matched,
            // the final one in name-descending order would win.
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Built with the helper's current units; the stored units replace them below.
                    Recipe r = new Recipe(units);
                    // Parsed from the _id column; the same id selects the link rows and the mash
                    // row.
                    int rId = Integer.parseInt(c.getString(c.getColumnIndex("_id")));
                    // Ingredients come first because the Mash built next needs them.
                    ArrayList<Ingredient> ingredients = getUserIngredients(rId);

                    Mash mashObject = getUserMash(rId, ingredients);
                    r.setMash(mashObject);
                    r.setName(c.getString(c.getColumnIndex("name")));
                    r.setType(c.getString(c.getColumnIndex("type")));
                    r.setBoiltime(c.getInt(c.getColumnIndex("boiltime")));
                    r.setBatchsize(c.getDouble(c.getColumnIndex("batchsize")));
                    r.setPreboil(c.getDouble(c.getColumnIndex("preboil")));
                    r.setEfficiency(c.getInt(c.getColumnIndex("efficiency")));
                    r.setStyle(c.getString(c.getColumnIndex("style")));
                    // Read with getDouble rather than parsed from text, so these lines do not go
                    // through Double.parseDouble as getUserRecipes does.
                    r.setOg(c.getDouble(c.getColumnIndex("og")));
                    r.setIbu(c.getDouble(c.getColumnIndex("ibu")));
                    r.setSrm(c.getInt(c.getColumnIndex("srm")));
                    r.setAbv(c.getDouble(c.getColumnIndex("abv")));
                    r.setPreboilVolume(c.getDouble(c.getColumnIndex("preboilvolume")));
                    r.setPreboilGravity(c.getDouble(c.getColumnIndex("preboilgravity")));
                    r.setNpreboilvolume(c.getDouble(c.getColumnIndex("npreboilvolume")));
                    r.setNpreboilgravity(c.getDouble(c.getColumnIndex("npreboilgravity")));
                    r.setKettleVolume(c.getDouble(c.getColumnIndex("nkettlevolume")));
                    r.setNog(c.getDouble(c.getColumnIndex("nog")));
                    r.setNfg(c.getDouble(c.getColumnIndex("nfg")));
                    r.setNotes(c.getString(c.getColumnIndex("notes")));
                    r.setTargetmashtemp(c.getDouble(c.getColumnIndex("targetmashtemp")));
                    r.setTargetmashtemp2(c.getDouble(c.getColumnIndex("targetmashtemp2")));
                    r.setTargetmashtemp3(c.getDouble(c.getColumnIndex("targetmashtemp3")));
                    r.setGraintemp(c.getDouble(c.getColumnIndex("graintemp")));
                    r.setBrewdate(c.getString(c.getColumnIndex("brewdate")));
                    // 1 gives true; any other stored value gives false.
                    r.setFullwortboil(getBooleanFromInt(c.getInt(c.getColumnIndex("fullwortboil"))));
                    r.setMashout(getBooleanFromInt(c.getInt(c.getColumnIndex("mashout"))));
                    r.setWortvolume(c.getDouble(c.getColumnIndex("wortvolume")));
                    r.setUnits(c.getString(c.getColumnIndex("units")));
                    r.setMashthickness(c.getDouble(c.getColumnIndex("mashthickness")));
                    r.setIngredients(ingredients);

                    // Only rows with a name are accepted as the result.
                    if(r.getName() != null) {
                        recipe = r;
                    }

                    c.moveToNext();
                }
            }
            c.close();

        }

        // Null when nothing matched, so callers have to check before use.
        return recipe;
    }

    /**
     * Returns the stored mash for a recipe or, when no mash row exists, a Mash built from default
     * shared preferences and the given ingredients. The ingredient list is passed into either
     * constructor, so it should be loaded before this call.
     */
    public synchronized Mash getUserMash(int recipeid, ArrayList<Ingredient> ingredients) {
        // Default built from preferences first, so a recipe without a mash row still gets a usable
        // Mash.
        Mash mash = new Mash(PreferenceManager.getDefaultSharedPreferences(myContext), ingredients);
        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {
                "_id",
                "maxInfusionTemp",
                "stepWaterTemp",
                "maxSpargeWater",
                "mashTunLoss",
                "grainWeight",
                "grainAbsorbtion",
                "steps",
                "type",
                "trubLoss",
                "equipmentLoss",
                "grainTemp",
                "boiloff",
                "totalWater",
                "preboilVolume",
                "preboilGravity",
                "strikeWaterVolume",
                "StrikeWaterTemp",
                "firstRunningsVolume",
                "spargeWaterTotal",
                "spargeWaterVolume1",
                "spargeWaterTemp1",
                "spargeWaterVolume2",
                "spargeWaterTemp2",
                "step2Volume",
                "step2Temp",
                "step3Volume",
                "step3Temp",
                "mashoutWaterVolume",
                "mashoutWaterTemp"
        };
        String selection = "_id = ?";
        // The mash _id is the recipe id, as written by getMashValues.
        String[] selectionArgs = { Integer.toString(recipeid) };
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "mash",                          // The table to query
                    projection,                      // The array of columns to return (pass null to get all)
                    selection,                       // The columns for the WHERE clause
                    selectionArgs,                   // The values for the WHERE clause
                    null,                            // don't group the rows
                    null,                            // don't filter by row groups
                    null                             // The sort order
            );
            // A mash row replaces the default; with several matching rows the last one read would
            // win.
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {

                    double maxInfusionTemp1        = c.getDouble(c.getColumnIndex("maxInfusionTemp"));
                    double stepWaterTemp1          = c.getDouble(c.getColumnIndex("stepWaterTemp"));
                    double maxSpargeWater1         = c.getDouble(c.getColumnIndex("maxSpargeWater"));
                    double mashTunLoss1            = c.getDouble(c.getColumnIndex("mashTunLoss"));
                    double grainWeight1            = c.getDouble(c.getColumnIndex("grainWeight"));
                    double grainAbsorbtion1        = c.getDouble(c.getColumnIndex("grainAbsorbtion"));
                    // steps is the only integer column; type is text and the rest are doubles.
                    int    steps1                  = c.getInt   (c.getColumnIndex("steps"));
                    String type1                   = c.getString(c.getColumnIndex("type"));
                    double trubLoss1               = c.getDouble(c.getColumnIndex("trubLoss"));
                    double equipmentLoss1          = c.getDouble(c.getColumnIndex("equipmentLoss"));
                    double grainTemp1              = c.getDouble(c.getColumnIndex("grainTemp"));
                    double boiloff1                = c.getDouble(c.getColumnIndex("boiloff"));
                    double totalWater1             = c.getDouble(c.getColumnIndex("totalWater"));
                    double preboilVolume1          = c.getDouble(c.getColumnIndex("preboilVolume"));
                    double preboilGravity1         = c.getDouble(c.getColumnIndex("preboilGravity"));
                    double strikeWaterVolume1      = c.getDouble(c.getColumnIndex("strikeWaterVolume"));
                    double StrikeWaterTemp1        = c.getDouble(c.getColumnIndex("StrikeWaterTemp"));
                    double firstRunningsVolume1    = c.getDouble(c.getColumnIndex("firstRunningsVolume"));
                    double spargeWaterTotal1       = c.getDouble(c.getColumnIndex("spargeWaterTotal"));
                    double spargeWaterVolume11     = c.getDouble(c.getColumnIndex("spargeWaterVolume1"));
                    double spargeWaterTemp11       = c.getDouble(c.getColumnIndex("spargeWaterTemp1"));
                    double spargeWaterVolume21     = c.getDouble(c.getColumnIndex("spargeWaterVolume2"));
                    double spargeWaterTemp21       = c.getDouble(c.getColumnIndex("spargeWaterTemp2"));
                    double step2Volume1            = c.getDouble(c.getColumnIndex("step2Volume"));
                    double step2Temp1              = c.getDouble(c.getColumnIndex("step2Temp"));
                    double step3Volume1            = c.getDouble(c.getColumnIndex("step3Volume"));
                    double step3Temp1              = c.getDouble(c.getColumnIndex("step3Temp"));
                    double mashoutWaterVolume1     = c.getDouble(c.getColumnIndex("mashoutWaterVolume"));
                    double mashoutWaterTemp1       = c.getDouble(c.getColumnIndex("mashoutWaterTemp"));

                    // Arguments are positional and most are doubles, so swapping two of them
                    // compiles without complaint; the order must match the Mash constructor's
                    // parameters exactly.
                    mash = new Mash(ingredients,
                            maxInfusionTemp1,
                            stepWaterTemp1,
                            maxSpargeWater1,
                            mashTunLoss1,
                            grainWeight1,
                            grainAbsorbtion1,
                            steps1,
                            type1,
                            trubLoss1,
                            equipmentLoss1,
                            grainTemp1,
                            boiloff1,
                            totalWater1,
                            preboilVolume1,
                            preboilGravity1,
                            strikeWaterVolume1,
                            StrikeWaterTemp1,
                            firstRunningsVolume1,
                            spargeWaterTotal1,
                            spargeWaterVolume11,
                            spargeWaterTemp11,
                            spargeWaterVolume21,
                            spargeWaterTemp21,
                            step2Volume1,
                            step2Temp1,
                            step3Volume1,
                            step3Temp1,
                            mashoutWaterVolume1,
                            mashoutWaterTemp1);
                    // Move on; after the loop the cursor is closed and the last built Mash
                    // returned.
                    c.moveToNext();
                }
            }
            c.close();
        }

        // Either the stored mash or the preference-based default, never null.
        return mash;
    }

    /**
     * Collects all ingredients of one recipe by reading its link rows and loading each one's
     * detail row through getUserIngredient. Link rows whose type is unknown or whose detail row is
     * missing are skipped.
     */
    public synchronized ArrayList<Ingredient> getUserIngredients(int recipeid) {
        ArrayList<Ingredient> ingredients = new ArrayList<>();

        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {
                "_id",
                "type"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "recipeid DESC";
        // Every returned row has the same recipeid, so sorting by recipeid DESC leaves the order
        // among them to SQLite.
        String selection = "recipeid = ?";
        String[] selectionArgs = { Integer.toString(recipeid) };

        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "ingredients",                            // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // The link row's _id is the key each detail table stores as ingredientid.
                    String ingredientid = c.getString(c.getColumnIndex("_id"));
                    String ingredienttype = c.getString(c.getColumnIndex("type"));
                    // One further query per link row, against the table chosen by type.
                    Ingredient ingredient = getUserIngredient(ingredientid, ingredienttype);

                    // A null result, from an unknown type or a missing detail row, is dropped.
                    if (ingredient != null) {
                        ingredients.add(ingredient);
                    }

                    c.moveToNext();
                }
            }
            c.close();
        }
        // Empty when the recipe has no link rows.
        return ingredients;
    }

    /**
     * Chooses the detail table by the link row's type text: "grain", "hops", "misc" and "yeast"
     * are recognised, and any other value returns null. A null type throws at the first equals
     * call. Not synchronized itself, but each getter it calls is.
     */
    public Ingredient getUserIngredient(String ingredientid, String ingredienttype) {
        Ingredient ingredient = null;

        if (ingredienttype.equals("grain")) {
            ingredient = getUserGrain(ingredientid);
        } else if (ingredienttype.equals("hops")) {
            ingredient = getUserHop(ingredientid);
        } else if (ingredienttype.equals("misc")) {
            ingredient = getUserMisc(ingredientid);
        } else if (ingredienttype.equals("yeast")) {
            ingredient = getUserYeast(ingredientid);
        }

        return ingredient;
    }

    /**
     * Reads the grain detail row for a link row id. With several matching rows the last one in
     * name-descending order wins, and null is returned when none match.
     */
    public synchronized Ingredient getUserGrain(String ingredientid) {
        Ingredient grain = null;

        SQLiteDatabase dbreadable = this.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        String[] projection = {
                "ingredientid",
                "amount",
                "name",
                "potential",
                "srm",
                "type",
                "weight",
                "position",
                "time",
                "timeunits",
                "brewuse"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "name DESC";
        // ingredientid holds the link row's _id, as written by addRecipeToDB.
        String selection = "ingredientid = ?";
        String[] selectionArgs = { ingredientid };
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipeGrain",                            // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Timer.Use.valueOf and Timer.Units.valueOf throw IllegalArgumentException if
                    // the stored text is not an exact constant name, which ends the whole recipe
                    // load.
                    grain = Grain.builder()
                            .amount(c.getString(c.getColumnIndex("amount")))
                            .name(c.getString(c.getColumnIndex("name")))
                            .type(c.getString(c.getColumnIndex("type")))
                            .potential(c.getDouble(c.getColumnIndex("potential")))
                            .weight(c.getDouble(c.getColumnIndex("weight")))
                            .srm(c.getDouble(c.getColumnIndex("srm")))
                            .position(c.getInt(c.getColumnIndex("position")))
                            .time(c.getInt(c.getColumnIndex("time")))
                            .brewUse(Timer.Use.valueOf(c.getString(c.getColumnIndex("brewuse"))))
                            .timeUnits(Timer.Units.valueOf(c.getString(c.getColumnIndex("timeunits"))))
                            .build();
                    // Advance; a later matching row would replace the grain just built.
                    c.moveToNext();
                }
            }

            c.close();
        }
        // Null when no detail row matched this link row.
        return grain;
    }

    /**
     * Reads the hop detail row for a link row id; the last matching row wins and null is returned
     * when none match.
     */
    public synchronized Ingredient getUserHop(String ingredientid) {
        Ingredient hop = null;

        SQLiteDatabase dbreadable = this.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        String[] projection = {
                "ingredientid",
                "amount",
                "name",
                "type",
                "hopboiltime",
                "alpha",
                "ibu",
                "weight",
                "fwh",
                "dryhop",
                "position",
                "brewuse",
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "name DESC";
        // Looks up by the link row id stored as ingredientid.
        String selection = "ingredientid = ?";
        String[] selectionArgs = { ingredientid };
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipeHop",                              // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {

                    // hopboiltime feeds both hopboiltime and time, so the hop's timer time always
                    // equals its boil time.
                    hop = Hop.builder()
                            .amount(c.getString(c.getColumnIndex("amount")))
                            .name(c.getString(c.getColumnIndex("name")))
                            .type(c.getString(c.getColumnIndex("type")))
                            .hopboiltime(c.getInt(c.getColumnIndex("hopboiltime")))
                            .time(c.getInt(c.getColumnIndex("hopboiltime")))
                            .alpha(c.getFloat(c.getColumnIndex("alpha")))
                            .ibu(c.getDouble(c.getColumnIndex("ibu")))
                            .weight(c.getDouble(c.getColumnIndex("weight")))
                            .fwh(getBooleanFromInt(Integer.parseInt(c.getString(c.getColumnIndex("fwh")))))
                            .dryhop(getBooleanFromInt(Integer.parseInt(c.getString(c.getColumnIndex("dryhop")))))
                            .position(c.getInt(c.getColumnIndex("position")))
                            .brewUse(Timer.Use.valueOf(c.getString(c.getColumnIndex("brewuse"))))
                            .build();

                    // Move on; a further row would replace the hop.
                    c.moveToNext();
                }
            }

            c.close();
        }
        // Null when no detail row matched.
        return hop;
    }

    /**
     * Reads the misc detail row for a link row id; same last-row-wins and null-if-none rules as
     * the grain reader.
     */
    public synchronized Ingredient getUserMisc(String ingredientid) {
        Ingredient misc = null;

        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {
                "ingredientid",
                "amount",
                "name",
                "type",
                "weight",
                "position",
                "time",
                "timeunits",
                "brewuse"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "name DESC";
        // Keyed by the link row id.
        String selection = "ingredientid = ?";
        String[] selectionArgs = { ingredientid };
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipeMisc",                             // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Both enums must be stored under exact constant names or valueOf throws
                    // IllegalArgumentException.
                    misc = Misc.builder()
                            .amount(c.getString(c.getColumnIndex("amount")))
                            .name(c.getString(c.getColumnIndex("name")))
                            .type(c.getString(c.getColumnIndex("type")))
                            .weight(c.getDouble(c.getColumnIndex("weight")))
                            .position(c.getInt(c.getColumnIndex("position")))
                            .time(c.getInt(c.getColumnIndex("time")))
                            .brewUse(Timer.Use.valueOf(c.getString(c.getColumnIndex("brewuse"))))
                            .timeUnits(Timer.Units.valueOf(c.getString(c.getColumnIndex("timeunits"))))
                            .build();
                    c.moveToNext();
                }
            }

            c.close();
        }

        // Null when no detail row matched.
        return misc;
    }

    /**
     * Reads the yeast detail row for a link row id; weight is not a stored column and is derived
     * from the amount text.
     */
    public synchronized Ingredient getUserYeast(String ingredientid) {
        Ingredient yeast = null;

        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {
                "ingredientid",
                "amount",
                "name",
                "type",
                "id",
                "manufacturer",
                "form",
                "position"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "name DESC";
        // Keyed by the link row id.
        String selection = "ingredientid = ?";
        String[] selectionArgs = { ingredientid };
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipeYeast",                            // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // amount is read twice: once as the stored text and once to compute weight
                    // with Calculations.getYeastWeight.
                    yeast = Yeast.builder()
                            .amount(c.getString(c.getColumnIndex("amount")))
                            .name(c.getString(c.getColumnIndex("name")))
                            .type(c.getString(c.getColumnIndex("type")))
                            .id(c.getString(c.getColumnIndex("id")))
                            .manufacturer(c.getString(c.getColumnIndex("manufacturer")))
                            .form(c.getString(c.getColumnIndex("form")))
                            .position(c.getInt(c.getColumnIndex("position")))
                            .weight(Calculations.getYeastWeight(c.getString(c.getColumnIndex("amount"))))
                            .build();
                    c.moveToNext();
                }
            }

            c.close();
        }

        // Null when no detail row matched.
        return yeast;
    }

    /**
     * Deletes recipe rows by name and the link rows of the first match, returning that recipe's id
     * or 0 when no name matched. With duplicate names every recipe row with the name is deleted,
     * but only the first match's link rows are, so the others' link rows are left pointing at
     * missing recipes, which the orphan methods below detect.
     */
    protected synchronized long deleteUserRecipe(String name) {

        // Deletes are issued through this handle; getReadableDatabase returns a writable
        // connection when one can be opened.
        SQLiteDatabase dbreadable = this.getReadableDatabase();
        long recipeId = 0;

        // Define a projection that specifies which columns from the database
        String[] projection = {
                "_id",
                "name"
        };

        // Filter results by recipe name
        String selection = "name = ?";
        // Bound argument, so the name is matched as plain text.
        String[] selectionArgs = { name };

        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipe",                                 // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    null                                      // The sort order
            );

            if (c.moveToFirst()) {
                // Id of the first matching row in unsorted order; it becomes the return value.
                recipeId = c.getInt(c.getColumnIndex("_id"));
                // Removes every recipe row with this name, not only the one whose id was read.
                dbreadable.delete("recipe", selection, selectionArgs);

                // Define 'where' part of query.
                selection = "recipeid = ?";
                // Specify arguments in placeholder order.
                String[] selectionArgs1 = { String.valueOf(recipeId) };
                // Issue SQL statement.
                dbreadable.delete("ingredients", selection, selectionArgs1);
            }

            c.close();
        }

        // 0 means no recipe had the name.
        return recipeId;
    }

    /**
     * Builds a Recipe from JSON holding an "ingredients" object, a "mash" object and flat recipe
     * fields. Any missing or mistyped key stops parsing there, prints the trace, and returns the
     * Recipe with only the fields set before the failure.
     */
    protected Recipe parseRecipeJSON(JSONObject JSONrecipe) {
        Recipe recipe = new Recipe(units);
        try {
            // Parsed first because the Mash is built around the ingredient list.
            JSONObject ingredients = JSONrecipe.getJSONObject("ingredients");
            ArrayList<Ingredient> ingredientList = parseIngredientsJSON(ingredients);
            recipe.setIngredients(ingredientList);

            JSONObject mash = JSONrecipe.getJSONObject("mash");
            // The parsed ingredient list is shared by the recipe and its Mash.
            Mash mashObject = parseMashJSON(ingredientList, mash);
            recipe.setMash(mashObject);

            // From here each field is required; getString, getInt and getDouble throw when a key
            // is missing.
            recipe.setName(JSONrecipe.getString("name"));
            recipe.setType(JSONrecipe.getString("type"));
            recipe.setBoiltime(JSONrecipe.getInt("boiltime"));
            recipe.setBatchsize(JSONrecipe.getDouble("batchsize"));
            recipe.setPreboil(JSONrecipe.getDouble("preboil"));
            recipe.setEfficiency(JSONrecipe.getInt("efficiency"));
            recipe.setStyle(JSONrecipe.getString("style"));
            recipe.setOg(JSONrecipe.getDouble("og"));
            recipe.setIbu(JSONrecipe.getDouble("ibu"));
            recipe.setSrm(JSONrecipe.getInt("srm"));
            recipe.setAbv(JSONrecipe.getDouble("abv"));
            recipe.setPreboilVolume(JSONrecipe.getDouble("preboilvolume"));
            recipe.setPreboilGravity(JSONrecipe.getDouble("preboilgravity"));
            recipe.setNpreboilvolume(JSONrecipe.getDouble("npreboilvolume"));
            recipe.setNpreboilgravity(JSONrecipe.getDouble("npreboilgravity"));
            recipe.setKettleVolume(JSONrecipe.getDouble("nkettlevolume"));
            recipe.setNog(JSONrecipe.getDouble("nog"));
            recipe.setNfg(JSONrecipe.getDouble("nfg"));
            recipe.setNotes(JSONrecipe.getString("notes"));
            recipe.setTargetmashtemp(JSONrecipe.getDouble("targetmashtemp"));
            recipe.setTargetmashtemp2(JSONrecipe.getDouble("targetmashtemp2"));
            recipe.setTargetmashtemp3(JSONrecipe.getDouble("targetmashtemp3"));
            recipe.setGraintemp(JSONrecipe.getDouble("graintemp"));
            recipe.setBrewdate(JSONrecipe.getString("brewdate"));
            // Expected as an integer where 1 is true; any other number is false.
            recipe.setFullwortboil(getBooleanFromInt(JSONrecipe.getInt("fullwortboil")));
            recipe.setMashout(getBooleanFromInt(JSONrecipe.getInt("mashout")));
            recipe.setWortvolume(JSONrecipe.getDouble("wortvolume"));
            // The units stored in the JSON replace the helper's current preference given to the
            // constructor.
            recipe.setUnits(JSONrecipe.getString("units"));
            recipe.setMashthickness(JSONrecipe.getDouble("mashthickness"));
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        // Never null; at worst a Recipe with only its constructor defaults.
        return recipe;
    }

    /**
     * Rebuilds a Mash from JSON keyed like createMashObject's output; if any key is missing, the
     * preference-based default Mash is returned instead of a partial one.
     */
    private Mash parseMashJSON(ArrayList<Ingredient> ingredients, JSONObject mash) {

        // Default built first from preferences, kept when parsing fails.
        Mash m = new Mash(PreferenceManager.getDefaultSharedPreferences(myContext), ingredients);
        try {
            double maxInfusionTemp1 = mash.getDouble("maxInfusionTemp");
            double stepWaterTemp1 = mash.getDouble("stepWaterTemp");
            double maxSpargeWater1 = mash.getDouble("maxSpargeWater");
            double mashTunLoss1 = mash.getDouble("mashTunLoss");
            double grainWeight1 = mash.getDouble("grainWeight");
            double grainAbsorbtion1 = mash.getDouble("grainAbsorbtion");
            int steps1 = mash.getInt("steps");
            String type1 = mash.getString("type");
            double trubLoss1 = mash.getDouble("trubLoss");
            double equipmentLoss1 = mash.getDouble("equipmentLoss");
            double grainTemp1 = mash.getDouble("grainTemp");
            double boiloff1 = mash.getDouble("boiloff");
            double totalWater1 = mash.getDouble("totalWater");
            double preboilVolume1 = mash.getDouble("preboilVolume");
            double preboilGravity1 = mash.getDouble("preboilGravity");
            double strikeWaterVolume1 = mash.getDouble("strikeWaterVolume");
            double StrikeWaterTemp1 = mash.getDouble("StrikeWaterTemp");
            double firstRunningsVolume1 = mash.getDouble("firstRunningsVolume");
            double spargeWaterTotal1 = mash.getDouble("spargeWaterTotal");
            double spargeWaterVolume11 = mash.getDouble("spargeWaterVolume1");
            double spargeWaterTemp11 = mash.getDouble("spargeWaterTemp1");
            double spargeWaterVolume21 = mash.getDouble("spargeWaterVolume2");
            double spargeWaterTemp21 = mash.getDouble("spargeWaterTemp2");
            double step2Volume1 = mash.getDouble("step2Volume");
            double step2Temp1 = mash.getDouble("step2Temp");
            double step3Volume1 = mash.getDouble("step3Volume");
            double step3Temp1 = mash.getDouble("step3Temp");
            double mashoutWaterVolume1 = mash.getDouble("mashoutWaterVolume");
            double mashoutWaterTemp1 = mash.getDouble("mashoutWaterTemp");

            // Positional constructor; argument order must match the Mash parameters, as in
            // getUserMash.
            m = new Mash(ingredients,
                    maxInfusionTemp1,
                    stepWaterTemp1,
                    maxSpargeWater1,
                    mashTunLoss1,
                    grainWeight1,
                    grainAbsorbtion1,
                    steps1,
                    type1,
                    trubLoss1,
                    equipmentLoss1,
                    grainTemp1,
                    boiloff1,
                    totalWater1,
                    preboilVolume1,
                    preboilGravity1,
                    strikeWaterVolume1,
                    StrikeWaterTemp1,
                    firstRunningsVolume1,
                    spargeWaterTotal1,
                    spargeWaterVolume11,
                    spargeWaterTemp11,
                    spargeWaterVolume21,
                    spargeWaterTemp21,
                    step2Volume1,
                    step2Temp1,
                    step3Volume1,
                    step3Temp1,
                    mashoutWaterVolume1,
                    mashoutWaterTemp1);
        }
        catch(JSONException e) {
            // The trace is printed and the default from above is returned.
            e.printStackTrace();
        }

        // Never null.
        return m;
    }

    /**
     * Reads ingredients stored under the keys "0" to length-1, each value an object whose single
     * or multiple keys name the type. For example {"0":{"grain":{...}},"1":{"yeast":{...}}} gives
     * a grain then a yeast. Keys are probed by count, so {"0":..,"2":..} has length 2 and reads
     * "0" and "1": "1" fails and is skipped, and "2" is never read.
     */
    private ArrayList<Ingredient> parseIngredientsJSON(JSONObject ingredients) {
        // Reused for each typed entry and reset to null before each lookup.
        JSONObject currentDynamicValue;
        ArrayList<Ingredient> ingredientsList = new ArrayList<>();

        // Loop bound is the number of keys, not the highest numeric key.
        for (int index = 0; index < ingredients.length(); index++) {
            JSONObject ingredient = null;
            try {
                // Throws when the key is missing or not an object; the trace is printed and this
                // index is skipped.
                ingredient = ingredients.getJSONObject(String.valueOf(index));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Iterator<String> keys = null;
            if (ingredient != null) {
                keys = ingredient.keys();
            }

            if (keys != null) {
                // Every recognised key in an entry adds one ingredient, so one numbered entry can
                // yield several.
                while (keys.hasNext()) {
                    String key = keys.next();

                    // Recognised type keys here are "grain", "hop", "misc" and "yeast"; any other
                    // key is ignored.
                    if (key.equals("grain")) {
                        currentDynamicValue = null;
                        try {
                            currentDynamicValue = ingredient.getJSONObject(key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (currentDynamicValue != null) {
                            // parseGrainJSON and parseHopJSON may return null on bad input; such
                            // nulls are removed before returning.
                            ingredientsList.add(parseGrainJSON(currentDynamicValue));
                        }
                    } else if (key.equals("hop")) {
                        currentDynamicValue = null;
                        try {
                            currentDynamicValue = ingredient.getJSONObject(key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (currentDynamicValue != null) {
                            ingredientsList.add(parseHopJSON(currentDynamicValue));
                        }
                    } else if (key.equals("misc")) {
                        currentDynamicValue = null;
                        try {
                            currentDynamicValue = ingredient.getJSONObject(key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (currentDynamicValue != null) {
                            ingredientsList.add(parseMiscJSON(currentDynamicValue));
                        }
                    } else if (key.equals("yeast")) {
                        currentDynamicValue = null;
                        try {
                            currentDynamicValue = ingredient.getJSONObject(key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (currentDynamicValue != null) {
                            ingredientsList.add(parseYeastJSON(currentDynamicValue));
                        }
                    }
                }
            }
        }
        // An entry that failed to parse left a null, which is dropped.
        ingredientsList.removeAll(Collections.singleton(null));
        // Contains only successfully built ingredients, in the order their numbers and keys were
        // read.
        return ingredientsList;
    }

    /**
     * Builds a Grain from JSON, returning null if any field is missing or mistyped. srm is read
     * with getInt, so a fractional value is truncated: 3.7 becomes 3, then is widened back to 3.0.
     */
    private Ingredient parseGrainJSON(JSONObject grain) {
        Ingredient ingredient = null;
        try {

            String name = grain.getString("name");
            String amount = grain.getString("amount");
            String type = grain.getString("type");
            double potential = grain.getDouble("potential");
            double srm = grain.getInt("srm");
            double weight = grain.getDouble("weight");
            int position = grain.getInt("position");
            int time = grain.getInt("time");
            // valueOf throws IllegalArgumentException for an unknown name, which this catch does
            // not handle, so it propagates to the caller.
            Timer.Units timeUnits = Timer.Units.valueOf(grain.getString("timeunits"));
            Timer.Use brewUse = Timer.Use.valueOf(grain.getString("brewuse"));

            ingredient = Grain.builder()
                    .amount(amount)
                    .name(name)
                    .type(type)
                    .potential(potential)
                    .weight(weight)
                    .srm(srm)
                    .position(position)
                    .time(time)
                    .timeUnits(timeUnits)
                    .brewUse(brewUse)
                    .build();

        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        // Null when a JSONException occurred.
        return ingredient;
    }

    /**
     * Builds a Hop from JSON, returning null if any field is missing or mistyped. alpha is
     * narrowed from double to float, and hopboiltime sets both the boil time and the timer time.
     */
    private Ingredient parseHopJSON(JSONObject hop) {
        Ingredient ingredient = null;

        try {
            String name = hop.getString("name");
            String amount = hop.getString("amount");
            String type = hop.getString("type");
            double ibu = hop.getDouble("ibu");
            int hopboiltime = hop.getInt("hopboiltime");
            double weight = hop.getDouble("weight");
            float alpha = (float)hop.getDouble("alpha");
            // Flags arrive as integers; only 1 gives true.
            boolean fwh = getBooleanFromInt(hop.getInt("fwh"));
            boolean dryhop = getBooleanFromInt(hop.getInt("dryhop"));
            int position = hop.getInt("position");
            // An unknown brewuse name throws IllegalArgumentException, which is not caught here.
            Timer.Use brewuse = Timer.Use.valueOf(hop.getString("brewuse"));

            ingredient = Hop.builder()
                    .amount(amount)
                    .name(name)
                    .type(type)
                    .hopboiltime(hopboiltime)
                    .time(hopboiltime)
                    .alpha(alpha)
                    .ibu(ibu)
                    .weight(weight)
                    .fwh(fwh)
                    .dryhop(dryhop)
                    .position(position)
                    .brewUse(brewuse)
                    .build();

        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        // Null when a JSONException occurred.
        return ingredient;
    }

    /**
     * Builds a Misc from JSON. It starts from an empty Misc made by the no-arg constructor, so the
     * result is never null: on a missing or mistyped key that empty Misc is returned.
     */
    private Ingredient parseMiscJSON(JSONObject misc) {
        Ingredient ingredient = new Misc();

        try {
            // getString throws for a missing key, so the call jumps to the catch rather than
            // leaving the empty default in place.
            String name = "";

            if (misc.getString("name") != null) {
                name = misc.getString("name");
            }

            String amount = "";

            if (misc.getString("amount") != null) {
                amount = misc.getString("amount");
            }

            String type = "";

            if (misc.getString("type") != null) {
                type = misc.getString("type");
            }

            // Numeric fields are required; a missing one ends parsing with the empty Misc.
            double weight = misc.getDouble("weight");
            int position = misc.getInt("position");
            int time = misc.getInt("time");
            // Unknown enum names throw IllegalArgumentException, which escapes this catch.
            Timer.Units timeUnits = Timer.Units.valueOf(misc.getString("timeunits"));
            Timer.Use brewuse = Timer.Use.valueOf(misc.getString("brewuse"));

            ingredient = Misc.builder()
                    .amount(amount)
                    .name(name)
                    .type(type)
                    .weight(weight)
                    .position(position)
                    .time(time)
                    .timeUnits(timeUnits)
                    .brewUse(brewuse)
                    .build();

        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        // Either the fully built Misc or the empty one from the start.
        return ingredient;
    }

    /**
     * Builds a Yeast from JSON, starting from an empty Yeast so the result is never null; a null
     * argument or any missing key returns that empty Yeast. Weight is not set here, unlike
     * getUserYeast.
     */
    private Ingredient parseYeastJSON(JSONObject yeast) {
        Ingredient ingredient = new Yeast();

        if (yeast != null) {
            try {
                String name = "";

                if (yeast.getString("name") != null) {
                    name = yeast.getString("name");
                }
                String amount = "";

                if (yeast.getString("amount") != null) {
                    amount = yeast.getString("amount");
                }

                String type = "";

                if (yeast.getString("type") != null) {
                    type = yeast.getString("type");
                }

                // 99 is the fallback position for a stored value of zero or below: 0 gives 99, 3
                // gives 3.
                int position = 99;

                // getInt throws for a missing key, so a missing position returns the empty Yeast
                // rather than using 99.
                if(yeast.getInt("position") > 0) {
                    position = yeast.getInt("position");
                }

                ingredient = Yeast.builder()
                        .amount(amount)
                        .name(name)
                        .type(type)
                        .position(position)
                        .build();

            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }

        // Either the built Yeast or the empty one.
        return ingredient;
    }

    /**
     * Turns stored integer flags into booleans: 1 gives true, and 0, 2 or -1 all give false.
     */
    private boolean getBooleanFromInt(int i) {
        return (1 == i);
    }

    /**
     * Reports whether any link row in "ingredients" points at a recipe id with no recipe row.
     * Grouping by recipeid checks each distinct id once, and the scan keeps going after the first
     * orphan is found.
     */
    public synchronized boolean checkForOrphanIngredients() {
        boolean isOrphan = false;

        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {"recipeid"};
        // GROUP BY turns many link rows per recipe into one row per distinct recipeid.
        String groupby = "recipeid";
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "ingredients",                            // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    null,                                // The columns for the WHERE clause
                    null,                            // The values for the WHERE clause
                    groupby,                                  // group the rows by recipe id
                    null,                                     // don't filter by row groups
                    null                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // recipeid comes back as text and is parsed; a null recipeid throws
                    // NumberFormatException.
                    int recipeid = Integer.parseInt(c.getString(c.getColumnIndex("recipeid")));
                    // One extra query per distinct recipe id.
                    if(!doesRecipeExist(recipeid)) {
                        isOrphan = true;
                    }
                    c.moveToNext();
                }
            }

            c.close();
        }

        // False when every referenced recipe exists or the table is empty.
        return isOrphan;
    }

    /**
     * Returns all ingredients of the first orphaned recipe id found while scanning link rows in
     * SQLite's order, or an empty list when there is none. Only one orphaned recipe is handled per
     * call.
     */
    public synchronized ArrayList<Ingredient> getOrphanIngredients() {
        ArrayList<Ingredient> orphanIngredients = new ArrayList<>();

        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {"recipeid"};
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "ingredients",                            // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    null,                                // The columns for the WHERE clause
                    null,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    null                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Every link row is checked, not one per recipe, so a recipe with many
                    // ingredients is tested repeatedly until an orphan appears.
                    int recipeid = Integer.parseInt(c.getString(c.getColumnIndex("recipeid")));
                    if(!doesRecipeExist(recipeid)) {
                        // getUserIngredients loads every ingredient of that missing recipe through
                        // its link rows and detail rows.
                        orphanIngredients = getUserIngredients(recipeid);
                        // Stops at the first orphan found.
                        break;
                    }
                    c.moveToNext();
                }
            }

            c.close();
        }

        // Empty list when no orphan exists.
        return orphanIngredients;
    }

    /**
     * Returns the first recipe id found in "ingredients" that has no recipe row, or 0 when there
     * is none. The scan order is SQLite's unsorted order, the same query that getOrphanIngredients
     * runs.
     */
    public synchronized int getOrphanRecipeID() {
        int orphanRecipeID = 0;

        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {"recipeid"};
        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "ingredients",                            // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    null,                                // The columns for the WHERE clause
                    null,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    null                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    int recipeid = Integer.parseInt(c.getString(c.getColumnIndex("recipeid")));
                    if(!doesRecipeExist(recipeid)) {
                        // Remembered and the scan ends at once.
                        orphanRecipeID = recipeid;
                        break;
                    }
                    c.moveToNext();
                }
            }

            c.close();
        }

        // 0 means no orphaned id was found.
        return orphanRecipeID;
    }

    /**
     * True when a recipe row with this _id exists; the sort order has no effect on that answer.
     */
    private synchronized boolean doesRecipeExist(int recipeid){
        boolean exists = false;
        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {"_id"};
        String selection = "_id = ?";
        String [] selectionArgs = { Integer.toString(recipeid) };
        String sortOrder = "_id ASC";

        if (dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipe",                                 // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            // moveToFirst is true only when at least one row matched.
            exists = c.moveToFirst();

            c.close();
        }

        // False also when the readable database is unavailable.
        return exists;
    }

    /**
     * Returns the id of the recipe with this name, or 0 when none has it. Rows are sorted by _id
     * ascending and each overwrites the result, so with duplicates the highest id wins: rows 4 and
     * 9 named "IPA" give 9.
     */
    public synchronized int getRecipeID(String recipename) {
        int recipeID = 0;
        SQLiteDatabase dbreadable = this.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = { "_id", "name" };
        String selection = "name = ?";
        String [] selectionArgs = { recipename };
        String sortOrder = "_id ASC";
        if(dbreadable != null) {
            Cursor c = dbreadable.query(
                    "recipe",                                 // The table to query
                    projection,                               // The array of columns to return (pass null to get all)
                    selection,                                // The columns for the WHERE clause
                    selectionArgs,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrder                                 // The sort order
            );

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Each matching row overwrites the value, leaving the last one in _id order.
                    recipeID = c.getInt(c.getColumnIndex("_id"));
                    c.moveToNext();
                }
            }

            c.close();
        }

        // 0 when no recipe had the name.
        return recipeID;
    }

    //Updates ingredients of orphaned recipes with a new ID.
    public int updateOrphanedIngredients(int oldid, int newid) {
        // Opened writable because the method changes rows.
        SQLiteDatabase dbreadable = this.getWritableDatabase();

        // New value for one column
        ContentValues cv = new ContentValues();
        // The only column changed is recipeid, so the detail rows keyed by ingredientid stay
        // linked to the same link rows.
        cv.put("recipeid", newid);

        // Which rows to update, based on the old recipe id
        String selection = "recipeid = ?";
        // All link rows of the old recipe id are moved together.
        String[] selectionArgs = { String.valueOf(oldid) };

        int count = 0;
        if(dbreadable != null) {
            // Returns how many rows changed: three link rows with recipeid 12 moved to 15 give 3,
            // and no matching rows give 0. Not synchronized, unlike the read methods.
            count = dbreadable.update(
                    "ingredients",
                    cv,
                    selection,
                    selectionArgs);
        }

        // 0 also when the database could not be opened.
        return count;
    }

    // Deletes ingredients of recipes that no longer exist.
    public void deleteOrphanedIngredients(int recipeid) {
        // Writable handle for the delete.
        SQLiteDatabase dbreadable = this.getWritableDatabase();

        // Define 'where' part of query.
        String selection = "recipeid = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = { String.valueOf(recipeid) };
        // Issue SQL statement.
        if(dbreadable != null) {
            // Removes every link row carrying this recipe id; the detail rows are not named in
            // this delete.
            dbreadable.delete("ingredients", selection, selectionArgs);
        }
    }
}
