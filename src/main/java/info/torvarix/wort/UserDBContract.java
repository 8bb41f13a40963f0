/*
 * Declares the string names and URIs under which recipe data is stored and served. Each nested
 * class names one SQLite table and its columns; the capitalized classes also carry MIME types and
 * a content URI, built by appending a path segment to the shared authority root. The lower-case
 * classes repeat tables the capitalized classes already name, with the same column strings but
 * without the uuid column and without MIME types or URIs, so either set can address the same rows.
 * Everything is a static constant, so the class holds no state and needs no call order.
 */
package info.torvarix.wort;

import android.net.Uri;
import android.provider.BaseColumns;

public final class UserDBContract {

    /**
     * Every nested CONTENT_URI is derived from this authority, so changing it moves every table's
     * URI at once.
     */
    public static final String AUTHORITY = "info.torvarix.wort.provider.RecipeProvider";
    /**
     * Unlike the per-table types below, this dir-style type string does not start with
     * vnd.android.cursor and names no table.
     */
    public static final String DEFAULT_CONTENT_TYPE = "vnd.torvarix.wort.cursor.dir/vnd.torvarix.wort.provider.RecipeProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY  );


    /**
     * Only static constants live here, so an instance holds nothing; the public constructor simply
     * allows one to be made.
     */
    public UserDBContract(){}

    /**
     * Recipe grain rows in table recipeGrain. COLUMN_NAME_ID names ingredientid; the _ID constant
     * inherited from BaseColumns is a separate name, _id, so the two are not interchangeable.
     */
    public static abstract class Grain implements BaseColumns {

        public static final String TABLE_NAME = "recipeGrain";
        /**
         * uuid appears in every capitalized class here and in none of the lower-case duplicates
         * further down.
         */
        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_ID = "ingredientid";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_WEIGHT = "weight";
        public static final String COLUMN_NAME_AMOUNT = "amount";
        public static final String COLUMN_NAME_BREWUSE = "brewuse";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_SRM = "srm";
        public static final String COLUMN_NAME_POTENTIAL = "potential";
        public static final String COLUMN_NAME_TIME = "time";
        public static final String COLUMN_NAME_TIMEUNITS = "timeunits";


        /**
         * The dir type describes a cursor over many grain rows and the item type below a single
         * row, following the Android vnd.android.cursor.dir and vnd.android.cursor.item
         * convention.
         */
        public static final String GRAIN_CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes.grain";
        public static final String GRAIN_CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes.grain";
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(UserDBContract.CONTENT_URI, "grain");
    }

    /**
     * Recipe hop rows in table recipeHop, sharing uuid, ingredientid, name, type, weight, amount,
     * brewuse and position with Grain and adding hop-specific columns; COLUMN_NAME_ID is again
     * ingredientid, not _id.
     */
    public static abstract class Hop implements BaseColumns {

        public static final String TABLE_NAME = "recipeHop";
        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_ID = "ingredientid";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_WEIGHT = "weight";
        public static final String COLUMN_NAME_AMOUNT = "amount";
        public static final String COLUMN_NAME_BREWUSE = "brewuse";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_ALPHA = "alpha";
        public static final String COLUMN_NAME_IBU = "ibu";
        public static final String COLUMN_NAME_HOPBOILTIME = "hopboiltime";
        public static final String COLUMN_NAME_DRYHOP = "dryhop";
        public static final String COLUMN_NAME_FWH = "fwh";

        public static final String HOP_CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes.hop";
        public static final String HOP_CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes.hop";
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(UserDBContract.CONTENT_URI, "hop");
    }

    /**
     * Recipe misc rows in table recipeMisc. It has both a use and a brewuse column; they are
     * different strings and so different columns.
     */
    public static abstract class Misc implements BaseColumns {

        public static final String TABLE_NAME = "recipeMisc";
        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_ID = "ingredientid";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_WEIGHT = "weight";
        public static final String COLUMN_NAME_AMOUNT = "amount";
        public static final String COLUMN_NAME_BREWUSE = "brewuse";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_USE = "use";
        public static final String COLUMN_NAME_TIME = "time";
        public static final String COLUMN_NAME_TIMEUNITS = "timeunits";


        public static final String MISC_CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes.misc";
        public static final String MISC_CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes.misc";
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(UserDBContract.CONTENT_URI, "misc");
    }

    /**
     * Recipe yeast rows in table recipeYeast. Unlike the other ingredient tables it has no weight
     * or brewuse column, and it names two id-like columns: ingredientid through COLUMN_NAME_ID and
     * id through COLUMN_NAME_YID.
     */
    public static abstract class Yeast implements BaseColumns {

        public static final String TABLE_NAME = "recipeYeast";
        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_ID = "ingredientid";
        /**
         * The plain id column is kept apart from ingredientid above and from the inherited _id
         * name; the three strings address three different columns.
         */
        public static final String COLUMN_NAME_YID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_AMOUNT = "amount"; // weight or liquid container amount
        public static final String COLUMN_NAME_FORM = "form"; // slurry, liquid, dry
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_MANUFACTURER = "manufacturer";


        public static final String YEAST_CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes.yeast";
        public static final String YEAST_CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes.yeast";
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(UserDBContract.CONTENT_URI, "yeast");
    }

    /**
     * The recipe table itself. Here COLUMN_NAME_ID equals the inherited _ID, both being _id.
     * Columns with an n prefix sit beside plain ones of similar name, such as nog beside og and
     * npreboilvolume beside preboilvolume; each pair is two separately stored values.
     */
    public static abstract class Recipe  implements BaseColumns {

        public static final String TABLE_NAME = "recipe";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_BREWDATE = "brewdate";
        public static final String COLUMN_NAME_STYLE = "style";
        public static final String COLUMN_NAME_IBU = "ibu";
        public static final String COLUMN_NAME_SRM = "srm";
        public static final String COLUMN_NAME_OG = "og";
        public static final String COLUMN_NAME_NOG = "nog";
        public static final String COLUMN_NAME_NFG = "nfg";
        public static final String COLUMN_NAME_ABV = "abv";
        public static final String COLUMN_NAME_NOTES = "notes";
        public static final String COLUMN_NAME_UNITS = "units";
        public static final String COLUMN_NAME_BATCHSIZE = "batchsize";
        public static final String COLUMN_NAME_BOILTIME = "boiltime";
        public static final String COLUMN_NAME_PREBOILVOLUME = "preboilvolume";
        public static final String COLUMN_NAME_NPREBOILVOLUME = "npreboilvolume";
        public static final String COLUMN_NAME_PREBOILGRAVITY = "preboilgravity";
        public static final String COLUMN_NAME_NPREBOILGRAVITY = "npreboilgravity";
        public static final String COLUMN_NAME_FULLWORTBOIL = "fullwortboil";
        public static final String COLUMN_NAME_WORTVOLUME = "wortvolume";
        public static final String COLUMN_NAME_NKETTLEVOLUME = "nkettlevolume";
        public static final String COLUMN_NAME_PREBOIL = "preboil";
        public static final String COLUMN_NAME_MASHOUT = "mashout";
        public static final String COLUMN_NAME_EFFICIENCY = "efficiency";
        public static final String COLUMN_NAME_TARGETMASHTEMP = "targetmashtemp";
        public static final String COLUMN_NAME_TARGETMASHTEMP2 = "targetmashtemp2";
        public static final String COLUMN_NAME_TARGETMASHTEMP3 = "targetmashtemp3";
        public static final String COLUMN_NAME_GRAINTEMP = "graintemp";
        public static final String COLUMN_NAME_MASHTHICKNESS = "mashthickness";
        /**
         * updt_time and deleteFlag exist only in this class; recipeEntry, which names the same
         * recipe table, has neither of them, and no uuid either.
         */
        public static final String COLUMN_NAME_UPDT_TIME = "updt_time";
        public static final String COLUMN_NAME_DELETEFLAG = "deleteFlag";


        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes";
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes";
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(UserDBContract.CONTENT_URI, "recipe");

    }

    /**
     * Per-recipe mash and water plan in table mash. The trailing notes give each column's meaning.
     * Column strings keep their mixed case as written, for example StrikeWaterTemp and
     * grainAbsorbtion, and mashEntry below repeats exactly these strings to reach the same
     * columns.
     */
    public static abstract class Mash  implements BaseColumns {

        public static final String TABLE_NAME = "mash";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_STEPS = "steps";                                     //total number of mash steps
        public static final String COLUMN_NAME_GRAINWEIGHT = "grainWeight";                         //total weight of grains in all mash steps
        public static final String COLUMN_NAME_GRAINABS = "grainAbsorbtion";                        //total grain absorbtion to be used in total water calculation
        public static final String COLUMN_NAME_FIRSTRUNNINGSVOLUME = "firstRunningsVolume";         //running off this amount (preboil - equipment loss - trub loss  - boiloff)
        public static final String COLUMN_NAME_STRIKEWATERTEMP = "StrikeWaterTemp";                 //strike water temp
        public static final String COLUMN_NAME_STRIKEWATERVOLUME = "strikeWaterVolume";             //strike water volume
        public static final String COLUMN_NAME_GRAINTEMP = "grainTemp";                             //grain temperature
        public static final String COLUMN_NAME_STEP2TEMP = "step2Temp";                             //second step - after first infusion step water target temp after mixing
        public static final String COLUMN_NAME_STEP2VOLUME = "step2Volume";                         //how much water added in first infusion step
        public static final String COLUMN_NAME_STEP3TEMP = "step3Temp";                             //after second infusion step water target temp after mixing
        public static final String COLUMN_NAME_STEP3VOLUME = "step3Volume";                         //how much water added in second infusion step
        public static final String COLUMN_NAME_STEPWATERTEMP = "stepWaterTemp";                     //temp of water to add for mash steps 2 and 3
        public static final String COLUMN_NAME_MAXINFUSIONTEMP = "maxInfusionTemp";                 //max temp addable without boiling for full volumes
        public static final String COLUMN_NAME_SPARGEWATERVOLUME1 = "spargeWaterVolume1";           //sparge water 1 volume
        public static final String COLUMN_NAME_SPARGEWATERVOLUME2 = "spargeWaterVolume2";           //sparge water 2 volume
        public static final String COLUMN_NAME_SPARGEWATERTEMP1 = "spargeWaterTemp1";               //temp when adding sparge 1
        public static final String COLUMN_NAME_SPARGEWATERTEMP2 = "spargeWaterTemp2";               //temp when adding sparge 2
        public static final String COLUMN_NAME_MASHOUTWATERVOLUME = "mashoutWaterVolume";           //how much water added
        public static final String COLUMN_NAME_MASHOUTWATERTEMP = "mashoutWaterTemp";
        public static final String COLUMN_NAME_TOTALWATER = "totalWater";
        public static final String COLUMN_NAME_MAXSPARGEWATER = "maxSpargeWater";                   // Max sparge water that can be added before gravity sags too much
        public static final String COLUMN_NAME_SPARGEWATERTOTAL = "spargeWaterTotal";               // total sparge water added
        public static final String COLUMN_NAME_BOILOFF = "boiloff";                                 // boil off per hour
        public static final String COLUMN_NAME_TRUBLOSS = "trubLoss";                               // trub loss
        public static final String COLUMN_NAME_MASHTUNLOSS = "mashTunLoss";                         // loss in the mash tun
        public static final String COLUMN_NAME_PREBOILVOLUME = "preboilVolume";                     // planned preboil volume
        public static final String COLUMN_NAME_PREBOILGRAVITY = "preboilGravity";                   // planned preboil gravity
        public static final String COLUMN_NAME_EQUIPMENTLOSS = "equipmentLoss";                     // loss to equipment (trub, evap etc)


        public static final String MASH_CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes.mash";
        public static final String MASH_CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes.mash";
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(UserDBContract.CONTENT_URI, "mash");
    }

    /**
     * Table ingredients, in which each row carries recipeid, ingredientid and type next to its own
     * _id and uuid.
     */
    public static abstract class Ingredient  implements BaseColumns {

        public static final String TABLE_NAME = "ingredients";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_RECIPEID = "recipeid";
        public static final String COLUMN_NAME_INGREDIENTID = "ingredientid";
        public static final String COLUMN_NAME_TYPE = "type";


        public static final String INGREDIENT_CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.info.torvarix.wort.recipes.ingredients";
        public static final String INGREDIENT_CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.info.torvarix.wort.recipes.ingredients";
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(UserDBContract.CONTENT_URI, "ingredients");

    }

    /**
     * Second name set for the recipe table, with the same table and column strings as Recipe minus
     * uuid, updt_time and deleteFlag, and with no MIME types or URI. A column renamed in one class
     * has to be renamed in the other, or the two will address different columns.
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
        public static final String COLUMN_NAME_TARGETMASHTEMP2 = "targetmashtemp2";
        public static final String COLUMN_NAME_TARGETMASHTEMP3 = "targetmashtemp3";
        public static final String COLUMN_NAME_GRAINTEMP = "graintemp";
        public static final String COLUMN_NAME_MASHOUT = "mashout";

        public static final String COLUMN_NAME_NPREBOILGRAVITY = "npreboilgravity";
        public static final String COLUMN_NAME_NPREBOILVOLUME = "npreboilvolume";
        public static final String COLUMN_NAME_NKETTLEVOLUME = "nkettlevolume";

    }
    /**
     * Second name set for the mash table, matching Mash column for column except uuid, and
     * carrying no MIME types or URI.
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
     * Same recipeYeast table as Yeast, without uuid. Here too COLUMN_NAME_ID is ingredientid and
     * COLUMN_NAME_YID is id.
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
     * Same recipeGrain table as Grain, without uuid. The class name matches
     * WortDBContract.grainEntry, which names the grainlist table instead, so the import or the
     * qualifying outer class decides which table a bare grainEntry reaches.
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
    /**
     * Same recipeHop table as Hop, without uuid. It shares its class name with
     * WortDBContract.hopEntry, which names hoplist.
     */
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
    /**
     * Same recipeMisc table as Misc, without uuid. It shares its class name with
     * WortDBContract.miscEntry, which names the misc table.
     */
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
     * Same ingredients table as Ingredient, with _id, ingredientid, recipeid and type but without
     * uuid.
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
