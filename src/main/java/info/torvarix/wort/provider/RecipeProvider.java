package info.torvarix.wort.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;

import info.torvarix.wort.UserDBContract;
import info.torvarix.wort.UserDataBaseHelper;

import java.util.ArrayList;

/**
 * Provides limited access to the User-Database Recipe Table (and Mash and Ingredients).
 */
@SuppressWarnings("WeakerAccess")
public class RecipeProvider
        extends ContentProvider {

    /**
     * -1 is what match() returns for an unregistered URI, so unknown URIs reach the default
     * branches below.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    // Parameter for URI location (user selects all recipes [1] or a specific recipe [2])
    private static final int RECIPE_LIST = 1;
    /**
     * Match codes only need to be distinct; their numeric order carries no meaning.
     */
    private static final int RECIPE_ID = 2;
    private static final int MASH_LIST = 13;
    private static final int MASH_ID = 14;

    // Location for List and ID parameters for ingredients (list, grain, hop, etc)
    private static final int INGREDIENTS_LIST = 3;
    private static final int INGREDIENTS_ID = 4;
    private static final int GRAIN_LIST = 5;
    private static final int GRAIN_ID = 6;
    private static final int HOP_LIST = 7;
    private static final int HOP_ID = 8;
    private static final int MISC_LIST = 9;
    private static final int MISC_ID = 10;
    private static final int YEAST_LIST = 11;
    private static final int YEAST_ID = 12;

    private UserDataBaseHelper dbHelper;

    static {
        // Every incoming URI must use this exact authority; any other authority matches nothing
        // and yields -1.
        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "recipe",
                RECIPE_LIST);
        // "#" accepts only a numeric segment, so "recipe/12" matches but "recipe/abc" yields -1.
        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "recipe/#",
                RECIPE_ID);

        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "mash",
                MASH_LIST);
        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "mash/#",
                MASH_ID);

        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider",
                "ingredients", INGREDIENTS_LIST);
        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider",
                "ingredients/#", INGREDIENTS_ID);

        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "grain",
                GRAIN_LIST);
        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "grain/#",
                GRAIN_ID);

        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "hop",
                HOP_LIST);
        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "hop/#",
                HOP_ID);

        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "misc",
                MISC_LIST);
        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "misc/#",
                MISC_ID);

        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "yeast",
                YEAST_LIST);
        URI_MATCHER.addURI("info.torvarix.wort.provider.RecipeProvider", "yeast/#",
                YEAST_ID);
    }

    @Override
    public boolean onCreate() {
        dbHelper = UserDataBaseHelper.getInstance(getContext());
        return false;
    }

    /**
     * MIME-Type to uri.
     * @param uri   Uri to determine type of
     * @return  type
     */
    @Override
    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    public String getType(@NonNull Uri uri) {
        String returnType;
        // An unmatched URI gets the default vendor type rather than null.
        switch(URI_MATCHER.match(uri)) {
            case RECIPE_LIST:
                returnType = "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes";
                break;
            case RECIPE_ID:
                returnType = "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes";
                break;
            case INGREDIENTS_LIST:
                returnType = "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes" +
                        ".ingredients";
                break;
            case INGREDIENTS_ID:
                returnType = "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes" +
                        ".ingredients";
                break;
            case GRAIN_LIST:
                returnType = "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes" +
                        ".grain";
                break;
            case GRAIN_ID:
                returnType = "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes" +
                        ".grain";
                break;
            case HOP_LIST:
                returnType = "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes.hop";
                break;
            case HOP_ID:
                returnType = "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes.hop";
                break;
            case MISC_LIST:
                returnType = "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes.misc";
                break;
            case MISC_ID:
                returnType = "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes" +
                        ".misc";
                break;
            case YEAST_LIST:
                returnType = "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes" +
                        ".yeast";
                break;
            case YEAST_ID:
                returnType = "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes" +
                        ".yeast";
                break;
            case MASH_LIST:
                returnType = "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes" +
                        ".mash";
                break;
            case MASH_ID:
                returnType = "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes" +
                        ".mash";
                break;
            default:
                returnType = "vnd.torvarix.wort.cursor.dir/vnd.torvarix.wort" +
                        ".provider.RecipeProvider";
        }
        return returnType;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows are chosen by selection and selectionArgs, and on an item URI by its id too; a null
        // selection on a list URI deletes every row of the table.
        int delCount = db.delete(getTableName(uri), getIdSelection(uri, selection),
                getIdSelectionArgs(uri, selectionArgs));

        // Inside applyBatch per-row notifications are suppressed because applyBatch sends one at
        // the end; an empty delete notifies no one.
        if (delCount > 0 && !isInBatchMode()) {
            // notify all listeners of changes and return itemCount
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return delCount;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Uri returnUri;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only list URIs accept inserts; item and unknown URIs throw before any row is written.
        if (URI_MATCHER.match(uri) != RECIPE_LIST && URI_MATCHER.match(uri) != MASH_LIST &&
                URI_MATCHER.match(uri) != INGREDIENTS_LIST && URI_MATCHER.match(uri) !=
                GRAIN_LIST && URI_MATCHER.match(uri) != HOP_LIST && URI_MATCHER.match(uri) !=
                MISC_LIST && URI_MATCHER.match(uri) != YEAST_LIST) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
        // SQLiteDatabase.insert returns -1 on failure, which getUriForId turns into a
        // SQLException.
        long id = db.insert(getTableName(uri), null, values);

        // For example, id 7 inserted through ".../recipe" returns ".../recipe/7".
        returnUri = getUriForId(id, uri);

        return returnUri;
    }

    /**
     * Queries the User Database for the given uri.
     * @param uri   Uri
     * @param projection    What columns to return
     * @param selection     Values for a row
     * @param selectionArgs the Arguments
     * @param sortOrder     The ordering
     * @return  Cursor with the queries rows
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[]
            selectionArgs, String sortOrder) {
        // Set up a new query builder
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Select the correct table and query the database for the matching records
        qb.setTables(getTableName(uri));
        // No grouping or having clause. Every cursor watches UserDBContract.CONTENT_URI, whatever
        // table was queried.
        Cursor cursor = qb.query(dbHelper.getReadableDatabase(), projection,
                getIdSelection(uri, selection), getIdSelectionArgs(uri, selectionArgs), null, null,
                sortOrder);
        // Register content URI and return Cursor to ContentObserver
        cursor.setNotificationUri(getContext().getContentResolver(), UserDBContract
                .CONTENT_URI);
        return cursor;
    }

    /**
     * Updates the matching rows. When a single recipe is updated, its ingredients and its mash
     * entry are deleted first.
     * @param uri   uri
     * @param values    the new values
     * @param selection  selection
     * @param selectionArgs the selectionArgs
     * @return  the number of rows affected
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs)  {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String idSelection;
        String[] idSelectionArgs;
        switch (URI_MATCHER.match(uri)) {
            // Rows keyed to this recipe are removed before the recipe row changes, and nothing
            // here restores them.
            case RECIPE_ID:
                // when updating a recipe, first delete all ingredients
                idSelection = "recipeid = ?";
                // RECIPE_ID only matches a numeric last segment, so parseId yields that number,
                // for example "12" for "recipe/12".
                idSelectionArgs = new String[] { String.valueOf(ContentUris.parseId(uri))};
                // Going through this provider's delete keeps batch-mode notification rules.
                // Ingredient rows are matched on their recipeid column.
                delete(UserDBContract.Ingredient.CONTENT_URI, idSelection, idSelectionArgs);
                // also delete the mash
                idSelection = "_id = ?";
                idSelectionArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};
                // The mash row is matched by an _id equal to the recipe id, not by a recipeid
                // column.
                delete(UserDBContract.Mash.CONTENT_URI, idSelection, idSelectionArgs);
                break;
            default:
                // no need to take care of
                break;
        }
        // then update the matching rows
        int rowsUpdated = database.update(getTableName(uri), values, getIdSelection(uri, selection),
                getIdSelectionArgs(uri, selectionArgs));

        // Unlike insert and delete, this notifies even when zero rows changed and even inside
        // applyBatch.
        getContext().getContentResolver().notifyChange(UserDBContract.Recipe.CONTENT_URI, null);

        return rowsUpdated;
    }

    /**
     * Return the inserted recipe URI or throw a SQLException if nothing was inserted.
     * @param id    ID of the recipe to return
     * @param uri   Uri of the Recipe row
     * @return  Uri with the recipes id
     */
    private Uri getUriForId(long id, Uri uri) {
        // An id of 0 or below, including insert's -1 error value, counts as a failed insert.
        if (id > 0) {
            Uri itemUri = ContentUris.withAppendedId(uri, id);

            // notify all listeners of changes and return itemUri
            if (!isInBatchMode()) {
                // Batch operations skip per-row notification; applyBatch notifies once after
                // committing.
                getContext().getContentResolver().notifyChange(itemUri, null);
            }
            return itemUri;
        }

        throw new SQLException("Problem while inserting into uri: " + uri);
    }

    /**
     * Get DB table name from URI.
     * @param uri   the Uri for the database
     * @return  name of the db table
     */
    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    private String getTableName(Uri uri) {
        String tableName;
        switch (URI_MATCHER.match(uri)) {
            case RECIPE_LIST:
            case RECIPE_ID:
                tableName = "recipe";
                break;
            case MASH_LIST:
            case MASH_ID:
                tableName = "mash";
                break;
            case INGREDIENTS_LIST:
            case INGREDIENTS_ID:
                tableName = "ingredients";
                break;
            case GRAIN_LIST:
            case GRAIN_ID:
                tableName = "recipeGrain";
                break;
            case HOP_LIST:
            case HOP_ID:
                tableName = "recipeHop";
                break;
            case MISC_LIST:
            case MISC_ID:
                tableName = "recipeMisc";
                break;
            case YEAST_LIST:
            case YEAST_ID:
                tableName = "recipeYeast";
                break;
            default:
                tableName = "recipe";
        }

        return tableName;
    }

    /**
     * Adds an item URI's id to the selection: the _id of a recipe, mash or ingredients row, the
     * ingredientid of a grain, hop, misc or yeast row. A list URI keeps the selection as it is.
     */
    private static String getIdSelection(Uri uri, String selection) {
        switch (URI_MATCHER.match(uri)) {
            case RECIPE_ID:
            case MASH_ID:
            case INGREDIENTS_ID:
                return DatabaseUtils.concatenateWhere(selection, "_id = ?");
            case GRAIN_ID:
            case HOP_ID:
            case MISC_ID:
            case YEAST_ID:
                return DatabaseUtils.concatenateWhere(selection, "ingredientid = ?");
            default:
                return selection;
        }
    }

    /** The selection arguments that go with getIdSelection: an item URI's id comes last. */
    private static String[] getIdSelectionArgs(Uri uri, String[] selectionArgs) {
        return getIdSelection(uri, null) == null ? selectionArgs : DatabaseUtils.appendSelectionArgs(
                selectionArgs, new String[] {String.valueOf(ContentUris.parseId(uri))});
    }

    /**
     * Applies the operations in a single transaction and notifies observers once at the end.
     * @param operations    the inserting of the recipe (recipe, ingredients, etc)
     * @return  the result
     * @throws OperationApplicationException    if an operation fails
     */
    @Override
    @NonNull
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation>
                                                      operations) throws
            OperationApplicationException {
        ContentProviderResult[] retResult;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The flag must be set before super.applyBatch runs the operations, since each insert and
        // delete checks it. Because it is a ThreadLocal, other threads calling the provider during
        // the batch still notify normally.
        mIsInBatchMode.set(true);
        //Start a transaction
        db.beginTransaction();
        try {
            // This calls insert, update and delete on this provider for each operation, on this
            // same thread.
            retResult = super.applyBatch(operations);
            db.setTransactionSuccessful();
            // notify content observers after batch is done
            getContext().getContentResolver().notifyChange(UserDBContract.CONTENT_URI, null);
        } finally {
            // remove() rather than set(false), so a pooled thread does not keep a stale value. The
            // flag is cleared even when an operation throws.
            mIsInBatchMode.remove();
            db.endTransaction();
        }
        return retResult;
    }

    /**
     * Holds null until applyBatch sets it, and isInBatchMode treats null as false.
     */
    private final ThreadLocal<Boolean> mIsInBatchMode = new ThreadLocal<>();

    private boolean isInBatchMode() {
        // The null check avoids a NullPointerException when unboxing on threads that never entered
        // applyBatch.
        return mIsInBatchMode.get() != null && mIsInBatchMode.get();
    }

    /**
     * Checks for recipes of the given name.
     *
     * @param recipeName Name of the recipe
     * @return True if the recipe is already in the Database
     */
    public boolean isRecipeInDatabase(String recipeName) {
        boolean isInDatabase;
        // Only existence matters, so only _id is fetched.
        String[] projection = new String[] {"_id"};
        String selection = "name = ?";
        String[] selectionArgs = new String[] { recipeName };

        Cursor cursor = query(UserDBContract.Recipe.CONTENT_URI, projection, selection,
                selectionArgs, null);

        if (cursor == null) {
            return false;
        } else {
            try {
                // moveToNext is true only if at least one recipe has exactly this name. The cursor
                // is closed whether or not that call succeeds.
                isInDatabase = cursor.moveToNext();
            } finally {
                cursor.close();
            }
        }
        return isInDatabase;
    }
}
