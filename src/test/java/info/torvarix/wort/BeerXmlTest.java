/*
 * Round-trips a recipe through BeerXML. exported builds an English-unit recipe with a grain, three
 * hops (boil, dry and first-wort), a misc and a yeast, then writes it with XMLExport. value pulls
 * the number from the first match of a tag, and imported reads the file back with XMLRecipe under
 * a chosen "Units" setting. One test checks the metric numbers and the file names written; the
 * other checks that import converts values back to the user's units, while the grain weight itself
 * stays in pounds.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;

/** BeerXML holds litres, kilograms and degrees Celsius; the app's recipes hold the user's units. */
@RunWith(RobolectricTestRunner.class)
public class BeerXmlTest {

    private static File exported() {
        Context app = RuntimeEnvironment.getApplication();
        // Batch size, grain temperature and mash temperature are never set, so the tests rely on
        // the recipe's defaults: the assertions expect 5 gal, 70 F and 154 F.
        Recipe recipe = new Recipe(PreferenceManager.getDefaultSharedPreferences(app), "English");
        recipe.setName("Round Trip");
        recipe.setStyle("American Pale Ale");
        // The weight is in pounds for an English recipe, and a potential of 1.037 gives the 37
        // points checked as YIELD.
        recipe.addIngredient(Grain.builder().name("Pale 2-Row").type("Grain").weight(10).potential(1.037).srm(2)
                .brewUse(Timer.Use.MASH).build());
        recipe.addIngredient(Hop.builder().alpha(5.5f).hopboiltime(60).weight(1).name("Cascade").build());
        recipe.addIngredient(Hop.builder().alpha(12f).hopboiltime(4320).weight(1).name("Citra").type("DryHop")
                .dryhop(true).build());
        recipe.addIngredient(Hop.builder().alpha(4f).hopboiltime(60).weight(1).name("Saaz").type("FirstWort Hopping")
                .fwh(true).build());
        recipe.addIngredient(Misc.builder().name("Irish Moss").type("Fining").weight(0.5 / 16).amount("0.5 oz").build());
        recipe.addIngredient(Yeast.builder().name("American Ale").type("Ale").weight(1).amount("1 pkg").build());
        // The constructor writes the file as a side effect. The name becomes the file name with
        // spaces replaced by underscores, in the xml folder under filesDir.
        new XMLExport(app, recipe);
        return new File(app.getFilesDir(), "xml/Round_Trip.xml");
    }

    private static double value(String xml, String tag) {
        // The pattern takes the first element with this tag in the given text, which is why
        // callers pass a substring to reach a later element.
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        assertTrue(tag, m.find());
        // A missing tag fails the assertion named after the tag, and non-numeric text throws
        // NumberFormatException.
        return Double.parseDouble(m.group(1));
    }

    private static Recipe imported(File file, String units) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // commit() writes the setting synchronously, so XMLRecipe sees the requested units when it
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("Units", units).commit();
        // Only the first recipe in the file is returned.
        return new XMLRecipe(new FileInputStream(file), activity).getRecipes().get(0);
    }

    @Test
    public void englishRecipeIsWrittenInMetricUnits() throws Exception {
        String xml = new String(Files.readAllBytes(exported().toPath()), StandardCharsets.UTF_8);
        // 5 gal × 3.785 L = 18.927 L.
        assertEquals(18.927, value(xml, "BATCH_SIZE"), 1e-3);    // 5 gal
        // (70 − 32) × 5 / 9 = 21.11 °C; likewise (154 − 32) × 5 / 9 = 67.78 °C.
        assertEquals(21.11, value(xml, "GRAIN_TEMP"), 1e-2);     // 70 F
        assertEquals(67.78, value(xml, "STEP_TEMP"), 1e-2);      // 154 F
        // Cutting the text at the first <HOP> makes AMOUNT match the first hop, Cascade, rather
        // than an earlier element; 1 oz is 0.02835 kg.
        String hop = xml.substring(xml.indexOf("<HOP>"));
        assertEquals(0.02835, value(hop, "AMOUNT"), 1e-5);       // 1 oz
        String grain = xml.substring(xml.indexOf("<FERMENTABLE>"));
        assertEquals(4.536, value(grain, "AMOUNT"), 1e-3);       // 10 lb
        // 37 / 46 = 0.8043, written as a percentage.
        assertEquals(80.43, value(grain, "YIELD"), 1e-2);        // 37 of 46 points
        // STYLE, RECIPE, MASH, MASH_STEP, three HOPs, FERMENTABLE, YEAST and MISC each hold one
        assertEquals(10, xml.split("<VERSION>1</VERSION>").length - 1);

        Context app = RuntimeEnvironment.getApplication();
        Recipe slashed = new Recipe(PreferenceManager.getDefaultSharedPreferences(app), "English");
        slashed.setName("Pale/Amber Ale");
        new XMLExport(app, slashed);                     // the slash names no folder
        // The slash is replaced by an underscore, so the file lands directly in the xml folder.
        assertTrue(new File(app.getFilesDir(), "xml/Pale_Amber_Ale.xml").exists());
    }

    @Test
    public void importReadsTheMetricValuesIntoEnglishOrMetricRecipes() throws Exception {
        File file = exported();
        Recipe english = imported(file, "English");
        assertEquals("Round Trip", english.getName());
        assertEquals(5.0, english.getBatchsize(), 1e-6);
        assertEquals(70.0, english.getGraintemp(), 1e-3);
        assertEquals(154.0, english.getTargetmashtemp(), 1e-6);
        Ingredient grain = english.getFermentableIngredients().get(0);
        assertEquals(10.0, grain.getWeight(), 1e-3);
        // The English amount text shows pounds with one decimal: 4.536 kg reads back as 10.0 lb.
        assertEquals("10.0 lb", grain.getAmount());
        Hop hop = english.getHops().get(0);
        assertEquals(1.0, hop.getWeight(), 1e-4);
        assertEquals("1.0 Oz", hop.getAmount());
        assertEquals(60, hop.getHopboiltime());

        Hop dry = english.getHops().get(1);
        Hop firstWort = english.getHops().get(2);
        // The plain boil hop has neither flag set, while each special hop keeps exactly its own
        // flag and its type text.
        assertFalse(hop.getDryHop() || hop.getFWH());
        assertTrue(dry.getDryHop() && !dry.getFWH());
        assertEquals("DryHop", dry.getType());
        assertTrue(firstWort.getFWH() && !firstWort.getDryHop());
        assertEquals("FirstWort Hopping", firstWort.getType());
        assertEquals("0.5 Oz", english.getMisc().get(0).getAmount());
        assertEquals("1.0 Oz Slurry", english.getYeast().get(0).getAmount());

        // The same file is imported again with metric units, so the values checked here stay as
        // they were written.
        Recipe metric = imported(file, "Metric");
        assertEquals(18.927, metric.getBatchsize(), 1e-3);
        assertEquals(21.11, metric.getGraintemp(), 1e-2);
        assertEquals(67.78, metric.getTargetmashtemp(), 1e-2);
        // 4.536 kg is shown with one decimal as 4.5 kg.
        assertEquals("4.5 kg", metric.getFermentableIngredients().get(0).getAmount());
        assertEquals(10.0, metric.getFermentableIngredients().get(0).getWeight(), 1e-3); // kept in lb
        // 1 oz is 28.35 g; the amount text shows it with one decimal as 28.3 g.
        assertEquals("28.3 g", metric.getHops().get(0).getAmount());
    }
}
