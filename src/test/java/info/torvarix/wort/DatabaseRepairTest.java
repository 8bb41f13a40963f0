package info.torvarix.wort;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ingredients left without a recipe: found from the list's menu and by home's start-up check, and
 * moved or deleted on the repair screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRepairTest {

    @Before
    public void freshProcess() throws Exception {
        StandInServer.freshProcess();
    }

    /** Stores a recipe as the editor's save does, with one grain if grainName is given. */
    private static void store(Activity activity, String name, String grainName) {
        Recipe recipe = new Recipe(PreferenceManager.getDefaultSharedPreferences(activity), "English");
        recipe.setName(name);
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
        db.execSQL("PRAGMA foreign_keys=OFF;");
        db.delete("recipe", "name = ?", new String[]{name});
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    private static RecipeListActivity home(Activity login) {
        login.findViewById(R.id.nologin).performClick();
        return Robolectric.buildActivity(RecipeListActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static Fragment shown(RecipeListActivity home) {
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static <T extends android.view.View> T laidOut(T list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static List<String> orphans(Fragment repair) {
        ListView list = repair.getView().findViewById(R.id.orphaningredients);
        return StartApp.shownTexts(laidOut(list), new ArrayList<String>());
    }

    @Test
    public void fixDatabaseMenuFindsLeftOverIngredientsAndMovesThemToAChosenRecipe() throws Exception {
        Activity login = StartApp.launch();
        store(login, "Mild", null);
        RecipeListActivity home = home(login);
        store(home, "Old Ale", "Crystal 60");
        deleteLeavingIngredients(home, "Old Ale");

        shadowOf(home).clickMenuItem(R.id.fix_database);
        Fragment repair = StandInServer.await(() -> shown(home) instanceof UserDbRepair ? shown(home) : null);
        assertTrue(orphans(repair).contains("Crystal 60"));
        assertEquals("Mild", ((Spinner) repair.getView().findViewById(R.id.recipeSpinner)).getSelectedItem());
        repair.getView().findViewById(R.id.apply_changes).performClick();
        assertEquals("1 Ingredients updated.", ShadowToast.getTextOfLatestToast());

        assertTrue(shown(home) instanceof MyRecipesFragment);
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
        UserDataBaseHelper.getInstance(login).addRecipeToDB(recipe, false, "");
        deleteLeavingIngredients(login, "Old Ale");

        Fragment repair = shown(home(login));
        ListView list = repair.getView().findViewById(R.id.orphaningredients);
        int grainAt = list.getAdapter().getItem(0) instanceof Grain ? 0 : 1;
        View row = list.getAdapter().getView(grainAt, null, list);
        assertEquals("100.0%", ((TextView) row.findViewById(R.id.ibu)).getText().toString());
        list.getAdapter().getView(1 - grainAt, row, list); // as the list reuses a row scrolled away
        assertEquals("Irish Moss", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.ibu)).getText().toString());
        repair.getView().findViewById(R.id.delete).performClick(); // no orphans left for later tests
    }

    @Test
    public void homeFindsLeftOverIngredientsAtStartAndTheRepairScreenDeletesThem() {
        Activity login = StartApp.launch();
        store(login, "Old Ale", "Crystal 60");
        deleteLeavingIngredients(login, "Old Ale");

        RecipeListActivity home = home(login);
        Fragment repair = shown(home);
        assertTrue(repair instanceof UserDbRepair);
        assertTrue(orphans(repair).contains("Crystal 60"));
        repair.getView().findViewById(R.id.delete).performClick();
        assertEquals("Ingredients Deleted.", ShadowToast.getTextOfLatestToast());

        assertTrue(shown(home) instanceof MyRecipesFragment);
        assertFalse(UserDataBaseHelper.getInstance(home).checkForOrphanIngredients());
    }
}
