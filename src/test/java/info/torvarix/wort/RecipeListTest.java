/*
 * Drives the home list and the recipe editor through the Screens helpers to check that a recipe
 * saved in the editor shows as a list row and reopens with what was saved. Each test starts at
 * home(), and each later screen is built from the intent the previous one started, so a click or
 * menu tap that starts an activity must come before started(). The editor's save item is the
 * saved-or-changed signal: hidden right after a save or reopen, shown again after a swipe, drag or
 * spinner change. Other tests go past the screens to the recipe content provider, the copy
 * dialog's name checks, BeerXML share and import, and swipe-to-delete with snackbar undo.
 */
package info.torvarix.wort;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import info.torvarix.wort.service.RecipeSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static info.torvarix.wort.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's recipe list and what reaches it from the editor. The user database outlives a
 * test in this JVM, so every test uses names of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class RecipeListTest {

    /** A new recipe of that name, saved from the editor, which then goes back to the list. */
    private static MainActivity saved(Activity home, String name) throws Exception {
        // The one 10 lb grain at 60 minutes is the whole recipe, so list rows of recipes made here
        // read the same OG, ABV and SRM values wherever a test asserts them.
        MainActivity editor = newRecipe(home);
        addGrain(editor, "Pale 2-Row", "10", "60");
        type(editor, R.id.ebrewname, name);
        menu(editor, R.id.action_save);
        // The editor stays open after the save so callers can keep editing; callers that only need
        // the name to exist call finish() on it.
        return editor;
    }

    @Test
    public void savedRecipeShowsInTheListAndOpensAsSaved() throws Exception {
        RecipeListActivity home = home().get();
        MainActivity editor = newRecipe(home);
        addGrain(editor, "Pale 2-Row", "10", "60");
        type(editor, R.id.ebrewname, "Saved Pale");
        // Selecting tab 2 also lays out its page, so the notes field exists before typing into it.
        tab(editor, 2);
        type(editor, R.id.freetextnotes, "Kept.");
        menu(editor, R.id.action_save);
        assertEquals("Saved Pale saved.", ShadowToast.getTextOfLatestToast());
        // A hidden save item right after saving is the clean state that later tests compare
        // against.
        assertFalse(saveShown(editor));
        menu(editor, android.R.id.home);
        assertTrue(editor.isFinishing());

        View row = listRow(home, "Saved Pale");
        // texts() reads every shown text of the row in order; the SRM of 3 here is the index of
        // the icon checked next.
        assertEquals("[Saved Pale, American IPA, OG, 1.052, IBU, 0.0, ABV, 5.1, SRM, 3]", texts(row));
        assertEquals(Constant.mIconIds[3].intValue(),
                shadowOf(((ImageView) row.findViewById(R.id.srmimage)).getDrawable()).getCreatedFromResId());

        // started() throws an AssertionError if the row's click started anything other than
        // MainActivity.
        row.performClick();
        MainActivity again = started(home, MainActivity.class).get();
        assertEquals("Saved Pale", text(again, R.id.ebrewname));
        assertEquals("5.00", text(again, R.id.ebatchsize));
        // A single fermentable makes up 100.0% of the grain bill.
        assertEquals("[10 lb , Pale 2-Row, Grain, 100.0%]", texts(again.findViewById(R.id.ingredient_recycler_view)));
        tab(again, 2);
        assertEquals("Kept.", text(again, R.id.freetextnotes));
    }

    /** Saves the editor's recipe, goes back to the list and opens that recipe again. */
    private static MainActivity savedAndReopened(Activity home, MainActivity editor, String name) throws Exception {
        menu(editor, R.id.action_save);
        // Finishing the old editor leaves the list as the place to reopen from, as a user going
        // back would.
        editor.finish();
        // listRow() relays out and polls for up to 10 s, because the list's loader may not have
        // shown the saved row yet.
        listRow(home, name).performClick();
        return started(home, MainActivity.class).get();
    }

    @Test
    public void swipedOrDraggedIngredientOfASavedRecipeCanBeSaved() throws Exception {
        RecipeListActivity home = home().get();
        MainActivity editor = saved(home, "Edited Pale");
        addHop(editor, "Cascade", "1", "60");
        addHop(editor, "Saaz", "1", "5");
        editor = savedAndReopened(home, editor, "Edited Pale");
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.ingredient_recycler_view);
        // Just after reopening, nothing has changed, so save must still be hidden before the
        // swipe.
        assertFalse(saveShown(editor));
        swipe(list, row(list, "Saaz"));
        // The layout pass lets the RecyclerView apply the removal and the menu show its changed
        // state.
        layout(editor);
        assertTrue(saveShown(editor));

        editor = savedAndReopened(home, editor, "Edited Pale");
        list = (RecyclerView) editor.findViewById(R.id.ingredient_recycler_view);
        // Saaz is absent after reopening, so the swipe's deletion reached the saved recipe.
        assertEquals("[10 lb , Pale 2-Row, Grain, 100.0%, 1.0 Oz, Cascade, Aroma, 60, 18.7]", texts(list));
        drag(list, row(list, "Pale 2-Row"), row(list, "Cascade"));
        layout(editor);
        assertTrue(saveShown(editor));

        editor = savedAndReopened(home, editor, "Edited Pale");
        assertTrue(texts(editor.findViewById(R.id.ingredient_recycler_view)).startsWith("[1.0 Oz, Cascade"));
    }

    @Test
    public void mashStepsTurnedBackToOneCanBeSaved() throws Exception {
        RecipeListActivity home = home().get();
        MainActivity editor = saved(home, "Two Step Pale");
        tab(editor, 1);
        choose(editor, R.id.mashsteps, "2");
        editor = savedAndReopened(home, editor, "Two Step Pale");
        tab(editor, 1);
        // The spinner reads 2 after reopening, so the two-step mash was stored.
        assertEquals("2", ((Spinner) editor.findViewById(R.id.mashsteps)).getSelectedItem());
        assertFalse(saveShown(editor));
        // Returning to 1 must still count as a change even though 1 is the spinner's usual choice.
        choose(editor, R.id.mashsteps, "1");
        assertTrue(saveShown(editor));
    }

    /** The single text column of each row that the provider returns for the URI. */
    private static String queried(ContentResolver resolver, Uri uri, String column, String selection, String... args) {
        StringBuilder rows = new StringBuilder();
        // try-with-resources closes the cursor on every path; a null cursor would fail at
        // moveToNext and is not closed.
        try (Cursor cursor = resolver.query(uri, new String[]{column}, selection, args, null)) {
            while (cursor.moveToNext()) {
                // Each value ends in ';', so no rows give "" and two rows give "a;b;".
                rows.append(cursor.getString(0)).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void theRecipeProviderReadsAndWritesOnlyTheRowThatAnItemUriNames() throws Exception {
        RecipeListActivity home = home().get();
        saved(home, "Item Stout");
        saved(home, "Item Porter");
        ContentResolver resolver = home.getContentResolver();
        Uri stout = ContentUris.withAppendedId(UserDBContract.Recipe.CONTENT_URI,
                UserDataBaseHelper.getInstance(home).getRecipeID("Item Stout"));
        // The stout has only its one grain, so stripping ';' leaves a single id; more rows would
        // run their ids together.
        String grainId = queried(resolver, UserDBContract.Ingredient.CONTENT_URI, "_id", "recipeid = ?",
                String.valueOf(ContentUris.parseId(stout))).replace(";", "");
        // The ingredient's id, appended to the grain URI, names that same grain.
        assertEquals("Pale 2-Row;", queried(resolver, Uri.withAppendedPath(UserDBContract.Grain.CONTENT_URI, grainId), "name", null));

        ContentValues values = new ContentValues();
        values.put("style", "Dry Stout");
        // An update through an item URI reports one changed row, and the porter keeps its style,
        // so only the named row changed.
        assertEquals(1, resolver.update(stout, values, null, null));
        assertEquals("Dry Stout;", queried(resolver, stout, "style", null));
        assertEquals("American IPA;", queried(resolver, UserDBContract.Recipe.CONTENT_URI, "style", "name = ?", "Item Porter"));
    }

    @Test
    public void copyTakesOnlyANewNameThatNoRecipeHas() throws Exception {
        RecipeListActivity home = home().get();
        saved(home, "Taken Name").finish();
        MainActivity editor = saved(home, "Copy Source");
        tab(editor, 2);
        type(editor, R.id.freetextnotes, "Brewed once.");

        menu(editor, R.id.copy_recipe);
        AlertDialog copy = dialog();
        // With the name field still empty, the dialog refuses and toasts.
        press(copy, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please enter a recipe name.", ShadowToast.getTextOfLatestToast());
        // The dialog has its own ebrewname field; typing goes through its decor view, and the View
        // overload of type() does no layout pass.
        type(copy.getWindow().getDecorView(), R.id.ebrewname, "Copy Source");
        press(copy, AlertDialog.BUTTON_POSITIVE);
        assertEquals("New recipe name matches the current recipe.", ShadowToast.getTextOfLatestToast());
        type(copy.getWindow().getDecorView(), R.id.ebrewname, "Taken Name");
        press(copy, AlertDialog.BUTTON_POSITIVE);
        assertEquals("New recipe name matches one of your other recipes.", ShadowToast.getTextOfLatestToast());
        // Each rejected name leaves the dialog open for another try.
        assertTrue(copy.isShowing());
        type(copy.getWindow().getDecorView(), R.id.ebrewname, "Copy Target");
        press(copy, AlertDialog.BUTTON_POSITIVE);
        assertEquals("A Copy of this Recipe has been saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.isShowing());

        // The copy starts a sync service that Robolectric does not run by itself, so the test
        // handles its intent before looking for the copy in the list.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(RecipeSyncService.class, sync).create().handleIntent();
        listRow(home, "Copy Target").performClick();
        MainActivity copied = started(home, MainActivity.class).get();
        assertEquals("[10 lb , Pale 2-Row, Grain, 100.0%]", texts(copied.findViewById(R.id.ingredient_recycler_view)));
        tab(copied, 2);
        // The copy's notes are empty though "Brewed once." was typed in the source editor.
        assertEquals("", text(copied, R.id.freetextnotes));
    }

    @Test
    public void beerXmlIsSharedFromTheEditorAndImportedThroughTheListMenu() throws Exception {
        ActivityController<RecipeListActivity> screen = home();
        RecipeListActivity home = screen.get();
        MainActivity editor = saved(home, "Shared Pale");
        menu(editor, R.id.export_beerxml);
        // The editor starts a chooser; the send intent it wraps is in EXTRA_INTENT.
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/xml", share.getType());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The space in the recipe name becomes an underscore in the shared file's name.
        assertEquals("content://info.torvarix.wort.fileprovider/xml/Shared_Pale.xml", file.toString());
        // Left open: closing a provider's stream needs reflection into java.io that Java 17 denies.
        InputStream in = editor.getContentResolver().openInputStream(file);
        String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<NAME>Shared Pale</NAME>"));

        // From <RECIPE> up to </RECIPES> is the exported recipe element alone.
        String recipe = xml.substring(xml.indexOf("<RECIPE>"), xml.indexOf("</RECIPES>"));
        File picked = new File(home.getCacheDir(), "picked.xml");
        // The picked file holds the exported recipe plus a renamed copy of it, so one import run
        // meets a duplicate and a new recipe.
        Files.write(picked.toPath(), xml.replace("</RECIPES>",
                recipe.replace("Shared Pale", "Imported Pale") + "</RECIPES>").getBytes(StandardCharsets.UTF_8));
        // The permission is granted first so the import menu goes on to the file picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(home, R.id.import_recipe);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Pausing before delivering the result and resuming after matches the lifecycle an
        // activity goes through when a picker returns.
        screen.pause();
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        screen.resume();
        assertEquals("Shared Pale is already in your recipes.", ShadowToast.getTextOfLatestToast());

        assertEquals("[Imported Pale, American IPA, OG, 1.052, IBU, 0.0, ABV, 5.1, SRM, 3]",
                texts(listRow(home, "Imported Pale")));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recipelist);
        // split with limit -1 keeps trailing empty pieces, so length minus one counts the
        // occurrences: exactly one Shared Pale row.
        assertEquals(1, texts(list).split("Shared Pale", -1).length - 1);
    }

    @Test
    public void swipedRecipeComesBackOnUndoAndIsGoneWhenTheSnackbarCloses() throws Exception {
        RecipeListActivity home = home().get();
        saved(home, "Doomed Pale").finish();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recipelist);
        UserDataBaseHelper users = UserDataBaseHelper.getInstance(home);

        swipe(list, listRow(home, "Doomed Pale"));
        // The removal animates, so layout and polling repeat until the swiped row is no longer a
        // child of the list.
        assertTrue(await(() -> {
            layout(home);
            return row(list, "Doomed Pale") == null;
        }));
        assertEquals("recipe deleted", text(home, android.support.design.R.id.snackbar_text));
        home.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertNotNull(listRow(home, "Doomed Pale"));

        swipe(list, listRow(home, "Doomed Pale"));
        // While the snackbar is up, the recipe is still in the database.
        assertTrue(users.getRecipeID("Doomed Pale") > 0);
        // Advancing the main looper's clock 5 s lets the snackbar time out, and only then is the
        // row deleted, so getRecipeID finds 0.
        waitSeconds(5);
        assertEquals(0, users.getRecipeID("Doomed Pale"));
    }
}
