/*
 * Drives the app through sign-in, the recipe editor and the recipe list while it talks to
 * StandInServer, then checks what the list shows and what the server holds. One server runs for
 * the whole class, with three accounts signed up before any test. Each test uses an account of its
 * own, so recipes one test leaves on the server never show up in another. The shared helpers first
 * put a recipe on the server through the app's own Retrofit client, then sign in and run the sync
 * service by hand, because Robolectric records a started service but does not run it.
 */
package info.torvarix.wort;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;
import android.widget.TextView;

import info.torvarix.wort.model.RecipeUpload;
import info.torvarix.wort.retrofit.WortAPI;
import info.torvarix.wort.service.RecipeSyncService;
import info.torvarix.wort.service.RecipeUploadService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A cloud user's recipes going down to the list, up on saving and away on deleting, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    /**
     * Runs once before the first test, so the server and its accounts outlive each single test's
     * freshProcess reset.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
        // Only these three addresses exist on the server; the rejected-upload test relies on any
        // other address being unknown.
        for (String email : new String[]{"cara@example.com", "dan@example.com", "eve@example.com"}) {
            StandInServer.signUp(email);
        }
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void freshProcess() throws Exception {
        // Runs before every test so app state from one test does not carry into the next.
        StandInServer.freshProcess();
    }

    /**
     * Asks the server for an account's recipes as the app would and returns the raw JSON body, so
     * tests can check by string matching what an upload or delete left there.
     */
    private static String serverRecipes(String email) throws Exception {
        return StandInServer.post("getuserrecipesv5.php", "{\"emailAddress\":\"" + email + "\"}").toString();
    }

    /**
     * Puts a recipe with one grain on the server as the app uploads it (from another device), signs
     * in with e-mail and lets the sync service store what home fetched.
     */
    private static RecipeListActivity homeWithCloudRecipe(LoginActivity login, String email, String name) throws Exception {
        Recipe recipe = new Recipe(PreferenceManager.getDefaultSharedPreferences(login), "English");
        recipe.setName(name);
        Grain grain = new Grain();
        grain.setName("Roasted Barley");
        grain.setWeight(1.5);
        recipe.addIngredient(grain);
        // execute() makes the call synchronously, so the recipe is on the server before sign-in
        // fetches the account's recipes.
        login.retrofit.create(WortAPI.class).uploadUserRecipe(new RecipeUpload(recipe, email)).execute();

        RecipeListActivity home = signIn(login, email);
        RecyclerView list = home.findViewById(R.id.recipelist);
        // Sync stores the recipes through the list's data source, which may finish after
        // handleIntent returns, so the test waits until exactly one row is there.
        StandInServer.await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out, and callers
        // read rows with getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return home;
    }

    /** Signs in with e-mail and runs the sync service with the recipes home fetched. */
    private static RecipeListActivity signIn(LoginActivity login, String email) throws Exception {
        ((EditText) login.findViewById(R.id.emailaddress)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText("hops");
        // Sign-in shows a dialog, and the test closes it with its negative button so the flow goes
        // on to start home.
        login.findViewById(R.id.signinemail).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Home is started once the server has answered, so the test waits for the intent instead
        // of reading it at once.
        Intent homeIntent = StandInServer.await(() -> shadowOf(login).getNextStartedActivity());
        RecipeListActivity home = Robolectric.buildActivity(RecipeListActivity.class, homeIntent).setup().get();
        // Sign-in also starts the sync service; the test checks that it is RecipeSyncService and
        // then runs its handleIntent on this thread.
        Intent sync = StandInServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(RecipeSyncService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildIntentService(RecipeSyncService.class, sync).create().handleIntent();
        return home;
    }

    @Test
    public void homeDownloadsTheUsersRecipesWhichListAndOpenWithTheirIngredients() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.launch();
        // Starts without a cloud user and signs out from home, so the cloud sign-in below begins
        // on the login screen again with a local home already built once.
        login.findViewById(R.id.nologin).performClick(); // a home without cloud user first, left by signing out
        shadowOf(Robolectric.buildActivity(RecipeListActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get()).clickMenuItem(R.id.sign_out);

        RecipeListActivity home = homeWithCloudRecipe(login, "cara@example.com", "Cloud Stout");
        RecyclerView list = home.findViewById(R.id.recipelist);
        // The row's name comes from the recipe uploaded from the other device, so a match shows
        // that download and storing both worked.
        assertEquals("Cloud Stout", ((TextView) list.getChildAt(0).findViewById(R.id.recipename)).getText().toString());

        // Clicking the row starts the editor, and the test builds it from the captured intent
        // because Robolectric does not launch activities by itself.
        list.getChildAt(0).performClick();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Cloud Stout", ((EditText) editor.findViewById(R.id.ebrewname)).getText().toString());
        // The grain is checked as well as the name, so the ingredients must come down with the
        // recipe.
        assertTrue(StartApp.shownTexts(editor.findViewById(R.id.ingredient_recycler_view),
                new ArrayList<String>()).contains("Roasted Barley"));
    }

    @Test
    public void savingARecipeAsCloudUserUploadsIt() throws Exception {
        RecipeListActivity home = signIn((LoginActivity) StartApp.launch(), "dan@example.com");
        // The floating button opens a blank editor for a new recipe.
        home.findViewById(R.id.fab).performClick();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.ebrewname)).setText("Cloud Mild");
        // As a cloud user, saving starts RecipeUploadService, which the test then runs by hand.
        shadowOf(editor).clickMenuItem(R.id.action_save);

        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RecipeUploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildIntentService(RecipeUploadService.class, upload).create().handleIntent();
        // The toast is shown once the upload call comes back, so the test waits for a text ending
        // in "cloud server.", which both the success and the failure texts do.
        StandInServer.await(() -> ShadowToast.getTextOfLatestToast().endsWith("cloud server."));
        assertEquals("Recipe uploaded to the cloud server.", ShadowToast.getTextOfLatestToast());
        // Checks the server's own record, not only the toast, by looking for the name field in the
        // JSON it returns.
        assertTrue(serverRecipes("dan@example.com").contains("\"name\":\"Cloud Mild\""));
    }

    @Test
    public void anUploadTheServerRejectsIsReportedAsFailed() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.launch();
        // Setting the address on login.user makes the upload service send this unknown account
        // without going through sign-in.
        login.user.setEmailAddress("zoe@example.com"); // not signed up: the server answers 404
        Recipe recipe = new Recipe(PreferenceManager.getDefaultSharedPreferences(login), "English");
        recipe.setName("Cloud Saison");
        // The service reads the recipe from the intent's "recipe" extra, so no editor is needed
        // here.
        Robolectric.buildIntentService(RecipeUploadService.class, new Intent().putExtra("recipe", recipe)).create().handleIntent();
        // Exactly one toast means the failure was reported once and no success toast came first.
        StandInServer.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Unable to upload recipe to the cloud server.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingARecipeFromTheListDeletesItOnTheServer() throws Exception {
        RecipeListActivity home = homeWithCloudRecipe((LoginActivity) StartApp.launch(), "eve@example.com", "Cloud Porter");
        RecyclerView list = home.findViewById(R.id.recipelist);
        // Calls the swipe callback directly with END instead of a touch gesture, and the adapter
        // removes the row and offers undo.
        new CursorItemTouchHelperCallback((CursorRecyclerAdapter) list.getAdapter())
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.END);
        // The delete only goes ahead once the undo bar closes, so the main looper is run past its
        // timeout.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the undo bar times out

        StandInServer.await(() -> ShadowToast.getTextOfLatestToast().endsWith("cloud server."));
        assertEquals("Cloud Porter Deleted from cloud server.", ShadowToast.getTextOfLatestToast());
        // The server list is empty and so is the adapter, so the recipe is gone in both places.
        assertEquals("{\"recipes\":[]}", serverRecipes("eve@example.com"));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
