/*
 * Shows the selected beer style's guideline ranges and descriptions next to the current recipe's
 * computed OG, IBU, ABV, SRM and FG, and highlights each computed value that falls outside the
 * style's range. Dependencies arrive through field injection in onCreate, the layout is inflated
 * in onCreateView, and all binding happens in onActivityCreated once root is set. The style comes
 * from the static MainActivity.mCurrentStyle, and the recipe-value TextViews are written into
 * static MainActivity fields, so this fragment and MainActivity share those views. The units
 * preference read at creation is passed to the OG, IBU and SRM calculations.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import javax.inject.Inject;

public class StyleFragment extends BaseFragment {

    @Inject
    Recipe recipe;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Kept from onCreateView so onActivityCreated can look up views; it is null until onCreateView
     * has run.
     */
    private View root;
    /**
     * Read once in onCreate and defaults to "English" when the preference is absent, so a later
     * change is seen only when the fragment is created again.
     */
    private String units;

    public static Fragment newInstance() {
        return new StyleFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationWort) getActivity().getApplication()).getNetComponent().inject(this);
        units = sharedPreferences.getString("Units", "English");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.style, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView ogl = (TextView) root.findViewById(R.id.lowOG);
        TextView ogh = (TextView) root.findViewById(R.id.highOG);
        TextView ibul = (TextView) root.findViewById(R.id.lowIBU);
        TextView ibuh = (TextView) root.findViewById(R.id.highIBU);
        TextView abvl = (TextView) root.findViewById(R.id.lowABV);
        TextView abvh = (TextView) root.findViewById(R.id.highABV);
        TextView srml = (TextView) root.findViewById(R.id.lowSRM);
        TextView srmh = (TextView) root.findViewById(R.id.highSRM);
        TextView fgl = (TextView) root.findViewById(R.id.lowFG);
        TextView fgh = (TextView) root.findViewById(R.id.highFG);
        TextView overallImpression = (TextView) root.findViewById(R.id.overallImpression);
        TextView aroma = (TextView) root.findViewById(R.id.aroma);
        TextView appearance = (TextView) root.findViewById(R.id.appearance);
        TextView flavor = (TextView) root.findViewById(R.id.flavor);
        TextView mouthfeel = (TextView) root.findViewById(R.id.mouthfeel);
        TextView comments = (TextView) root.findViewById(R.id.comments);
        TextView history = (TextView) root.findViewById(R.id.history);
        TextView characteristicIngredients = (TextView) root.findViewById(R.id.characteristic_ingredients);
        TextView styleComparison = (TextView) root.findViewById(R.id.styleComparison);
        TextView commercialExamples = (TextView) root.findViewById(R.id.commercial_examples);
        // Guideline bounds use the device locale, so a low OG of 1.045 shows as "1.045", or as
        // "1,045" where the comma is the decimal mark; "%3d" pads IBU to three characters, so 25
        // becomes " 25".
        ogl.setText(String.format(Locale.getDefault(), "%.3f", MainActivity.mCurrentStyle.getLowOG()));
        ogh.setText(String.format(Locale.getDefault(), "%.3f", MainActivity.mCurrentStyle.getHighOG()));
        ibul.setText(String.format(Locale.getDefault(), "%3d", MainActivity.mCurrentStyle.getLowIBU()));
        ibuh.setText(String.format(Locale.getDefault(), "%3d", MainActivity.mCurrentStyle.getHighIBU()));
        abvl.setText(String.format(Locale.getDefault(), "%.1f", MainActivity.mCurrentStyle.getLowABV()));
        abvh.setText(String.format(Locale.getDefault(), "%.1f", MainActivity.mCurrentStyle.getHighABV()));
        srml.setText(String.format(Locale.getDefault(), "%.1f", MainActivity.mCurrentStyle.getLowSRM()));
        srmh.setText(String.format(Locale.getDefault(), "%.1f", MainActivity.mCurrentStyle.getHighSRM()));
        fgl.setText(String.format(Locale.getDefault(), "%.3f", MainActivity.mCurrentStyle.getLowFG()));
        fgh.setText(String.format(Locale.getDefault(), "%.3f", MainActivity.mCurrentStyle.getHighFG()));
        overallImpression.setText(MainActivity.mCurrentStyle.getOverallImpression());
        aroma.setText(MainActivity.mCurrentStyle.getAroma());
        appearance.setText(MainActivity.mCurrentStyle.getAppearance());
        flavor.setText(MainActivity.mCurrentStyle.getFlavor());
        mouthfeel.setText(MainActivity.mCurrentStyle.getMouthfeel());
        comments.setText(MainActivity.mCurrentStyle.getComments());
        history.setText(MainActivity.mCurrentStyle.getHistory());
        characteristicIngredients.setText(MainActivity.mCurrentStyle.getCharacteristicIngredients());
        styleComparison.setText(MainActivity.mCurrentStyle.getStyleComparison());
        commercialExamples.setText(MainActivity.mCurrentStyle.getCommercialExamples());
        // These views are kept in static MainActivity fields, shared beyond this fragment;
        // findViewById returns null when the layout has no such id, and the null checks below skip
        // that value.
        MainActivity.og = (TextView) root.findViewById(R.id.og);
        MainActivity.ibu = (TextView) root.findViewById(R.id.beeribu);
        MainActivity.abv = (TextView) root.findViewById(R.id.beerabv);
        MainActivity.srm = (TextView) root.findViewById(R.id.beercolor);
        MainActivity.fg = (TextView) root.findViewById(R.id.beerfg);
        // Each result row is painted with the out_range colour when outside the style and with
        // white otherwise.
        int outrange = ContextCompat.getColor(getActivity(), R.color.out_range);
        int inrange = ContextCompat.getColor(getActivity(), R.color.white);
        View beerOG = root.findViewById(R.id.beerOG);
        View beerIBU = root.findViewById(R.id.beerIBU);
        View beerABV = root.findViewById(R.id.beerABV);
        View beerSRM = root.findViewById(R.id.beerSRM);
        if (MainActivity.og != null) {
            double OG = Calculations.calcOG(recipe, units);
            MainActivity.og.setText(String.format(Locale.getDefault(), "%.3f", OG));
            // A low bound of zero or less turns the check off, so a style without OG guidelines
            // never gets the out_range colour. Example: range 1.040 to 1.060 with OG 1.065 gives
            // out_range, and OG 1.050 gives white.
            if ((MainActivity.mCurrentStyle.getLowOG() > 0) && ((OG < MainActivity.mCurrentStyle.getLowOG()) || (OG > MainActivity.mCurrentStyle.getHighOG()))) {
                beerOG.setBackgroundColor(outrange);
            } else {
                beerOG.setBackgroundColor(inrange);
            }
        }
        if (MainActivity.ibu != null) {
            // The IBU formula is picked by the "pref_ibucalc" preference, which falls back to
            // "none".
            double IBU = Calculations.calcIBU(sharedPreferences.getString("pref_ibucalc", "none"), recipe, units);
            // Stores the computed value in the injected Recipe, so showing this screen also
            // updates that shared object.
            recipe.setIbu(IBU);
            MainActivity.ibu.setText(String.format(Locale.getDefault(), "%.1f", IBU));
            if ((MainActivity.mCurrentStyle.getLowIBU() > 0) && ((IBU < MainActivity.mCurrentStyle.getLowIBU()) || (IBU > MainActivity.mCurrentStyle.getHighIBU()))) {
                beerIBU.setBackgroundColor(outrange);
            } else {
                beerIBU.setBackgroundColor(inrange);
            }
        }
        if (MainActivity.abv != null) {
            double ABV = Calculations.calcABV(recipe);
            MainActivity.abv.setText(String.format(Locale.getDefault(), "%.1f", ABV));
            if ((MainActivity.mCurrentStyle.getLowABV() > 0) && ((ABV < MainActivity.mCurrentStyle.getLowABV()) || (ABV > MainActivity.mCurrentStyle.getHighABV()))) {
                beerABV.setBackgroundColor(outrange);
            } else {
                beerABV.setBackgroundColor(inrange);
            }
        }
        if (MainActivity.srm != null) {
            // The label shows MainActivity.truesrm and takes its background from
            // Constant.mThumbIds at index MainActivity.color, both read after
            // MainActivity.setColor(SRM) runs; the range check below uses the local int SRM.
            int SRM = Calculations.calcSRM(recipe, units);
            MainActivity.setColor(SRM);
            MainActivity.srm.setText(String.format(Locale.getDefault(), "%3d", MainActivity.truesrm));
            MainActivity.srm.setBackgroundResource(Constant.mThumbIds[MainActivity.color]);
            if ((MainActivity.mCurrentStyle.getLowSRM() > 0) && ((SRM < MainActivity.mCurrentStyle.getLowSRM()) || (SRM > MainActivity.mCurrentStyle.getHighSRM()))) {
                beerSRM.setBackgroundColor(outrange);
            } else {
                beerSRM.setBackgroundColor(inrange);
            }
        }
        if (MainActivity.fg != null) {
            // FG comes from a fresh OG calculation rather than the value shown above, and it gets
            // no range check, unlike the other four values.
            double FG = Calculations.calcFG(Calculations.calcOG(recipe, units));
            MainActivity.fg.setText(Calculations.getDisplayGravity(FG));
            System.out.println("fg is not null " + Calculations.getDisplayGravity(FG));
        }

    }


}
