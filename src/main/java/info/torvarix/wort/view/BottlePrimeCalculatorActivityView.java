package info.torvarix.wort.view;

public interface BottlePrimeCalculatorActivityView {
    /**
     * Every input arrives as raw text, even the bubbles flag, so parsing falls to implementers.
     */
    void onCalculate(String gravity, String beerVolume, String hasBubbles);
}
