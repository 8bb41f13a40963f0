/*
 * Holds one style's name, its low and high ranges for OG, IBU, ABV, SRM and FG, and its
 * descriptive text sections. Values are set only by a constructor and read through getters. The OG
 * and FG getters divide the stored value by 1000, while every other getter returns its field as
 * stored.
 */
package info.torvarix.wort;

import android.os.Parcel;
import android.os.Parcelable;

public class Style implements Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * No equals or hashCode is defined, so two Style objects with the same name still compare by
     * reference.
     */
    private String name;
    private double lowOG;
    private double highOG;
    private int lowIBU;
    private int highIBU;
    private double lowABV;
    private double highABV;
    private double lowSRM;
    private double highSRM;
    private double lowFG;
    private double highFG;
    private String overallImpression;
    private String aroma;
    private String appearance;
    private String flavor;
    private String mouthfeel;
    private String comments;
    private String history;
    private String characteristicIngredients;
    private String styleComparison;
    private String commercialExamples;

    /**
     * Builds an empty style in which every text getter returns an empty string instead of null and
     * every range is 0, so getLowOG and similar getters return 0.0.
     */
    public Style(){
        name = "";
        lowOG = 0;
        highOG = 0;
        lowIBU = 0;
        highIBU = 0;
        lowABV = 0;
        highABV = 0;
        lowSRM = 0;
        highSRM = 0;
        lowFG = 0;
        highFG = 0;
        overallImpression="";
        aroma="";
        appearance="";
        flavor="";
        mouthfeel="";
        comments="";
        history="";
        characteristicIngredients="";
        styleComparison="";
        commercialExamples="";
    }

    /**
     * Values are stored as given, with no check that a low bound is at most its high bound or that
     * the strings are non-null.
     */
    public Style(String name, double lowOG, double highOG, int lowIBU, int highIBU, double lowABV,
                 double highABV, double lowSRM, double highSRM, double lowFG, double highFG,
                 String overallImpression, String aroma, String appearance, String flavor,
                 String mouthfeel, String comments, String history, String characteristicIngredients,
                 String styleComparison, String commercialExamples) {

        this.name = name;
        this.lowOG = lowOG;
        this.highOG = highOG;
        this.lowIBU = lowIBU;
        this.highIBU = highIBU;
        this.lowABV = lowABV;
        this.highABV = highABV;
        this.lowSRM = lowSRM;
        this.highSRM = highSRM;
        this.lowFG = lowFG;
        this.highFG = highFG;
        this.overallImpression = overallImpression;
        this.aroma = aroma;
        this.appearance = appearance;
        this.flavor = flavor;
        this.mouthfeel = mouthfeel;
        this.comments = comments;
        this.history = history;
        this.characteristicIngredients = characteristicIngredients;
        this.styleComparison = styleComparison;
        this.commercialExamples = commercialExamples;
    }

    public String getName() {
        return name;
    }

    // Only convert og and fg - ibu and abv are independent of scale
    public double getLowOG() {
        // A stored 1045 comes back as 1.045 on every call, and the field itself is never changed.
        return lowOG/1000;
    }

    public double getHighOG() {
        return highOG/1000;
    }

    /**
     * IBU ranges are whole numbers, unlike the other ranges, which are doubles.
     */
    public int getLowIBU() {
        return lowIBU;
    }

    public int getHighIBU() {
        return highIBU;
    }

    /**
     * ABV and SRM come back exactly as stored, with no division.
     */
    public double getLowABV() {
        return lowABV;
    }

    public double getHighABV() {
        return highABV;
    }

    public double getLowSRM() {
        return lowSRM;
    }

    public double getHighSRM() {
        return highSRM;
    }

    /**
     * Uses the same scaling as the OG getters, so a stored 1010 returns 1.010.
     */
    public double getLowFG() {
        return lowFG/1000;
    }

    public double getHighFG() {
        return highFG/1000;
    }

    public String getOverallImpression() {
        return overallImpression;
    }

    public String getAroma() {
        return aroma;
    }

    public String getAppearance() {
        return appearance;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getMouthfeel() {
        return mouthfeel;
    }

    public String getComments() {
        return comments;
    }

    public String getHistory() {
        return history;
    }

    public String getCharacteristicIngredients() {
        return characteristicIngredients;
    }

    public String getStyleComparison() {
        return styleComparison;
    }

    public String getCommercialExamples() {
        return commercialExamples;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
