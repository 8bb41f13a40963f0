/*
 * Turns brewing form input into derived water volumes, temperatures and gravities, and writes them
 * back into Android EditText fields for all-grain mash and sparge, brew-in-a-bag and extract
 * brewing. Each public method reads the text of the fields it is given, replaces blank or
 * non-numeric text with zero or skips the update, then passes the numbers to the statically
 * imported Calculations helpers. The Recipe and the preference-derived grain absorption, mash tun
 * loss and unit string are captured once in the constructor and shared by every method. Some
 * methods use that stored unit string, others MainActivity.units or a units parameter.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.Locale;

import static info.torvarix.wort.Calculations.*;

//calculations
public class updates {

    /**
     * Set from the unit preference in the constructor, 170 for "English" and 77 for anything else,
     * then used as a temperature argument in the sparge calculations.
     */
    public double SPARGE;
    private Recipe recipe;
    /**
     * Unit string read once from preferences; the methods that take their own units parameter
     * shadow it, and several others read MainActivity.units instead.
     */
    private String units;
    private double grainabsorbtion;
    private double mashtunloss;

    //constructor method
    public updates(SharedPreferences prefs, Recipe recipe){
        this.recipe = recipe;
        units = prefs.getString("Units", "English");
        grainabsorbtion = Calculations.stringToDouble(prefs.getString("Grain Absorption","0.2"));
        mashtunloss = Calculations.stringToDouble(prefs.getString("Mash Tun Loss", "0.2"));
        SPARGE = units.equals("English") ? 170 : 77;
    }

    /**
     * Writes the total water volume into tv only when boil-off, trub loss and equipment loss
     * fields are all non-empty; otherwise tv keeps its old text.
     */
    public void updateTotalVolume(android.widget.EditText tv, android.widget.EditText Eboiloff, android.widget.EditText Etrubloss, android.widget.EditText Eequiploss){
        System.out.println("updateTotalVolume method triggered");
        String eboiloff = Eboiloff.getText().toString();
        String etrubloss = Etrubloss.getText().toString();
        String equiploss = Eequiploss.getText().toString();
        // Grain weight comes from the recipe, while the stored mash tun loss and grain absorption
        // fill the other totalVolume arguments.
        double totalgrain = recipe.getgrainWeight();
        if (!eboiloff.equals("") & !etrubloss.equals("") & !equiploss.equals("")){
            String totalvolumeS = Double.toString(totalVolume(stringToDouble(eboiloff), recipe.getBoiltime(),
                    recipe.getBatchsize(), stringToDouble(etrubloss), mashtunloss, totalgrain,stringToDouble(equiploss), grainabsorbtion));
            // The total is turned into a string and parsed back before formatting to two decimals
            // in the device locale.
            double totalvolumeD = stringToDouble(totalvolumeS);
            tv.setText(String.format(Locale.getDefault(), "%.2f", totalvolumeD));
        }

    }

    /**
     * Derives sparge water as the given total volume minus the strike volume and writes one or two
     * sparge volumes and temperatures; nothing is written unless mash thickness, target mash
     * temperature and the first strike temperature field are non-empty.
     */
    public void TotalVolumeUpdated(int steps, SharedPreferences prefs, double totalvolume, android.widget.EditText Emashthick, android.widget.EditText estrikewater1, android.widget.EditText Etargetmash, android.widget.EditText estriketemp1, android.widget.EditText estrikewater2, android.widget.EditText estriketemp2){
        String mashthickness = Emashthick.getText().toString();
        String targetmashtemp = Etargetmash.getText().toString();
        String striketemp1 = estriketemp1.getText().toString();
        String striketemp2 = estriketemp2.getText().toString();
        if (!mashthickness.equals("") && !targetmashtemp.equals("") && !striketemp1.equals("")){
            double strikewater = strikeWaterVolume(stringToDouble(Emashthick.getText().toString()), recipe.getgrainWeight(), MainActivity.units);
            // A missing mash tun volume preference defaults to 10, and that value is also the
            // default for the maximum sparge volume below.
            double tunvol = stringToDouble(prefs.getString("Mash Tun Volume", "10"));
            // Example: total 8 and strike 3 give 5 of sparge water; with both limits at 10 this
            // stays a single sparge in step mode 0.
            double spargewater = totalvolume - strikewater;
            spargeVolume(recipe.getgrainWeight(), spargewater, grainabsorbtion);
            double maxvolume = stringToDouble(prefs.getString("Maximum Sparge Volume", Double.toString(tunvol)));
            // Mode 0 splits only when a limit is exceeded, mode 1 always splits in half, and any
            // other value leaves every field untouched.
            switch (steps) {
                case 0:
                    // split the sparge water in two when it exceeds the maximum or the tun volume
                    if ((spargewater>maxvolume) | (spargewater>tunvol)){
                        estrikewater1.setText(String.format(Locale.getDefault(), "%.2f", (spargewater/2)));
                        double spargetemp1 = strikeWaterTemp(stringToDouble(Emashthick.getText().toString()), SPARGE, stringToDouble(Etargetmash.getText().toString()), MainActivity.units);
                        estriketemp1.setText(formatDouble(spargetemp1, 1));

                        estrikewater2.setText(String.format(Locale.getDefault(), "%.2f", (spargewater/2)));
                        double spargetemp2 = strikeWaterTemp(stringToDouble(Emashthick.getText().toString()), SPARGE, SPARGE, MainActivity.units);
                        estriketemp2.setText(formatDouble(spargetemp2, 1));
                    } else {
                        estrikewater1.setText(String.format(Locale.getDefault(), "%.2f", (spargewater)));
                        double spargetemp = strikeWaterTemp(stringToDouble(Emashthick.getText().toString()), SPARGE, stringToDouble(Etargetmash.getText().toString()), MainActivity.units);
                        estriketemp1.setText(String.format(Locale.getDefault(), "%.1f", (spargetemp)));
                    }
                    break;
                case 1:
                    estrikewater1.setText(String.format(Locale.getDefault(), "%.2f", (spargewater/2)));
                    double spargetemp1 = strikeWaterTemp(stringToDouble(Emashthick.getText().toString()), SPARGE, stringToDouble(Etargetmash.getText().toString()), MainActivity.units);
                    estriketemp1.setText(String.format(Locale.getDefault(), "%.1f", (spargetemp1)));

                    estrikewater2.setText(String.format(Locale.getDefault(), "%.2f", (spargewater/2)));
                    double spargetemp2 = strikeWaterTemp(stringToDouble(Emashthick.getText().toString()), SPARGE, SPARGE, MainActivity.units);
                    estriketemp2.setText(String.format(Locale.getDefault(), "%.1f", (spargetemp2)));

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Blank text or any text containing "-" becomes "0", so negative input is treated as zero
     * rather than passed on.
     */
    public void targetMashTempUpdated(android.widget.EditText Estrikewater, android.widget.EditText Estriketemp, android.widget.EditText Emashthick, android.widget.EditText Egraintemp, android.widget.EditText Etargetmash){
        String targetmashtemp;
        if(Etargetmash.getText().toString().equals("") || Etargetmash.getText().toString().contains("-")){
            targetmashtemp = "0";
        }else{
            targetmashtemp = Etargetmash.getText().toString();
        }
        String mashthickness;
        if(Emashthick.getText().toString().equals("") || Emashthick.getText().toString().contains("-")){
            mashthickness = "0";
        }else{
            mashthickness = Emashthick.getText().toString();
        }
        String graintemps;
        if(Egraintemp.getText().toString().equals("") || Egraintemp.getText().toString().contains("-") ){
            graintemps = "0";
        }else{
            graintemps = Egraintemp.getText().toString();
        }

        System.out.println("Setting Target Mash temp: " + targetmashtemp);
        // The recipe is updated and the save menu enabled before the strike fields are
        // recalculated, so the stored target and grain temperature match what is displayed.
        recipe.setTargetmashtemp(stringToDouble(targetmashtemp));
        recipe.setGraintemp(stringToDouble(graintemps));
        MainActivity.enableSaveMenu("targetmashupdated");

        // Strike volume uses the recipe grain weight, while updateStrikeWater takes the grain
        // weight as a parameter.
        Estrikewater.setText(String.format(Locale.getDefault(), "%.2f", (strikeWaterVolume(stringToDouble(mashthickness), recipe.getgrainWeight(), MainActivity.units))));
        Estriketemp.setText(String.format(Locale.getDefault(), "%.1f", (strikeWaterTemp(stringToDouble(mashthickness), stringToDouble(targetmashtemp), stringToDouble(graintemps), MainActivity.units))));
    }

    /**
     * Mash-out water is what remains of the total after strike and both step additions, all blank
     * step fields counting as zero.
     */
    public void calculateMashOut(android.widget.EditText mashout, android.widget.EditText totalwater, android.widget.EditText strikewater, android.widget.EditText step2, android.widget.EditText step3) {
        double strike;
        double step2d;
        double step3d;
        double total;
        double totalwaterd;
        String strikevol = strikewater.getText().toString(); //strike
        String sparge1 = step2.getText().toString();
        String sparge2 = step3.getText().toString();

        if(strikevol.equals("")){
            strikevol = "0";
        }
        if(sparge1.equals("")){
            sparge1 = "0";
        }
        if(sparge2.equals("")){
            sparge2 = "0";
        }
        int ratio;
        // Only the exact string "English" selects the factor of 4; every other unit string uses 1.
        if (MainActivity.units.equals("English")) {
            ratio = 4; //convert gallons to quarts
        } else {
            ratio = 1;
        }
        strike = (stringToDouble(strikevol) * ratio);
        step2d = stringToDouble(sparge1);
        step3d = stringToDouble(sparge2);
        total = strike + step2d + step3d;
        // Total and strike water are multiplied by the ratio but the two step fields, already in
        // quarts, are not. English example: total 10, strike 3, steps 4 and 2 give
        // 40 - (12 + 4 + 2) = 22.00.
        totalwaterd = (stringToDouble(totalwater.getText().toString()) * ratio) - total;
        System.out.println("Calculating mash out " + strike + "|" + step2d + "|" + step3d + "total " + total);
        mashout.setText(String.format(Locale.getDefault(), "%.2f", totalwaterd));
    }

    /**
     * Blank thickness, infusion or grain temperature fields become 0 before the strike volume and
     * temperature are computed and written with two and one decimals.
     */
    public void updateStrikeWater(android.widget.EditText mashthickness, double grain, android.widget.EditText inftemp, android.widget.EditText graintemperature, android.widget.EditText strikevol, android.widget.EditText striketemp){
        double wgratio;
        String mashthick = mashthickness.getText().toString();
        if (mashthick.equals("")){
            mashthick = "0";
        }
        wgratio = stringToDouble(mashthick);
        double infusiontemp;
        String infusiontemps = inftemp.getText().toString();
        if (infusiontemps.equals("")){
            infusiontemps = "0";
        }
        infusiontemp = stringToDouble(infusiontemps);
        double graintemp;
        String graintemps = graintemperature.getText().toString();
        if (graintemps.equals("")){
            graintemps = "0";
        }
        //could test if mashthick isNumeric
        graintemp = stringToDouble(graintemps);
        double strikevolume = strikeWaterVolume(wgratio, grain, MainActivity.units);
        double striketemperature = strikeWaterTemp(wgratio, infusiontemp, graintemp, MainActivity.units);
        strikevol.setText(String.format(Locale.getDefault(), "%.2f", strikevolume));
        striketemp.setText(String.format(Locale.getDefault(), "%.1f", striketemperature));
    }

    /**
     * Recomputes strike volume and temperature from split weight fields, only when at least one
     * weight field and all three other fields pass isNumeric.
     */
    public void updateStrike(android.widget.EditText grainlb, android.widget.EditText grainoz, android.widget.EditText mashthickness, android.widget.EditText graintemp, android.widget.EditText mashtemp, android.widget.EditText strikevol, android.widget.EditText striketemp, String units){
        double lb;
        double oz;
        double thickness;
        double graint;
        double masht;

        String grainwtlb = grainlb.getText().toString();
        String grainwtoz = grainoz.getText().toString();
        String mashthick = mashthickness.getText().toString();
        String graintemperature = graintemp.getText().toString();
        String mashtemperature = mashtemp.getText().toString();

        if ((isNumeric(grainwtlb) || isNumeric(grainwtoz)) & isNumeric(mashthick) & isNumeric(graintemperature) & isNumeric(mashtemperature)) {
            // A blank weight field becomes 0, so one of the two weight fields may be empty when
            // the other passes.
            if (!grainwtlb.equals("")) {
                lb = stringToDouble(grainwtlb);
            } else {
                lb = 0;
            }
            if (!grainwtoz.equals("")) {
                oz = stringToDouble(grainwtoz);
            } else {
                oz = 0;
            }
            thickness = stringToDouble(mashthick);
            graint = stringToDouble(graintemperature);
            masht = stringToDouble(mashtemperature);
            // English weight becomes pounds plus ounces over 16, so 10 and 8 give (160+8)/16 =
            // 10.5; other units treat the second field as thousandths, so 5 and 250 give 5.25.
            double strikevolumed = strikeWaterVolumeCalc(thickness, (units.equals("English")? ((lb*16)+oz)/16:((lb*1000)+oz)/1000), units);
            double striketempd = strikeWaterTemp(thickness, masht, graint, units);
            strikevol.setText(String.format(Locale.getDefault(), "%.2f", strikevolumed));
            striketemp.setText(String.format(Locale.getDefault(), "%.1f", striketempd));
        }
    }

    //brew in a bag methods
    public void biabMashVolume(EditText Emashvolume, int boiltime, double batchsize, EditText Etrubloss, EditText Ekettleloss, EditText EevapRate, double grainwt, double grainabs, String units, boolean mashout, EditText Emashout){
        double trubloss;
        double kettleloss;
        double evaprate;
        if(isNumeric(Etrubloss.getText().toString())){
            trubloss = stringToDouble(Etrubloss.getText().toString());
        } else {
            trubloss = 0;
        }
        if(isNumeric(Ekettleloss.getText().toString())){
            kettleloss = stringToDouble(Ekettleloss.getText().toString());
        } else {
            kettleloss = 0;
        }
        if(isNumeric(EevapRate.getText().toString())){
            evaprate = stringToDouble(EevapRate.getText().toString());
        } else {
            evaprate = 0;
        }

        double mashvolume = totalVolume(evaprate, boiltime, batchsize, trubloss, 0, grainwt, kettleloss, grainabs);
        // With mash-out enabled the total is split 70/30, so 10 becomes 7 of mash water and 3 of
        // mash-out water; without it the mash-out field shows 0.
        double mashoutvolume = (mashout) ? mashvolume * 0.3 : 0;
        mashvolume = (mashout) ? mashvolume * 0.7 : mashvolume;
        displayEditTextValue(Emashvolume, getDisplayVolume(mashvolume, units));
        displayEditTextValue(Emashout, getDisplayVolume(mashoutvolume, units));
    }

    /**
     * Takes 30 percent of whatever the mash volume field now shows, so a displayed 7 gives 2.1;
     * uses the stored unit string, not a parameter.
     */
    public void biabMashoutVolume(EditText Emashvolume, boolean mashout, EditText Emashout){
        double mashvolume =0;
        double mashoutvolume = 0;
        mashvolume = (isNumeric(Emashvolume.getText().toString())) ? stringToDouble(Emashvolume.getText().toString()) : 0;
        mashoutvolume = (mashout) ? mashvolume * 0.3 : 0;
        displayEditTextValue(Emashout, getDisplayVolume(mashoutvolume, units));
    }

    /**
     * Derives a water-to-grain ratio from the mash volume and grain weight and shows the strike
     * temperature from it.
     */
    public void biabStrikeTemp(EditText Estriketemp, EditText Emashvolume, double grainwt, EditText Einfusiontemp, EditText Egraintemp, String units){
        int ratio;
        double mashvolume;
        double infustiontemp;
        double graintemp;
        if (units.equals("English")) {
            ratio = 4; //convert gallons to quarts
        } else {
            ratio = 1;
        }
        mashvolume = isNumeric(Emashvolume.getText().toString())? stringToDouble(Emashvolume.getText().toString()): 0;
        infustiontemp = isNumeric(Einfusiontemp.getText().toString())? stringToDouble(Einfusiontemp.getText().toString()): 0;
        graintemp = isNumeric(Egraintemp.getText().toString())?stringToDouble(Egraintemp.getText().toString()): 0;
        // English example: 5 of mash water and 10 of grain give 4*5/10 = 2.0.
        double wgratio = ratio * mashvolume / grainwt;
        double strikewatertemp = strikeWaterTemp(wgratio, infustiontemp, graintemp, units);
        // An empty mash volume field forces the displayed temperature to 0 whatever
        // strikeWaterTemp returned.
        if(Emashvolume.getText().toString().equals("")){
            strikewatertemp = 0;
        }
        displayEditTextValue(Estriketemp, getDisplayTemp(strikewatertemp, units));
    }

    /**
     * Adds the mash-out field to the total water field, either counting as 0 when non-numeric, and
     * passes the sum with the grain weight and 0.045 to preBoil.
     */
    public void biabPreboil(EditText Epreboil, EditText Etotalwater, EditText Emashout, double grainWeight){
        double mashvolume;
        System.out.println("running preboil calc");
        mashvolume = isNumeric(Etotalwater.getText().toString())? stringToDouble(Etotalwater.getText().toString()): 0;

        mashvolume = mashvolume + (isNumeric(Emashout.getText().toString())? stringToDouble(Emashout.getText().toString()): 0);
        double preboil = preBoil(mashvolume, grainWeight, 0.045);
        displayEditTextValue(Epreboil, getDisplayVolume(preboil, units));
    }

    public void biabPreboilGravity(EditText Epreboilgravity, double gravity, double batchvolume, EditText Ewatervolume){
        double ewatervolume = isNumeric(Ewatervolume.getText().toString()) ? stringToDouble(Ewatervolume.getText().toString()) : 0;
        double preboilgravity = preboilGravity(gravity, batchvolume, ewatervolume, units);
        // An empty water field shows a gravity of 1 instead of the computed value.
        if(Ewatervolume.getText().toString().equals("")){
            preboilgravity=1;
        }
        displayEditTextValue(Epreboilgravity, getDisplayGravity(preboilgravity));
    }

    //extract methods
    public void extractVolumeUpdated(EditText EBoilVolume, EditText Eboiloff, EditText EPostBoilVolume, EditText EPostBoilGravity, EditText ETopOffWater){
        double postboilvolume, postboilgravity, topoffwater;
        double boilvolume = stringToDouble(EBoilVolume.getText().toString());
        double boiloff = stringToDouble(Eboiloff.getText().toString());
        double lmelbs = getLME(recipe.getIngredients());
        double dmelbs = getDME(recipe.getIngredients());
        // Dividing by 60.0 forces floating-point division. Example: boil 5, 6 of LME, no DME, 60
        // minutes, boil-off 1 give 5 + 63.6/128 - 1 ≈ 4.50, so a batch of 5 needs about 0.50 of
        // top-off water.
        postboilvolume =  (boilvolume + (lmelbs * 10.6 / 128) + (dmelbs * 9.5 / 128)) - (recipe.getBoiltime() / 60.0 * boiloff);
        // The recipe OG, batch size and computed post-boil volume go to preboilGravity with the
        // stored unit string.
        postboilgravity = preboilGravity(recipe.getOg(), recipe.getBatchsize(), postboilvolume, units);
        topoffwater = recipe.getBatchsize() - postboilvolume;
        displayEditTextValue(EPostBoilVolume, getDisplayVolume(postboilvolume, units));
        displayEditTextValue(EPostBoilGravity, getDisplayGravity(postboilgravity));
        displayEditTextValue(ETopOffWater, getDisplayVolume(topoffwater, units));
    }

    /**
     * Fermenter volume is the batch size plus trub loss, written only when the trub field is
     * numeric and the fermenter field is not null.
     */
    public void biabFermenterVolume(EditText fermentervolume, double batchsize, EditText trubloss){
        double volume;
        if(isNumeric(trubloss.getText().toString()) && fermentervolume != null){
            volume = batchsize + stringToDouble(trubloss.getText().toString());
            displayEditTextValue(fermentervolume, getDisplayVolume(volume, units));
        }
    }
    /**
     * Updates nothing unless all three fields are numeric and the boil time is non-zero.
     */
    public void postBoilVolume(EditText postboil, EditText evaporationvolume, EditText fermentervolume, EditText ekettleloss, EditText evaporationrate, double boiltime){
        double fermentervol, kettleloss, evap, postBoilVolume, evapvolume;
        if(isNumeric(fermentervolume.getText().toString()) && isNumeric(ekettleloss.getText().toString()) && isNumeric(evaporationrate.getText().toString()) && boiltime != 0.0){
            fermentervol = stringToDouble(fermentervolume.getText().toString());
            kettleloss = stringToDouble(ekettleloss.getText().toString());
            evap = stringToDouble(evaporationrate.getText().toString());
            evapvolume = evaporationVolume(evap, boiltime);
            // Post-boil volume is fermenter volume plus kettle loss, for example 5 + 0.5 = 5.5;
            // the evaporation volume is shown in its own field and not added here.
            postBoilVolume = fermentervol + kettleloss ;
            displayEditTextValue(postboil, getDisplayVolume(postBoilVolume, units));
            displayEditTextValue(evaporationvolume, getDisplayVolume(evapvolume, units));
        }
    }



}
