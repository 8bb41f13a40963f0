/*
 * Parses an XML document whose root element is RECIPES into a list of Recipe objects, converting
 * amounts, volumes and temperatures to the unit system named by the "Units" preference. Both
 * constructors read that preference once and then pass the stream to parse. A pull parser walks
 * the tree: readFeed sends each RECIPE to readRecipe, which sends each child element to a matching
 * reader or to skip. Ingredient and mash readers write into the shared curRecipe field and step
 * counter instead of returning results, so they only work while readRecipe is building a recipe.
 * After a recipe's elements are read, Calculations.runCalculations fills in derived values.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLRecipe {

    /**
     * Passing a null namespace to XmlPullParser.require means the namespace is not checked, so
     * only the event type and element name must match.
     */
    private static final String ns = null;
    private Activity mContext;
    private ArrayList<Recipe> recipes;
    /**
     * Recipe being built by readRecipe; readHops, readGrains, readYeasts, readMiscs, readMash and
     * readMashStep all add to or set values on this object.
     */
    private Recipe curRecipe;
    private InputStream xmlstream;
    /**
     * Zero-based index of the MASH_STEP being read within the current recipe; reset for each
     * recipe and incremented by readMashSteps after each step.
     */
    private int step;
    private SharedPreferences prefs;
    /**
     * Unit system read from preferences at construction; the exact value "English" selects
     * imperial conversions, and any other value keeps the metric figures from the file.
     */
    private String units;

    /**
     * Opens the Uri through the content resolver and parses it; any failure, including a missing
     * resource or an unparsable number, is caught, and getRecipes then returns the empty list
     * created here.
     */
    public XMLRecipe(Uri uri, Activity context){
        recipes = new ArrayList<Recipe>();
        step = 0;
        mContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        units = prefs.getString("Units", "English");

        try {
            InputStream fis = mContext.getContentResolver().openInputStream(uri);
            // The raw list from parse is copied into a typed list; parse closes the stream whether
            // it succeeds or fails.
            recipes = new ArrayList<Recipe>(parse(fis));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an already open stream, which parse closes. Only XML and IO errors are caught here,
     * so a NumberFormatException from a malformed numeric element reaches the caller.
     */
    public XMLRecipe(InputStream is, Activity context){
        recipes = new ArrayList<Recipe>();
        step = 0;
        mContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        units = prefs.getString("Units", "English");
        try {
            recipes= new ArrayList<Recipe>(parse(is));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list field itself, so changes made by the caller show up in later calls.
     */
    public ArrayList<Recipe> getRecipes(){
        return recipes;
    }

    /**
     * Turns off namespace handling and lets the parser detect the encoding (null). nextTag moves
     * past the prolog to the root start tag, which readFeed then requires to be RECIPES.
     */
    private List parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            return readFeed(parser);
        } finally {
            in.close();
        }
    }

    /**
     * Opens a file by path; the caller owns the returned stream and must close it.
     */
    private InputStream getInputStreamFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        return new FileInputStream(fl);
    }

    /**
     * Throws XmlPullParserException unless the parser is on a RECIPES start tag. The loop ends on
     * the root's end tag because each child is consumed completely by readRecipe or skip, which
     * leaves the parser on that child's end tag; text and other events in between are passed over.
     */
    private List readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        List entries = new ArrayList();

        parser.require(XmlPullParser.START_TAG, ns, "RECIPES");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("RECIPE")) {
                entries.add(readRecipe(parser));
            } else {
                skip(parser);
            }
        }
        return entries;
    }

    /**
     * Builds one Recipe from a RECIPE element. curRecipe and step must be reset before any child
     * reader runs, because those readers write into them. Unknown children are skipped, and a
     * child that occurs twice overwrites the earlier value or adds its ingredients again.
     */
    private Recipe readRecipe(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "RECIPE");

        curRecipe = new Recipe(units);
        step = 0;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("NAME")) {
                curRecipe.setName(readName(parser));
            } else if (name.equals("TYPE")) {
                curRecipe.setType(readType(parser));
            } else if (name.equals("STYLE")) {
                curRecipe.setStyle(readStyle(parser));
            } else if (name.equals("BATCH_SIZE")) {
                double batchsize;
                // With English units, the batch size from the file is converted by
                // Calculations.literToGalon; otherwise it is stored unchanged.
                if(units.equals("English")){
                    batchsize = Calculations.literToGalon(Double.valueOf(readBatchSize(parser)));
                }else {
                    batchsize = Double.valueOf(readBatchSize(parser));
                }
                curRecipe.setBatchsize(batchsize);
            } else if (name.equals("BOIL_TIME")) {
                // Boil time and efficiency are parsed as doubles and truncated, so "72.9" becomes
                // 72. Empty text from readText makes Double.valueOf throw NumberFormatException.
                curRecipe.setBoiltime(Double.valueOf(readBoilTime(parser)).intValue());
            } else if (name.equals("EFFICIENCY")) {
                curRecipe.setEfficiency(Double.valueOf(readEfficiency(parser)).intValue());
            }else if(name.equals("NOTES")){
                curRecipe.setNotes(readNotes(parser));
            } else if (name.equals("MASH")) {
                readMash(parser);
            }else if(name.equals("FERMENTABLES")){
                readGrains(parser);
            }else if(name.equals("HOPS")){
                readHops(parser);
            }else if(name.equals("YEASTS")){
                readYeasts(parser);
            }else if(name.equals("MISCS")){
                readMiscs(parser);
            }else {
                skip(parser);
            }
        }

        // Derived values are computed only after all elements are read, so every ingredient and
        // setting in the file is present, whatever their order in the XML.
        String calcPref = PreferenceManager.getDefaultSharedPreferences(mContext).
                getString("pref_ibucalc", "none");

        Calculations.runCalculations(calcPref,curRecipe, units);

        return curRecipe;
    }

    /**
     * Each HOP is added straight to curRecipe; the returned list is always empty.
     */
    private List readHops(XmlPullParser parser) throws XmlPullParserException, IOException {
        List entries = new ArrayList();

        parser.require(XmlPullParser.START_TAG, ns, "HOPS");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("HOP")) {
                curRecipe.addIngredient(readHop(parser));
            } else {
                skip(parser);
            }
        }
        return entries;
    }

    /**
     * Each MISC is added straight to curRecipe; the returned list is always empty.
     */
    private List readMiscs(XmlPullParser parser) throws XmlPullParserException, IOException {
        List entries = new ArrayList();

        parser.require(XmlPullParser.START_TAG, ns, "MISCS");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("MISC")) {
                curRecipe.addIngredient(readMisc(parser));
            } else {
                skip(parser);
            }

        }

        return entries;
    }

    /**
     * Each FERMENTABLE is added to curRecipe as a Grain; the returned list is always empty.
     */
    private List readGrains(XmlPullParser parser)throws XmlPullParserException, IOException {
        List entries = new ArrayList();

        parser.require(XmlPullParser.START_TAG, ns, "FERMENTABLES");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("FERMENTABLE")) {
                curRecipe.addIngredient(readGrain(parser));
            } else {
                skip(parser);
            }

        }
        return entries;
    }

    /**
     * Reads GRAIN_TEMP and the MASH_STEPS list from a MASH element. The mash step readers depend
     * on step, which readRecipe has already reset to 0.
     */
    private List readMash(XmlPullParser parser) throws XmlPullParserException, IOException {
        Log.e("xmlrecipe", "MASH");
        List entries = new ArrayList();
        parser.require(XmlPullParser.START_TAG, ns, "MASH");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("GRAIN_TEMP")) {
                double graintemp;
                if (units.equals("English")) {
                    // The value is narrowed to float before conversion, and it is passed through
                    // Calculations.CtoF only when units are English.
                    graintemp = Calculations.CtoF(Double.valueOf(readGrainTemp(parser)).floatValue());
                } else {
                    graintemp = Double.valueOf(readGrainTemp(parser)).floatValue();
                }
                curRecipe.setGraintemp(graintemp);
            }else if(name.equals("MASH_STEPS")){
                Log.e("xmlrecipe", "Mash steps");
                readMashSteps(parser);
            } else {
                skip(parser);
            }
        }
        return entries;
    }

    /**
     * step is incremented after each MASH_STEP, including one with no STEP_TEMP, so the second
     * step in the file always lands in case 1 of readMashStep.
     */
    private void readMashSteps(XmlPullParser parser) throws XmlPullParserException, IOException {
        List entries = new ArrayList();
        parser.require(XmlPullParser.START_TAG, ns, "MASH_STEPS");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("MASH_STEP")) {
                Log.e("xmlrecipe", "Mash step");
                readMashStep(parser);
                step ++;
            } else {
                skip(parser);
            }
        }
    }

    /**
     * Reads STEP_TEMP from one mash step and stores it according to step. With three steps, the
     * temperatures go to targetmashtemp, targetmashtemp2 and targetmashtemp3, and setMashsteps
     * receives 1 and then 2. A fourth or later step matches no case and is ignored.
     */
    private void readMashStep(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "MASH_STEP");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("STEP_TEMP")) {
                double targetMashTemp;
                // This checks the units stored on the recipe instead of the units field, and
                // converts with Calculations.CtoF when that value is "English".
                if (curRecipe.getUnits().equals("English")) {
                    targetMashTemp = Calculations.CtoF(Double.valueOf(readStepTemp(parser)));
                } else {
                    targetMashTemp = Double.valueOf(readStepTemp(parser));
                }
                switch (step){
                    case 0:
                        Log.e("xmlrecipe", "step1");
                        curRecipe.setTargetmashtemp(targetMashTemp);
                        break;
                    case 1:
                        Log.e("xmlrecipe", "step2");
                        curRecipe.setTargetmashtemp2(targetMashTemp);
                        curRecipe.setMashsteps(step);
                        break;
                    case 2:
                        Log.e("xmlrecipe", "step3");
                        curRecipe.setTargetmashtemp3(targetMashTemp);
                        curRecipe.setMashsteps(step);
                        break;
                }

            } else {
                skip(parser);
            }
        }
    }

    /**
     * Each YEAST is added straight to curRecipe; the returned list is always empty.
     */
    private List readYeasts(XmlPullParser parser) throws XmlPullParserException, IOException {
        List entries = new ArrayList();
        parser.require(XmlPullParser.START_TAG, ns, "YEASTS");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("YEAST")) {
                curRecipe.addIngredient(readYeast(parser));
            } else {
                skip(parser);
            }
        }
        return entries;
    }

    /**
     * Builds a Hop from a HOP element. Missing elements fall back to null name and amount, type
     * "N/A", use "Boil", and zero time, alpha and weight.
     */
    private Hop readHop(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "HOP");
        String hopName = null;
        String amount = null;
        String type = "N/A";
        String use = "Boil";
        int boiltime = 0;
        float alpha = 0;
        double weight = 0;
        // weight is always kept in ounces; only the displayed amount follows the unit setting
        double weightmultiplier = 35.274;
        // Scales the AMOUNT value for display: times 1000 for grams, or times 35.274 for ounces in
        // English units.
        double amountmultiplier = 1000;
        if(units.equals("English")){
            amountmultiplier = 35.274;
        }
        String displayUnit = "g";
        if(units.equals("English")){
            displayUnit = "Oz";
        }
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("NAME")) {
                hopName = readName(parser);
            } else if (name.equals("ALPHA")) {
                alpha = Double.valueOf(readAlpha(parser)).floatValue();
            } else if (name.equals("AMOUNT")) {
                // For example, AMOUNT 0.028 gives a weight of about 0.988, with the amount shown
                // as "28.0 g" in metric or "1.0 Oz" in English. %.1f uses the default locale, so
                // the decimal separator may be a comma.
                double kgweight = Double.valueOf(readAmount(parser));
                weight = kgweight*weightmultiplier;
                double weightforamount = kgweight * amountmultiplier;
                amount = String.format(Locale.getDefault(), "%.1f",
                        weightforamount) + " " + displayUnit;
            } else if (name.equals("TIME")) {
                // TIME is truncated to whole minutes, so "59.9" becomes 59; the same value is used
                // for both hopboiltime and time.
                boiltime = Double.valueOf(readTime(parser)).intValue();
            } else if (name.equals("TYPE")) {
                type = readType(parser);
            } else if (name.equals("USE")) {
                use = readUse(parser);
            } else {
                skip(parser);
            }
        }
        // fwh and dryhop need an exact, case-sensitive match on the USE text; brewUse is BOIL
        // whatever USE says.
        return Hop.builder()
                .amount(amount)
                .name(hopName)
                .type(type)
                .hopboiltime(boiltime)
                .time(boiltime)
                .alpha(alpha)
                .weight(weight)
                .fwh(use.equals("First Wort"))
                .dryhop(use.equals("Dry Hop"))
                .brewUse(Timer.Use.BOIL)
                .timeUnits(Timer.Units.Min)
                .build();
    }

    /**
     * Builds a Grain from a FERMENTABLE element. weight is always AMOUNT times 2.20462, while the
     * display amount stays in kg or is shown in lb depending on units.
     */
    private Grain readGrain(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "FERMENTABLE");
        String grainName = null;
        String amount = null;
        String type = "N/A";
        double weight = 0;
        double yield = 0;
        double srm = 0;
        String color = "";
        double amountmultiplier = 1;
        if(units.equals("English")){
            amountmultiplier = 2.20462;
        }
        String displayUnit = "kg";
        if(units.equals("English")){
            displayUnit = "lb";
        }

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("NAME")) {
                grainName = readName(parser);
            }  else if (name.equals("TYPE")) {
                type = readType(parser);
            } else if (name.equals("AMOUNT")) {
                double weightkg = Double.valueOf(readAmount(parser));
                weight = weightkg *2.20462;
                // For example, AMOUNT 4.5 gives weight 9.92079, shown as "4.5 kg" in metric or
                // "9.9 lb" in English.
                amount = String.format(Locale.getDefault(), "%.1f",
                        weightkg*amountmultiplier) + " " + displayUnit;
            }else if(name.equals("YIELD")){
                String yieldResult = readYield(parser);
                // The percent sign is removed and the value truncated to a whole number: "78.5%"
                // becomes 78, so potential is 1 + 46*78/100000 = 1.03588.
                yield = Double.valueOf(yieldResult.replace("%","")).intValue();
            }else if(name.equals("TYPE")){
                type = readUse(parser);
            }else if(name.equals("COLOR")){
                // The raw COLOR text is kept as the grain's color, and srm is the number that
                // Calculations.stringToDouble derives from it.
                color = readColor(parser);
                srm = Calculations.stringToDouble(color);
            } else {
                skip(parser);
            }
        }
        // specific gravity potential: 46 gravity points at 100% yield
        double potential = 1.0 + ((46*yield)/100000);
        return Grain.builder()
                .potential(potential)
                .srm(srm)
                .amount(amount)
                .name(grainName)
                .type(type)
                .weight(weight)
                .color(color)
                .brewUse(Timer.Use.MASH)
                .timeUnits(Timer.Units.Min)
                .build();
    }

    /**
     * Builds a Yeast from a YEAST element. Unlike hops and grains, weight here is the display
     * quantity itself: AMOUNT 0.125 gives 125.0 "mL Slurry" in metric, or 4.2 "Oz Slurry" in
     * English (0.125 times 33.814).
     */
    private Yeast readYeast(XmlPullParser parser)throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "YEAST");
        String yeastName = null;
        String amount = "N/A";
        String type = "N/A";
        double weight = 0;
        double amountmultiplier = 1000;
        if(units.equals("English")){
            amountmultiplier = 33.8140225589;
        }
        String displayUnit = "mL Slurry";
        if(units.equals("English")){
            displayUnit = "Oz Slurry";
        }
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("NAME")) {
                yeastName = readName(parser);
            } else if (name.equals("TYPE")) {
                type = readType(parser);
            } else if (name.equals("AMOUNT")) {
                weight = Double.valueOf(readAmount(parser))*amountmultiplier;
                amount = String.format(Locale.getDefault(), "%.1f",
                         weight) + " " + displayUnit;
            } else {
                skip(parser);
            }
        }
        return Yeast.builder()
                .amount(amount)
                .name(yeastName)
                .type(type)
                .weight(weight)
                .build();
    }

    /**
     * Builds a Misc from a MISC element. weight is in the displayed unit, so AMOUNT 0.01 gives
     * 10.0 g in metric, or 0.35274 shown as "0.4 Oz" in English. brewUse is always BOIL.
     */
    private Misc readMisc(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "MISC");
        String miscName = null;
        String amount = "N/A";
        String type = "N/A";
        double weight = 0;
        double amountmultiplier = 1000;
        if(units.equals("English")){
            amountmultiplier = 35.274;
        }
        String displayUnit = "g";
        if(units.equals("English")){
            displayUnit = "Oz";
        }
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("NAME")) {
                miscName = readName(parser);
            }  else if (name.equals("TYPE")) {
                type = readType(parser);
            } else if (name.equals("AMOUNT")) {
                weight = Double.valueOf(readAmount(parser))*amountmultiplier;
                amount = String.format(Locale.getDefault(), "%.1f",
                       weight) + " " + displayUnit;
            } else {
                skip(parser);
            }
        }
        return Misc.builder()
                .amount(amount)
                .name(miscName)
                .type(type)
                .weight(weight)
                .brewUse(Timer.Use.BOIL)
                .timeUnits(Timer.Units.Min)
                .build();
    }

    /**
     * Returns the text of the NAME child inside STYLE, or null if there is none; every other child
     * is skipped.
     */
    private String readStyle(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "STYLE");
        String styleName = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("NAME")) {
                styleName = readName(parser);
            } else {
                skip(parser);
            }
        }
        return styleName;
    }

    /**
     * Consumes a whole element, including anything nested in it, by counting depth. For example,
     * with <A><B/></A> starting on A, depth goes 1, 2, 1, 0, and the method returns with the
     * parser on A's end tag, where the caller's loop expects it. It throws IllegalStateException
     * if the parser is not on a start tag.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * The single-element readers all follow one pattern: require the start tag, read its text,
     * then require the matching end tag, so any child element inside the text makes require throw.
     */
    private String readUse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "USE");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "USE");
        return title;
    }

    private String readColor(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "COLOR");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "COLOR");
        return title;
    }

    private String readYield(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "YIELD");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "YIELD");
        return title;
    }

    private String readTime(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "TIME");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "TIME");
        return title;
    }

    /**
     * The hop and grain callers treat this text as kilograms; yeast and misc callers scale it by
     * 1000 for metric display.
     */
    private String readAmount(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "AMOUNT");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "AMOUNT");
        return title;
    }

    private String readAlpha(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "ALPHA");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "ALPHA");
        return title;
    }

    private String readName(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "NAME");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "NAME");
        return title;
    }

    private String readNotes(XmlPullParser parser)throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "NOTES");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "NOTES");
        return title;
    }

    private String readBatchSize(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "BATCH_SIZE");
        String batchsize = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "BATCH_SIZE");
        return batchsize;
    }

    private String readBoilTime(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "BOIL_TIME");
        String batchsize = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "BOIL_TIME");
        return batchsize;
    }

    private String readEfficiency(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "EFFICIENCY");
        String batchsize = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "EFFICIENCY");
        return batchsize;
    }

    private String readGrainTemp(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "GRAIN_TEMP");
        String batchsize = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "GRAIN_TEMP");
        return batchsize;
    }

    /**
     * Uses the same start, text and end pattern for SPARGE_TEMP; no branch of readMash dispatches
     * to it.
     */
    private String readSpargeTemp(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "SPARGE_TEMP");
        String batchsize = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "SPARGE_TEMP");
        return batchsize;
    }

    private String readStepTemp(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "STEP_TEMP");
        String batchsize = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "STEP_TEMP");
        return batchsize;
    }

    private String readType(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "TYPE");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "TYPE");
        return title;
    }

    /**
     * If the next event is text, returns it and moves to the following tag, which for a plain
     * element is its end tag. For an empty element such as <NAME/>, the next event is already the
     * end tag, so the method returns "" without moving, and the caller's end-tag check still
     * passes.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Parses the next text event as a double, or returns 0 when the next event is not text. Unlike
     * readText, it leaves the parser on the text event rather than on the end tag.
     */
    private double readSN(XmlPullParser parser) throws IOException, XmlPullParserException {
        double result = 0;
        if (parser.next() == XmlPullParser.TEXT) {
            result = Double.valueOf(parser.getText());
        }
        return result;
    }
}
