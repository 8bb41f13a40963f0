package info.torvarix.wort.view;

public interface BottlePrimeCalculatorActivityView {
    /**
     * The corn sugar, table sugar and DME amounts arrive as text already formatted for display.
     */
    void onCalculate(String cornsugar, String tablesugar, String dme);
}
