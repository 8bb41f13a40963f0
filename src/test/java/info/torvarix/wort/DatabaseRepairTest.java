/*
 * Creates ingredient rows whose recipe has been deleted and checks that both the list's
 * fix-database menu item and home's start-up check open the repair screen, which can move those
 * rows to another recipe or delete them. Orphans are made by deleting a recipe row with SQLite
 * foreign keys turned off, leaving its ingredient rows in place. Other tests write older database
 * layouts by hand, with one recipe and one grain, and check that the upgrade code keeps the
 * recipe's values and the link between recipe and ingredient. Each test starts from
 * StandInServer.freshProcess, and helpers idle the main looper and lay out lists so fragment swaps
 * and list rows can be read.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ingredients left without a recipe: found from the list's menu and by home's start-up check, and
 * moved or deleted on the repair screen. An older database is brought up to date keeping its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRepairTest {

    @Before
    public void freshProcess() throws Exception {
        StandInServer.freshProcess();
    }

    /** Stores a recipe as the editor's save does, with one grain if grainName is given. */
    private static void store(Activity activity, String name, String grainName) {
        // Uses the same Recipe constructor as the editor, so the stored row has the editor's
        // defaults.
        Recipe recipe = new Recipe(PreferenceManager.getDefaultSharedPreferences(activity), "English");
        recipe.setName(name);
        // With a null grain name the recipe is stored with no ingredients, which gives the repair
        // screen a recipe to move orphans into.
        if (grainName != null) {
            Grain grain = new Grain();
            grain.setName(grainName);
            grain.setWeight(1);
            recipe.addIngredient(grain);
        }
        UserDataBaseHelper.getInstance(activity).addRecipeToDB(recipe, false, "");
    }

    /**
     * Deletes a recipe row with the foreign keys off (on, they take its ingredients along): its
     * ingredients stay behind, pointing at no recipe.
     */
    private static void deleteLeavingIngredients(Activity activity, String name) {
        SQLiteDatabase db = UserDataBaseHelper.getInstance(activity).getWritableDatabase();
        // With foreign keys on, deleting the recipe would also remove its ingredients, and no
        // orphan would be left.
        db.execSQL("PRAGMA foreign_keys=OFF;");
        db.delete("recipe", "name = ?", new String[]{name});
        // Turned back on at once, so code that runs later sees the database with foreign keys on
        // again.
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    private static RecipeListActivity home(Activity login) {
        // Signs in without an account, which starts home; the test builds it from the captured
        // intent.
        login.findViewById(R.id.nologin).performClick();
        return Robolectric.buildActivity(RecipeListActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static Fragment shown(RecipeListActivity home) {
        // Fragment transactions are posted to the main looper, so it is idled before asking which
        // fragment is in content_frame.
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static <T extends android.view.View> T laidOut(T list) {
        // measure(0, 0) followed by a fixed 720 by 1280 layout makes the list create its child
        // rows, which is what shownTexts reads.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static List<String> orphans(Fragment repair) {
        // Reads the repair screen's orphan list after layout, so only rows that got created on
        // screen are returned.
        ListView list = repair.getView().findViewById(R.id.orphaningredients);
        return StartApp.shownTexts(laidOut(list), new ArrayList<String>());
    }

    @Test
    public void fixDatabaseMenuFindsLeftOverIngredientsAndMovesThemToAChosenRecipe() throws Exception {
        Activity login = StartApp.launch();
        // Mild is stored before home opens, so it is the recipe left over to be chosen as the
        // target.
        store(login, "Mild", null);
        RecipeListActivity home = home(login);
        // Stored and orphaned after home has started, so home's start-up check has already run and
        // only the menu item can find this orphan.
        store(home, "Old Ale", "Crystal 60");
        deleteLeavingIngredients(home, "Old Ale");

        shadowOf(home).clickMenuItem(R.id.fix_database);
        // shown returns the fragment only once it is UserDbRepair, and null until then keeps await
        // waiting.
        Fragment repair = StandInServer.await(() -> shown(home) instanceof UserDbRepair ? shown(home) : null);
        assertTrue(orphans(repair).contains("Crystal 60"));
        // Mild is the only recipe left, so the spinner opens on it and applying moves the grain
        // there.
        assertEquals("Mild", ((Spinner) repair.getView().findViewById(R.id.recipeSpinner)).getSelectedItem());
        repair.getView().findViewById(R.id.apply_changes).performClick();
        // The count in the toast is the number of orphan rows moved, one grain here.
        assertEquals("1 Ingredients updated.", ShadowToast.getTextOfLatestToast());

        // After applying, the screen goes back to the recipe list.
        assertTrue(shown(home) instanceof MyRecipesFragment);
        // The list holds only Mild, so its first row opens the recipe the grain was moved to.
        laidOut((RecyclerView) home.findViewById(R.id.recipelist)).getChildAt(0).performClick();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(StartApp.shownTexts(editor.findViewById(R.id.ingredient_recycler_view), new ArrayList<String>())
                .contains("Crystal 60"));
    }

    @Test
    public void aRepairRowReusedForAMiscShowsNoGrainPercentage() {
        Activity login = StartApp.launch();
        Recipe recipe = new Recipe(PreferenceManager.getDefaultSharedPreferences(login), "English");
        recipe.setName("Old Ale");
        Grain grain = new Grain();
        grain.setName("Crystal 60");
        grain.setWeight(1);
        recipe.addIngredient(grain);
        Misc misc = new Misc();
        misc.setName("Irish Moss");
        recipe.addIngredient(misc);
        // Stores a grain and a misc together, so removing the recipe leaves two orphans of
        // different kinds.
        UserDataBaseHelper.getInstance(login).addRecipeToDB(recipe, false, "");
        deleteLeavingIngredients(login, "Old Ale");

        // No recipe is left at start, so home opens straight on the repair screen.
        Fragment repair = shown(home(login));
        ListView list = repair.getView().findViewById(R.id.orphaningredients);
        // The order of the two orphans is not fixed by the test, so it finds which position holds
        // the grain.
        int grainAt = list.getAdapter().getItem(0) instanceof Grain ? 0 : 1;
        View row = list.getAdapter().getView(grainAt, null, list);
        // The grain is the only grain among the orphans, so its share of grain weight is 100.0%.
        assertEquals("100.0%", ((TextView) row.findViewById(R.id.ibu)).getText().toString());
        list.getAdapter().getView(1 - grainAt, row, list); // as the list reuses a row scrolled away
        assertEquals("Irish Moss", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Passing the grain's row back as the view to reuse checks that the adapter clears the
        // percentage for a misc, not only that it sets it for a grain.
        assertEquals("", ((TextView) row.findViewById(R.id.ibu)).getText().toString());
        repair.getView().findViewById(R.id.delete).performClick(); // no orphans left for later tests
    }

    @Test
    public void homeFindsLeftOverIngredientsAtStartAndTheRepairScreenDeletesThem() {
        Activity login = StartApp.launch();
        // Stored and orphaned before home is built, so home's start-up check is the one that finds
        // it.
        store(login, "Old Ale", "Crystal 60");
        deleteLeavingIngredients(login, "Old Ale");

        RecipeListActivity home = home(login);
        Fragment repair = shown(home);
        // The start-up check shows the repair screen in place of the recipe list.
        assertTrue(repair instanceof UserDbRepair);
        assertTrue(orphans(repair).contains("Crystal 60"));
        repair.getView().findViewById(R.id.delete).performClick();
        // Deleting removes every orphan row and reports with this toast.
        assertEquals("Ingredients Deleted.", ShadowToast.getTextOfLatestToast());

        assertTrue(shown(home) instanceof MyRecipesFragment);
        // Checks the database itself, so no orphan row is left after the delete.
        assertFalse(UserDataBaseHelper.getInstance(home).checkForOrphanIngredients());
    }

    /** Recipe columns of the first database version, before brewdate. */
    private static final String FIRST_RECIPE_COLUMNS = "_id INTEGER PRIMARY KEY, name TEXT, type TEXT, "
            + "boiltime TEXT, batchsize TEXT, preboil TEXT, efficiency TEXT, style TEXT, og TEXT, ibu TEXT, "
            + "srm TEXT, abv TEXT, preboilvolume TEXT, preboilgravity TEXT, nkettlevolume TEXT, nog TEXT, "
            + "nfg TEXT, notes TEXT, targetmashtemp TEXT, targetmashtemp2 TEXT, targetmashtemp3 TEXT, graintemp TEXT";

    /** The tables of an older user database, with the given recipe columns and one grain. */
    private static SQLiteDatabase olderDatabase(SQLiteDatabase db, String recipeColumns, ContentValues recipe) {
        // Tables are built by hand with text-typed columns, to give the upgrade code a layout it
        // has to convert.
        db.execSQL("CREATE TABLE recipe (" + recipeColumns + ")");
        db.execSQL("CREATE TABLE ingredients (_id INTEGER PRIMARY KEY, recipeid TEXT, ingredientid INTEGER, type TEXT)");
        db.execSQL("CREATE TABLE recipeGrain (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, potential TEXT, srm TEXT, weight TEXT)");
        db.execSQL("CREATE TABLE recipeHop (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, ibu TEXT, weight TEXT, hopboiltime TEXT, alpha TEXT, fwh TEXT, dryhop TEXT)");
        db.execSQL("CREATE TABLE recipeMisc (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, use TEXT, weight TEXT)");
        db.execSQL("CREATE TABLE recipeYeast (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, manufacturer TEXT, id TEXT, form TEXT)");
        // Every listed figure the caller left unset is filled with "1", so each of those columns
        // holds a value in the old row.
        for (String column : new String[]{"boiltime", "batchsize", "preboil", "efficiency", "og", "ibu", "srm", "abv",
                "preboilvolume", "preboilgravity", "nkettlevolume", "nog", "nfg", "targetmashtemp", "graintemp"}) {
            if (!recipe.containsKey(column)) {
                recipe.put(column, "1");
            }
        }
        long recipeId = db.insert("recipe", null, recipe);
        ContentValues link = new ContentValues();
        // The link stores the recipe's row id as text, and the grain's ingredientid is the link's
        // row id, tying the three rows together as the old layout did.
        link.put("recipeid", String.valueOf(recipeId));
        link.put("type", "grain");
        ContentValues grain = new ContentValues();
        grain.put("ingredientid", db.insert("ingredients", null, link));
        grain.put("name", "Crystal 60");
        grain.put("type", "Grain");
        grain.put("potential", "1.034");
        grain.put("srm", "60");
        grain.put("weight", "1");
        db.insert("recipeGrain", null, grain);
        // Returns the same database it was given, so callers can set a version on it or upgrade it
        // next.
        return db;
    }

    @Test
    public void aDatabaseOfTheFirstVersionIsUpgradedWithEachRecipeKeepingItsIngredients() {
        ContentValues recipe = new ContentValues();
        // With id 2 and no row 1, the upgrade has to follow the stored recipe id and cannot assume
        // the first recipe is 1.
        recipe.put("_id", 2); // recipe 1 was deleted
        recipe.put("name", "Old Mild");
        recipe.put("type", "All Grain");
        recipe.put("style", "Mild");
        // Written at the app's database path before launch, so the app's helper opens this file
        // and upgrades it from the old version.
        SQLiteDatabase old = olderDatabase(SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(UserDatabase.DB_NAME), null),
                FIRST_RECIPE_COLUMNS, recipe);
        // The version must be set before closing, because it is what makes the helper run the
        // upgrade steps on the next open.
        old.setVersion(40);
        old.close();

        RecipeListActivity home = home(StartApp.launch());
        // The recipe list appears, not the repair screen, so the upgrade left no ingredient
        // without its recipe.
        assertTrue(shown(home) instanceof MyRecipesFragment);
        laidOut((RecyclerView) home.findViewById(R.id.recipelist)).getChildAt(0).performClick();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Old Mild", ((TextView) editor.findViewById(R.id.ebrewname)).getText().toString());
        // The grain still shows under the recipe, so the ingredient link survived the upgrade.
        assertTrue(StartApp.shownTexts(editor.findViewById(R.id.ingredient_recycler_view), new ArrayList<String>())
                .contains("Crystal 60"));
    }

    @Test
    public void upgradesKeepTheMeasuredPreboilFiguresUpdateTimeAndDeleteFlag() {
        String columns = FIRST_RECIPE_COLUMNS + ", brewdate TEXT, fullwortboil TEXT, mashout TEXT, wortvolume TEXT, "
                + "units TEXT, mashthickness TEXT, npreboilvolume TEXT, npreboilgravity TEXT";
        // one database from before each of the deleteFlag, updt_time and uuid steps
        for (String later : new String[]{"", ", deleteFlag TEXT", ", updt_time TEXT, deleteFlag TEXT"}) {
            ContentValues recipe = new ContentValues();
            recipe.put("npreboilvolume", "6.5");
            recipe.put("npreboilgravity", "1.048");
            if (!later.isEmpty()) {
                recipe.put("deleteFlag", "1");
            }
            if (later.contains("updt_time")) {
                recipe.put("updt_time", "1700000000000");
            }
            // Each variant uses a fresh in-memory database, so nothing from one pass carries into
            // the next.
            SQLiteDatabase db = olderDatabase(SQLiteDatabase.create(null), columns + later, recipe);
            // Calls the upgrade directly from version 53 to 54 instead of opening through the
            // helper.
            UserDatabase.onUpgrade(RuntimeEnvironment.getApplication(), db, 53, 54);

            Cursor upgraded = db.rawQuery("SELECT npreboilvolume, npreboilgravity, updt_time, deleteFlag FROM recipe", null);
            upgraded.moveToFirst();
            // The message is the variant's column suffix, so a failure names which old layout
            // broke. For ", deleteFlag TEXT" the expected text is "6.5 1.048 0 1": the missing
            // updt_time comes out as 0 and the stored flag 1 is kept.
            assertEquals(later, "6.5 1.048 " + (later.contains("updt_time") ? "1700000000000" : "0") + " "
                            + (later.isEmpty() ? "0" : "1"),
                    upgraded.getString(0) + " " + upgraded.getString(1) + " " + upgraded.getString(2) + " " + upgraded.getString(3));
            upgraded.close();
            db.close();
        }
    }
}
