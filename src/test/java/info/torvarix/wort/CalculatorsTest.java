/*
 * Runs each calculator from the home screen's drawer and checks the text of its result fields.
 * open skips sign-in, builds home from the login screen's next intent, fires a drawer item and
 * builds whatever activity that started. The list calculators then use picker, pick, add and back
 * to open the ingredient picker, tap a row, fill its dialog and hand the picker's result to the
 * paused calculator. swipe and undo remove a row and bring it back through the undo bar. settings
 * writes preferences that a screen opened afterwards reads, so it must come before open.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import info.torvarix.wort.activity.Co2VolumesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ten calculators of the home screen's drawer and the CO2 volumes list, run as a user does:
 * drawer entry, fields typed into, pickers and dialogs, result fields read. Expected values are
 * the hand-checked ones of shared/GAPS.md, or worked out by hand where noted.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    // ---- how a user gets there, types and picks ----

    /** Sets the "Units" and "pref_gravity_units" preferences, as the settings screen does. */
    private static void settings(String units, String gravity) {
        // commit writes the values at once, before the next screen is built and reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Units", units).putString("pref_gravity_units", gravity).commit();
    }

    /** Home screen (sign-in skipped), then a drawer entry: the calculator the drawer starts. */
    private static ActivityController<? extends Activity> open(int drawerItem) {
        Activity login = StartApp.launch();
        // The skip button makes the login screen start home, whose intent is then used to build
        // it.
        login.findViewById(R.id.nologin).performClick();
        Activity home = Robolectric.buildActivity(RecipeListActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(drawerItem, 0);
        return started(home);
    }

    /** The activity another one just started, built with the intent it was started with. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> started(Activity from) {
        // The intent is built by class name through reflection, hence the unchecked cast; a
        // missing class becomes an unchecked exception so callers need not declare it.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // setup drives the activity through create, start and resume before the test uses it.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replaces a field's text as the keyboard does, through its Editable. */
    private static void type(View root, int id, String text) {
        EditText field = (EditText) root.findViewById(id);
        // The calculators recompute on text changes, so each call yields a result for the whole
        // new text; an empty string clears the field.
        field.getText().replace(0, field.length(), text);
    }

    private static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> shown(View view) {
        return StartApp.shownTexts(view, new ArrayList<String>());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker from the calculator's menu. */
    private static Activity picker(Activity calculator, int menuItem) {
        // The picker is opened through the calculator's own menu item, so it is started for a
        // result that back can later deliver.
        shadowOf(calculator).clickMenuItem(menuItem);
        return started(calculator).get();
    }

    /** Taps the picker row that shows the name (the list fills in the background). */
    private static void pick(Activity picker, int list, String name) throws Exception {
        ListView rows = (ListView) picker.findViewById(list);
        // Waits at most 200 rounds of 50 ms, ten seconds, idling after each sleep so rows posted
        // from the background land. If the list is still empty, the loop below finds nothing and
        // the test fails with the missing name.
        for (int wait = 0; wait < 200 && rows.getAdapter().getCount() == 0; wait++) {
            Thread.sleep(50);
            idle();
        }
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter, so rows beyond the screen are
            // searched too.
            View row = rows.getAdapter().getView(i, null, rows);
            if (shown(row).contains(name)) {
                // Passes the adapter's own row id, as a real tap does, so the picker's click
                // handler gets what it would on a device.
                rows.performItemClick(row, i, rows.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        fail(name + " is not in the list");
    }

    /** Types into the fields of the dialog on screen (id, text, ...), then presses Add. */
    private static void add(Object... idsAndTexts) {
        // Pairs are read two at a time, id then text. An empty call only presses Add, which the
        // efficiency test uses to press Add with no weight.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(dialog.getWindow().getDecorView(), (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Leaves the picker with Up; its result reaches the calculator while that is paused. */
    private static void back(ActivityController<? extends Activity> calculator, Activity picker) {
        shadowOf(picker).clickMenuItem(android.R.id.home);
        // The calculator is paused so the result reaches it the way onActivityResult does, before
        // resume. receiveResult uses the intent the calculator started for a result, along with
        // the code and data the picker set on Up.
        calculator.pause();
        shadowOf(calculator.get()).receiveResult(shadowOf(calculator.get()).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        calculator.resume();
        idle();
    }

    /** Swipes a list row across, finger down to up, and lets the animations run out. */
    private static void swipe(Activity a, int list, int row) {
        RecyclerView rows = (RecyclerView) a.findViewById(list);
        View v = rows.getChildAt(row);
        // The gesture runs along the row's vertical middle. It goes down at x = 5, moves right in
        // 20-pixel steps timed 1 ms per pixel, and lifts 1000 ms later near the right edge.
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 5; x < rows.getWidth(); x += 20) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, rows.getWidth() - 5, y, 0));
        // One second of looper time lets the swipe and removal animations finish and the undo bar
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void undo(Activity a) {
        // Checking the bar first makes a swipe that removed nothing fail here rather than at a
        // later value.
        assertEquals(View.VISIBLE, a.findViewById(R.id.undobar).getVisibility());
        a.findViewById(R.id.undobar_button).performClick();
        idle();
    }

    private static List<String> rows(Activity a, int list) {
        return shown(a.findViewById(list));
    }

    private static int glass(Activity a) {
        // Compared with R.drawable.ic_srmN ids to tell which glass image the colour picked.
        return shadowOf(((ImageView) a.findViewById(R.id.glass)).getDrawable()).getCreatedFromResId();
    }

    // ---- one test per job ----

    @Test
    public void hydrometerTemperatureCorrectionAndBrixToGravity() {
        Activity a = open(R.id.navigation_item_1).get();
        type(a, R.id.mgravity, "1.050");
        type(a, R.id.worttemp, "80");
        type(a, R.id.hydrocal, "60");
        assertEquals("1.052", text(a, R.id.correctedsg));
        type(a, R.id.brixvalue, "10");
        assertEquals("1.040", text(a, R.id.brixsg));
        assertEquals("F", text(a, R.id.textView4));
    }

    @Test
    public void ogCorrectionAddsWaterOrExtractWithItsUnits() {
        Activity a = open(R.id.navigation_item_2).get();
        type(a, R.id.observedog, "1.060");
        type(a, R.id.expectedog, "1.050");
        type(a, R.id.wortvolume, "5");
        // Diluting 1.060 to 1.050 takes 5 × (60 - 50) / 50 = 1 gal of water, shown as 4.00 qt; the
        // extract row stays hidden.
        assertEquals("gal 4.00 qt", text(a, R.id.textView4) + " " + text(a, R.id.water) + " " + text(a, R.id.textView7));
        assertEquals(View.GONE, a.findViewById(R.id.adddme).getVisibility());
        type(a, R.id.observedog, "1.045");
        assertEquals(View.GONE, a.findViewById(R.id.addwater).getVisibility());
        // When the observed gravity is below the expected one, the water row hides and malt
        // extract is asked for.
        assertEquals("0.56 lb", text(a, R.id.extract) + " " + text(a, R.id.textView9));
        ((Spinner) a.findViewById(R.id.dmelme)).setSelection(1); // LME
        idle();
        // Liquid extract needs more weight than dry for the same shortfall, 0.66 against 0.56 lb.
        assertEquals("0.66", text(a, R.id.extract));
    }

    @Test
    public void refractometerFinalGravityAndAbv() {
        Activity a = open(R.id.navigation_item_3).get();
        type(a, R.id.brixog, "12");
        type(a, R.id.brixfg, "6");
        assertEquals("1.009", text(a, R.id.calcfg));
        assertEquals("5.2", text(a, R.id.calcabv));
    }

    @Test
    public void strikeWaterVolumeAndTemperature() {
        Activity a = open(R.id.navigation_item_4).get();
        type(a, R.id.grainweightlb, "11");
        type(a, R.id.grainweightoz, "8");
        type(a, R.id.mashthickness, "1.25");
        type(a, R.id.graintemp, "70");
        type(a, R.id.mashtemp, "154");
        assertEquals("3.59", text(a, R.id.strikevol));
        assertEquals("167.4", text(a, R.id.striketemp));
    }

    @Test
    public void ibuOverHopsPickedEditedDeletedAndRestored() throws Exception {
        ActivityController<? extends Activity> c = open(R.id.navigation_item_5);
        Activity a = c.get();
        type(a, R.id.ewortgravity, "1.050");
        type(a, R.id.ewortvol, "5");
        Activity hops = picker(a, R.id.addhops);
        pick(hops, R.id.hopslist, "East Kent Goldings"); // 5.0 % alpha, 60 min by default
        add(R.id.egraincolor, "1");
        back(c, hops);
        // One oz of this hop in 5 gal at 1.050; the hop dialog's weight field has the id
        // egraincolor.
        assertEquals("17.3", text(a, R.id.etinseth));
        assertEquals("23.1", text(a, R.id.erager));

        ((RecyclerView) a.findViewById(R.id.hop_recyclerView)).getChildAt(0).performClick();
        idle();
        add(R.id.egraincolor, "2");
        assertEquals("2.0 Oz", rows(a, R.id.hop_recyclerView).get(0));

        swipe(a, R.id.hop_recyclerView, 0);
        assertEquals(Arrays.asList(), rows(a, R.id.hop_recyclerView));
        assertEquals("0.0", text(a, R.id.etinseth));
        // Undo brings back the edited 2 oz row, not the first 1 oz one, and the IBUs return with
        // it.
        undo(a);
        assertEquals("2.0 Oz", rows(a, R.id.hop_recyclerView).get(0));
        assertEquals("34.6", text(a, R.id.etinseth)); // twice 17.3: the edited 2 oz
        assertEquals("46.2", text(a, R.id.erager));
    }

    @Test
    public void srmOverPickedAndCustomGrainsWithTheGlass() throws Exception {
        ActivityController<? extends Activity> c = open(R.id.navigation_item_6);
        Activity a = c.get();
        type(a, R.id.ebatch, "5");
        Activity grains = picker(a, R.id.addgrain);
        pick(grains, R.id.grainlist, "Maris Otter"); // 3 SRM
        add(R.id.egrainweight, "10");
        shadowOf(grains).clickMenuItem(R.id.add_custom);
        idle();
        add(R.id.egrainname, "House Crystal", R.id.egraincolor, "60", R.id.egrainpotential, "1.034", R.id.egrainweight, "1");
        back(c, grains);
        // MCU (10 × 3 + 1 × 60) / 5 = 18, and 1.4922 × 18^0.6859 ≈ 10.8, shown as its whole part
        // 10.
        assertEquals("10", text(a, R.id.srmvalue));
        assertEquals(R.drawable.ic_srm10, glass(a));
        assertTrue(rows(a, R.id.ingredient_recyclerView).contains("House Crystal"));

        // Row 1 is the custom House Crystal; removing it leaves Maris Otter alone.
        swipe(a, R.id.ingredient_recyclerView, 1);
        assertEquals("5", text(a, R.id.srmvalue)); // 10 lb at 3 SRM alone: MCU 6, 1.4922 * 6^0.6859
        assertEquals(R.drawable.ic_srm5, glass(a));
        undo(a);
        assertEquals("10", text(a, R.id.srmvalue));
    }

    @Test
    public void efficiencyAndMaximumGravityOverPickedGrains() throws Exception {
        ActivityController<? extends Activity> c = open(R.id.navigation_item_7);
        Activity a = c.get();
        Activity grains = picker(a, R.id.addgrain);
        pick(grains, R.id.grainlist, "Pale 2-Row"); // 1.037
        add(); // no weight: the dialog stays open and returns nothing
        add(R.id.egrainweight, "10");
        pick(grains, R.id.grainlist, "Crystal 60"); // 1.034
        add(R.id.egrainweight, "1");
        back(c, grains);
        // Two rows show that the Add pressed with no weight added nothing.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.ingredient_recyclerView)).getAdapter().getItemCount());
        type(a, R.id.evol, "5");
        type(a, R.id.egravity, "1.050");
        // (370 + 34) / 5 = 80.8 points per gallon: 50 / 80.8 = 61.9 %, at most 1.081
        assertEquals("61.9", text(a, R.id.eeff));
        assertEquals("1.081", text(a, R.id.maxgravity));

        swipe(a, R.id.ingredient_recyclerView, 1);
        // With Crystal removed: 370 / 5 = 74 points per gallon, so 50 / 74 = 67.6 % and at most
        // 1.074.
        assertEquals("67.6", text(a, R.id.eeff));
        assertEquals("1.074", text(a, R.id.maxgravity));
        undo(a);
        assertEquals("61.9", text(a, R.id.eeff));
    }

    @Test
    public void abvFromOgAndFg() {
        Activity a = open(R.id.navigation_item_8).get();
        type(a, R.id.og, "1.050");
        type(a, R.id.fg, "1.010");
        // (1.050 - 1.010) × 131.25 = 5.25, shown rounded to 5.3.
        assertEquals("5.3", text(a, R.id.abv));
    }

    @Test
    public void kegPressureAndItsSearchForCo2Volumes() {
        Activity a = open(R.id.navigation_item_9).get();
        type(a, R.id.volumes, "2.5");
        type(a, R.id.temp, "38");
        assertEquals("11.2", text(a, R.id.pressure));
        // The search menu item opens the CO2 volumes list.
        assertEquals(Co2VolumesActivity.class, picker(a, R.id.search).getClass());
    }

    @Test
    public void bottlePrimingSugarsAndItsSearchForCo2Volumes() {
        Activity a = open(R.id.navigation_item_10).get();
        type(a, R.id.wortvolume, "5");
        type(a, R.id.worttemp, "68");
        type(a, R.id.volumes, "2.5");
        assertEquals(Arrays.asList("4.4", "4.2", "8.0"),
                Arrays.asList(text(a, R.id.cornsugar), text(a, R.id.tablesugar), text(a, R.id.dme)));
        assertEquals(Co2VolumesActivity.class, picker(a, R.id.search).getClass());
    }

    @Test
    public void co2VolumesByStyleFromTheReferenceDatabase() {
        Activity v = picker(open(R.id.navigation_item_10).get(), R.id.search);
        ListView list = (ListView) v.findViewById(R.id.volumeslist);
        // Ten style rows, each showing a style with a low and a high volume.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(Arrays.asList("British Ale", "1.5", "2.0"), shown(list.getAdapter().getView(0, null, list)));
        assertEquals(Arrays.asList("Saison", "2.5", "3.5"), shown(list.getAdapter().getView(9, null, list)));
    }

    // ---- the rules the results rest on ----

    @Test
    public void metricInputsGiveTheEnglishResultsConverted() {
        // Set before open, so the calculators opened below read metric units.
        settings("Metric", "og");
        Activity a = open(R.id.navigation_item_1).get();
        type(a, R.id.mgravity, "1.050");
        type(a, R.id.worttemp, "26.7"); // 80 F
        type(a, R.id.hydrocal, "15.6"); // 60 F
        // The inputs are 80 F and 60 F in Celsius, so the result matches the English 1.052 while
        // both temperature labels show C.
        assertEquals("1.052 C C", text(a, R.id.correctedsg) + " " + text(a, R.id.textView4) + " " + text(a, R.id.textView6));

        a = open(R.id.navigation_item_2).get();
        type(a, R.id.observedog, "1.060");
        type(a, R.id.expectedog, "1.050");
        type(a, R.id.wortvolume, "18.93"); // 5 gal
        // 3.79 L is the English case's 1 gal.
        assertEquals("L 3.79 L", text(a, R.id.textView4) + " " + text(a, R.id.water) + " " + text(a, R.id.textView7)); // 1 gal
        type(a, R.id.observedog, "1.045");
        // 0.25 kg is the English case's 0.556 lb; the spinner then switches to liquid extract, as
        // before.
        assertEquals("0.25 kg", text(a, R.id.extract) + " " + text(a, R.id.textView9)); // 0.556 lb
        ((Spinner) a.findViewById(R.id.dmelme)).setSelection(1);
        idle();
        assertEquals("0.30", text(a, R.id.extract)); // 0.658 lb

        a = open(R.id.navigation_item_4).get();
        type(a, R.id.grainweightlb, "5");
        type(a, R.id.grainweightoz, "216"); // 5 kg 216 g = 11.5 lb
        type(a, R.id.mashthickness, "2.61"); // L/kg = 1.25 qt/lb
        type(a, R.id.graintemp, "21.1");
        type(a, R.id.mashtemp, "67.8");
        // 2.61 * 5.216 L; 67.8 + 0.41 / 2.61 * 46.7 C (3.60 gal, 167.2 F: the metric constant 0.41)
        assertEquals(Arrays.asList("13.61", "L", "75.1", "C"), Arrays.asList(text(a, R.id.strikevol),
                text(a, R.id.textView13), text(a, R.id.striketemp), text(a, R.id.textView14)));

        a = open(R.id.navigation_item_9).get();
        type(a, R.id.volumes, "2.5");
        type(a, R.id.temp, "3.3"); // 37.9 F
        // Same 11.2 as the English 38 F case; the temperature label reads C.
        assertEquals("11.2 C", text(a, R.id.pressure) + " " + text(a, R.id.textView5));

        a = open(R.id.navigation_item_10).get();
        type(a, R.id.wortvolume, "19");
        type(a, R.id.worttemp, "20");
        type(a, R.id.volumes, "2.5");
        // Three sugars for 19 L at 20 C, in grams.
        assertEquals(Arrays.asList("125.2", "119.6", "227.0", "g"), Arrays.asList(text(a, R.id.cornsugar),
                text(a, R.id.tablesugar), text(a, R.id.dme), text(a, R.id.textView7)));
    }

    @Test
    public void metricListsTakeGramsKilogramsAndLitres() throws Exception {
        settings("Metric", "og");
        ActivityController<? extends Activity> c = open(R.id.navigation_item_5);
        Activity a = c.get();
        type(a, R.id.ewortgravity, "1.050");
        type(a, R.id.ewortvol, "18.93"); // 5 gal
        Activity hops = picker(a, R.id.addhops);
        pick(hops, R.id.hopslist, "East Kent Goldings");
        add(R.id.egraincolor, "28.35"); // g: 1 oz
        back(c, hops);
        // The hop row rounds 28.35 g to one decimal; both IBUs match the English 1 oz case.
        assertEquals(Arrays.asList("17.3", "23.1", "28.4 g"),
                Arrays.asList(text(a, R.id.etinseth), text(a, R.id.erager), rows(a, R.id.hop_recyclerView).get(0)));

        c = open(R.id.navigation_item_6);
        a = c.get();
        type(a, R.id.ebatch, "18.9"); // 4.99 gal
        Activity grains = picker(a, R.id.addgrain);
        pick(grains, R.id.grainlist, "Maris Otter");
        add(R.id.egrainweight, "4", R.id.egrainoz, "540"); // 10.01 lb
        pick(grains, R.id.grainlist, "Crystal 60");
        add(R.id.egrainoz, "460"); // 1.01 lb
        back(c, grains);
        assertEquals("10", text(a, R.id.srmvalue));
        // The grain row shows its weight split into kilograms and grams, as it was typed.
        assertEquals("4 kg 540 g", rows(a, R.id.ingredient_recyclerView).get(0));

        c = open(R.id.navigation_item_7);
        a = c.get();
        grains = picker(a, R.id.addgrain);
        pick(grains, R.id.grainlist, "Pale 2-Row");
        add(R.id.egrainweight, "4.536"); // 10 lb
        back(c, grains);
        type(a, R.id.evol, "18.93");
        type(a, R.id.egravity, "1.050");
        // Same 67.6 % and 1.074 as the English Pale 2-Row case, with the volume label in litres.
        assertEquals("67.6 1.074 L", text(a, R.id.eeff) + " " + text(a, R.id.maxgravity) + " " + text(a, R.id.textView6));
    }

    @Test
    public void platoGravityDisplayIsReadAsGravity() {
        settings("English", "plato");
        Activity a = open(R.id.navigation_item_8).get();
        // In Plato mode the field's hint is also in Plato.
        assertEquals("12.4", ((TextView) a.findViewById(R.id.og)).getHint().toString()); // 1.050
        type(a, R.id.og, "12.4");
        type(a, R.id.fg, "2.6"); // 1.010
        // Plato inputs give the same 5.3 as 1.050 and 1.010, so they are turned into gravity
        // before the ABV formula.
        assertEquals("5.3", text(a, R.id.abv));

        a = open(R.id.navigation_item_2).get();
        type(a, R.id.observedog, "14.7"); // 1.060
        type(a, R.id.expectedog, "12.4");
        type(a, R.id.wortvolume, "5");
        // 14.7 down to 12.4 over 5 gal gives the same 4.00 as the 1.060-to-1.050 case.
        assertEquals("4.00", text(a, R.id.water));
    }

    @Test
    public void aFieldLeftEmptyOrNotANumberKeepsTheLastResult() {
        Activity a = open(R.id.navigation_item_8).get();
        type(a, R.id.og, "1.050");
        type(a, R.id.fg, "1.010");
        // An empty field and a lone "." both fail to parse, and the result keeps the 5.3 worked
        // out before.
        type(a, R.id.og, "");
        type(a, R.id.fg, ".");
        assertEquals("5.3", text(a, R.id.abv));

        a = open(R.id.navigation_item_1).get();
        type(a, R.id.brixvalue, "10");
        type(a, R.id.brixvalue, ".");
        assertEquals("1.040", text(a, R.id.brixsg));

        a = open(R.id.navigation_item_2).get();
        type(a, R.id.observedog, "1.060");
        type(a, R.id.expectedog, "1.050");
        type(a, R.id.wortvolume, "5");
        type(a, R.id.wortvolume, "");
        assertEquals("4.00", text(a, R.id.water));

        a = open(R.id.navigation_item_3).get();
        type(a, R.id.brixog, "12");
        type(a, R.id.brixfg, "6");
        type(a, R.id.brixog, "");
        assertEquals("1.009 5.2", text(a, R.id.calcfg) + " " + text(a, R.id.calcabv));

        a = open(R.id.navigation_item_4).get();
        type(a, R.id.grainweightlb, "11");
        type(a, R.id.grainweightoz, "8");
        type(a, R.id.mashthickness, "1.25");
        type(a, R.id.graintemp, "70");
        type(a, R.id.mashtemp, "154");
        // Even two unparsable fields at once leave both strike results as they were.
        type(a, R.id.mashthickness, "");
        type(a, R.id.graintemp, ".");
        assertEquals("3.59 167.4", text(a, R.id.strikevol) + " " + text(a, R.id.striketemp));

        a = open(R.id.navigation_item_9).get();
        type(a, R.id.volumes, "2.5");
        type(a, R.id.temp, "38");
        type(a, R.id.temp, "");
        assertEquals("11.2", text(a, R.id.pressure));

        a = open(R.id.navigation_item_10).get();
        type(a, R.id.wortvolume, "5");
        type(a, R.id.worttemp, "68");
        type(a, R.id.volumes, "2.5");
        type(a, R.id.volumes, ".");
        assertEquals("4.4", text(a, R.id.cornsugar));
    }

    @Test
    public void hydrometerResultClearsOutsideItsCalibrationRange() {
        Activity a = open(R.id.navigation_item_1).get();
        type(a, R.id.mgravity, "1.050");
        type(a, R.id.worttemp, "80");
        type(a, R.id.hydrocal, "90"); // 32.2 C, above 20 C
        // A calibration temperature above the range clears the result rather than keeping the last
        // one.
        assertEquals("", text(a, R.id.correctedsg));
        type(a, R.id.hydrocal, "60");
        assertEquals("1.052", text(a, R.id.correctedsg));
        type(a, R.id.hydrocal, "40"); // 4.4 C, below 10 C
        assertEquals("", text(a, R.id.correctedsg));
        type(a, R.id.hydrocal, "60");
        type(a, R.id.worttemp, "170"); // 76.7 C, above 70 C
        // A wort temperature above 70 C clears it too, even with a valid calibration.
        assertEquals("", text(a, R.id.correctedsg));

        settings("Metric", "og");
        a = open(R.id.navigation_item_1).get();
        type(a, R.id.mgravity, "1.050");
        type(a, R.id.worttemp, "26.7");
        type(a, R.id.hydrocal, "21");
        // In metric, 21 C is out of range but 20 C is accepted, so the upper bound includes 20.
        assertEquals("", text(a, R.id.correctedsg));
        type(a, R.id.hydrocal, "20");
        assertEquals("1.051", text(a, R.id.correctedsg)); // 1.050 + (0.0011 + 0.0013) / 2
    }
}
