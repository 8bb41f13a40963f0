package info.torvarix.wort;

/**
 * One row of the co2_carb_data table: a beer style with its lowest and highest CO2 volumes.
 */
public class StyleCo2Volumes {

    private final String name;
    private final double low;
    private final double high;

    public StyleCo2Volumes(String style, double low, double high) {
        this.name = style;
        this.low = low;
        this.high = high;
    }

    public String getName() {
        return name;
    }

    public double getLow() {
        return low;
    }

    public double getHigh() {
        return high;
    }
}
