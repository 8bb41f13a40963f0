/*
 * Builds a BeerXML-style recipe document from one Recipe and saves it to the app's private
 * storage, then hands out a shareable URI for it. All the work happens in the constructor, which
 * calls createRecipeXML to build the DOM tree, convert English volumes and temperatures to metric,
 * and write the file into an xml folder under the files directory. createRecipeXML stores the
 * resulting File in xmlfile. getFileUri reads that field, so it is only meaningful after
 * construction reached the file-naming step. createMashStep builds the second and third mash steps
 * in the same shape as the inline first step.
 */
package info.torvarix.wort;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**************************************************
 * Class to create and share a BeerXML file
 * Turns volume and temperatures from english to metric before
 * exporting.
 */
public class XMLExport {
    Context mContext;
    Recipe curRecipe;
    /**
     * Assigned only inside createRecipeXML after the whole tree is built; if the document builder
     * cannot be created, it stays null.
     */
    File xmlfile;
    /**
     * Exporting happens as a side effect of construction, so every export needs a new instance;
     * the fields are not rebuilt later.
     */
    public XMLExport(Context context, Recipe recipe) {
        mContext = context;
        curRecipe = recipe;
        createRecipeXML();
    }

    /**
     * Emits the sections in a fixed order: style, recipe header, mash, hops, fermentables, yeasts,
     * miscs. It walks the ingredient list once per kind, so entries inside each section keep the
     * recipe's list order. Ingredients that are none of the four kinds are skipped.
     */
    private void createRecipeXML() {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        double mbatchsize;

        // Only the exact string "English" triggers conversion; any other units value, including a
        // different letter case, is written unchanged as if already metric.
        if (curRecipe.getUnits().equals("English")) {
            mbatchsize = Calculations.galToLiter(curRecipe.getBatchsize());
        } else {
            mbatchsize = curRecipe.getBatchsize();
        }

        try {

            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("RECIPES");
            doc.appendChild(rootElement);


            Element recipe = doc.createElement("RECIPE");
            rootElement.appendChild(recipe);

            Element styles = doc.createElement("STYLE");
            recipe.appendChild(styles);

            Element name = doc.createElement("NAME");
            name.appendChild(doc.createTextNode(curRecipe.getStyle()));
            styles.appendChild(name);

            // Built once and attached to STYLE, then copied with cloneNode(true) everywhere else.
            // A DOM node can have only one parent, so appending this same element again would move
            // it out of STYLE instead of duplicating it.
            Element version = doc.createElement("VERSION");
            version.appendChild(doc.createTextNode("1"));
            styles.appendChild(version);

            Element recipename = doc.createElement("NAME");
            recipename.appendChild(doc.createTextNode(curRecipe.getName()));
            recipe.appendChild(recipename);

            recipe.appendChild(version.cloneNode(true));

            Element brewer = doc.createElement("BREWER");
            // BREWER is always present but empty.
            brewer.appendChild(doc.createTextNode(""));
            recipe.appendChild(brewer);

            Element notes = doc.createElement("NOTES");
            notes.appendChild(doc.createTextNode(curRecipe.getNotes()));
            recipe.appendChild(notes);

            Element type = doc.createElement("TYPE");
            type.appendChild(doc.createTextNode(curRecipe.getType()));
            recipe.appendChild(type);

            Element batchsize = doc.createElement("BATCH_SIZE");
            batchsize.appendChild(doc.createTextNode(String.valueOf(mbatchsize)));
            recipe.appendChild(batchsize);

            Element boiltime = doc.createElement("BOIL_TIME");
            boiltime.appendChild(doc.createTextNode(String.valueOf(curRecipe.getBoiltime())));
            recipe.appendChild(boiltime);

            Element efficiency = doc.createElement("EFFICIENCY");
            efficiency.appendChild(doc.createTextNode(String.valueOf(curRecipe.getEfficiency())));
            recipe.appendChild(efficiency);

            // MASH is filled in first and attached to the recipe only later, after its steps.
            // Because children are ordered by append time, it still lands after EFFICIENCY and
            // before HOPS.
            Element mash = doc.createElement("MASH");
            Element mashName = doc.createElement("NAME");
            mashName.appendChild(doc.createTextNode("Wort Mash"));
            mash.appendChild(mashName);
            mash.appendChild(version.cloneNode(true));

            Element grainTemp = doc.createElement("GRAIN_TEMP");

            double mGrainTemp;
            if (curRecipe.getUnits().equals("English")) {
                mGrainTemp = Calculations.FtoC(curRecipe.getgrainTemp());
            } else {
                mGrainTemp = curRecipe.getgrainTemp();
            }
            grainTemp.appendChild(doc.createTextNode(Double.toString(mGrainTemp)));
            mash.appendChild(grainTemp);

            Element mashSteps = doc.createElement("MASH_STEPS");
            mash.appendChild(mashSteps);

            // Step1
            Element mashStep = doc.createElement("MASH_STEP");
            Element mashStepName = doc.createElement("NAME");
            mashStepName.appendChild(doc.createTextNode("Step 1"));
            mashStep.appendChild(mashStepName);
            mashStep.appendChild(version.cloneNode(true));

            Element mashType = doc.createElement("TYPE");
            mashType.appendChild(doc.createTextNode("Infusion"));
            mashStep.appendChild(mashType);

            Element stepTemp = doc.createElement("STEP_TEMP");
            double targetMashTemp;
            if (curRecipe.getUnits().equals("English")) {
                // The first step always uses the primary target mash temperature, converted from
                // Fahrenheit to Celsius for English recipes, as the grain temperature is above.
                targetMashTemp = Calculations.FtoC(curRecipe.getTargetmashtemp());
            } else {
                targetMashTemp = curRecipe.getTargetmashtemp();
            }
            stepTemp.appendChild(doc.createTextNode(Double.toString(targetMashTemp)));
            mashStep.appendChild(stepTemp);

            Element stepTime = doc.createElement("STEP_TIME");
            // Every step, here and in createMashStep, gets a fixed 60.0 minute time; no step time
            // is read from the recipe.
            stepTime.appendChild(doc.createTextNode("60.0"));
            mashStep.appendChild(stepTime);
            mashSteps.appendChild(mashStep);

            // Step 1 is already written above, so the cases only add steps 2 and 3. A value
            // matching none of the three constants falls through with no default and leaves just
            // step 1.
            switch (curRecipe.getMashsteps()) {
                case Mash.STEPS_ONE:
                    // Do Nothing
                    break;
                case Mash.STEPS_TWO:
                    // Build Step2
                    mashSteps.appendChild(createMashStep(doc, version, "Step 2", curRecipe.getTargetmashtemp2()));
                    break;
                case Mash.STEPS_THREE:
                    // Build Step2, Step3
                    mashSteps.appendChild(createMashStep(doc, version, "Step 2", curRecipe.getTargetmashtemp2()));
                    mashSteps.appendChild(createMashStep(doc, version, "Step 3", curRecipe.getTargetmashtemp3()));
                    break;
            }

            recipe.appendChild(mash);

            Element hops = doc.createElement("HOPS");
            recipe.appendChild(hops);

            for (Ingredient i : curRecipe.getIngredients()) {
                if (i instanceof Hop) {
                    // The hop weight is read as ounces whatever the recipe's units. It is
                    // converted to grams and divided by 1000, giving kilograms.
                    double weight = (Calculations.ozToG(i.getWeight())) / 1000;
                    Element hop = doc.createElement("HOP");
                    hops.appendChild(hop);
                    hop.appendChild(version.cloneNode(true));

                    Element hopname = doc.createElement("NAME");
                    hopname.appendChild(doc.createTextNode(String.valueOf(i.getName())));
                    hop.appendChild(hopname);

                    Element alpha = doc.createElement("ALPHA");
                    alpha.appendChild(doc.createTextNode(String.valueOf(((Hop) i).getAlpha())));
                    hop.appendChild(alpha);

                    Element amount = doc.createElement("AMOUNT");
                    amount.appendChild(doc.createTextNode(String.valueOf(weight)));
                    hop.appendChild(amount);

                    Element time = doc.createElement("TIME");
                    time.appendChild(doc.createTextNode(String.valueOf(((Hop) i).getHopboiltime())));
                    hop.appendChild(time);

                    Element use = doc.createElement("USE");
                    // Dry hop takes precedence over first wort: a hop flagged as both is written
                    // as "Dry Hop", and one flagged as neither is written as "Boil".
                    use.appendChild(doc.createTextNode(((Hop) i).getDryHop() ? "Dry Hop" : ((Hop) i).getFWH() ? "First Wort" : "Boil"));
                    hop.appendChild(use);

                    Element hoptype = doc.createElement("TYPE");
                    hoptype.appendChild(doc.createTextNode(String.valueOf(i.getType())));
                    hop.appendChild(hoptype);

                }
            }

            Element fermentables = doc.createElement("FERMENTABLES");
            recipe.appendChild(fermentables);

            for (Ingredient j : curRecipe.getIngredients()) {
                if (j instanceof Grain) {
                        // Grain weight is read as pounds regardless of the recipe's units and
                        // written in kilograms.
                        double fermentableweight = Calculations.lbToKg(j.getWeight());
                    Element fermentable = doc.createElement("FERMENTABLE");
                    fermentables.appendChild(fermentable);

                    Element fermentablename = doc.createElement("NAME");
                    fermentablename.appendChild(doc.createTextNode(String.valueOf(j.getName())));
                    fermentable.appendChild(fermentablename);
                    fermentable.appendChild(version.cloneNode(true));

                    Element fermentabletype = doc.createElement("TYPE");
                    fermentabletype.appendChild(doc.createTextNode(String.valueOf(j.getType())));
                    fermentable.appendChild(fermentabletype);

                    Element fermentableamount = doc.createElement("AMOUNT");
                    fermentableamount.appendChild(doc.createTextNode(String.valueOf(fermentableweight)));
                    fermentable.appendChild(fermentableamount);

                    // potential gravity converted to percent yield
                    Element fermentableyield = doc.createElement("YIELD");
                    // Points per gallon are taken from the potential gravity and scaled so that 46
                    // points means 100 percent. For example, 1.046 gives (0.046 / 46) * 100000 =
                    // 100, and 1.037 gives about 80.4. Floating-point arithmetic can add trailing
                    // digits to the printed value.
                    fermentableyield.appendChild(doc.createTextNode(String.valueOf((((Grain)j).getPotential() - 1) / 46 * 100000)));
                    fermentable.appendChild(fermentableyield);

                    Element fermentablecolor = doc.createElement("COLOR");
                    fermentablecolor.appendChild(doc.createTextNode(String.valueOf(((Grain) j).getSrm())));
                    fermentable.appendChild(fermentablecolor);

                }
            }

            Element yeasts = doc.createElement("YEASTS");
            recipe.appendChild(yeasts);

            for (Ingredient i : curRecipe.getIngredients()) {
                if (i instanceof Yeast) {
                    Element yeast = doc.createElement("YEAST");
                    yeasts.appendChild(yeast);

                    Element yeastname = doc.createElement("NAME");
                    yeastname.appendChild(doc.createTextNode(String.valueOf(i.getName())));
                    yeast.appendChild(yeastname);
                    yeast.appendChild(version.cloneNode(true));

                    Element yeasttype = doc.createElement("TYPE");
                    yeasttype.appendChild(doc.createTextNode(String.valueOf(i.getType())));
                    yeast.appendChild(yeasttype);

                    Element yeastamount = doc.createElement("AMOUNT");
                    // The yeast's number is taken as ounces (English) or millilitres and written
                    // in litres, the units the import reads it back in.
                    double yeastliters = curRecipe.getUnits().equals("English") ? i.getWeight() / 33.8140225589 : i.getWeight() / 1000;
                    // For example, a metric 500 is written as 0.5, and an English 16.907 is
                    // written as about 0.5.
                    yeastamount.appendChild(doc.createTextNode(String.valueOf(yeastliters)));
                    yeast.appendChild(yeastamount);

                }
            }

            Element miscs = doc.createElement("MISCS");
            recipe.appendChild(miscs);

            for (Ingredient i : curRecipe.getIngredients()) {
                if (i instanceof Misc) {
                    Element misc = doc.createElement("MISC");
                    miscs.appendChild(misc);

                    Element miscname = doc.createElement("NAME");
                    miscname.appendChild(doc.createTextNode(String.valueOf(i.getName())));
                    misc.appendChild(miscname);
                    misc.appendChild(version.cloneNode(true));

                    Element misctype = doc.createElement("TYPE");
                    misctype.appendChild(doc.createTextNode(String.valueOf(i.getType())));
                    misc.appendChild(misctype);

                    Element miscamount = doc.createElement("AMOUNT");
                    // The misc dialog keeps oz, g and lb weights in pounds; written in kilograms.
                    miscamount.appendChild(doc.createTextNode(String.valueOf(Calculations.lbToKg(i.getWeight()))));
                    misc.appendChild(miscamount);
                }
            }

            // write the content into xml file
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // newTransformer() with no stylesheet is an identity transform, so the DOM is
            // serialized as built, with no output properties such as indentation set.
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);

            // Resolves to <files dir>/xml/. The result of mkdirs is ignored, since it also returns
            // false when the folder already exists; a later write failure surfaces as a
            // TransformerException.
            String filepath = mContext.getFilesDir() + File.separator + "xml" + File.separator;
            File xmldir = new File(filepath);
            xmldir.mkdirs();

            String recipesavename = curRecipe.getName();
            // Spaces and slashes are replaced, so the file stays in the xml folder. Two recipes
            // whose names differ only by one of them versus an underscore map to the same file,
            // and the later export overwrites the earlier one.
            recipesavename = recipesavename.replaceAll("[ /]", "_");
            // The name gets a .xml suffix, and an existing file with the same name is replaced.
            xmlfile = new File(filepath + recipesavename + ".xml");

            StreamResult result = new StreamResult(xmlfile);

            // xmlfile is set before this call, so it holds a path even if writing then fails.
            transformer.transform(source, result);

            System.out.println("File saved!");

        } catch (ParserConfigurationException pce) {
            // Every caught failure is printed and swallowed, so the constructor returns normally
            // either way. The caller cannot tell from the object whether the file was written.
            pce.printStackTrace();
        } catch (TransformerConfigurationException tce) {
            tce.printStackTrace();
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
        }
    }

    /**
     * Returns a content URI for xmlfile through FileProvider, or null on failure. The authority is
     * the package name plus ".fileprovider", which must match a provider declared for this app,
     * whose configured paths must include the xml folder. A file outside those paths makes
     * FileProvider throw IllegalArgumentException. That is logged here and yields null, so callers
     * have to handle a null result.
     */
    public Uri getFileUri() {

        Uri fileUri = null;
        try {
            fileUri = FileProvider.getUriForFile(
                    mContext,
                    mContext.getPackageName() + ".fileprovider",
                    xmlfile);
        } catch (IllegalArgumentException e) {
            Log.e("File Selector", "The selected file can't be shared: " + xmlfile);
        }
        return fileUri;
    }

    /**
     * Builds one infusion MASH_STEP with the given name and temperature and returns it unattached;
     * the caller appends it to MASH_STEPS. The shared version element is cloned rather than moved,
     * for the same one-parent reason as in createRecipeXML.
     */
    private Element createMashStep(Document doc, Element version, String name, double targetMashTemp) {
        Element mashStep = doc.createElement("MASH_STEP");
        Element mashStepName = doc.createElement("NAME");
        mashStepName.appendChild(doc.createTextNode(name));
        mashStep.appendChild(mashStepName);
        mashStep.appendChild(version.cloneNode(true));

        Element mashType = doc.createElement("TYPE");
        mashType.appendChild(doc.createTextNode("Infusion"));
        mashStep.appendChild(mashType);

        Element stepTemp = doc.createElement("STEP_TEMP");

        if (curRecipe.getUnits().equals("English")) {
            // Reassigning the parameter changes only this local copy. The recipe's stored
            // temperature stays in Fahrenheit, and each call converts afresh.
            targetMashTemp = Calculations.FtoC(targetMashTemp);
        }
        stepTemp.appendChild(doc.createTextNode(Double.toString(targetMashTemp)));
        mashStep.appendChild(stepTemp);

        Element stepTime = doc.createElement("STEP_TIME");
        stepTime.appendChild(doc.createTextNode("60.0"));
        mashStep.appendChild(stepTime);

        return mashStep;
    }
}
