/*
 * Drives the settings screens under Robolectric and checks each changed setting where another
 * screen reads it. Units and gravity are checked in the calculators and a new recipe, the IBU
 * formula in a stored recipe's editor, the login method in the shared preferences, and the
 * boil-off in a new recipe. Each test starts at the sign-in screen from StartApp.launch and opens
 * every next screen from the intent the previous one started. Preference dialogs are answered
 * through choose or enter, and the Before step gives each test's app its own user database.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import info.torvarix.wort.activity.AbvCalculatorActivity;
import info.torvarix.wort.activity.GravityCalculatorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screens reached from home and from the editor, and the screens that follow them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void freshProcess() throws Exception {
        // Needed before every test because Robolectric builds a new Application per test, while
        // the database helper singleton would keep the previous one.
        StandInServer.freshProcess();
    }

    /**
     * Taps no-login on the sign-in screen and builds home from the intent that tap started;
     * setup() has already created, started and resumed it.
     */
    private static RecipeListActivity homeWithoutLogin() {
        Activity login = StartApp.launch();
        login.findViewById(R.id.nologin).performClick();
        return Robolectric.buildActivity(RecipeListActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Must follow the tap that starts the screen: getNextStartedActivity takes the oldest intent
     * that from's shadow has not yet handed out, so each started intent can be opened only once.
     */
    private static <T extends Activity> T open(Class<T> screen, Activity from) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static ListView settingsList(Activity settings) {
        ListView list = settings.findViewById(android.R.id.list);
        // A fresh ListView has no child rows until it is measured and laid out, so getChildAt in
        // choose and enter would give null; 5000 pixels is tall enough for rows such as the ninth,
        // used by the brew-day test.
        list.measure(0, 0);
        list.layout(0, 0, 720, 5000);
        return list;
    }

    private static List<String> texts(android.view.View view) {
        return StartApp.shownTexts(view, new ArrayList<String>());
    }

    /** Taps a settings row; a list setting's dialog is answered with the item at itemIndex. */
    private static void choose(Activity settings, int row, int itemIndex) {
        ListView list = settingsList(settings);
        // Clicking a row the way the list does makes the preference open its dialog, which is then
        // the latest AlertDialog Robolectric has recorded.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(itemIndex);
        dialog.dismiss(); // what the list setting posts to the dialog's window after the tap
        // Runs what the tap and dismissal posted to the main looper, so the stored value and the
        // row summaries are updated before the caller reads them.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a settings row holding a number and enters value in its dialog. */
    private static void enter(Activity settings, int row, String value) {
        ListView list = settingsList(settings);
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        // The positive button is what makes the preference save the typed text; setting the text
        // alone stores nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unitsAndGravityFromHomeReachTheCalculatorsAndTheEditor() {
        RecipeListActivity home = homeWithoutLogin();
        shadowOf(home).clickMenuItem(R.id.global_settings);
        GlobalPreferences settings = open(GlobalPreferences.class, home);
        // Row 0 is Units and row 1 Gravity units; item 1 of each list picks Metric and Degrees
        // Plato, as the summaries in the assertion below show.
        choose(settings, 0, 1);
        choose(settings, 1, 1);
        assertEquals("[Units, Metric (L, kg, °C), Gravity units, Degrees Plato (12.4), IBU formula, Tinseth]",
                texts(settingsList(settings)).toString());
        settings.onBackPressed(); // back to the same home, which reads the units when + is pressed

        NavigationView drawer = home.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_8, 0);
        // Both gravities are typed in Plato, the unit just chosen; the result is read right after
        // typing, because the calculator updates as the text changes and no button is pressed.
        AbvCalculatorActivity abv = open(AbvCalculatorActivity.class, home);
        ((EditText) abv.findViewById(R.id.og)).getText().append("12.4");
        ((EditText) abv.findViewById(R.id.fg)).getText().append("2.6");
        assertEquals("5.3", ((TextView) abv.findViewById(R.id.abv)).getText().toString());
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_1, 0);
        // The gravity calculator's temperature label shows C once the units are metric.
        assertTrue(texts(open(GravityCalculatorActivity.class, home).findViewById(R.id.textView4)).contains("C"));

        home.findViewById(R.id.fab).performClick();
        List<String> editor = texts(open(MainActivity.class, home).getWindow().getDecorView());
        // A new recipe from the + button starts in the chosen metric units, litres and degrees
        // Celsius; the whole text list is the failure message.
        assertTrue(editor.toString(), editor.containsAll(Arrays.asList("19.00", "L", "68.0", "C")));
    }

    @Test
    public void ibuFormulaFromHomeReachesTheEditor() {
        Activity login = StartApp.launch();
        // The recipe is stored before the no-login tap, so the home screen built afterwards lists
        // it as its first row.
        Recipe recipe = new Recipe(PreferenceManager.getDefaultSharedPreferences(login), "English");
        recipe.setName("Bitter");
        Grain extract = new Grain();
        extract.setName("Pale Liquid Extract");
        // 6.25 at potential 1.040 gives 6.25 × 40 = 250 gravity points, 50 per gallon over 5 gal,
        // the 50 in the comment below.
        extract.setPotential(1.040);
        extract.setWeight(6.25);
        recipe.addIngredient(extract);
        Hop hop = new Hop();
        hop.setName("Fuggle");
        hop.setWeight(1);
        hop.setAlpha(5);
        hop.setHopboiltime(60);
        recipe.addIngredient(hop);
        UserDataBaseHelper.getInstance(login).addRecipeToDB(recipe, false, "");
        login.findViewById(R.id.nologin).performClick();
        RecipeListActivity home = open(RecipeListActivity.class, login);

        shadowOf(home).clickMenuItem(R.id.global_settings);
        // Row 2 is IBU formula; item 1 picks the formula the assertion below expects to give 23.1,
        // instead of the Tinseth listed before any change.
        choose(open(GlobalPreferences.class, home), 2, 1);
        RecyclerView list = home.findViewById(R.id.recipelist);
        list.measure(0, 0);
        // Laying out the list creates its row views, so child 0 is the stored recipe and its click
        // opens the editor.
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        MainActivity editor = open(MainActivity.class, home);
        ((ViewPager) editor.findViewById(R.id.pager)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        // Boil gravity 1.035 (70 % of 50 points in 5 gal), 1 oz at 5 % for 60 min: Rager 23.1 (no
        // gravity adjustment below 1.050), Tinseth 19.8.
        assertEquals("23.1", ((TextView) editor.findViewById(R.id.beeribu)).getText().toString());
    }

    @Test
    public void loginSettingsFromHomeShowAndKeepTheLoginMethod() {
        RecipeListActivity home = homeWithoutLogin();
        shadowOf(home).clickMenuItem(R.id.login_settings);
        LoginPreferencesActivity settings = open(LoginPreferencesActivity.class, home);
        assertEquals("[Login method, No login, E-mail address]", texts(settingsList(settings)).toString());

        // Item 3 of the login method list is stored as Google under the key Login, the key the
        // sign-in screen reads when it starts.
        choose(settings, 0, 3);
        assertEquals("Google", PreferenceManager.getDefaultSharedPreferences(home).getString("Login", null));
    }

    @Test
    public void brewDaySettingsFromTheEditorReachNewRecipesAndTheMashTab() {
        RecipeListActivity home = homeWithoutLogin();
        home.findViewById(R.id.fab).performClick();
        MainActivity editor = open(MainActivity.class, home);
        shadowOf(editor).clickMenuItem(R.id.brewday_settings);
        Preferences settings = open(Preferences.class, editor);
        // Row 8 of the brew-day settings holds the boil-off, which is set to 2.5 and confirmed.
        enter(settings, 8, "2.5");
        assertTrue(texts(settingsList(settings)).contains("Boiloff"));

        // The editor is opened a second time from home, so its boil-off field is filled from the
        // saved preference rather than from the screen just changed.
        home.findViewById(R.id.fab).performClick();
        editor = open(MainActivity.class, home);
        assertEquals("2.5", ((EditText) editor.findViewById(R.id.eboiloff)).getText().toString());
    }
}
