/*
 * Opens recipe editors from the home screen through the Screens helpers and checks the editor's
 * tabs, its ingredient dialogs and pickers, its computed brewing figures and the menu items that
 * act on the open recipe. Tests drive the UI by typing into fields, choosing spinner entries,
 * pressing dialog buttons and switching tabs, then read back displayed text and the editor's
 * recipe object. Expected figures come from the app's own calculations, so a changed formula or
 * rounding shows here. Settings are written to the default shared preferences before the home
 * screen is built, and the PDF test swaps in a shadow for the platform's native PDF writer.
 */
package info.torvarix.wort;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import info.torvarix.wort.activity.RecipeDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static info.torvarix.wort.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The recipe editor, opened from the home screen: its tabs and the menu items that stay in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class RecipeEditorTest {

    /**
     * Reads its arguments as key and value pairs, so the count must be even; an odd count throws
     * when the last key has no value.
     */
    private static void settings(String... keysAndValues) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // commit writes the values before returning, so an activity built next reads them.
        editor.commit();
    }

    @Test
    public void plusOpensABlankRecipeWithTheBrewDaySettings() {
        // Only the loss and boil-off settings are given; the other fields below show the editor's
        // own defaults.
        settings("Trub Loss", "0.7", "Equipment Loss", "0.3", "Boiloff", "1.5");
        Activity home = home().get();
        MainActivity first = newRecipe(home);
        type(first, R.id.ebrewname, "Left Open");
        // A first editor is left with a typed name and closed, so the next blank recipe shows that
        // nothing is carried over.
        first.finish();

        MainActivity editor = newRecipe(home);
        assertEquals("", text(editor, R.id.ebrewname));
        assertEquals("All Grain", ((android.widget.Spinner) editor.findViewById(R.id.typespinner)).getSelectedItem());
        assertEquals("5.00", text(editor, R.id.ebatchsize));
        assertEquals("60", text(editor, R.id.eboiltime));
        assertEquals("70", text(editor, R.id.eefficiency));
        tab(editor, 1);
        assertEquals("0.7", text(editor, R.id.etrubloss));
        assertEquals("0.3", text(editor, R.id.eequipmentloss));
        assertEquals("1.5", text(editor, R.id.eboiloff));
        // (5 + 0.7) / 0.96 is 5.9375, and adding 1.5 and 0.3 gives 7.7375, shown as 7.74.
        assertEquals("7.74", text(editor, R.id.etotalwater)); // (5 + 0.7) / 0.96 + 1.5 + 0.3
        assertEquals("154.0", text(editor, R.id.etargetmashtemp));
    }

    @Test
    public void recipeTabEditsMoveTheFiguresAndTheColourIcon() throws Exception {
        MainActivity editor = newRecipe(home().get());
        // Grains are added before the name and sizes are set, so the icon at first matches the
        // colour for the default 5-gallon batch.
        addGrain(editor, "Chocolate Malt", "1", "60");
        addGrain(editor, "Wheat Malt", "10", "60");
        addHop(editor, "Cascade", "1", "60");
        assertEquals(Constant.mIconIds[28].intValue(), icon(editor));

        type(editor, R.id.ebrewname, "Figure Ale");
        choose(editor, R.id.style, "American Pale Ale");
        type(editor, R.id.ebatchsize, "10");
        type(editor, R.id.eboiltime, "90");
        type(editor, R.id.eefficiency, "80");
        assertEquals("Figure Ale", editor.recipe.getName());
        assertEquals(90, editor.recipe.getBoiltime());
        tab(editor, 3);
        // 408 times 0.8 over 10 is 32.64 points, which rounds to 33, shown as 1.033.
        assertEquals("1.033", text(editor, R.id.og)); // 408 points * 80 % / 10 gal
        assertEquals("1.008", text(editor, R.id.beerfg));
        assertEquals("11.1", text(editor, R.id.beeribu));
        assertEquals("3.2", text(editor, R.id.beerabv));
        assertEquals("17", text(editor, R.id.beercolor).trim());
        // A bigger batch dilutes the same grain, so the colour falls and the icon changes with it.
        assertEquals(Constant.mIconIds[17].intValue(), icon(editor));

        tab(editor, 0);
        // Changing the recipe type swaps the second tab's title and the fragment in mashview,
        // checked both for Extract and for BIAB.
        choose(editor, R.id.typespinner, "Extract");
        assertEquals("Extract", tabTitle(editor, 1));
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.mashview) instanceof ExtractFragment);
        choose(editor, R.id.typespinner, "BIAB");
        assertEquals("BIAB", tabTitle(editor, 1));
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.mashview) instanceof BiabFragment);
    }

    @Test
    public void ingredientsAreAddedEditedSwipedAwayWithUndoAndDragged() throws Exception {
        MainActivity editor = newRecipe(home().get());
        Activity picker = picker(editor, R.id.add_grain);
        AlertDialog amount = pick(picker, R.id.grainlist, "Pale 2-Row");
        // Pressing OK before any amount is typed shows a warning toast; each kind of ingredient
        // has its own text, and the grain's is capitalised differently.
        press(amount, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please Enter a Weight.", ShadowToast.getTextOfLatestToast());
        type(amount.getWindow().getDecorView(), R.id.egrainweight, "10");
        press(amount, AlertDialog.BUTTON_POSITIVE);
        // Once a weight is typed, OK closes the dialog and adds the grain.
        assertFalse(amount.isShowing());
        close(editor, picker);

        picker = picker(editor, R.id.add_hops);
        amount = pick(picker, R.id.hopslist, "Cascade");
        press(amount, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please enter a weight.", ShadowToast.getTextOfLatestToast());
        type(amount.getWindow().getDecorView(), R.id.egraincolor, "1");
        press(amount, AlertDialog.BUTTON_POSITIVE);
        close(editor, picker);

        picker = picker(editor, R.id.add_misc);
        amount = pick(picker, R.id.misclist, "Irish Moss");
        press(amount, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please enter a weight.", ShadowToast.getTextOfLatestToast());
        type(amount.getWindow().getDecorView(), R.id.egraincolor, "1");
        type(amount.getWindow().getDecorView(), R.id.emisctime, "15");
        press(amount, AlertDialog.BUTTON_POSITIVE);
        close(editor, picker);

        picker = picker(editor, R.id.add_yeast);
        amount = pick(picker, R.id.yeastlist, "American Ale");
        press(amount, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please enter an amount.", ShadowToast.getTextOfLatestToast());
        type(amount.getWindow().getDecorView(), R.id.egrainweight, "1");
        press(amount, AlertDialog.BUTTON_POSITIVE);
        close(editor, picker);

        RecyclerView list = (RecyclerView) editor.findViewById(R.id.ingredient_recycler_view);
        // All four rows in the order they were added, each with its displayed fields; 100.0% is
        // the only grain's share of grain weight.
        assertEquals("[10 lb , Pale 2-Row, Grain, 100.0%, 1.0 Oz, Cascade, Aroma, 60, 18.7,"
                + " 1 oz, Irish Moss, Fining, 15 Min, 1 pkg, American Ale, 1056]", texts(list));
        // 10 lb of a 1.037 grain is 370 points; at the default 70% over 5 gallons that is 51.8,
        // shown as 1.052.
        assertEquals("1.052", String.format("%.3f", editor.recipe.getOg()));

        row(list, "Pale 2-Row").performClick();
        idle();
        amount = dialog();
        type(amount.getWindow().getDecorView(), R.id.egrainweight, "12");
        press(amount, AlertDialog.BUTTON_POSITIVE);
        layout(editor);
        assertTrue(texts(list).startsWith("[12 lb , Pale 2-Row"));
        // Raising the weight to 12 lb gives 444 points, times 0.7 over 5 is 62.16, shown as 1.062.
        assertEquals("1.062", String.format("%.3f", editor.recipe.getOg()));

        swipe(list, row(list, "Pale 2-Row"));
        layout(editor);
        assertFalse(texts(list).contains("Pale 2-Row"));
        // Swiping removes the row at once and shows the undo bar, while the recipe has no grain
        // left.
        assertEquals("[Deleted, Undo]", texts(editor.findViewById(R.id.undobar)));
        tab(editor, 1);
        // With no grain left in the recipe the strike water comes out as 0.00.
        assertEquals("0.00", text(editor, R.id.estrikewater));
        tab(editor, 0);
        editor.findViewById(R.id.undobar_button).performClick();
        layout(editor);
        // Undo puts the grain back at the end of the list, not in its old place.
        assertTrue(texts(list), texts(list).endsWith("12 lb , Pale 2-Row, Grain, 100.0%]"));

        drag(list, row(list, "Cascade"), row(list, "Irish Moss"));
        layout(editor);
        // Dragging Cascade onto the Irish Moss row moves the misc to the top, ahead of the hop.
        assertTrue(texts(list), texts(list).startsWith("[1 oz, Irish Moss, Fining, 15 Min, 1.0 Oz, Cascade"));
    }

    @Test
    public void anEditLeftWithoutAWeightStaysOpenAndChangesNothing() throws Exception {
        MainActivity editor = newRecipe(home().get());
        addGrain(editor, "Pale 2-Row", "10", "60");
        type(editor, R.id.ebrewname, "Unedited Pale");
        menu(editor, R.id.action_save);
        // Right after saving, saveShown must be false; the dialog below is then checked to leave
        // it false.
        assertFalse(saveShown(editor));

        RecyclerView list = (RecyclerView) editor.findViewById(R.id.ingredient_recycler_view);
        row(list, "Pale 2-Row").performClick();
        idle();
        AlertDialog amount = dialog();
        type(amount.getWindow().getDecorView(), R.id.egrainweight, "");
        // An emptied weight is refused with the toast, the dialog stays open, and the recipe is
        // left unchanged.
        press(amount, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please Enter a Weight.", ShadowToast.getTextOfLatestToast());
        assertTrue(amount.isShowing());
        layout(editor);
        assertFalse(saveShown(editor));
    }

    @Test
    public void pickerListsAfterAddCustomPickPlainIngredientsAndSortByUse() throws Exception {
        // Background tasks run on the calling thread, so any upload would be logged before the
        // assertion below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // an upload is logged as it starts
        MainActivity editor = newRecipe(home().get());
        Activity picker = picker(editor, R.id.add_grain);
        menu(picker, R.id.add_custom);
        // Opening the add-custom dialog and dismissing it with its negative button must not make a
        // later plain pick count as custom.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        AlertDialog amount = pick(picker, R.id.grainlist, "Pale 2-Row");
        type(amount.getWindow().getDecorView(), R.id.egrainweight, "10");
        press(amount, AlertDialog.BUTTON_POSITIVE);

        picker = picker(editor, R.id.add_hops);
        menu(picker, R.id.add_custom);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        amount = pick(picker, R.id.hopslist, "Cascade");
        type(amount.getWindow().getDecorView(), R.id.egraincolor, "1");
        press(amount, AlertDialog.BUTTON_POSITIVE);

        picker = picker(editor, R.id.add_yeast);
        menu(picker, R.id.add_custom);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        amount = pick(picker, R.id.yeastlist, "American Ale");
        type(amount.getWindow().getDecorView(), R.id.egrainweight, "1");
        press(amount, AlertDialog.BUTTON_POSITIVE);
        // No log under this tag means picking plain grain, hop and yeast started no
        // custom-ingredient upload.
        assertEquals(0, ShadowLog.getLogsForTag("UploadCustomIngredient").size());

        picker = picker(editor, R.id.add_misc);
        ListView miscs = (ListView) picker.findViewById(R.id.misclist);
        // The misc list fills in the background, so the test waits for rows before sorting.
        await(() -> miscs.getAdapter().getCount() > 0);
        picker.findViewById(R.id.misc_header_use).performClick();
        List<String> uses = new ArrayList<>();
        for (int i = 0; i < miscs.getAdapter().getCount(); i++) {
            uses.add(((Misc) miscs.getAdapter().getItem(i)).getUse());
        }
        List<String> sorted = new ArrayList<>(uses);
        Collections.sort(sorted);
        // Sorting by the use column must leave uses in ascending string order, which a sorted copy
        // of the same list shows.
        assertEquals(sorted, uses);
    }

    @Test
    public void mashTabShowsTheWaterForOneToThreeStepsAndFollowsTheType() throws Exception {
        MainActivity editor = newRecipe(home().get());
        addGrain(editor, "Pale 2-Row", "10", "60");
        tab(editor, 1);
        // Figures for 10 lb of grain with the default settings.
        assertEquals("8.93", text(editor, R.id.etotalwater));
        assertEquals("3.13", text(editor, R.id.estrikewater));
        assertEquals("167.4", text(editor, R.id.estriketemp));
        assertEquals("5.80", text(editor, R.id.strikewater1ss)); // sparge: total less strike
        assertEquals("6.93", text(editor, R.id.epreboil));

        choose(editor, R.id.mashsteps, "2");
        type(editor, R.id.einfusiontemp1, "158");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tableRow6).getVisibility());
        // Two steps show the second infusion row with its volume and temperature.
        assertEquals("[Step 2, 1.07, qt, 212.0, F]", texts(editor.findViewById(R.id.tableRow6)));
        assertEquals("[Mash out, 22.14, qt, 170.0, F]", texts(editor.findViewById(R.id.mashout)));
        choose(editor, R.id.mashsteps, "3");
        type(editor, R.id.einfusiontemp2, "168");
        assertEquals("[Step 3, 3.54, qt, 212.0, F]", texts(editor.findViewById(R.id.tableRow7)));
        // Adding a third step moves 3.54 qt out of the mash-out infusion: 22.14 less 3.54 is
        // 18.60.
        assertEquals("[Mash out, 18.60, qt, 170.0, F]", texts(editor.findViewById(R.id.mashout)));

        tab(editor, 0);
        choose(editor, R.id.typespinner, "BIAB");
        tab(editor, 1);
        // BIAB puts all the water into one mash, so it shows one total and one strike temperature.
        assertEquals("7.38", text(editor, R.id.biabtotalwater));
        assertEquals("159.7", text(editor, R.id.striketemp));

        tab(editor, 0);
        choose(editor, R.id.typespinner, "Extract");
        tab(editor, 1);
        type(editor, R.id.boilvolume, "3");
        assertEquals("2.00", text(editor, R.id.postboilevolume));
        // The 3.00 top-off equals the 5.00 batch less the 2.00 post-boil volume.
        assertEquals("3.00", text(editor, R.id.topoffvolume));
    }

    @Test
    public void metricEditorLabelsItsVolumesInLitres() {
        settings("Units", "Metric");
        MainActivity editor = newRecipe(home().get());
        choose(editor, R.id.typespinner, "Extract");
        tab(editor, 1);
        // With metric units, the volume labels switch to litres.
        assertEquals("L", text(editor, R.id.boilvolumeunits));
        assertEquals("L/hr", text(editor, R.id.evaprateunits));
    }

    @Test
    public void notesTabKeepsTheBrewDayFiguresAndWorksOutBoilOffAndAbv() {
        MainActivity editor = newRecipe(home().get());
        tab(editor, 2);
        editor.findViewById(R.id.brewdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker counts months from zero, so month 2 is the third month, shown first in the
        // field as 03.
        picker.updateDate(2024, 2, 9);
        press(picker, DatePickerDialog.BUTTON_POSITIVE);
        assertEquals("03/09/2024", text(editor, R.id.brewdate));
        // The recipe stores the date as year-month-day, whatever the field shows.
        assertEquals("2024-03-09", editor.recipe.getBrewdate());
        // A date typed into the field is parsed and stored the same way as one picked in the
        // dialog.
        type(editor, R.id.brewdate, "4/1/2024");
        assertEquals("2024-04-01", editor.recipe.getBrewdate());

        type(editor, R.id.npreboilvol, "7");
        type(editor, R.id.nkettlevol, "5.5");
        type(editor, R.id.npreboilgrav, "1.042");
        type(editor, R.id.nog, "1.050");
        type(editor, R.id.nfg, "1.010");
        type(editor, R.id.freetextnotes, "Hit the numbers.");
        // The boil-off is the pre-boil volume of 7 less the 5.5 in the kettle.
        assertEquals("1.50", text(editor, R.id.nboiloff));
        // ABV is worked out from the measured OG and FG, 40 gravity points apart here.
        assertEquals("5.3", text(editor, R.id.nabv));
        Recipe recipe = editor.recipe;
        assertEquals(7.0, recipe.getNpreboilvolume(), 0);
        assertEquals(5.5, recipe.getKettleVolume(), 0);
        assertEquals(1.042, recipe.getNpreboilgravity(), 0);
        assertEquals(1.050, recipe.getNog(), 0);
        assertEquals(1.010, recipe.getNfg(), 0);
        assertEquals("Hit the numbers.", recipe.getNotes());
    }

    @Test
    @Config(qualifiers = "ar-rEG-w360dp-h1400dp")
    public void brewDateIsStoredInAsciiDigitsWhereTheLocaleWritesItsOwn() {
        MainActivity editor = newRecipe(home().get());
        tab(editor, 2);
        type(editor, R.id.brewdate, "4/1/2024");
        assertEquals("2024-04-01", editor.recipe.getBrewdate());
    }

    @Test
    public void styleTabShowsTheStyleBesideTheRecipeAndMarksWhatIsOutOfRange() throws Exception {
        MainActivity editor = newRecipe(home().get());
        addGrain(editor, "Pale 2-Row", "10", "60");
        choose(editor, R.id.style, "American Pale Ale");
        // The style's details load in the background, so the test waits until the chosen style is
        // current.
        await(() -> "American Pale Ale".equals(MainActivity.mCurrentStyle.getName()));
        tab(editor, 3);
        assertEquals("1.045", text(editor, R.id.lowOG));
        assertEquals("1.060", text(editor, R.id.highOG));
        assertEquals("30", text(editor, R.id.lowIBU).trim());
        assertEquals("50", text(editor, R.id.highIBU).trim());
        assertTrue(text(editor, R.id.overallImpression).startsWith("A pale, hoppy and refreshing ale"));
        assertTrue(text(editor, R.id.commercial_examples).contains("Sierra Nevada Pale Ale"));

        assertEquals("1.052", text(editor, R.id.og));
        assertEquals("0.0", text(editor, R.id.beeribu));
        int white = ContextCompat.getColor(editor, R.color.white);
        int out = ContextCompat.getColor(editor, R.color.out_range);
        // OG 1.052 lies inside the style's 1.045 to 1.060 range, so its field stays white.
        assertEquals(white, ((ColorDrawable) editor.findViewById(R.id.beerOG).getBackground()).getColor());
        assertEquals(white, ((ColorDrawable) editor.findViewById(R.id.beerABV).getBackground()).getColor());
        // With no hops, IBU is 0.0, below the 30 minimum, so the field gets the out-of-range
        // colour.
        assertEquals(out, ((ColorDrawable) editor.findViewById(R.id.beerIBU).getBackground()).getColor());
        assertEquals(out, ((ColorDrawable) editor.findViewById(R.id.beerSRM).getBackground()).getColor());
    }

    @Test
    public void scaleToANewBatchSizeScalesTheWeightsAndKeepsTheFigures() throws Exception {
        MainActivity editor = newRecipe(home().get());
        addGrain(editor, "Pale 2-Row", "10", "60");
        addHop(editor, "Cascade", "1", "60");
        menu(editor, R.id.scale_recipe);
        AlertDialog scale = dialog();
        // The scale dialog opens on the current batch size.
        assertEquals("5.00", ((android.widget.TextView) scale.findViewById(R.id.ebatchsize)).getText().toString());
        type(scale.getWindow().getDecorView(), R.id.ebatchsize, "10");
        press(scale, AlertDialog.BUTTON_POSITIVE);
        layout(editor);

        assertEquals("10.00", text(editor, R.id.ebatchsize));
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.ingredient_recycler_view);
        // Doubling the batch to 10 gallons doubles each weight: 10 lb becomes 20 and 1 oz becomes
        // 2.
        assertEquals("[20 lb , Pale 2-Row, Grain, 100.0%, 2 Oz, Cascade, Aroma, 60, 18.7]", texts(list));
        tab(editor, 3);
        // Weights grow with the volume, so OG and IBU stay as they were and ABV follows.
        assertEquals("1.052", text(editor, R.id.og));
        assertEquals("18.7", text(editor, R.id.beeribu));
        assertEquals("5.1", text(editor, R.id.beerabv));
    }

    /** The platform's PDF encoder is native code Robolectric lacks; this one writes an empty PDF. */
    @Implements(android.graphics.pdf.PdfDocument.class)
    public static class PdfEncoder {
        @Implementation
        protected long nativeCreateDocument() {
            // A nonzero handle lets PdfDocument go on as if a native document had been created.
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            return 1;
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            // Writes a minimal PDF header and trailer, enough for the file to have a nonzero
            // length.
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
    }

    @Test
    @Config(shadows = PdfEncoder.class)
    public void viewTheRecipeAndShareItAsPdf() throws Exception {
        MainActivity editor = newRecipe(home().get());
        addGrain(editor, "Pale 2-Row", "10", "60");
        // The slash is written as an underscore in the PDF file name, as the share URI and file
        // checks below show.
        type(editor, R.id.ebrewname, "Printed Pale/Amber"); // the slash names no folder
        menu(editor, R.id.view_recipe);
        RecipeDisplayActivity view = started(editor, RecipeDisplayActivity.class).get();
        String shown = texts(view.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Printed Pale/Amber, All Grain, American IPA, Batch size, 5.0, OG, 1.052, FG, 1.013, ABV, 5.1"));
        assertTrue(shown, shown.contains("10 lb , Pale 2-Row, 1.037"));

        // The export writes to external storage, so the permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(view, R.id.export_text);
        // The export starts a chooser, and the share intent inside it is read from EXTRA_INTENT.
        Intent share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        // In the URI the space is encoded as %20 and the slash has become an underscore.
        assertEquals(Uri.parse("content://info.torvarix.wort.provider.PDFFileProvider/pdf/Printed%20Pale_Amber.pdf"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A nonzero length means the shadow's writer ran and the file was written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Printed Pale_Amber.pdf").length() > 0);
    }
}
