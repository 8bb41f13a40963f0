/*
 * Names the tables and columns of the bundled reference data: grain, hop, misc and yeast lists,
 * carbonation ranges and style guidelines. It holds only static string constants and no state.
 */
package info.torvarix.wort;

import android.provider.BaseColumns;

public final class WortDBContract {

  public WortDBContract() {  }

  /**
   * Table grainlist. The class name repeats UserDBContract.grainEntry, which names recipeGrain
   * instead, so the outer class must be named or imported to reach the right table.
   */
  public static abstract class grainEntry implements BaseColumns {

        public static final String TABLE_NAME = "grainlist";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_COLOR = "color";
        public static final String COLUMN_NAME_POTENTIAL = "potential";

    }

    /**
     * Table hoplist, which is distinct from the recipeHop table named by UserDBContract.hopEntry
     * despite the shared class name.
     */
    public static abstract class hopEntry implements BaseColumns {

        public static final String TABLE_NAME = "hoplist";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_ALPHA = "alpha";
        public static final String COLUMN_NAME_TYPE = "type";

    }

    /**
     * Table misc, not the recipeMisc table named by UserDBContract.miscEntry.
     */
    public static abstract class miscEntry implements BaseColumns {

        public static final String TABLE_NAME = "misc";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_USE = "use";
        public static final String COLUMN_NAME_TYPE = "type";

    }

    /**
     * Table yeast, which has both _id and a separate id column; recipeYeast has the same split
     * with its own id column.
     */
    public static abstract class yeastEntry implements BaseColumns {

        public static final String TABLE_NAME = "yeast";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_YEAST_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_FORM = "form";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_MANUFACTURER = "manufacturer";

    }

    /**
     * Table co2_carb_data. COLUMN_NAME_NAME maps to the style column, and lowvol and highvol hold
     * the low and high value of each row.
     */
    public static abstract class carbDataEntry implements BaseColumns {

        public static final String TABLE_NAME = "co2_carb_data";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_NAME = "style";
        public static final String COLUMN_NAME_LOW = "lowvol";
        public static final String COLUMN_NAME_HIGH = "highvol";

    }

    /**
     * The styles table uses upper-case column names. Each numeric measure comes as a pair: the H
     * suffix names the _MAX column and the L suffix the _MIN column, so OGH is OG_MAX and OGL is
     * OG_MIN.
     */
    public static abstract class stylesEntry implements BaseColumns {

        public static final String TABLE_NAME = "styles";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_NAME = "STYLE";
        public static final String COLUMN_NAME_OGH = "OG_MAX";
        public static final String COLUMN_NAME_OGL = "OG_MIN";
        public static final String COLUMN_NAME_FGH = "FG_MAX";
        public static final String COLUMN_NAME_FGL = "FG_MIN";
        public static final String COLUMN_NAME_IBUH = "IBU_MAX";
        public static final String COLUMN_NAME_IBUL = "IBU_MIN";
        public static final String COLUMN_NAME_SRMH = "SRM_MAX";
        public static final String COLUMN_NAME_SRML = "SRM_MIN";
        public static final String COLUMN_NAME_ABVH = "ABV_MAX";
        public static final String COLUMN_NAME_ABVL = "ABV_MIN";
        /**
         * The remaining columns, one per named section, follow the same upper-case naming.
         */
        public static final String COLUMN_NAME_OVERALL_IMPRESSION = "OVERALL_IMPRESSION";
        public static final String COLUMN_NAME_AROMA = "AROMA";
        public static final String COLUMN_NAME_APPEARANCE = "APPEARANCE";
        public static final String COLUMN_NAME_FLAVOR = "FLAVOR";
        public static final String COLUMN_NAME_MOUTHFEEL = "MOUTHFEEL";
        public static final String COLUMN_NAME_COMMENTS = "COMMENTS";
        public static final String COLUMN_NAME_HISTORY = "HISTORY";
        public static final String COLUMN_NAME_CHARACTERISTIC_INGREDIENTS = "CHARACTERISTIC_INGREDIENTS";
        public static final String COLUMN_NAME_STYLE_COMPARISON = "STYLE_COMPARISON";
        public static final String COLUMN_NAME_COMMERCIAL_EXAMPLES = "COMMERCIAL_EXAMPLES";

    }

}
