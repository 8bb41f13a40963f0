/*
 * Turns two refractometer readings, original and final Brix, into an alcohol-corrected final
 * gravity and an ABV estimate, recalculating on every edit to either input field. Each listener
 * reads both fields and hands them to calcFGABV, which writes into the two output fields.
 */
package info.torvarix.wort;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Locale;

public class BrixFgFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.brix_fg, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Final so the anonymous listeners below can capture them; getView is non-null here
        // because onCreateView has already returned the inflated layout.
        final EditText brixog, brixfg, calcfg, calcabv;
        //Create references to the widgets in our view
        brixog = getView().findViewById(R.id.brixog);
        brixfg = getView().findViewById(R.id.brixfg);
        calcfg = getView().findViewById(R.id.calcfg);
        calcabv = getView().findViewById(R.id.calcabv);

        brixog.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void afterTextChanged(Editable s) {
                String og, fg;
                og = brixog.getText().toString();
                fg = brixfg.getText().toString();
                calcFGABV(og, fg, calcfg, calcabv);
            }
        });

        brixfg.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void afterTextChanged(Editable s) {
                String og, fg;
                og = brixog.getText().toString();
                fg = brixfg.getText().toString();
                calcFGABV(og, fg, calcfg, calcabv);
            }
        });
    }

    private void calcFGABV(String og, String fg, EditText calcfg, EditText calcabv){

        // If either input isn't numeric, nothing is written and the outputs keep their last
        // values.
        double SG;
        double abv;

        // Make sure all input fields are set, and numeric.
        if (Calculations.isNumeric(og) & Calculations.isNumeric(fg)) {
            double OB = Calculations.stringToDouble(og);
            double FB = Calculations.stringToDouble(fg);
            // Cubic fit in both readings giving the corrected final gravity; OB 12 and FB 6 give
            // about 1.0085, shown as 1.009.
            SG = (1.001843 - (0.002318474 * OB) - (0.000007775 * (OB*OB)) - (0.000000034 * (OB*OB*OB)) + (0.00574 * FB) + (0.00003344 * (FB*FB)) + (0.000000086 * (FB*FB*FB)));
            // Formatted in the default locale, so the decimal separator may be a comma.
            calcfg.setText(String.format(Locale.getDefault(),"%.3f", SG));
            // Converts original Brix to gravity: for OB 12, 12 / (258.6 - (12/258.2)*227.1) + 1 is
            // about 1.0484.
            double OG = (OB/(258.6-((OB/258.2)*227.1))+1);
            // Gravity drop times 131; with the numbers above, (1.0484 - 1.0085) * 131 is about
            // 5.2.
            abv = ((OG-SG) * 131);
            calcabv.setText(String.format(Locale.getDefault(),"%.1f", abv));
        }
    }
}
