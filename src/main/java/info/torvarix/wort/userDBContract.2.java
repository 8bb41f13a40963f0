package info.torvarix.wort;

import android.provider.BaseColumns;

/**
 * Table and column name strings, one nested class per table. The nested classes are abstract and
 * only carry constants.
 */
public final class userDBContract {
    public userDBContract() {
    }

    /**
     * Recipe table. It implements BaseColumns, so it inherits _ID and _COUNT. COLUMN_NAME_ID
     * repeats the "_id" value of BaseColumns._ID, which Android cursor adapters expect as the row
     * key column.
     */
    public static abstract class recipeEntry implements BaseColumns
    {
        public static final String TABLE_NAME = "recipe";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_OG = "og";
        public static final String COLUMN_NAME_NOG = "nog";
        public static final String COLUMN_NAME_NFG = "nfg";
        public static final String COLUMN_NAME_IBU = "ibu";
        public static final String COLUMN_NAME_SRM = "srm";
        public static final String COLUMN_NAME_ABV = "abv";
        public static final String COLUMN_NAME_BATCHSIZE = "batchsize";
        public static final String COLUMN_NAME_EFFICIENCY = "efficiency";
        public static final String COLUMN_NAME_BOILTIME = "boiltime";
        public static final String COLUMN_NAME_STYLE = "style";
        public static final String COLUMN_NAME_BREWDATE = "brewdate";
        public static final String COLUMN_NAME_MASHTHICKNESS = "mashthickness";
        public static final String COLUMN_NAME_PREBOIL = "preboil";

        public static final String COLUMN_NAME_PREBOILVOLUME = "preboilvolume";
        public static final String COLUMN_NAME_PREBOILGRAVITY = "preboilgravity";
        public static final String COLUMN_NAME_WORTVOLUME = "wortvolume";
        public static final String COLUMN_NAME_FULLWORTBOIL = "fullwortboil";
        public static final String COLUMN_NAME_NOTES = "notes";
        public static final String COLUMN_NAME_UNITS = "units";
        public static final String COLUMN_NAME_TARGETMASHTEMP = "targetmashtemp";
        /**
         * The three target mash temperatures are separate columns, not a list, matching the
         * step2/step3 columns in mashEntry.
         */
        public static final String COLUMN_NAME_TARGETMASHTEMP2 = "targetmashtemp2";
        public static final String COLUMN_NAME_TARGETMASHTEMP3 = "targetmashtemp3";
        public static final String COLUMN_NAME_GRAINTEMP = "graintemp";
        public static final String COLUMN_NAME_MASHOUT = "mashout";

        public static final String COLUMN_NAME_NPREBOILGRAVITY = "npreboilgravity";
        public static final String COLUMN_NAME_NPREBOILVOLUME = "npreboilvolume";
        public static final String COLUMN_NAME_NKETTLEVOLUME = "nkettlevolume";

    }
    /**
     * Mash table. Unlike the other tables, its column values are camelCase, and the strike water
     * temperature value begins with a capital S. Refer to the constants rather than retyping the
     * strings.
     */
    public static abstract class mashEntry implements BaseColumns
    {
        public static final String TABLE_NAME = "mash";

        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_STEPS = "steps";
        public static final String COLUMN_NAME_GRAINTEMP = "grainTemp";
        public static final String COLUMN_NAME_GRAINWEIGHT = "grainWeight";
        public static final String COLUMN_NAME_PREBOILVOLUME = "preboilVolume";
        public static final String COLUMN_NAME_PREBOILGRAVITY = "preboilGravity";
        public static final String COLUMN_NAME_STRIKEWATERTEMP = "StrikeWaterTemp";
        public static final String COLUMN_NAME_STRIKEWATERVOLUME = "strikeWaterVolume";
        public static final String COLUMN_NAME_MAXINFUSIONTEMP = "maxInfusionTemp";
        public static final String COLUMN_NAME_STEPWATERTEMP = "stepWaterTemp";
        public static final String COLUMN_NAME_MASHOUTWATERTEMP = "mashoutWaterTemp";
        public static final String COLUMN_NAME_MASHOUTWATERVOLUME = "mashoutWaterVolume";
        public static final String COLUMN_NAME_SPARGEWATERTEMP1 = "spargeWaterTemp1";
        public static final String COLUMN_NAME_SPARGEWATERVOLUME1 = "spargeWaterVolume1";
        public static final String COLUMN_NAME_SPARGEWATERTEMP2 = "spargeWaterTemp2";
        public static final String COLUMN_NAME_SPARGEWATERVOLUME2 = "spargeWaterVolume2";
        public static final String COLUMN_NAME_SPARGEWATERTOTAL = "spargeWaterTotal";
        /**
         * The stored value is spelled "grainAbsorbtion" and does not match the constant's name, so
         * hand-written SQL must use this exact spelling.
         */
        public static final String COLUMN_NAME_GRAINABS = "grainAbsorbtion";
        public static final String COLUMN_NAME_EQUIPMENTLOSS = "equipmentLoss";
        public static final String COLUMN_NAME_BOILOFF = "boiloff";
        public static final String COLUMN_NAME_TRUBLOSS = "trubLoss";
        public static final String COLUMN_NAME_MASHTUNLOSS = "mashTunLoss";
        public static final String COLUMN_NAME_TOTALWATER = "totalWater";
        public static final String COLUMN_NAME_FIRSTRUNNINGSVOLUME = "firstRunningsVolume";
        public static final String COLUMN_NAME_MAXSPARGEWATER = "maxSpargeWater";
        public static final String COLUMN_NAME_STEP2TEMP = "step2Temp";
        public static final String COLUMN_NAME_STEP2VOLUME = "step2Volume";
        public static final String COLUMN_NAME_STEP3TEMP = "step3Temp";
        public static final String COLUMN_NAME_STEP3VOLUME = "step3Volume";
    }
    /**
     * Yeast rows. Here COLUMN_NAME_ID is "ingredientid", not "_id", and the table's own "id"
     * column sits under COLUMN_NAME_YID. Code that treats COLUMN_NAME_ID as the row key would read
     * the ingredient reference instead.
     */
    public static abstract class yeastEntry implements BaseColumns
    {
        public static final String TABLE_NAME = "recipeYeast";
        public static final String COLUMN_NAME_YID = "id";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_ID = "ingredientid";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_MANUFACTURER = "manufacturer";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_FORM = "form";
        public static final String COLUMN_NAME_AMOUNT = "amount";

    }
    /**
     * Grain, hop and misc tables follow one pattern: COLUMN_NAME_ID names the "ingredientid"
     * column, and the only "_id" constant is the inherited BaseColumns._ID.
     */
    public static abstract class grainEntry implements BaseColumns
    {
        public static final String TABLE_NAME = "recipeGrain";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_ID = "ingredientid";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_WEIGHT = "weight";
        public static final String COLUMN_NAME_AMOUNT = "amount";
        public static final String COLUMN_NAME_POTENTIAL = "potential";
        public static final String COLUMN_NAME_SRM = "srm";
        public static final String COLUMN_NAME_TIME = "time";
        public static final String COLUMN_NAME_TIMEUNITS = "timeunits";
        public static final String COLUMN_NAME_BREWUSE = "brewuse";
    }
    public static abstract class hopEntry implements BaseColumns
    {
        public static final String TABLE_NAME = "recipeHop";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_ID = "ingredientid";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_WEIGHT = "weight";
        public static final String COLUMN_NAME_ALPHA = "alpha";
        public static final String COLUMN_NAME_AMOUNT = "amount";
        public static final String COLUMN_NAME_FWH = "fwh";
        public static final String COLUMN_NAME_DRYHOP = "dryhop";
        public static final String COLUMN_NAME_BREWUSE = "brewuse";
        public static final String COLUMN_NAME_IBU = "ibu";
        public static final String COLUMN_NAME_HOPBOILTIME = "hopboiltime";
    }
    public static abstract class miscEntry implements BaseColumns
    {
        public static final String TABLE_NAME = "recipeMisc";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_ID = "ingredientid";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_WEIGHT = "weight";
        public static final String COLUMN_NAME_AMOUNT = "amount";
        public static final String COLUMN_NAME_USE = "use";
        public static final String COLUMN_NAME_TIME = "time";
        public static final String COLUMN_NAME_TIMEUNITS = "timeunits";
        public static final String COLUMN_NAME_BREWUSE = "brewuse";
    }
    /**
     * Pairs an ingredientid with a recipeid, next to its own "_id" and a type. The ingredientid
     * value is the same string as COLUMN_NAME_ID in the per-type tables.
     */
    public static abstract class ingredientsEntry implements BaseColumns
    {
        public static final String TABLE_NAME = "ingredients";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_INGREDIENTID = "ingredientid";
        public static final String COLUMN_NAME_RECIPEID = "recipeid";
        public static final String COLUMN_NAME_TYPE = "type";
    }
}
