/*
 * Models one brew recipe: its headline figures, its ingredient list, brew-day notes and a Mash
 * object that holds water and temperature figures. Many setters store a value in a field here and
 * also pass it to the Mash. The getters that expose mash figures read straight from the Mash, so
 * it must be set before any of them is called. The constructors seed values from a Defaults
 * instance for the chosen units, and writeToParcel and the Parcel constructor move the fields
 * across Android parcels in one fixed order. Filter methods split the ingredient list by subtype,
 * and a static comparator orders recipes by name and type keys.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.UUID;

/**
 * Holds the data for a full recipe.
 * Name, Brew Date, Ingredients, ...
 */
public class Recipe implements Parcelable, Cloneable {

    /**
     * Sort keys read by RecipeComparator, in the order they are passed. Each key compares
     * case-insensitively, and the DEC keys swap the operands to reverse the order.
     */
    public enum SortParameter{
        NAME_ASC,
        NAME_DEC,
        TYPE_ASC,
        TYPE_DEC
    }

    /**
     * A new random UUID is drawn for each instance when its fields are initialised, whichever
     * constructor runs.
     */
    private UUID uuid = UUID.randomUUID();
    private String name = "";
    private String type = "All Grain";
    private int boiltime = 60;
    private double batchsize = 5;
    private double preboil = 0;
    private int efficiency = 70; // brewhouse efficiency
    private String style;
    private double og;
    private double ibu;
    private int srm;
    private double abv;
    /**
     * The one list that the filter methods scan. It is also handed to the Mash whenever the list
     * is replaced or an ingredient is added here.
     */
    private ArrayList<Ingredient> ingredients = new ArrayList<Ingredient>();
    /* Notes */
    private double npreboilvolume = 0;
    private double npreboilgravity = 0;
    private double nkettlevolume = 0; // kettle/carboy
    private double nog = 0;
    private double nfg = 0;
    private String notes = "";
    private int mashsteps = 0;
    private double targetmashtemp = 155;
    private double targetmashtemp2 = 0;
    private double targetmashtemp3 = 0;
    private double graintemp = 70;
    private String brewdate = "";
    private boolean fullwortboil = true;
    private boolean mashout = false;
    private double wortvolume = 0;

    private String units = "None"; //U.S. or Metric
    private double mashthickness = 1.25;

    private long updt_time = 2;

    /**
     * Target of every forwarding setter and of the mash getters, so calls to these need a non-null
     * mash.
     */
    private Mash mash;
    public double getMashthickness() {
        return mashthickness;
    }

    /**
     * Stores the value locally and also pushes it into the Mash, so the mash must already exist.
     */
    public void setMashthickness(double mashthickness) {
        this.mashthickness = mashthickness;
        mash.setMashThickness(mashthickness);
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    /**
     * Copies batch size, mash temperature, grain temperature and mash thickness from the Defaults
     * instance for these units. It then builds the Mash over this recipe's own ingredients list
     * and gives it the same three mash values.
     */
    public Recipe(String units){
        // Get distinct values from default preferences.
        Defaults defaults = Defaults.getInstance(units);
        batchsize = defaults.getBatchDefaultBatchSize();
        targetmashtemp = defaults.getTargetMashTemperature();
        graintemp = defaults.getGrainTemperature();
        mashthickness = defaults.getMashThickness();
        this.units = units;
        // The Mash is built only after the unit string is known, since the same units are passed
        // to it.
        mash = new Mash(ingredients, units);
        mash.setMashThickness(defaults.getMashThickness());
        mash.setTargetMashTemp1(defaults.getTargetMashTemperature());
        mash.setGrainTemp(defaults.getGrainTemperature());
    }

    /**
     * Like the single-argument constructor, but the losses and boil-off are also loaded from the
     * given preferences into the mash.
     */
    public Recipe(SharedPreferences prefs, String units){
        // Get distinct values from default preferences.
        Defaults defaults = Defaults.getInstance(units);
        // Attaches the given preferences before any value is read, so that every getter below
        // reads from them.
        defaults.setSharedPreferences(prefs);
        batchsize = defaults.getBatchDefaultBatchSize();
        targetmashtemp = defaults.getTargetMashTemperature();
        graintemp = defaults.getGrainTemperature();
        mashthickness = defaults.getMashThickness();
        this.units = units;
        mash = new Mash(ingredients, units);
        mash.setMashThickness(defaults.getMashThickness());
        // This constructor also loads trub, equipment and mash-tun losses, grain absorption and
        // boil-off into the Mash, none of which the single-argument constructor sets.
        mash.setTrubLoss(defaults.getTrubLoss());
        mash.setEquipmentLoss(defaults.getEquipmentLoss());
        mash.setMashTunLoss(defaults.getMashTunLoss());
        mash.setGrainAbsorbtion(defaults.getGrainAbsorbtion());
        mash.setBoiloff(defaults.getBoilOff());

        mash.setTargetMashTemp1(defaults.getTargetMashTemperature());
        mash.setGrainTemp(defaults.getGrainTemperature());
    }

    /**
     * Overwrites this recipe field by field with the values of tempRecipe. The uuid and preboil
     * fields keep this recipe's own values.
     */
    public void importRecipe(Recipe tempRecipe){
        // Make sure all our data has been transferred correctly
        name = tempRecipe.getName();
        type = tempRecipe.getType();
        boiltime = tempRecipe.getBoiltime();
        batchsize = tempRecipe.getBatchsize();
        efficiency = tempRecipe.getEfficiency();
        style = tempRecipe.getStyle();
        og = tempRecipe.getOg();
        ibu = tempRecipe.getIbu();
        srm = tempRecipe.getSrm();
        abv = tempRecipe.getAbv();
        // Assigns the other recipe's list reference, so both recipes now refer to one ingredients
        // list.
        ingredients = tempRecipe.getIngredients();
        npreboilvolume = tempRecipe.getNpreboilvolume();
        npreboilgravity = tempRecipe.getNpreboilgravity();
        nkettlevolume = tempRecipe.getNkettlevolume();
        nog = tempRecipe.getNog();
        nfg = tempRecipe.getNfg();
        notes = tempRecipe.getNotes();
        mashsteps = tempRecipe.getMashsteps();
        targetmashtemp = tempRecipe.getTargetmashtemp();
        targetmashtemp2 = tempRecipe.getTargetmashtemp2();
        targetmashtemp3 = tempRecipe.getTargetmashtemp3();
        graintemp = tempRecipe.getGraintemp();
        brewdate = tempRecipe.getBrewdate();
        fullwortboil = tempRecipe.isFullwortboil();
        mashout = tempRecipe.isMashout();
        wortvolume = tempRecipe.getWortvolume();
        units = tempRecipe.getUnits();
        mashthickness = tempRecipe.getMashthickness();
        updt_time = tempRecipe.getUpdateTime();
        // The Mash object is taken by reference too, so later mash setters on either recipe act on
        // the same Mash.
        mash = tempRecipe.getMash();
    }

    /**
     * Loads only the mash-tun loss and grain absorption from the given preferences into the
     * existing Mash. The recipe fields and the other losses are left as they are.
     */
    public void addDefaults(SharedPreferences prefs){
        // Get distinct values from default preferences.
        Defaults defaults = Defaults.getInstance(units);
        defaults.setSharedPreferences(prefs);
        mash.setMashTunLoss(defaults.getMashTunLoss());
        mash.setGrainAbsorbtion(defaults.getGrainAbsorbtion());
    }

    public Mash getMash() {
        return mash;
    }

    /**
     * Derived on each call from the stored original gravity through Calculations.calcFG, so it
     * changes whenever setOg is called.
     */
    public double getFg(){
        return Calculations.calcFG(this.og);
    }

    public double getNkettlevolume() {
        return nkettlevolume;
    }

    public void setNkettlevolume(double nkettlevolume) {
        this.nkettlevolume = nkettlevolume;
    }


    /**
     * Caps the SRM value at 40 and passes lower values through unchanged. For example, srm 55
     * gives 40 and srm 12 gives 12.
     */
    public int getColor(){
        int color = srm;
        if (color > 40)
            color = 40;
        return color;
    }

    /*
    * Constructor used to rebuild Recipe from Parcel.
    * */
    public Recipe(Parcel source){
        // Fields are read in exactly the order that writeToParcel writes them. Adding, removing or
        // reordering a field in one method without doing the same in the other shifts every later
        // read.
        name = source.readString();
        type = source.readString();
        boiltime = source.readInt();
        batchsize= source.readDouble();
        efficiency = source.readInt();
        style = source.readString();
        og = source.readDouble();
        ibu = source.readDouble();
        srm = source.readInt();
        abv = source.readDouble();
        // The list goes through Java serialization, so the ingredient objects inside it must be
        // serializable.
        ingredients = (ArrayList) source.readSerializable();
        npreboilvolume = source.readDouble();
        npreboilgravity = source.readDouble();
        nkettlevolume = source.readDouble();
        nog = source.readDouble();
        nfg = source.readDouble();
        notes = source.readString();
        mashsteps = source.readInt();
        targetmashtemp = source.readDouble();
        targetmashtemp2 = source.readDouble();
        targetmashtemp3 = source.readDouble();
        graintemp = source.readDouble();
        brewdate = source.readString();
        // Booleans travel as one byte. writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        fullwortboil = source.readByte()!=0;
        mashout = source.readByte()!=0;
        wortvolume = source.readDouble();
        units = source.readString();
        mashthickness = source.readDouble();
        updt_time = source.readLong();

        // Read last, to match the final writeParcelable call. The Mash class loader is passed so
        // that the Mash type can be resolved.
        mash = source.readParcelable(Mash.class.getClassLoader());
    }


    public void setMash(Mash mash) {
        this.mash = mash;
    }

    /**
     * This getter and the ones below return Mash fields directly, without a copy or any
     * recalculation.
     */
    public double getmaxInfusionTemp() {
        return this.mash.maxInfusionTemp;
    }

    public double getstepWaterTemp() {
        return this.mash.stepWaterTemp;
    }

    public double getmaxSpargeWater() {
        return this.mash.maxSpargeWater;
    }

    public double getmashTunLoss() {
        return this.mash.mashTunLoss;
    }

    public double getgrainWeight() {
        return this.mash.grainWeight;
    }

    public double getgrainAbsorbtion() {
        return this.mash.grainAbsorbtion;
    }

    public String getMashType() {
        return this.mash.type;
    }

    public double gettrubLoss() {
        return this.mash.trubLoss;
    }

    public double getequipmentLoss() {
        return this.mash.equipmentLoss;
    }

    public double getgrainTemp() {
        return this.mash.grainTemp;
    }


    public double getboiloff() {
        return this.mash.boiloff;
    }

    public double gettotalWater() {
        return this.mash.totalWater;
    }

    /**
     * Returns the same Mash field as gettotalWater above.
     */
    public double getTotalWater() {
        return this.mash.totalWater;
    }


    public double getPreboilVolume() {
        return mash.preboilVolume;
    }

    public double getPreboilGravity(){
        return mash.preboilGravity;
    }

    public double getstrikeWaterVolume() {
        return this.mash.strikeWaterVolume;
    }

    public double getstrikeWaterTemp() {
        return this.mash.strikeWaterTemp;
    }

    public double getfirstRunningsVolume() {
        return this.mash.firstRunningsVolume;
    }

    public double getspargeWaterTotal() {
        return this.mash.spargeWaterTotal;
    }

    public double getspargeWaterVolume1() {
        return this.mash.spargeWaterVolume1;
    }

    public double getspargeWaterTemp1() {
        return this.mash.spargeWaterTemp1;
    }

    public double getspargeWaterVolume2() {
        return this.mash.spargeWaterVolume2;
    }

    public double getspargeWaterTemp2() {
        return this.mash.spargeWaterTemp2;
    }

    public double getstep2Volume() {
        return this.mash.step2Volume;
    }

    public double getstep2Temp() {
        return this.mash.step2Temp;
    }

    public double getstep3Volume() {
        return this.mash.step3Volume;
    }

    public double getstep3Temp() {
        return this.mash.step3Temp;
    }

    public double getmashoutWaterVolume() {
        return this.mash.mashoutWaterVolume;
    }

    public double getmashoutWaterTemp() {
        return this.mash.mashoutWaterTemp;
    }


    public void setName(String name) {
        this.name = name;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * Boil time is stored here and also forwarded to the Mash.
     */
    public void setBoiltime(int boiltime) {
        this.boiltime = boiltime;
        mash.setBoiltime(boiltime);
    }


    public UUID getUuid(){
        return uuid;
    }

    public double getNpreboilvolume() {
        return npreboilvolume;
    }

    public double getNpreboilgravity() {
        return npreboilgravity;
    }

    public void setNpreboilvolume(double npreboilvolume) {
        this.npreboilvolume = npreboilvolume;
    }

    /**
     * Keeps only Grain instances whose type string is exactly "Grain" or "Adjunct". A Grain with
     * any other type is left out.
     */
    public ArrayList<Ingredient> getMashIngredients() {
        ArrayList<Ingredient> mashIngredients = new ArrayList<>();
        for (Ingredient i : this.ingredients) {
            if ((i instanceof Grain)) {
                if (i.getType().equals("Grain") || i.getType().equals("Adjunct")) {
                    mashIngredients.add(i);
                }
            }
        }
        return mashIngredients;
    }

    /**
     * Hops and Misc items count as boil ingredients, and each is added in list order.
     */
    public ArrayList<Ingredient> getBoilIngredients() {
        ArrayList<Ingredient> boilIngredients = new ArrayList<>();
        for (Ingredient i : this.ingredients) {
            if (i instanceof Hop || i instanceof Misc) {
                boilIngredients.add(i);
            }
        }
        return boilIngredients;
    }

    /**
     * Keeps every Grain whatever its type string, unlike getMashIngredients, and casts each one to
     * Grain.
     */
    public ArrayList<Grain> getFermentableIngredients(){
        ArrayList<Grain> fermentables = new ArrayList<>();
        for (Ingredient i : this.ingredients){
            if (i instanceof Grain){
                fermentables.add((Grain)i);
            }

        }
        return fermentables;
    }

    /**
     * Accepts only the string forms of Timer.Use.BOIL and Timer.Use.MASH. Any other string,
     * including one that differs only in case, yields an empty list.
     */
    public ArrayList<Ingredient> getIngredientsByType(String type){
        ArrayList<Ingredient> mIngredients = new ArrayList<>();

        // The BOIL branch applies the same Hop or Misc test as getBoilIngredients, and the MASH
        // branch applies the same test as getMashIngredients.
        if (type.equals(Timer.Use.BOIL.toString())){
            for(Ingredient i : this.ingredients){
                if (i instanceof Hop || i instanceof Misc){
                    mIngredients.add(i);
                }
            }
        } else if (type.equals(Timer.Use.MASH.toString())){
            for (Ingredient i : this.ingredients){
                if (i instanceof Grain){
                    if (i.getType().equals("Grain") || i.getType().equals("Adjunct")){
                        mIngredients.add(i);
                    }
                }
            }

        }
        return mIngredients;
    }

    /**
     * Leaves out all Yeast, and any other ingredient whose brew use is Primary or Secondary. What
     * remains is added in list order.
     */
    public ArrayList<Ingredient> getTimerIngredients() {
        ArrayList<Ingredient> timerIngredients = new ArrayList<>();
        for (Ingredient i : this.ingredients) {
            if (!(i instanceof Yeast)) {
                // The brew use is dereferenced here, so every non-yeast ingredient needs a
                // non-null brew use.
                if (!(i.getBrewUse().equals(Timer.Use.Primary) || i.getBrewUse().equals(Timer.Use.Secondary))) {
                    timerIngredients.add(i);
                }
            }
        }
        return timerIngredients;
    }

    public ArrayList<Hop> getHops(){
        ArrayList<Hop> hops = new ArrayList<>();
        for (Ingredient i : this.ingredients) {
            if (i instanceof Hop) {
                hops.add((Hop) i);
            }
        }
        return hops;
    }

    public ArrayList<Misc> getMisc(){
        ArrayList<Misc> miscList = new ArrayList<>();
        for (Ingredient i : this.ingredients) {
            if (i instanceof Misc) {
                miscList.add((Misc) i);
            }
        }
        return miscList;
    }

    public ArrayList<Yeast> getYeast(){
        ArrayList<Yeast> yeast = new ArrayList<>();
        for (Ingredient i : this.ingredients) {
            if (i instanceof Yeast) {
                yeast.add((Yeast)i);
            }
        }
        return yeast;
    }

    public void setNpreboilgravity(double npreboilgravity) {
        this.npreboilgravity = npreboilgravity;

    }

    /**
     * Batch size is forwarded to the Mash as its batch volume.
     */
    public void setBatchsize(double batchsize) {
        this.batchsize = batchsize;
        this.mash.setBatchVolume(batchsize);
    }

    public void setPreboil(double preboil) {
        this.preboil = preboil;
    }

    public void setEfficiency(int efficiency) {
        this.efficiency = efficiency;
        this.mash.setEfficiency(efficiency);
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setOg(double og) {
        this.og = og;
    }

    public void setIbu(double ibu) {
        this.ibu = ibu;
    }

    public void setSrm(int srm) {
        this.srm = srm;
    }

    public void setAbv(double abv) {
        this.abv = abv;
    }

    public void setKettleVolume(double kettleVolume) {
        this.nkettlevolume = kettleVolume;
    }

    public void setNog(double nog) {
        this.nog = nog;
    }

    public void setNfg(double nfg) {
        this.nfg = nfg;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Replaces the list reference and gives the same list to the Mash, so that later filter calls
     * and Mash figures use the new list.
     */
    public void setIngredients(ArrayList<Ingredient> ingredients) {
        this.ingredients = ingredients;
        this.mash.setIngredientArrayList(ingredients);
    }

    public void setBrewdate(String brewdate) {
        this.brewdate = brewdate;
    }

    /**
     * Appends to the current list and then hands the list to the Mash again.
     */
    public void addIngredient(Ingredient ingredient){
        this.ingredients.add(ingredient);
        this.mash.setIngredientArrayList(ingredients);
    }

    /**
     * Passes the given list to the Mash only. The recipe's own ingredients field keeps its current
     * reference.
     */
    public void updateIngredients(ArrayList<Ingredient> ingredients){
        mash.setIngredientArrayList(ingredients);
    }

    /**
     * Only the Mash receives this value. It does not touch the npreboilvolume notes field or the
     * preboil field.
     */
    public void setPreboilVolume(double preboilVolume) {
        mash.setPreboilVolume(preboilVolume);
    }

    public void setPreboilGravity(double preboilGravity) {
        mash.setPreboilGravity(preboilGravity, "setpreboilgravity recipe");
    }

    public void setTargetmashtemp(double mashtemp) {
        this.targetmashtemp = mashtemp;
        mash.setTargetMashTemp1(mashtemp);
    }

    /**
     * Grain temperature goes to the Mash only. getGraintemp reads it back from the Mash, while the
     * graintemp field is what the parcel carries.
     */
    public void setGraintemp(double graintemp) {
        mash.setGrainTemp(graintemp);
    }

    public void setTargetmashtemp2(double mashtemp) {
        this.targetmashtemp2 = mashtemp;
        mash.setTargetMashTemp2(mashtemp);
    }

    public void setTargetmashtemp3(double mashtemp) {
        this.targetmashtemp3 = mashtemp;
        mash.setTargetMashTemp3(mashtemp);
    }

    /**
     * Steps go to the Mash only. getMashsteps and getSteps both read the Mash, while the mashsteps
     * field is what the parcel carries.
     */
    public void setMashsteps(int mashsteps) {
        mash.setSteps(mashsteps);
    }

    public void setTrubLoss(double trubLoss) {
        mash.setTrubLoss(trubLoss);
    }

    public void setEquipmentLoss(double equipmentLoss) {
        mash.setEquipmentLoss(equipmentLoss);
    }

    public void setMashTunLoss(double mashTunLoss) {
        mash.setMashTunLoss(mashTunLoss);
    }

    public void setGrainAbsorbtion(double grainAbsorbtion) {
        mash.setGrainAbsorbtion(grainAbsorbtion);
    }

    public void setBoilOff(double boilOff) {
        mash.setBoiloff(boilOff);
    }

    public void setMashout(boolean mashout) {
        this.mashout = mashout;
    }

    public void setWortvolume(double wortvolume) {
        this.wortvolume = wortvolume;
    }

    public void setFullwortboil(boolean fullwortboil) {
        this.fullwortboil = fullwortboil;
    }

    /**
     * Registers the listener on the Mash, not on the recipe.
     */
    public void setMashListener(Mash.resultListener listener) {
        mash.setListener(listener);
    }

    public boolean isMashout() {
        return mashout;
    }

    public void setTooMuchSpargeVolume(boolean tooMuch) {
        mash.setTooMuchSpargeVolume(tooMuch);
    }

    public boolean isFullwortboil() {

        return fullwortboil;

    }

    public double getWortvolume() {
        return wortvolume;
    }

    /**
     * Reads the Mash's steps field directly, while getMashsteps goes through the Mash getter.
     */
    public int getSteps() {
        return mash.steps;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getBoiltime() {
        return boiltime;
    }

    public double getBatchsize() {
        return batchsize;
    }

    public double getPreboil() {
        return preboil;
    }

    public int getEfficiency() {
        return efficiency;
    }
    public String getStyle() {
        return style;
    }



    public double getOg() {
        return og;
    }

    public double getIbu() {
        return ibu;
    }

    public int getSrm() {
        return srm;
    }

    public double getAbv() {
        return abv;
    }

    /*
    * ArrayList containing all of the ingredients included in the recipe
    * */
    public ArrayList<Ingredient> getIngredients() {
        return ingredients;
    }

    /*
    * Deletes the the ingredient at the given index.
    * */
    public void deleteIngredient(int index){
        // ArrayList.remove(int) throws IndexOutOfBoundsException when the index is negative or not
        // less than the list size.
        ingredients.remove(index);

    }

    public double getKettleVolume() {
        return nkettlevolume;
    }

    public double getNog() {
        return nog;
    }

    public double getNfg() {
        return nfg;
    }

    public String getNotes() {
        return notes;
    }

    public double getTargetmashtemp() {
        return targetmashtemp;
    }

    public double getTargetmashtemp2() {
        return targetmashtemp2;
    }

    public double getTargetmashtemp3() {
        return targetmashtemp3;
    }

    /**
     * Reads from the Mash, so it reflects setGraintemp and the Mash set up by the constructor.
     */
    public double getGraintemp() {
        return mash.getGrainTemp();
    }

    public int getMashsteps() {
        return mash.getSteps();
    }

    public String getBrewdate() {
        return brewdate;
    }

    @Override
    public Recipe clone(){
        // Object.clone makes a shallow copy: the clone shares the ingredients list, the Mash and
        // the UUID with this recipe.
        Recipe mRecipe;
        try{
            // The class implements Cloneable, so Object.clone does not throw here. The catch
            // branch returns this same instance.
            mRecipe = (Recipe)super.clone();
        } catch (CloneNotSupportedException e){
            e.printStackTrace();
            mRecipe = this;
        }
        return mRecipe;
    }

    /**
     * Resets every brew-day note field to zero or empty, including the free-text notes and the
     * brew date. The recipe's own design values are kept.
     */
    public void removeNotes(){
        npreboilvolume = 0;
        npreboilgravity = 0;
        nkettlevolume = 0;
        nog = 0;
        nfg = 0;
        notes = "";
        brewdate = "";
    }

    public long getUpdateTime() {
        return updt_time;
    }

    public void setUpdateTime(long updateTime) {
        this.updt_time = updateTime;
    }


    // Parcelable
    @Override
    public int describeContents() {
        // Returns 0 because the parcel written below holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the read order in the Parcel constructor, and both must change
        // together.
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(boiltime);
        dest.writeDouble(batchsize);
        dest.writeInt(efficiency);
        dest.writeString(style);
        dest.writeDouble(og);
        dest.writeDouble(ibu);
        dest.writeInt(srm);
        dest.writeDouble(abv);
        // Written with Java serialization rather than as typed parcelables, to match the
        // readSerializable call.
        dest.writeSerializable(ingredients);
        dest.writeDouble(npreboilvolume);
        dest.writeDouble(npreboilgravity);
        dest.writeDouble(nkettlevolume);
        dest.writeDouble(nog);
        dest.writeDouble(nfg);
        dest.writeString(notes);
        dest.writeInt(mashsteps);
        dest.writeDouble(targetmashtemp);
        dest.writeDouble(targetmashtemp2);
        dest.writeDouble(targetmashtemp3);
        dest.writeDouble(graintemp);
        dest.writeString(brewdate);
        // Each boolean is written as byte 1 or 0, which the Parcel constructor turns back into a
        // boolean with != 0.
        dest.writeByte((byte)(fullwortboil ? 1 : 0));
        dest.writeByte((byte)(mashout ? 1 : 0));
        dest.writeDouble(wortvolume);
        dest.writeString(units);
        dest.writeDouble(mashthickness);
        dest.writeLong(updt_time);
        // The flags are passed on so that the Mash is written under the same parcel rules as the
        // recipe.
        dest.writeParcelable(mash, flags);
    }

    /**
     * Android calls this static CREATOR to rebuild recipes from a parcel, including arrays of
     * recipes.
     */
    public static final Parcelable.Creator<Recipe> CREATOR = new Parcelable.Creator<Recipe>() {
        public Recipe createFromParcel(Parcel in) {
            return new Recipe(in);
        }
        public Recipe[] newArray(int size){
            return new Recipe[size];
        }
    };

    /**
     * Accepts any number of sort keys, and ties on one key fall through to the next. With no keys
     * at all, every pair compares equal.
     */
    public static Comparator<Recipe> getComparator(SortParameter... sortParameters){
        return new RecipeComparator(sortParameters);
    }

    /**
     * Keeps the array reference passed to getComparator and reads it on each compare call.
     */
    private static class RecipeComparator implements Comparator<Recipe>{
        private SortParameter[] parameters;

        private RecipeComparator(SortParameter[] parameters){
            this.parameters = parameters;
        }


        @Override
        public int compare(Recipe o1, Recipe o2) {
            int compare;
            // Returns the first non-zero result. For NAME_ASC then TYPE_DEC, the names "ale" and
            // "Ale" tie. The types "All Grain" and "Lager" are then compared reversed, so the
            // "Lager" recipe sorts first.
            for(SortParameter parameter : parameters){
                switch (parameter){
                    case NAME_ASC:
                        // Both names are dereferenced, so a null name on either recipe throws
                        // NullPointerException.
                        compare = o1.getName().compareToIgnoreCase(o2.getName());
                        if(compare != 0){
                            return compare;
                        }
                        break;
                    case NAME_DEC:
                        // The operands are swapped rather than the result negated, which gives
                        // descending order.
                        compare = o2.getName().compareToIgnoreCase(o1.getName());
                        if(compare != 0){
                            return compare;
                        }
                        break;
                    case TYPE_ASC:
                        compare = o1.getType().compareToIgnoreCase(o2.getType());
                        if(compare != 0){
                            return compare;
                        }
                        break;
                    case TYPE_DEC:
                        compare = o2.getType().compareToIgnoreCase(o1.getType());
                        if(compare != 0){
                            return compare;
                        }
                        break;
                        default:
                            break;
                }
            }
            // Zero means every key tied, so a stable sort keeps the original order for such
            // recipes.
            return 0;
        }
    }

    @Override
    public String toString() {
        // The summary includes the ingredient list and the Mash through their own toString output.
        // The uuid is not part of it.
        return "Recipe{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", boiltime=" + boiltime +
                ", batchsize=" + batchsize +
                ", preboil=" + preboil +
                ", efficiency=" + efficiency +
                ", style='" + style + '\'' +
                ", og=" + og +
                ", ibu=" + ibu +
                ", srm=" + srm +
                ", abv=" + abv +
                ", ingredients=" + ingredients +
                ", mash=" + mash +
                ", npreboilvolume=" + npreboilvolume +
                ", npreboilgravity=" + npreboilgravity +
                ", nkettlevolume=" + nkettlevolume +
                ", nog=" + nog +
                ", nfg=" + nfg +
                ", notes='" + notes + '\'' +
                ", mashsteps=" + mashsteps +
                ", targetmashtemp=" + targetmashtemp +
                ", targetmashtemp2=" + targetmashtemp2 +
                ", targetmashtemp3=" + targetmashtemp3 +
                ", graintemp=" + graintemp +
                ", brewdate='" + brewdate + '\'' +
                ", fullwortboil=" + fullwortboil +
                ", mashout=" + mashout +
                ", wortvolume=" + wortvolume +
                ", units='" + units + '\'' +
                ", mashthickness=" + mashthickness +
                ", updt_time=" + updt_time +
                '}';
    }
}
