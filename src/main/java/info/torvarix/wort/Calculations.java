/*
 * Static brewing arithmetic with no state of its own: unit and temperature conversions, water
 * volume and strike temperature sums, gravity, color, bitterness and alcohol estimates, and
 * locale-aware number parsing and formatting. Most methods take a units string where exactly
 * "English" selects the imperial branch and any other value takes the metric branch. Gravity,
 * color and bitterness work per gallon, so metric volumes are converted to gallons first. The
 * Recipe overloads write results back onto the Recipe, so runCalculations must compute OG before
 * ABV reads it. Several helpers read the global MainActivity.units instead of a parameter.
 */
package info.torvarix.wort;

import android.util.Log;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

public class Calculations {
	/**
	 * Compared by exact string in calcIBU; any other preference selects the Tinseth formula.
	 */
	private static final String RAGER = "Rager's Equation";

	/**
	 * Tinseth utilization: a boil-time factor times a gravity factor. At t=60 and Gb=1.050, ft ≈
	 * 0.9093/4.15 ≈ 0.219 and fg ≈ 1.65 × 0.638 ≈ 1.053, giving about 0.231. At t=0 ft is 0, so
	 * zero-minute hops get no utilization.
	 */
	public static double utilization(Double Gb, int t) {
		double ft = (1 - Math.pow(Math.E, (-0.04 * t))) / 4.15;
		double fg = 1.65 * Math.pow(0.000125, (Gb - 1));
		return ft * fg;
	}

	/**
	 * Rager's tanh curve returned as a fraction: at 31.32 minutes the tanh term is 0, giving
	 * 0.1811; at 60 minutes tanh(1.57) ≈ 0.917 gives about 0.308. Gravity is not part of this
	 * step; calcRagerIBU applies it separately.
	 */
	public static double utilizationrager(double boiltime) {
		return (18.11 + (13.86 * Math.tanh((boiltime - 31.32) / 18.27))) * .01;
	}

	/**
	 * Boil evaporation plus batch and trub volume scaled up by .96, then fixed losses and grain
	 * absorption. Example: rate 1.5 for 60 min, batch 5, trub 0.5, tun 0.25, equipment 0.5, 10 lb
	 * at 0.125: 5.5/.96 ≈ 5.73 + 1.5 + 0.25 + 0.5 + 1.25 ≈ 9.23.
	 */
	public static double totalVolume(double evaprate, int boiltime, double batchvolume, double trubloss, double mashtunloss, double grain, double equipmentloss, double grainabsorbtion) {
		double evap = evaprate * ((double) boiltime / 60);
		double losses = (batchvolume + trubloss) / .96 + evap;
		return losses + mashtunloss + equipmentloss + grain * grainabsorbtion;
	}

	/**
	 * Boil time is in minutes and the rate per hour; 90 minutes at 1.2 gives 1.8.
	 */
	public static double evaporationVolume(double evaprate, double boiltime) {
		return boiltime / 60 * evaprate;
	}



	public static double firstRunningsVolume(double strikevol, double grainweight, String units, double grainabsorbtion) {
		double a;
		if (units.equals("English")) {
			a = 4;
		} else {
			a = 1;
		}
		// In English units strikevol is scaled by 4 before subtracting absorption and scaled back,
		// so the result equals strikevol minus absorption × weight / 4; 3.75, 10 lb and 0.125 give
		// (15 − 1.25)/4 = 3.4375. In metric the subtraction is direct.
		return (strikevol * a - (grainabsorbtion) * grainweight) / a;
	}

	/**
	 * Grain arrives in pounds and is converted to kilograms for metric; the English result is
	 * divided by 4. Example: 10 lb at ratio 1.5 in English gives 3.75.
	 */
	public static double strikeWaterVolume(double wgratioin, double grain, String units) {
		double a;
		if (units.equals("English")) {
			a = grain;
		} else {
			a = lbToKg(grain);
		}
		double b = units.equals("English") ? 4 : 1;
		return (a * wgratioin) / b;
	}

	/**
	 * Same sum as strikeWaterVolume but takes grain already in the caller's unit, with no
	 * pound-to-kilogram conversion.
	 */
	public static double strikeWaterVolumeCalc(double wgratio, double grain, String units) {
		double b = units.equals("English") ? 4 : 1;
		return (wgratio * grain) / b;
	}

	/**
	 * Result is infusiontemp plus (a / ratio) times its gap from the grain temperature, with a =
	 * 0.2 in English and 0.41 in metric. English example: ratio 1.25, 152 and 65 give 152 + 0.16 ×
	 * 87 ≈ 165.9.
	 */
	public static double strikeWaterTemp(double wgratio, double infusiontemp, double graintemp, String units) {
		double a = units.equals("English") ? 0.2 : 0.41;
		return infusiontemp + (a / wgratio) * (infusiontemp - graintemp);
	}

	/**
	 * b is water's boiling point for the unit system (212 or 100). English example: 10 lb at ratio
	 * 1.25 gives Wm 12.5; (158 − 148) × (2 + 12.5) / (212 − 158) ≈ 2.69.
	 */
	public static double infusionWaterVolumeStep2(double grainweightlb, double infusiontemp, double mashtemp, double wgratio, String units) {
		double b = units.equals("English") ? 212 : 100;
		double a = units.equals("English") ? 0.2 : 0.41;
		if (!units.equals("English")) {
			grainweightlb = Calculations.lbToKg(grainweightlb);
		}
		double Wm = wgratio * grainweightlb;
		return ((infusiontemp - mashtemp) * (a * grainweightlb + Wm)) / (b - infusiontemp);
	}

	public static double infusionWaterVolumeStep3(double grainweightlb, double infusiontemp, double mashtemp, double wgratio, double step2volume, String units) {
		double b = units.equals("English") ? 212 : 100;
		double a = units.equals("English") ? 0.2 : 0.41;
		if (!units.equals("English")) {
			grainweightlb = lbToKg(grainweightlb);
		}
		// Water already in the mash includes the step-2 infusion, added as given with no unit
		// scaling, so step 3 needs more water than step 2 for the same rise.
		double Wm = wgratio * grainweightlb + step2volume;
		return ((infusiontemp - mashtemp) * (a * grainweightlb + Wm)) / (b - infusiontemp);
	}

	/**
	 * Grain weight times (absorption + .09) plus sparge water; 10 lb, 0.125 and 4 give 10 × 0.215
	 * + 4 = 6.15.
	 */
	public static double spargeVolume(double grainweight, double spargewater, double grainabsorbtion) {
		double a = grainabsorbtion + .09;
		a = grainweight * a;
		return a + spargewater;

	}

	/**
	 * Sums potential points × weight, applying efficiency only to type "Grain"; other fermentables
	 * count fully. Example: 10 lb at 1.037 and 75% gives 277.5 points; over 5 gallons that is 55.5
	 * → 1.0555. Null entries fail instanceof and are skipped.
	 */
	public static double calcOG(ArrayList<? extends Ingredient> ingredients, double batchsize, int efficiency, String units) {
		double points = 0;
		for (Ingredient i : ingredients) {

			if (i instanceof Grain) {
				double d;
				Grain j = (Grain) i;
				if (j.getType().equals("Grain")) {
					d = efficiency / 100.0;
				} else {
					d = 1;
				}
				double weight = i.getWeight();
				points += getPoints(j.getPotential()) * weight * d;
			}
		}
		return pointToOg(getTotalPoints(points, batchsize, units));
	}

	/**
	 * Percent of the total weight of Grain entries; i's own weight counts even if i is not a
	 * Grain. With no Grain weight the division by zero yields NaN or infinity.
	 */
	public static double calcPercentGrain(ArrayList<? extends Ingredient> ingredients, Ingredient i) {
		double percent = 0.0;
		double totalweight = Calculations.totalFermentable(ingredients);
		double ingredientweight = i.getWeight();
		percent = (ingredientweight / totalweight) * 100.0;
		return percent;
	}

	/**
	 * Each hop's weight × alpha × Rager utilization is scaled by 7489 × .01 and divided by gallons
	 * and the gravity adjustment. Null hops are skipped, and each per-hop value is written back
	 * through setIbu before summing.
	 */
	public static double calcRagerIBU(double og, double wortvol, ArrayList<Hop> hop_ingredients, String units) {
		double ibut = 0;
		double BS = 0;
		if (units.equals("English")) {
			BS = wortvol;
		} else {
			BS = literToGalon(wortvol);
		}

		for (Hop i : hop_ingredients) {
			if (i == null) {
				continue;
			}
			double amount = i.getWeight();
			double AAU = amount * i.getAlpha();
			double U = Calculations.utilizationrager(i.getHopboiltime());
			// The gravity adjustment is 0 at or below 1.050; at og 1.060 the divisor factor is 1.05.
			double ibur = (AAU * U * 7489 * .01) / ((1 + (og > 1.05 ? (og - 1.05) / 0.2 : 0)) * BS);
			// First-wort hops get a 10% increase, e.g. 20 becomes 22.
			if (i.getFWH()) {
				ibur = ibur + (.1 * ibur);
			}
			// Zero boil time and dry hops are zeroed after the first-wort bump, so the bump cannot
			// revive them. Each hop's own IBU is stored on it.
			if (i.getHopboiltime() == 0 || i.getDryHop())
				ibur = 0;
			i.setIbu(ibur);
			ibut = ibut + ibur;
		}
		return ibut;
	}

	/**
	 * Tinseth sum, where gravity enters through utilization rather than a separate divisor. Weight
	 * and alpha are multiplied in float before widening to double.
	 */
	public static double calcTinsethIBU(double og, double wortvol, ArrayList<Hop> hop_ingredients, String units) {
		double ibut = 0;
		double BS = 0;
		if (units.equals("English")) {
			BS = wortvol;
		} else {
			BS = literToGalon(wortvol);
		}
		for (Hop i : hop_ingredients) {
			if (i == null) {
				continue;
			}
			float amount = (float) i.getWeight();
			float AAU = amount * i.getAlpha();
			double U = Calculations.utilization(og, i.getHopboiltime());
			double ibur = (AAU * U * 75) / BS;
			if (i.getFWH()) {
				ibur = ibur + (.1 * ibur);
			}
			// Only dry hops are zeroed here; a zero boil time already gives zero through the time
			// factor in utilization.
			if (i.getDryHop())
				ibur = 0;
			i.setIbu(ibur);
			ibut = ibut + ibur;

		}
		return ibut;
	}

	/**
	 * (og − fg) × 131.25, rounded to one place: 1.060 and 1.015 give 0.045 × 131.25 ≈ 5.91 → 5.9.
	 */
	public static double calcABV(double og, double fg) {
		Log.e("calcABV", "double,double");
		double abv = 0.0;
		abv = (og - fg) * 105 * 1.25;
		abv = round(abv, 1);
		return abv;
	}

	/**
	 * MCU is an int, so each addition truncates the running total. 10 lb at 3 SRM over 5 gal adds
	 * 6, and 1.4922 × 6^0.6859 ≈ 5.1 truncates to 5. Grains with SRM 0 or below are skipped.
	 */
	public static int calcSRM(ArrayList<Ingredient> ingredient_data, double batchsize, String units) {
		int MCU = 0;
		double a = 0;
		if (units.equals("English")) {

			a = batchsize;
		} else {
			a = literToGalon(batchsize);
		}
		for (Ingredient i : ingredient_data) {

			if (i instanceof Grain) {
				double ingredientsrm = ((Grain) i).getSrm();
				if (ingredientsrm > 0) {
					MCU = (int) ((i.getWeight() * ingredientsrm) / a + MCU);
				}
			}
		}
		return (int) (1.4922 * Math.pow(MCU, 0.6859));
	}

	/**
	 * Values above 40 are capped at 40 before indexing Constant.mIconIds.
	 */
	public static int getSrmDrawable(int color) {
		if (color > 40) {
			color = 40;
		}
		return Constant.mIconIds[color];
	}

	/**
	 * Order matters: calcABV reads the OG stored by calcOG. calcIBU computes its own boil gravity,
	 * so it does not depend on the stored OG.
	 */
	public static void runCalculations(String calcPref, Recipe recipe, String units) {
		calcOG(recipe, units);
		calcSRM(recipe, units);
		calcIBU(calcPref, recipe, units);
		calcABV(recipe);
	}

	/**
	 * Same point sum as the list overload, but efficiency follows brew use: only MASH entries are
	 * scaled, so fermentables added elsewhere count fully. The result is stored on the recipe and
	 * returned from it.
	 */
	public static double calcOG(Recipe recipe, String units) {
		double points = 0;
		double efficiency = recipe.getEfficiency();
		for (Ingredient i : recipe.getIngredients()) {

			if (i instanceof Grain) {
				Grain j = (Grain) i;
				{

					double weight = i.getWeight();
					double ingredientPoint = (getPoints(j.getPotential()) * weight);
					// efficiency only applies to mashed fermentables
					if (i.getBrewUse().equals(Timer.Use.MASH)){
						ingredientPoint = ingredientPoint * (efficiency / 100.0);
					}
					points += ingredientPoint;
				}
			}
		}

		recipe.setOg(pointToOg(getTotalPoints(points, recipe.getBatchsize(), units)));
		return recipe.getOg();
	}

	/**
	 * Counts only BOIL and MASH fermentables and applies efficiency to the whole total rather than
	 * per entry, so boil additions are scaled too. Volume is the batch size, not a pre-boil
	 * volume.
	 */
	public static double calcBoilOG(Recipe recipe, String units) {
		double points = 0;
		double efficiency = recipe.getEfficiency();
		for (Ingredient i : recipe.getIngredients()) {

			if (i instanceof Grain) {
				if(i.getBrewUse().equals(Timer.Use.BOIL) || i.getBrewUse().equals(Timer.Use.MASH)){
					Grain j = (Grain) i;
					double weight = i.getWeight();
					double ingredientPoint = (getPoints(j.getPotential()) * weight);
					points += ingredientPoint;
				}

			}
		}

		return pointToOg(getTotalPoints(points, recipe.getBatchsize(), units) * (efficiency / 100.0));
	}

	/**
	 * Keeps a quarter of the points: 1.060 → 60 × 0.25 = 15 → 1.015.
	 */
	public static double calcFG(double gravity){
		double r = 0.0;

		r = getPoints(gravity);
		r = 0.25 * r;
		r = r/1000.0 + 1.0;

		return r;
	}

	/**
	 * Same truncating MCU sum as the list overload, reading batch size from the recipe and storing
	 * the SRM on it.
	 */
	public static int calcSRM(Recipe recipe, String units) {
		int MCU = 0;
		double a = 0;
		if (units.equals("English")) {

			a = recipe.getBatchsize();
		} else {
			a = literToGalon(recipe.getBatchsize());
		}

		for (Ingredient i : recipe.getIngredients()) {

			if (i instanceof Grain) {
				double ingredientsrm = ((Grain) i).getSrm();
				if (ingredientsrm > 0) {
					MCU = (int) ((i.getWeight() * ingredientsrm) / a + MCU);
				}
			}
		}
		int srm = (int) (1.4922 * Math.pow(MCU, 0.6859));
		recipe.setSrm(srm);
		return srm;

	}

	/**
	 * Gravity comes from calcBoilOG, not the stored OG. The chosen formula also writes each hop's
	 * IBU, and the total is rounded to one place before storing.
	 */
	public static double calcIBU(String calcPref, Recipe recipe, String units) {
		double ibut;
		double og = calcBoilOG(recipe, units);
		double temp = 0.0;

		if (calcPref.equals(RAGER)) {
			temp = calcRagerIBU(og, recipe.getBatchsize(), recipe.getHops(), units);
		} else {
			temp = calcTinsethIBU(og, recipe.getBatchsize(), recipe.getHops(), units);
		}
		ibut = round(temp, 1);
		recipe.setIbu(ibut);
		return ibut;
	}

	/**
	 * Final gravity keeps a quarter of the OG points, as calcFG does. Lactose is matched by a
	 * case-sensitive name check and its points are left out of OG.
	 */
	public static double calcABV(Recipe recipe){
		double abv = 0.0;
		// Works on the excess over 1 so the quarter can be taken directly; og 0.060 gives fg 0.015
		// and 5.9%.
		double og = recipe.getOg()-1;
		// The lactose-free OG replaces the stored OG only for this sum; the recipe's OG is left
		// unchanged.
		if(containsLactose(recipe)){
			og = (getOGWithoutLactose(recipe) - 1);
		}
		double fg = 0.25 * og;
		abv = (og - fg) * 105 * 1.25;
		abv = round(abv,1);
		recipe.setAbv(abv);
		return abv;
	}

	/**
	 * Substring match, so any name containing "Lactose" counts; null entries are skipped and the
	 * loop runs to the end even after a match.
	 */
	public static boolean containsLactose(Recipe recipe) {
		boolean flag = false;
		for (Ingredient i : recipe.getIngredients()) {
			if (i != null) {
				if (i.getName().contains("Lactose"))
					flag = true;
			}
		}
		return flag;
	}

	/**
	 * Follows the list calcOG rule (efficiency by type "Grain", not by brew use) and takes units
	 * from MainActivity.units, so it can differ from the recipe's calcOG even without lactose.
	 */
	public static double getOGWithoutLactose(Recipe recipe) {
		double points = 0;
		double efficiency = recipe.getEfficiency();
		double batchsize = recipe.getBatchsize();
		for (Ingredient i : recipe.getIngredients()) {
			if (i instanceof Grain) {
				if (!i.getName().contains("Lactose")) {
					Grain j = (Grain) i;
					double d;
					if (j.getType().equals("Grain"))
						d = efficiency / 100.0;
					else
						d = 1.0;
					double weight = i.getWeight();
					points += getPoints(j.getPotential()) * weight * d;
				}
			}
		}

		return pointToOg(getTotalPoints(points, batchsize, MainActivity.units));
	}

	/**
	 * Only Grain entries count; an empty list gives 0.
	 */
	public static double totalFermentable(ArrayList<? extends Ingredient> ingredients) {
		double totalfermentable = 0.0;
		for (Ingredient i : ingredients) {
			if (i instanceof Grain) {
				totalfermentable += i.getWeight();
			}
		}
		return totalfermentable;
	}

	/**
	 * Scales points by batch over pre-boil volume: 1.050, 5 and 6 give 50 × 5/6 ≈ 41.7 → 1.0417. A
	 * zero pre-boil volume makes r infinite, and 0.0 is returned.
	 */
	public static double preboilGravity(double gravity, double batchvol, double preboilvol, String units) {
		double a = 0;
		double b = 0;
		if (units.equals("English")) {

			a = batchvol;
		} else {
			a = literToGalon(batchvol);
		}
		if (units.equals("English")) {
			b = preboilvol;
		} else {

			b = literToGalon(preboilvol);
		}
		double r = getPoints(gravity);
		r = r * a / b / 1000.0 + 1.0;
		if ((Double.isInfinite(r))) {
			return 0.0;
		}
		return r;
	}

	/**
	 * Plain subtraction with no unit handling; water, grain weight and absorption must already
	 * share units.
	 */
	public static double preBoil(double totalwater, double grainweight, double grainabsorption) {
		return totalwater - grainweight * grainabsorption;
	}

	/**
	 * Measured points over the maximum points per volume, as a percent. Every element is cast to
	 * Grain, so a non-Grain entry throws ClassCastException. Example: 10 lb at 1.037 in 5 gal
	 * allows 74; a measured 1.055 gives 55/74 ≈ 74.3.
	 */
	public static double efficiency(double gravity, double volume, ArrayList<Ingredient> ingredients, String units) {
		double points = 0;
		double bvolume;
		if (units.equals("English")) {
			bvolume = volume;
		} else {
			bvolume = literToGalon(volume);
		}

		for (Ingredient i : ingredients) {
			double ingredientpotential = ((Grain) i).getPotential();
			points += i.getWeight() * getPoints(ingredientpotential);
		}
		points = points / bvolume;
		return ((getPoints(gravity) / points) * 100);
	}


	/**
	 * Same maximum as efficiency, returned as a gravity: the 74-point example gives 1.074.
	 */
	public static double maxEfficiency(double volume, ArrayList<Ingredient> ingredients, String units) {
		double points = 0;
		double bvolume;
		if (units.equals("English")) {
			bvolume = volume;
		} else {
			bvolume = literToGalon(volume);
		}

		for (Ingredient i : ingredients) {
			double ingredientpotential = ((Grain) i).getPotential();
			points += i.getWeight() * getPoints(ingredientpotential);
		}
		points = points / bvolume;
		return (points / 1000) + 1;
	}

	/**
	 * 1.050 → 50.
	 */
	public static double getPoints(double og) {
		return (og - 1.0) * 1000.0;
	}

	/**
	 * Points divided by gallons, then scaled back to the excess over 1: 277.5 over 5 gal → 0.0555,
	 * which pointToOg turns into 1.0555.
	 */
	public static double getTotalPoints(double points, double batchsize, String units) {
		double b;
		if (units.equals("English")) {
			b = batchsize;
		} else {
			b = literToGalon(batchsize);
		}

		return (points / b) * .001;
	}

	public static double pointToOg(double og) {
		return 1 + og;
	}

	/**
	 * Splits a pound weight into whole and fractional parts: English gives pounds and ounces, 10.5
	 * lb → 168 oz → [10, 8]; metric gives kilograms and grams after rounding to whole grams, 5 lb
	 * → 2268 g → [2, 268].
	 */
	public static double[] getGrainWeight(double weight, String units) {
		double[] weights = new double[2];
		long large;
		double small;

		if (units.equals("English")) {
			double weightinoz = weight * 16;
			large = (long) (weightinoz) / 16;
			small = weightinoz % 16;
		} else {
			BigDecimal weighting;

			weighting = new BigDecimal(lbToKg(weight) * 1000);
			weighting = weighting.setScale(0, RoundingMode.HALF_UP);
			large = weighting.longValue() / 1000;
			small = weighting.longValue() % 1000;
		}
		weights[0] = large;
		weights[1] = small;

		return weights;
	}

	public static double calcGrainWeight(ArrayList<Ingredient> ingredients) {
		double weight = 0.0;
		for (Ingredient i : ingredients) {
			if (i instanceof Grain) {
				weight += i.getWeight();
			}
		}
		return weight;
	}

	/**
	 * Input is in pounds: "oz" multiplies by 16, "g" divides by 0.00220462, and any other unit
	 * returns the weight unchanged.
	 */
	public static double getMiscWeight(double weight, String unit) {
		double wt = weight;
		if ("oz".equals(unit)) {
			wt = weight * 16;
		} else if ("g".equals(unit)) {
			wt = weight / .00220462;
		}
		return wt;

	}

	/**
	 * Reads the token before the first space, e.g. "2 packages" → 2; a non-numeric token gives
	 * 0.0.
	 */
	public static double getYeastWeight(String amount) {
		String sAmount[] = amount.split(" ");
		if (Calculations.isNumeric(sAmount[0])) {
			return Calculations.stringToDouble(sAmount[0]);
		}
		return 0.0;
	}

	/**
	 * In English units strike and total water are multiplied by 4 while step2 and step3 are taken
	 * as given: total 8, strike 3, steps 2 and 1 give 32 − (12 + 3) = 17.
	 */
	public static double calculateMashOut(double totalwater, double strike, double step2, double step3, String units) {
		int factor = units.equals("English") ? 4 : 1;
		double total = (strike * factor) + step2 + step3;
		return (factor * totalwater) - total;

	}

	/**
	 * Cubic fit; 1.048 gives about 11.9.
	 */
	public static double sgToPlato(double sg) {
		double Plato = 0;
		Plato = -616.868 + (1111.14 * sg) - (630.272 * Math.pow(sg, 2)) + (135.997 * Math.pow(sg, 3));
		return Plato;
	}

	/**
	 * Inverse direction: 12 gives 12 / (258.6 − 10.56) ≈ 0.0484 → 1.0484.
	 */
	public static double platoToSg(double Plato) {
		double sg = 0;
		sg = 1 + (Plato / (258.6 - ((Plato / 258.2) * 227.1)));
		return sg;
	}

	//returns substring that has text after first space
	public static String getUnitsFromAmount(String amount) {
		// Without a space indexOf returns −1, so the whole string is returned.
		int index = amount.indexOf(" ");
		return amount.substring(index + 1);
	}

	/**
	 * Shifts through −40, where both scales agree: 212 → 252 × 5/9 − 40 = 100.
	 */
	public static double FtoC(double f) {
		return ((f + 40) * (5.0 / 9)) - 40;
	}

	public static double CtoF(double c) {
		return ((c + 40) * 1.8) - 40;
	}

	/**
	 * Parses by the locale rules of stringToDouble and formats to one decimal in the default
	 * locale.
	 */
	public static String StringCtoF(String c) {
		return String.format(Locale.getDefault(), "%.1f", CtoF(stringToDouble(c)));
	}

	public static double galToLiter(double gal) {
		return 3.78541178 * gal;
	}

	public static double literToGalon(double liter) {
		return liter / 3.78541178;
	}

    public static String StringLitertoGal(String liter) {
        return String.format(Locale.getDefault(), "%.2f", literToGalon(stringToDouble(liter)));
    }

    public static double lbToKg(double lb) {
        return lb / 2.2046;
    }

    public static double kgToLb(double kg) {
        return kg * 2.2046;
    }

    public static double gToOz(double g) {
        return g * .035274;
    }

    public static double ozToG(double oz) {
        return oz / .035274;
    }

    public static double eToMRatio(double ratio) {
        return ratio * 2.08635111;
    }

    public static double MToERatio(double ratio) {
        return ratio / 2.08635111;
    }

    /**
     * Accepts anything Double.parseDouble takes, otherwise anything NumberFormat can read a
     * leading number from, so "3abc" counts as numeric; the parsed values are discarded.
     */
    public static boolean isNumeric(String s) {
        boolean flag = true;
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        try {
            Double.parseDouble(s);
        } catch (NumberFormatException e) {
            try {
                nf.parse(s).doubleValue();
            } catch (ParseException e1) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Locale parse comes first so "1,5" works in comma-decimal locales; grouping is off, so a
     * grouping separator ends the number ("1,500" in an English locale reads as 1). On
     * ParseException it falls back to Double.parseDouble, which throws NumberFormatException on
     * bad input.
     */
    public static double stringToDouble(String s) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        nf.setGroupingUsed(false);
        double doubleValue = 0;
        try {
            doubleValue = nf.parse(s).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            doubleValue = Double.parseDouble(s);
        }
        return doubleValue;
    }

	/**
	 * Null, empty and "Inf" become 0.0 before parsing.
	 */
	public static double stringOrNullToDouble(String s){
		if(s == null || s.equals("") || s.equals("Inf"))
			s = "0.0";

		return stringToDouble(s);
	}

    /**
     * Float twin of stringToDouble, with the same locale parse and fallback.
     */
    public static float stringToFloat(String s) {
		NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
		nf.setGroupingUsed(false);
		float floatValue = 0;
		try {
			floatValue = nf.parse(s).floatValue();
		} catch (ParseException e) {
			e.printStackTrace();
			floatValue = Float.parseFloat(s);
		}
		return floatValue;

	}

    /**
     * A lone separator cannot be parsed, so it becomes 0.0. Unlike the one-argument overload,
     * grouping stays on here.
     */
    public static double stringToDouble(String s, int fd) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        nf.setMaximumFractionDigits(fd);
        nf.setMinimumFractionDigits(1);
        double doubleValue = 0;
        if(s.equals(".") || s.equals(",")){
            s="0.0";
        }
        try {
            doubleValue = nf.parse(s).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            doubleValue = Double.parseDouble(s);
        }
        return doubleValue;

    }

    /**
     * Exactly fd decimals with grouping separators; formatDouble(1234.5, 2) gives "1,234.50" in an
     * English locale.
     */
    public static String formatDouble(double s, int fd) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        nf.setMaximumFractionDigits(fd);
        nf.setMinimumFractionDigits(fd);
        return nf.format(s);

    }

    /**
     * No grouping and the format's default fraction digits.
     */
    public static String formatDouble(double s) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        nf.setGroupingUsed(false);
        return nf.format(s);
    }


	/**
	 * Between 1 and fd decimals: formatFloat(2f, 3) gives "2.0".
	 */
	public static String formatFloat(float s, int fd) {
		NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
		nf.setMaximumFractionDigits(fd);
		nf.setMinimumFractionDigits(1);
		return nf.format(s);

	}

    public static String formatFloat(float s) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        nf.setMinimumFractionDigits(1);
        return nf.format(s);
    }

    /**
     * Sums the weight of entries typed "Liquid Extract"; a null list gives 0.
     */
    public static double getLME(ArrayList<Ingredient> ingredients) {
        double lbs = 0;
        if (ingredients != null) {
            for (Ingredient i : ingredients) {
                if (i.getType().equals("Liquid Extract")) {
                    lbs += i.getWeight();
                }
            }
        }
        return lbs;
    }

    /**
     * Same sum as getLME for "Dry Extract", without the null-list check.
     */
    public static double getDME(ArrayList<Ingredient> ingredients) {
        double lbs = 0;
        for (Ingredient i : ingredients) {
            if (i.getType().equals("Dry Extract")) {
                lbs += i.getWeight();
            }
        }
        return lbs;
    }

    /**
     * units names the stored value's system; it is converted only when that differs from
     * MainActivity.units, e.g. 20 stored as Metric and shown as English becomes 68.0.
     */
    public static String getDisplayTemp(double temp, String units) {
        double result = temp;
        if (MainActivity.units.equals("English") && units.equals("Metric")) {
            result = Calculations.CtoF(temp);
        } else if (MainActivity.units.equals("Metric")&& units.equals("English")) {
            result = Calculations.FtoC(temp);
        }
        return String.format(Locale.getDefault(),"%.1f", result);
    }

    /**
     * Same rule as getDisplayTemp for volume, with two decimals.
     */
    public static String getDisplayVolume(double volume, String units) {
        double Volume = volume;
        if (MainActivity.units.equals("English") && units.equals("Metric")) {
            Volume = Calculations.literToGalon(volume);
        } else if (MainActivity.units.equals("Metric") && units.equals("English")) {
            Volume = Calculations.galToLiter(volume);
        }
        return String.format(Locale.getDefault(),"%.2f", Volume);
    }

    public static String getDisplayDouble(double value, int x) {
        return Calculations.formatDouble(value, x);
    }

    public static String getDisplayGravity(double gravity) {
        return String.format(Locale.getDefault(),"%.3f", gravity);
    }

    public static String getDisplayInteger(int integer) {
        return String.format(Locale.getDefault(),"%d", integer);
    }

    /**
     * Leaves the view untouched when the view or the value is null.
     */
    public static void displayEditTextValue(EditText editText, String value) {
        if (editText != null && value != null) {
            editText.setText(value);
        }
    }

    /**
     * Infinity and NaN become 0. BigDecimal(value) takes the exact binary value, so 2.675, stored
     * slightly below, rounds HALF_UP to 2.67.
     */
    public static double round(double value, int places) {
        if (places < 0)
            throw new IllegalArgumentException();
        if (value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY || Double.isNaN(value)) {
            value = 0;
        } else {
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(places, RoundingMode.HALF_UP);
            return bd.doubleValue();
        }
        return value;
    }

    public static String StringFtoC(String f) {
        double val = Calculations.stringToDouble(f);
        return String.format(Locale.getDefault(), "%.1f", Calculations.FtoC(val));
    }

    public static String StringGaltoLiter(String gal) {
        double val = Calculations.stringToDouble(gal);
        return String.format(Locale.getDefault(), "%.2f", Calculations.galToLiter(val));
    }

    public static String StringLbToKg(String lb) {
        double val = Calculations.stringToDouble(lb);
        return String.format(Locale.getDefault(), "%.2f", Calculations.lbToKg(val));
    }

    public static String StringKgToLb(String kg) {
        double val = Calculations.stringToDouble(kg);
        return String.format(Locale.getDefault(), "%.2f", Calculations.kgToLb(val));
    }

    public static String StringGToOz(String g) {
        double val = Calculations.stringToDouble(g);
        return String.format(Locale.getDefault(), "%.3f", Calculations.gToOz(val));
    }

    public static String StringEtoMRatio(String ratio) {
        double val = Calculations.stringToDouble(ratio);
        return String.format(Locale.getDefault(), "%.2f", Calculations.eToMRatio(val));
    }

    public static String StringMToERatio(String ratio) {
        double val = Calculations.stringToDouble(ratio);
        return String.format(Locale.getDefault(), "%.2f", Calculations.MToERatio(val));
    }

    /**
     * Parses, then formats with the same digit count.
     */
    public static String stringToFormatDouble(String s, int fd) {
        double d = stringToDouble(s, fd);
        return formatDouble(d, fd);
    }

    public static String stringToFormatDouble(String s) {
        double d = stringToDouble(s);
        return formatDouble(d);
    }

	/**
	 * Default-locale format with NumberFormat defaults, grouping included.
	 */
	public static String formatLocale(double d) {
		return NumberFormat.getInstance().format(d);
	}


	/* SG = 1 + (Brix / (258.6 - (Brix / 258.2 * 227.1))) */
	public static double calculateGravityFromBrix(String sbrix) {
		// Same formula as platoToSg, applied to a locale-parsed string.
		double d = stringToDouble(sbrix);
		double brix = d/(258.6 - ((d/258.2) * 227.1));
		return 1 + brix;

	}

	/* calibration = temperature at which the hydrometer is calibrated. */
	public static double recalculateSG(double temp, double calibration, double sg) {
		// The correction from the table is added to the reading.
		double difference = Calculations.calculateHydrometerCorrection(temp, calibration);

		return sg + difference;
	}

	/* Looks up the gravity correction from a table indexed by temperature,
	 * shifted by the calibration temperature offset from 15. */
	public static double calculateHydrometerCorrection(double temp, double calibration) {
		// Temperatures outside 0–70 and calibrations outside 10–24 return 0 without a lookup.
		double difference = 0;

		if(temp < 0 || temp > 70){
			return difference;
		}
		if(calibration < 10 || calibration > 24){
			return difference;
		}

		// C holds each integer temperature 0–71 at its own index.
		int i, C[] = new int[72];
		double delta[] = new double[81];

		for (i = 0; i <= 71; i++){
			C[i] = i;
		}

		// Shifts the table index by the calibration's distance from 15: calibration 20 gives −5,
		// so temp 20 reads delta[15]. Calibrations 10–24 give offsets from 5 to −9; with temp at
		// most 70 the index stays within delta's 81 entries.
		int calibrationOffset = (int)(15L - Math.round(calibration));
		delta[0] = -0.0009;
		delta[1] = -0.0009;
		delta[2] = -0.0009;
		delta[3] = -0.0009;
		delta[4] = -0.0009;
		delta[5] = -0.0009;
		delta[6] = -0.0008;
		delta[7] = -0.0008;
		delta[8] = -0.0007;
		delta[9] = -0.0007;
		delta[10] = -0.0006;
		delta[11] = -0.0005;
		delta[12] = -0.0004;
		delta[13] = -0.0003;
		delta[14] = -0.0001;
		delta[15] = 0.0000;
		delta[16] = 0.0002;
		delta[17] = 0.0003;
		delta[18] = 0.0005;
		delta[19] = 0.0007;
		delta[20] = 0.0009;
		delta[21] = 0.0011;
		delta[22] = 0.0013;
		delta[23] = 0.0016;
		delta[24] = 0.0018;
		delta[25] = 0.0021;
		delta[26] = 0.0023;
		delta[27] = 0.0026;
		delta[28] = 0.0029;
		delta[29] = 0.0032;
		delta[30] = 0.0035;
		delta[31] = 0.0038;
		delta[32] = 0.0041;
		delta[33] = 0.0044;
		delta[34] = 0.0047;
		delta[35] = 0.0051;
		delta[36] = 0.0054;
		delta[37] = 0.0058;
		delta[38] = 0.0061;
		delta[39] = 0.0065;
		delta[40] = 0.0069;
		delta[41] = 0.0073;
		delta[42] = 0.0077;
		delta[43] = 0.0081;
		delta[44] = 0.0085;
		delta[45] = 0.0089;
		delta[46] = 0.0093;
		delta[47] = 0.0097;
		delta[48] = 0.0102;
		delta[49] = 0.0106;
		delta[50] = 0.0110;
		delta[51] = 0.0114;
		delta[52] = 0.0118;
		delta[53] = 0.0122;
		delta[54] = 0.0126;
		delta[55] = 0.0130;
		delta[56] = 0.0135;
		delta[57] = 0.0140;
		delta[58] = 0.0145;
		delta[59] = 0.0150;
		delta[60] = 0.0155;
		delta[61] = 0.0160;
		delta[62] = 0.0165;
		delta[63] = 0.0171;
		delta[64] = 0.0177;
		delta[65] = 0.0183;
		delta[66] = 0.0189;
		delta[67] = 0.0195;
		delta[68] = 0.0201;
		delta[69] = 0.0207;
		delta[70] = 0.0213;
		delta[71] = 0.0219;
		delta[72] = 0.0225;
		delta[73] = 0.0231;
		delta[74] = 0.0237;
		delta[75] = 0.0243;
		delta[76] = 0.0249;
		delta[77] = 0.0255;
		delta[78] = 0.0261;
		delta[79] = 0.0267;
		delta[80] = 0.0273;

		 // An integer temperature takes one entry; a fractional one takes the plain midpoint of
		 // its two neighbours, e.g. 20.5 at offset 0 averages delta[20] and delta[21], whatever
		 // the fraction.
		 for(i = 0; i< C.length; i++){
            if(C[i] == temp) {
                int calibrationOffsetBounded = calibrationOffset;
                // If a negative offset would push the index below 0, the offset is dropped and the
                // unshifted index is used.
                if(calibrationOffsetBounded + i < 0){
                    calibrationOffsetBounded = 0;
                }
				difference = delta[i + calibrationOffsetBounded];
                // exact match: do not average with the next entry
                continue;
			}
			if(temp >= C[i] && temp < C[i + 1]) {
                int calibrationOffsetBounded = calibrationOffset;
                if(calibrationOffsetBounded + i < 0){
                	calibrationOffsetBounded = 0;
				}
				difference = (delta[i + calibrationOffsetBounded] + delta[i + calibrationOffsetBounded + 1])/2;
			}
		}

        return difference;
    }

	/* Empirical fit over temperature t and volume v. */
	public static double calculatePressure(double t, double v) {
		// Raw polynomial with no clamping; at t = 0 and v = 0 it returns −16.6999.
		return -16.6999-0.0101059*t+0.00116512*Math.pow(t,2)+0.173354*t*v+4.24267*v-0.0684226*Math.pow(v,2);
	}
}
