package info.torvarix.wort;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** The recipe figures and the mash water the editor shows, worked out by hand (English units). */
@RunWith(RobolectricTestRunner.class)
public class CalculationsTest {

    private static Grain grain(String name, String type, double lb, double potential, double srm, Timer.Use use) {
        return Grain.builder().name(name).type(type).weight(lb).potential(potential).srm(srm).brewUse(use).build();
    }

    private static Recipe recipe(Ingredient... ingredients) {
        Recipe recipe = new Recipe(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), "English");
        for (Ingredient ingredient : ingredients) {
            recipe.addIngredient(ingredient);
        }
        return recipe;
    }

    private static final Grain PALE = grain("Pale 2-Row", "Grain", 10, 1.037, 2, Timer.Use.MASH);

    @Test
    public void paleAleFigures() {
        Hop cascade = Hop.builder().alpha(5.5f).hopboiltime(60).weight(1).name("Cascade").build();
        Recipe recipe = recipe(PALE, cascade);
        Calculations.runCalculations("Tinseth", recipe, "English");
        assertEquals(1.0518, recipe.getOg(), 1e-9);      // 10 lb x 37 points x 70 % / 5 gal
        assertEquals(1.01295, recipe.getFg(), 1e-9);     // a quarter of the points stays
        assertEquals(5.1, recipe.getAbv(), 0);           // (51.8 - 12.95) x 131.25 / 1000
        assertEquals(Calculations.calcABV(recipe.getOg(), recipe.getFg()), recipe.getAbv(), 0);
        assertEquals(18.7, recipe.getIbu(), 0);          // 5.5 x 0.2270 x 75 / 5
        assertEquals(18.7, cascade.getIbu(), 0.05);      // the hop row shows its own share
        assertEquals(3, recipe.getSrm());                // 1.4922 x 4 ^ 0.6859, whole
        Calculations.runCalculations("Rager's Equation", recipe, "English");
        assertEquals(25.2, recipe.getIbu(), 0);          // 5.5 x 0.3082 x 74.89 / (1.009 x 5)
    }

    @Test
    public void ragerAddsNoGravityAdjustmentAtOrBelow1050() {
        java.util.ArrayList<Hop> hops = new java.util.ArrayList<>();
        hops.add(Hop.builder().alpha(5.5f).hopboiltime(60).weight(1).name("Cascade").build());
        assertEquals(25.39, Calculations.calcRagerIBU(1.040, 5, hops, "English"), 0.01); // 5.5 x 0.3082 x 74.89 / 5
        assertEquals(25.39, Calculations.calcRagerIBU(1.050, 5, hops, "English"), 0.01);
        assertEquals(24.18, Calculations.calcRagerIBU(1.060, 5, hops, "English"), 0.01); // divided by 1.05
    }

    @Test
    public void sugarsSkipTheMashEfficiencyAndLactoseAddsGravityButNoAlcohol() {
        MainActivity.units = "English"; // the lactose-free OG reads the editor's units
        Recipe recipe = recipe(PALE, grain("Corn Sugar (Dextrose)", "Sugar", 1, 1.042, 0, Timer.Use.BOIL));
        Calculations.runCalculations("Tinseth", recipe, "English");
        assertEquals(1.0602, recipe.getOg(), 1e-9);      // (259 + 42) points / 5 gal
        assertEquals(5.9, recipe.getAbv(), 0);
        recipe.addIngredient(grain("Lactose", "Sugar", 1, 1.035, 0, Timer.Use.BOIL));
        Calculations.runCalculations("Tinseth", recipe, "English");
        assertEquals(1.0672, recipe.getOg(), 1e-9);
        assertEquals(5.9, recipe.getAbv(), 0);
    }

    @Test
    public void mashWaterForOneTwoAndThreeSteps() {
        Recipe recipe = recipe(PALE);                    // 5 gal, 60 min, 1.25 qt/lb, 70 F grain, 154 F
        assertEquals(8.9292, recipe.getTotalWater(), 1e-4);        // 5.5 / .96 + 1 + 0.2 + 10 x 0.2
        assertEquals(3.125, recipe.getstrikeWaterVolume(), 1e-9);  // 12.5 qt
        assertEquals(167.44, recipe.getstrikeWaterTemp(), 1e-9);   // 154 + 0.2 / 1.25 x 84
        assertEquals(5.8042, recipe.getspargeWaterTotal(), 1e-4);  // total less strike
        assertEquals(6.9292, recipe.getPreboilVolume(), 1e-4);     // total less absorbed
        recipe.setMashsteps(Mash.STEPS_TWO);
        recipe.setTargetmashtemp2(158);
        assertEquals(1.0741, recipe.getstep2Volume(), 1e-4);       // qt: 4 x 14.5 / 54
        assertEquals(212, recipe.getstep2Temp(), 0);
        recipe.setMashsteps(Mash.STEPS_THREE);
        recipe.setTargetmashtemp3(168);
        assertEquals(3.5396, recipe.getstep3Volume(), 1e-4);       // qt: 10 x 15.574 / 44
        assertEquals(18.6030, recipe.getmashoutWaterVolume(), 1e-4); // qt: 35.717 - 12.5 - 1.074 - 3.540
        recipe.setMashthickness(1.5);                    // both steps follow a thicker mash
        assertEquals(1.2593, recipe.getstep2Volume(), 1e-4);       // qt: 4 x 17 / 54
        assertEquals(4.1498, recipe.getstep3Volume(), 1e-4);       // qt: 10 x 18.259 / 44
        recipe.setTargetmashtemp2(160);                  // step 3 follows a new second target
        assertEquals(3.4476, recipe.getstep3Volume(), 1e-4);       // qt: 8 x 18.962 / 44
        assertEquals(15.3076, recipe.getmashoutWaterVolume(), 1e-4); // qt: 35.717 - 15 - 1.962 - 3.448
    }

    @Test
    public void metricStrikeWater() {
        Recipe recipe = new Recipe(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), "Metric");
        recipe.addIngredient(PALE);                      // 4.536 kg, 3 L/kg, 21 C grain, 68 C
        assertEquals(13.608, recipe.getstrikeWaterVolume(), 1e-3);
        assertEquals(74.42, recipe.getstrikeWaterTemp(), 1e-2);    // 68 + 0.41 / 3 x 47
        Recipe loaded = new Recipe("Metric");            // as the database and BeerXML start one
        loaded.addIngredient(PALE);
        assertEquals(21, loaded.getGraintemp(), 0);
        assertEquals(74.42, loaded.getstrikeWaterTemp(), 1e-2);
    }
}
