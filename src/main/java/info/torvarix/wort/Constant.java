/*
 * Holds app-wide constant values: preference and saved-state keys, ingredient type tags, login
 * method names, recipe and calculator labels, and request codes. It also holds the storage
 * permission list and two tables that map a whole SRM colour value to a drawable icon and to a
 * colour resource.
 */
package info.torvarix.wort;

import android.Manifest;

/**
 * Silences an inspection about constant-only classes; it has no runtime effect.
 */
@SuppressWarnings("ConstantsDefinition")
public class Constant {

    public static final String PREFERENCE_DEFAULT = "none";
    public static final String PREFERENCE_IBU_CALCULATOR = "pref_ibucalc";
    public static final String PREFERENCE_USER_LEARNED_DRAWER = "pref_user_learned_drawer";
    public static final String STATE_SELECTED_POSITION = "slected_position";

    public static final String INGREDIENT_TYPE_YEAST = "yeast";
    public static final String INGREDIENT_TYPE_MISC = "misc";
    public static final String INGREDIENT_TYPE_HOP = "hops";
    public static final String INGREDIENT_TYPE_GRAIN = "grain";

    public static final String LOGIN_METHOD_EMAIL = "Email";
    public static final String LOGIN_METHOD_FACEBOOK = "Facebook";
    public static final String LOGIN_METHOD_GOOGLE = "Google";
    public static final String LOGIN_METHOD_NOLOGIN = "Nologin";
    public static final String LOGIN_METHOD_DEFAULT = "None";

    public static final String NEW_GRAIN = "new grain";
    public static final String ALL_GRAIN = "All Grain";
    public static final String EXTRACT = "Extract";
    public static final String BIAB = "BIAB";
    public static final String HOP_SPEC = "Hop_Spec";
    public static final String GRAIN_SPEC = "Grain_Spec";
    public static final String METRIC = "Metric";
    public static final String ENGLISH = "English";
    public static final String UNITS = "Units";
    @SuppressWarnings("unused")
    public static final String RECIPE = "recipe";
    public static final String NEW_HOP = "new hop";

    /**
     * HOPS holds the same string as INGREDIENT_TYPE_HOP, so the two compare equal wherever either
     * is used.
     */
    public static final String HOPS = "hops";
    public static final String GRAINS = "grains";

    public static final String IBU_CALCULATOR = "ibucalc";
    public static final String SRM_CALCULATOR = "srmcalc";
    public static final String EFFICIENCY_CALCULATOR = "efficiencyCalculator";


    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int PERMISSIONS_REQUEST_GET_ACCOUNTS = 20;
    public static final int REQUEST_IBUCALC = 8;
    public static final int REQUEST_SRMCALC = 7;
    public static final int REQUEST_BREWTIMER = 8;
    public static final int REQUEST_EFFICIENCYCALC = 9;

    public static final String INGREDIENTS = "ingredients";

    public static final String CALLER = "caller";
    public static final String MODIFY_INGREDIENT = "modifyIngredient";

    /**
     * Not final, so any code can replace the array or its elements and every reader sees the
     * change. A String array is the form that runtime permission requests take.
     */
    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * 41 drawables indexed by SRM value 0 to 40, so index 12 selects ic_srm12. A value must be
     * converted to an int in that range before lookup, otherwise it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final Integer[] mIconIds = {
            R.drawable.ic_srm0, R.drawable.ic_srm1, R.drawable.ic_srm2, R.drawable.ic_srm3,
            R.drawable.ic_srm4, R.drawable.ic_srm5, R.drawable.ic_srm6, R.drawable.ic_srm7,
            R.drawable.ic_srm8, R.drawable.ic_srm9, R.drawable.ic_srm10, R.drawable.ic_srm11,
            R.drawable.ic_srm12, R.drawable.ic_srm13, R.drawable.ic_srm14, R.drawable.ic_srm15,
            R.drawable.ic_srm16, R.drawable.ic_srm17, R.drawable.ic_srm18, R.drawable.ic_srm19,
            R.drawable.ic_srm20, R.drawable.ic_srm21, R.drawable.ic_srm22, R.drawable.ic_srm23,
            R.drawable.ic_srm24, R.drawable.ic_srm25, R.drawable.ic_srm26, R.drawable.ic_srm27,
            R.drawable.ic_srm28, R.drawable.ic_srm29, R.drawable.ic_srm30, R.drawable.ic_srm31,
            R.drawable.ic_srm32, R.drawable.ic_srm33, R.drawable.ic_srm34, R.drawable.ic_srm35,
            R.drawable.ic_srm36, R.drawable.ic_srm37, R.drawable.ic_srm38, R.drawable.ic_srm39,
            R.drawable.ic_srm40
    };

    /**
     * Colour resources laid out the same way, 41 entries for SRM 0 to 40, so one index picks
     * matching entries in both tables; unlike mIconIds this field is not final.
     */
    public static Integer[] mThumbIds = {
            R.color.srm0, R.color.srm1, R.color.srm2, R.color.srm3, R.color.srm4,
            R.color.srm5, R.color.srm6, R.color.srm7, R.color.srm8, R.color.srm9,
            R.color.srm10, R.color.srm11, R.color.srm12, R.color.srm13, R.color.srm14,
            R.color.srm15, R.color.srm16, R.color.srm17, R.color.srm18, R.color.srm19,
            R.color.srm20, R.color.srm21, R.color.srm22, R.color.srm23, R.color.srm24,
            R.color.srm25, R.color.srm26, R.color.srm27, R.color.srm28, R.color.srm29,
            R.color.srm30, R.color.srm31, R.color.srm32, R.color.srm33, R.color.srm34,
            R.color.srm35, R.color.srm36, R.color.srm37, R.color.srm38, R.color.srm39,
            R.color.srm40
    };
}
