/*
 * Turns three text inputs (volume, temperature and target CO2 volumes) into priming-sugar amounts
 * for three sugar types and pushes the formatted results to the view. Non-numeric input makes
 * calculateWeight return without calling the view at all.
 */
package info.torvarix.wort.presenter;

import info.torvarix.wort.Calculations;
import info.torvarix.wort.view.BottlePrimeCalculatorActivityView;

public class BottlePrimeCalculatorPresenter {
    private BottlePrimeCalculatorActivityView view;

    public BottlePrimeCalculatorPresenter(BottlePrimeCalculatorActivityView view) {
        this.view = view;
    }

    public void calculateWeight(String wortVolumeString, String wortTempString, String byVolumeString, String units) {
        double corn;
        double table;
        double DME;

        // The single & evaluates all three isNumeric checks even when an earlier one fails; the
        // result is the same as with &&.
        if ((Calculations.isNumeric(wortVolumeString) & Calculations.isNumeric(wortTempString) & Calculations.isNumeric(byVolumeString))) {

            // parse the input doubles for easier manipulation
            double wortVolume;
            // "English" input is used as gallons and Fahrenheit; any other units string is treated
            // as liters and Celsius and converted, because the formulas below expect gallons and
            // Fahrenheit.
            if (units.equals("English")) {
                wortVolume = Calculations.stringToDouble(wortVolumeString);
            } else {
                wortVolume = Calculations.literToGalon(Calculations.stringToDouble(wortVolumeString));
            }
            double wortTemp;
            if (units.equals("English")) {
                wortTemp = Calculations.stringToDouble(wortTempString);
            } else {
                wortTemp = Calculations.CtoF(Calculations.stringToDouble(wortTempString));
            }

            double byVolume = Calculations.stringToDouble(byVolumeString);

            // calculate the remaining CO2 in the wort after a given fermentation temperature
            double functionWeight = (3.0378 - (0.050062 * wortTemp)) + (0.00026555 * wortTemp * wortTemp);

            // do 3 different calculations accounting for different types of priming sugar
            corn = (4.02 * (wortVolume * 3.785) * (byVolume - functionWeight) * 0.0353);
            // Example: 5 gal, 68 F, target 2.5 gives residual ~0.8615, and corn = 4.02 × 18.925 ×
            // 1.6385 × 0.0353 ≈ 4.40 oz; a target below the residual CO2 yields negative amounts,
            // which are passed on unchanged.
            table = (3.84 * (wortVolume * 3.785) * (byVolume - functionWeight) * 0.0353);
            // The DME coefficient is about 1.81 times the corn-sugar one, so DME always comes out
            // about 1.8 times the corn-sugar amount.
            DME = (7.285714286 * (wortVolume * 3.785) * (byVolume - functionWeight) * 0.0353);

            // convert to grams if necessary
            if (units.equals("Metric")) {
                // Only the exact string "Metric" converts the ounce results to grams.
                corn = Calculations.ozToG(corn);
                table = Calculations.ozToG(table);
                DME = Calculations.ozToG(DME);
            }

            view.onCalculate(Calculations.getDisplayDouble(corn, 1), Calculations.getDisplayDouble(table, 1), Calculations.getDisplayDouble(DME, 1));
        }
    }
}
